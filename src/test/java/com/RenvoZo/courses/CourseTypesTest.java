/*
 * One test that logs in, opens each course card on the home screen, and checks the screen its
 * course type leads to, both by class and by the text shown. The cards lead to module lists, sub
 * course lists, an external link, a calendar, assessments, an audio and video bucket, a
 * leaderboard, a dashboard and a game. The negative checks show that the guide material is left
 * out of both the assessment list and the media list.
 */
package com.RenvoZo.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.RenvoZo.R;
import com.RenvoZo.home.All_Video_Audio_BucketActivity;
import com.RenvoZo.home.AssessmentListActivity;
import com.torridor.newcode.GamificationTemplate.activities.adapters.GamificationMainActivity;
import com.torridor.newcode.activities.CourseDashboardActivity;
import com.torridor.newcode.activities.EventCalendarActivity;
import com.torridor.newcode.activities.MaterialsLeaderboardActivity;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;

import org.junit.Test;

/** Job 1: a course opens from home by its type. */
public class CourseTypesTest extends CoursesTestBase {

    @Test
    public void eachCourseTypeOpensItsScreen() {
        Activity home = loginToHome("asha", "Asha@123");

        Activity modules = next(openFromHome(home, "Product Basics"), ModuleListActivityNew.class);
        assertTrue(shows(modules, "Getting started") && shows(modules, "Check your knowledge"));

        Activity subCourses = next(openFromHome(home, "Induction"), SubCourseListingScreen.class);
        assertTrue(shows(subCourses, "Week 1") && shows(subCourses, "Week 2"));

        // This card starts an ACTION_VIEW intent for a web page rather than an app screen, so the
        // intent is read from home directly.
        openFromHome(home, "Company website");
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/media/website.html"));

        EventCalendarActivity calendar = next(openFromHome(home, "Due dates"), EventCalendarActivity.class);
        assertTrue(shows(calendar, "Nothing is due on this day."));
        // Calls the selection listener directly, as a tap on a day would; its month argument is
        // zero based.
        calendar.onSelectedDayChange(calendar.findViewById(R.id.calendar_view), 2030, 5, 30);
        assertTrue(shows(calendar, "First steps"));

        Activity assessments = next(openFromHome(home, "My assessments"), AssessmentListActivity.class);
        assertTrue(shows(assessments, "Product quiz") && shows(assessments, "Pitch recording") && !shows(assessments, "Product guide"));

        Activity bucket = next(openFromHome(home, "Watch and listen"), All_Video_Audio_BucketActivity.class);
        assertTrue(shows(bucket, "Product video") && shows(bucket, "Product podcast") && !shows(bucket, "Product guide"));

        Activity leaders = next(openFromHome(home, "Top learners"), MaterialsLeaderboardActivity.class);
        // The leader list arrives from a background call, so this waits for it instead of checking
        // once.
        waitUntil(() -> shows(leaders, "Asha Rao"));

        Activity dashboard = next(openFromHome(home, "My snapshot"), CourseDashboardActivity.class);
        waitUntil(() -> shows(dashboard, "Sales Skills") && shows(dashboard, "Interactive practice"));   // a course row lists its modules

        Activity game = next(openFromHome(home, "Sales game"), GamificationMainActivity.class);
        assertTrue(shows(game, "Level 1: Know the rules") && shows(game, "Level 2: Listen and learn"));
    }
}
