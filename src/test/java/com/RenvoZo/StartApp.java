/*
 * A single runnable test. It starts the StubServer on a chosen port and launches the manifest's
 * launcher activity. It then follows screens that finish themselves after starting another, prints
 * the visible texts of the screen it lands on, and writes a PNG of that screen. The server stops
 * in a finally block, so a failure while launching or drawing still frees the port.
 */
package com.RenvoZo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.StubServer;

/**
 * The start: the server stand-in on this machine's port 8080 (the app's default base URL), then the app from the
 * manifest's launcher, as Android would start it. Prints what the screen shows and saves target/start.png.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The port comes from the system property port and defaults to 8080; for example,
        // -Dport=9090 starts the server on 9090.
        StubServer server = StubServer.start(Integer.parseInt(System.getProperty("port", "8080")));
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
            Activity shown = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
            Intent next;
            // Follows the chain only while the shown screen is finishing, as a screen that opens
            // the next one and closes does. A screen that stays open ends the loop even if it
            // started another.
            while ((next = shadowOf(shown).getNextStartedActivity()) != null && shown.isFinishing())
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
            // Runs pending main-thread work so that the printed and drawn screen includes posted
            // updates.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== Screen: " + shown.getClass().getName());
            print(shown.getWindow().getDecorView());
            View root = shown.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("target/start.png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            System.out.println("== Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first and skips hidden views together with their subtrees. Fields
     * print their hint; non-empty texts print with a [button] prefix when clickable.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) System.out.println("[field] " + ((EditText) v).getHint());
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println((v.isClickable() ? "[button] " : "") + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
