/*
 * Walks a flowing course, where materials and modules must be finished in order. Opening a module
 * or material out of order shows an alert naming what blocks it. Reading a PDF to its last page
 * completes it and shows buttons for the next material or the next module. The next-module button
 * of the final PDF raises an alert and starts nothing.
 */
package com.RenvoZo.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.RenvoZo.R;
import com.RenvoZo.play_video.PDFViewerActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.activities.NewModuleActivity;
import com.torridor.newcode.activities.StartModuleFlowingCourse;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 6 and the order rules: a flowing course's next material and module, and what an unfinished one shows. */
public class FlowingCourseTest extends CoursesTestBase {

    /** Pages a PDF to its end, where the flowing-course buttons show. */
    static void readToEnd(Activity pdf) {
        // Waits for the PDF to load its pages and jumps to the last page. It then calls shows with
        // empty text only to idle the main looper, so the end-of-document buttons appear.
        PDFView view = pdf.findViewById(R.id.pdfview);
        waitUntil(() -> view.getPageCount() > 0);
        view.jumpTo(view.getPageCount() - 1);
        shows(pdf, "");
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void nextMaterialAndModuleFollowTheOrderRules() {
        Activity modules = next(openFromHome(loginToHome("asha", "Asha@123"), "Onboarding path"), ModuleListActivityNew.class);
        tap(modules, "Step 3");
        Activity step3 = next(modules, NewModuleActivity.class);
        // Step 3 is opened before the earlier modules are done, so its material is blocked by the
        // module-order alert.
        tap(step3, "Final steps");
        assertEquals(step3.getString(R.string.please_complete_module), alert());
        press(DialogInterface.BUTTON_POSITIVE);

        tap(modules, "Step 1");
        Activity step1 = next(modules, NewModuleActivity.class);
        tap(step1, "Checklist");
        assertEquals("Please complete <First steps> Material to proceed.", alert());
        press(DialogInterface.BUTTON_POSITIVE);
        tap(step1, "First steps");
        Activity pdf = next(step1, PDFViewerActivity.class);
        readToEnd(pdf);
        // Reading "First steps" to its end completes it, so the next material now opens.
        click(pdf, R.id.btn_next);
        Activity checklist = next(pdf, PDFViewerActivity.class);
        assertEquals("Checklist", ((TextView) checklist.findViewById(R.id.toolbar_title)).getText().toString());
        readToEnd(checklist);

        // Checklist is the module's last material, so the next-course button leads to the start
        // screen of Step 2.
        click(checklist, R.id.btn_next_course);
        StartModuleFlowingCourse start = next(checklist, StartModuleFlowingCourse.class);
        assertEquals("Step 2", ((TextView) start.findViewById(R.id.tv_module_name)).getText().toString());
        click(start, R.id.btn_start);
        Activity step2 = next(start, ModuleActivity.class);
        assertEquals("Step 2", ((TextView) step2.findViewById(R.id.tv_title)).getText().toString());
        tap(step2, "Next steps");
        Activity pdf2 = next(step2, PDFViewerActivity.class);
        readToEnd(pdf2);
        click(pdf2, R.id.btn_next_course);
        assertEquals(pdf2.getString(R.string.please_complete_module_in_flowing_course), alert());
        assertTrue(shadowOf(pdf2).getNextStartedActivity() == null);
    }
}
