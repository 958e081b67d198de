package com.RenvoZo.quiz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RenvoZo.AppTestBase;
import com.RenvoZo.R;
import com.RenvoZo.utility.MeterialUtility;
import com.RenvoZo.utility.ModulesUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.ModuleActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Logs in and opens a material from its module's material list. */
public abstract class QuizTestBase extends AppTestBase {
    private boolean loggedIn;

    /** A device has an id, which uploads send. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2a9b3d4e6f70");
    }

    /** Opens the module list holding the material and taps the material's row; returns the module screen. */
    protected Activity openMaterial(String materialId) {
        if (!loggedIn) loginToHome("asha", "Asha@123");
        loggedIn = true;
        int[] at = new int[2];
        waitUntil(() -> find(materialId, at) != null);
        ModulesUtility m = HomeActivity.courseUtilities.get(at[0]).getModulesUtilityArrayList().get(at[1]);
        Intent i = new Intent().putExtra("position", at[0]).putExtra("mod_id", m.getModule_id()).putExtra("is_link", false);
        ModuleActivity module = Robolectric.buildActivity(ModuleActivity.class, i).setup().get();
        View row = row(module.findViewById(R.id.recyclerView), find(materialId, at).getTitle());
        assertNotNull(materialId, row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return module;
    }

    /** The material in the course list, its course and module index in at. */
    private static MeterialUtility find(String materialId, int[] at) {
        for (int c = 0; c < HomeActivity.courseUtilities.size(); c++) {
            ArrayList<ModulesUtility> modules = HomeActivity.courseUtilities.get(c).getModulesUtilityArrayList();
            for (int m = 0; m < modules.size(); m++)
                for (MeterialUtility mu : modules.get(m).getMeterialUtilityArrayList())
                    if (mu.getMaterial_id().equals(materialId)) {
                        at[0] = c;
                        at[1] = m;
                        return mu;
                    }
        }
        return null;
    }

    /** Taps a question of the quiz list, picks the options, presses Done and hands the answer back. */
    protected void answer(Activity quiz, int pos, int... options) {
        ((RecyclerView) quiz.findViewById(R.id.rv_questions)).getLayoutManager().findViewByPosition(pos).performClick();
        Quiz_Review_Activity review = next(quiz, Quiz_Review_Activity.class);
        for (int id : options) click(review, id);
        click(review, R.id.next_btn);
        assertTrue(review.isFinishing());
        shadowOf(quiz).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
    }

    /** The page a pager shows. */
    protected static View page(Activity a, int pagerId) {
        ViewGroup pager = a.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        return null;
    }

    /** Turns the deck's current card and answers it: 1 "I know this", 2 "Need to revise". */
    protected static void flip(Activity deck, int answer) {
        View card = page(deck, R.id.viewpager);
        card.findViewById(R.id.revealanswer_btn).performClick();
        card.findViewById(answer == 1 ? R.id.radioButton : R.id.radioButton2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** On the learning quiz's current page: picks option pos, checks it and confirms the prompt; the prompt's text. */
    protected static String check(Activity quiz, int pos) {
        ((RecyclerView) page(quiz, R.id.fillViewPager).findViewById(R.id.recyclerQuestions)).getLayoutManager().findViewByPosition(pos).performClick();
        click(quiz, R.id.btnCheck);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String said = ((TextView) prompt.findViewById(R.id.tv_prompt)).getText().toString();
        prompt.findViewById(R.id.btn_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return said;
    }

    /** Presses the positive button of the dialog on top. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether any view of the activity shows the text. */
    protected static boolean shows(Activity a, String text) {
        return has(a.getWindow().getDecorView(), text);
    }

    /** The item of a list whose views show the text. */
    protected static View row(RecyclerView list, String text) {
        View v;
        for (int i = 0; (v = list.getLayoutManager().findViewByPosition(i)) != null; i++)
            if (has(v, text)) return v;
        return null;
    }

    protected static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
