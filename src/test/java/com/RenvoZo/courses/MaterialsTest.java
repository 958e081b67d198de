/*
 * One test over a module's material list: the filters, the pager position, favourite toggling, and
 * the actions in a material row's expanded area. Before opening the course, it posts a quiz
 * submission directly through WebServices, so one of the five materials counts as completed. The
 * helpers find a row by climbing from the view that shows the text to the view that its
 * RecyclerView's layout manager holds at some position.
 */
package com.RenvoZo.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.quiz.SpecificHistoryActivity;
import com.RenvoZo.quiz.SurveyActivity;
import com.RenvoZo.quiz.ViewCertificateActivity;
import com.torridor.newcode.activities.LeaderboardActivity;
import com.torridor.newcode.activities.NewModuleActivity;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;
import com.torridor.newcode.utils.APIUtility;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 3: a module's materials, the filter and pager, and the actions on a material row. */
public class MaterialsTest extends CoursesTestBase {

    /** The list row (a view that its list's layout manager holds) that shows text. */
    static View row(Activity a, String text) {
        // Climbs from the matched text view through its parents until one is a row. The text must
        // be on screen; otherwise find returns null and the loop fails with an exception.
        View v = find(a.getWindow().getDecorView(), text);
        while (!isRow(v)) v = (View) v.getParent();
        return v;
    }

    /**
     * Finds the nearest RecyclerView ancestor, then compares v with the view at each position from
     * 0 until the layout manager has no view there, so the scan stops at the first gap.
     */
    private static boolean isRow(View v) {
        ViewParent list = v.getParent();
        while (!(list instanceof RecyclerView)) list = list.getParent();
        RecyclerView.LayoutManager rows = ((RecyclerView) list).getLayoutManager();
        for (int i = 0; rows.findViewByPosition(i) != null; i++) if (rows.findViewByPosition(i) == v) return true;
        return false;
    }

    @Test
    public void moduleMaterialsAndRowActions() throws Exception {
        Activity home = loginToHome("asha", "Asha@123");
        // Asha passed the product quiz earlier (full marks, as the quiz screen submits it).
        WebServices.post(Arrays.asList(new BasicNameValuePair("session_token", APIUtility.SESSION), new BasicNameValuePair("user_id", "101"),
                new BasicNameValuePair("material_id", "211"), new BasicNameValuePair("assign_material_id", "7211"), new BasicNameValuePair("is_completed", "YES"),
                new BasicNameValuePair("question_response", "[{\"question_bank_id\":\"9001\",\"answer_key\":\"2\"},{\"question_bank_id\":\"9002\",\"answer_key\":\"1,3\"},"
                        + "{\"question_bank_id\":\"9003\",\"answer_key\":\"3\"},{\"question_bank_id\":\"9004\",\"answer_key\":\"2\"}]")), "SUBMIT_RESPONSE");
        Activity modules = next(openFromHome(home, "Product Basics"), ModuleListActivityNew.class);
        tap(modules, "Check your knowledge");
        NewModuleActivity materials = next(modules, NewModuleActivity.class);
        // The earlier submission makes the quiz the single completed material out of five.
        assertEquals("1 out of 5 completed", ((TextView) materials.findViewById(R.id.tv_item_no)).getText().toString().trim());
        // The pager opens on index 1 rather than on the first page.
        assertEquals(1, ((ViewPager) materials.findViewById(R.id.f_list_row_ll)).getCurrentItem());
        // The completed filter shows only the quiz and the pending filter only the survey; all
        // restores the full list before the row actions.
        click(materials, R.id.ll_completed);
        assertTrue(shows(materials, "Product quiz") && !shows(materials, "Feedback survey"));
        click(materials, R.id.ll_pending);
        assertTrue(!shows(materials, "Product quiz") && shows(materials, "Feedback survey"));
        click(materials, R.id.ll_all);

        View quiz = row(materials, "Product quiz");
        quiz.findViewById(R.id.iv_favorite).performClick();
        waitUntil(() -> "Item has been added to your Favourites List.".equals(toast()));
        assertTrue(WebServices.isFavouritesMaterial("211"));
        // The row is looked up again after each tap, since the list may rebind and replace the row
        // view.
        row(materials, "Product quiz").findViewById(R.id.iv_favorite).performClick();
        waitUntil(() -> "Item has been removed from your Favourites List.".equals(toast()));
        assertFalse(WebServices.isFavouritesMaterial("211"));
        // Resetting first makes the toast count cover only these two taps.
        ShadowToast.reset();   // tapped twice at once (add, then undo): each reply is taken as the request it answers
        row(materials, "Product quiz").findViewById(R.id.iv_favorite).performClick();
        row(materials, "Product quiz").findViewById(R.id.iv_favorite).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Item has been added to your Favourites List."));

        // The down arrow expands the row's extra area, which holds the leaderboard, results and
        // certificate actions.
        row(materials, "Product quiz").findViewById(R.id.iv_down).performClick();
        assertEquals(View.VISIBLE, row(materials, "Product quiz").findViewById(R.id.ll_more_data).getVisibility());
        tap(row(materials, "Product quiz"), "Leaderboard");
        next(materials, LeaderboardActivity.class);
        row(materials, "Product quiz").findViewById(R.id.tv_show_result).performClick();
        next(materials, SpecificHistoryActivity.class);
        row(materials, "Product quiz").findViewById(R.id.tv_certificate).performClick();
        next(materials, ViewCertificateActivity.class);

        tap(materials, "Feedback survey");
        next(materials, SurveyActivity.class);
    }
}
