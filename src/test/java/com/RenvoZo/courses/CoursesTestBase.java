package com.RenvoZo.courses;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.RenvoZo.AppTestBase;

import org.robolectric.shadows.ShadowDialog;

/** Finds rows by their text, as a user does, and opens courses from the home screen. */
public abstract class CoursesTestBase extends AppTestBase {

    /** The visible TextView under root whose text contains text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    static boolean shows(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the nearest clickable view around the text (its row or button). */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, String text) {
        waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
        tap(a.getWindow().getDecorView(), text);
    }

    /** The dialog shown last, its window's views. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    /** Presses a button of the alert dialog shown last. */
    static void press(int which) {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the course card named name on the home screen (after dropping screens it started before); home. */
    Activity openFromHome(Activity home, String name) {
        while (shadowOf(home).getNextStartedActivity() != null) ;
        tap(home, name);
        return home;
    }
}
