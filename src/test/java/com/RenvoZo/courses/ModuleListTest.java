/*
 * Walks a learner through a sub-course's module screen: from home into a sub-course listing, then
 * a week's modules, where the All / Completed filter, the pager and the module rows are checked.
 * From those rows it reaches a sub-module screen, a module's material list filtered to one
 * sub-module's group, and a download that a service carries out and reports back to the row; the
 * downloaded module is then opened offline. A second test checks the course-level module list
 * whose tabs split modules by completion. Both tests go through the shared login-to-home steps of
 * the base class, and later steps reuse screens opened earlier.
 */
package com.RenvoZo.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.RenvoZo.R;
import com.RenvoZo.play_video.PDFViewerActivity;
import com.RenvoZo.utility.CourseUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.HomeActivity;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.activities.MultiModuleActivity;
import com.torridor.newcode.activities.SubModuleActivity;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.newdes.activities.ModuleListActivityNew;
import com.torridor.newcode.service.DownloadModuleService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Jobs 2, 4 and 5: a sub-course's module list with its filter and pager, a sub-module, a module downloaded and read offline. */
public class ModuleListTest extends CoursesTestBase {

    @Test
    public void moduleListFilterSubModuleAndOfflineDownload() {
        // Each hop waits for the previous screen to start the next one, so the chain is home, then
        // the course, then its sub-course listing.
        Activity subCourses = next(openFromHome(loginToHome("asha", "Asha@123"), "Induction"), SubCourseListingScreen.class);
        tap(subCourses, "Week 1");
        MultiModuleActivity modules = next(subCourses, MultiModuleActivity.class);
        assertEquals("Week 1", ((TextView) modules.findViewById(R.id.tv_title)).getText().toString());
        // With nothing finished yet, the counters read two modules in all and none completed, and
        // the pager holds one page per module.
        assertEquals("2", ((TextView) modules.findViewById(R.id.tv_all_no)).getText().toString());
        assertEquals("0", ((TextView) modules.findViewById(R.id.tv_comp_no)).getText().toString());
        assertEquals(2, ((ViewPager) modules.findViewById(R.id.f_list_row_ll)).getAdapter().getCount());
        // The Completed filter has nothing to show, so it swaps the module rows for the empty
        // message; All brings both modules back.
        click(modules, R.id.ll_completed);
        assertTrue(shows(modules, modules.getString(R.string.no_complete_module_message)) && !shows(modules, "Take-away pack"));
        click(modules, R.id.ll_all);
        assertTrue(shows(modules, "Company basics") && shows(modules, "Take-away pack"));

        // Job 4: the sub-module row opens SubModuleActivity with only that sub-module's materials, and its filter.
        RecyclerView list = modules.findViewById(R.id.recyclerView);
        // The sub-module name is tapped inside the first row's own sub-module list, not on the
        // screen at large, so the tap cannot land on the same label elsewhere.
        tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_sub_modules), "Policies");
        Activity sub = next(modules, SubModuleActivity.class);
        assertEquals("Policies", ((TextView) sub.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) sub.findViewById(R.id.tv_all_no)).getText().toString());
        // Only the two materials of that sub-module appear; a material of the same module outside
        // it must be absent.
        assertTrue(shows(sub, "Code of conduct") && shows(sub, "Leave policy") && !shows(sub, "Culture video"));
        click(sub, R.id.ll_completed);
        // None of the sub-module's materials is finished, so the Completed filter shows the
        // material-level empty message.
        assertTrue(shows(sub, sub.getString(R.string.no_complete_material_message)) && !shows(sub, "Leave policy"));
        click(sub, R.id.ll_all);
        assertTrue(shows(sub, "Leave policy"));

        // The sub-module tile opens the module's materials with that sub-module's group (the module kept all three).
        tap(modules, "Policies");
        Activity policies = next(modules, ModuleActivity.class);
        assertTrue(shows(policies, "Code of conduct") && shows(policies, "Leave policy") && !shows(policies, "Culture video"));

        // Job 5: the download icon of the second row, confirmed, runs the service; its broadcast refreshes the row.
        View row = list.getLayoutManager().findViewByPosition(1);
        // The second row (position 1) is the one downloaded here; the first row is used again
        // below for the tile grid.
        row.findViewById(R.id.iv_download).performClick();
        // The download icon asks for confirmation first, and only the positive button starts the
        // service.
        press(DialogInterface.BUTTON_POSITIVE);
        // The started service is only recorded by the shadow application, so its intent is taken
        // here and run by hand.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadModuleService.class.getName(), download.getComponent().getClassName());
        // Builds the intent service around that very intent and runs its work synchronously, then
        // destroys it as the system would.
        Robolectric.buildIntentService(DownloadModuleService.class, download).create().handleIntent().destroy();
        // The row is looked up again on each poll, because the broadcast's refresh may rebind or
        // replace the row view that was clicked.
        waitUntil(() -> shadowOf(list.getLayoutManager().findViewByPosition(1).<ImageView>findViewById(R.id.iv_download).getDrawable())
                .getCreatedFromResId() == R.drawable.ic_download_done);

        // Offline from here on, so opening the pack and its PDF shows the module can be read from
        // the download alone.
        online(false);
        tap(modules, "Take-away pack");
        Activity pack = next(modules, ModuleActivity.class);
        tap(pack, "Welcome pack");
        next(pack, PDFViewerActivity.class);

        // A module of more than five tiles shows four and "view more", which opens the whole module.
        RecyclerView grid = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_materials);
        // The tile list is reached by reflection on the first row's grid so that tiles can be
        // added without any server data.
        RecyclerView.Adapter<?> adapter = ReflectionHelpers.getField(grid, "adapter");
        List<MeterialUtility> tiles = ReflectionHelpers.getField(adapter, "meterialUtilities");
        MeterialUtility material = HomeActivity.courseUtilities.get(0).getModulesUtilityArrayList().get(0).getMeterialUtilityArrayList().get(0);
        while (tiles.size() < 6) tiles.add(material);
        // Pads the list to six tiles with a copy of an existing material, then tells the adapter
        // so that the grid lays out the new count.
        adapter.notifyDataSetChanged();
        // Running the main looper until it is idle lets the layout pass finish before any tile
        // position is queried.
        shadowOf(Looper.getMainLooper()).idle();
        // With six tiles, positions 0 to 3 are materials and position 4 is the fifth slot, which
        // carries the view-more card.
        View more = grid.getLayoutManager().findViewByPosition(4);
        assertEquals(View.VISIBLE, more.findViewById(R.id.viewMoreCard).getVisibility());
        more.performClick();
        next(modules, ModuleActivity.class);
    }

    /** Job 2: a course's module list (ModuleListActivityNew) with its All / Completed / Pending tabs. */
    @Test
    public void moduleListTabsFilterByCompletion() {
        Activity home = loginToHome("asha", "Asha@123");
        Activity modules = next(openFromHome(home, "Product Basics"), ModuleListActivityNew.class);
        TabLayout tabs = modules.findViewById(R.id.tabModules);
        assertEquals("Completed \n0", tabs.getTabAt(1).getText().toString());
        assertEquals("Pending \n2", tabs.getTabAt(2).getText().toString());
        for (CourseUtility c : HomeActivity.courseUtilities)
            if (c.getCourse_name().equals("Product Basics")) c.getModulesUtilityArrayList().get(1).setCompletion_per("100");
        // The tab labels were computed before the change, but selecting a tab filters the current
        // list, so the module just marked at 100 per cent counts as completed.
        tabs.getTabAt(1).select();
        assertTrue(shows(modules, "Check your knowledge") && !shows(modules, "Getting started"));
        tabs.getTabAt(2).select();
        // Pending shows only the module still unfinished, and All shows both again.
        assertTrue(shows(modules, "Getting started") && !shows(modules, "Check your knowledge"));
        tabs.getTabAt(0).select();
        assertTrue(shows(modules, "Getting started") && shows(modules, "Check your knowledge"));
    }
}
