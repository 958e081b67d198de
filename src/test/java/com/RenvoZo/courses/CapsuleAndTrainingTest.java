/*
 * Two Robolectric tests that log in and drive the home screen's capsule and training-portal cards.
 * The capsule test waits for survey data in the local database before starting, then pages through
 * until the next button turns off. The training test moves the date range and filters by status.
 * It accepts a training and follows its attendance, meeting and material actions, checking toasts,
 * dialogs and the intents that get started.
 */
package com.RenvoZo.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.database.DataBase;
import com.torridor.newcode.activities.TMSModuleScreen;
import com.torridor.newcode.capsule.activities.CapsuleActivity;
import com.torridor.newcode.capsule.activities.IntroductionActivity;
import com.torridor.newcode.newdes.activities.MultiModuleActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Jobs 7 and 8: a capsule module paged through, and the training portal. */
public class CapsuleAndTrainingTest extends CoursesTestBase {

    /**
     * Selects a position in the status filter, then idles the main looper so the list refilters
     * before the next check.
     */
    static void status(Activity tms, int position) {
        ((Spinner) tms.findViewById(R.id.sp_status)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void capsulePagesThroughPreparedMaterials() {
        Activity home = loginToHome("asha", "Asha@123");
        Activity intro = next(openFromHome(home, "Quick capsule"), IntroductionActivity.class);
        assertTrue(shows(intro, "Plans in two minutes") && shows(intro, "A video and a card."));
        // Waits until the background load has stored survey data for these two ids before pressing
        // start.
        waitUntil(() -> !DataBase.getInstance(intro).getSurveyData("101", "272").isEmpty());
        click(intro, R.id.start);
        CapsuleActivity capsule = next(intro, CapsuleActivity.class);
        assertEquals("1 / 2", ((TextView) capsule.findViewById(R.id.tv_page_no)).getText().toString());
        assertTrue(shows(capsule, "Plans video"));
        click(capsule, R.id.btn_next);
        assertEquals("2 / 2", ((TextView) capsule.findViewById(R.id.tv_page_no)).getText().toString());
        assertTrue(shows(capsule, "Plans card (1 cards)"));
        // On the last page (2 / 2), the next button is disabled.
        assertFalse(capsule.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void trainingPortalRangeStatusAndActions() {
        Activity home = loginToHome("asha", "Asha@123");
        TMSModuleScreen tms = next(openFromHome(home, "Training portal"), TMSModuleScreen.class);
        // With the default range, the portal returns no trainings, so it toasts this message on
        // open.
        assertEquals("No Data found for this range.", toast());
        assertTrue(shows(tms, "Welcome to your training portal !!"));

        click(tms, R.id.iv_cal);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero based, so month 0 is January, which is why the start date
        // then reads 01-01-2025.
        picker.updateDate(2025, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shows(tms, "Sales Induction Programme"));
        assertEquals("01-01-2025", ((TextView) tms.findViewById(R.id.tv_start_date)).getText().toString());

        // The list is filtered by status: position 1 hides the training before it is accepted and
        // shows it afterwards, while position 2 shows it before acceptance.
        status(tms, 1);
        assertFalse(shows(tms, "Sales Induction Programme"));
        status(tms, 2);
        assertTrue(shows(tms, "Sales Induction Programme"));
        tap(tms, "Accept");
        waitUntil(() -> "You have accepted the training.".equals(toast()));
        status(tms, 1);
        assertTrue(shows(tms, "Sales Induction Programme"));

        tap(tms, "View Attendance");
        assertTrue(find(dialog(), "Day 1") != null && find(dialog(), "Day 2") != null);
        // The meeting dialog lists sessions; tapping one fires an ACTION_VIEW intent for that
        // session's link.
        tap(tms, "Join Meeting");
        tap(dialog(), "Day 1 online session");
        Intent link = shadowOf(tms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/media/meeting.html"));
        // Reads the server's private meetings list by reflection and waits until the join has been
        // recorded there.
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(server, "meetings")).isEmpty());

        tap(tms, "Access Material");
        Activity modules = next(tms, MultiModuleActivityNew.class);
        assertTrue(shows(modules, "Pre Read") && shows(modules, "During Training") && shows(modules, "Post Read"));
    }
}
