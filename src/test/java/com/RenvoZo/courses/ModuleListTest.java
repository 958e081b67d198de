package com.RenvoZo.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.R;
import com.RenvoZo.play_video.PDFViewerActivity;
import com.torridor.newcode.activities.ModuleActivity;
import com.torridor.newcode.activities.MultiModuleActivity;
import com.torridor.newcode.activities.SubCourseListingScreen;
import com.torridor.newcode.service.DownloadModuleService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2, 4 and 5: a sub-course's module list with its filter and pager, a sub-module, a module downloaded and read offline. */
public class ModuleListTest extends CoursesTestBase {

    @Test
    public void moduleListFilterSubModuleAndOfflineDownload() {
        Activity subCourses = next(openFromHome(loginToHome("asha", "Asha@123"), "Induction"), SubCourseListingScreen.class);
        tap(subCourses, "Week 1");
        MultiModuleActivity modules = next(subCourses, MultiModuleActivity.class);
        assertEquals("Week 1", ((TextView) modules.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) modules.findViewById(R.id.tv_all_no)).getText().toString());
        assertEquals("0", ((TextView) modules.findViewById(R.id.tv_comp_no)).getText().toString());
        assertEquals(2, ((ViewPager) modules.findViewById(R.id.f_list_row_ll)).getAdapter().getCount());
        click(modules, R.id.ll_completed);
        assertTrue(shows(modules, modules.getString(R.string.no_complete_module_message)) && !shows(modules, "Take-away pack"));
        click(modules, R.id.ll_all);
        assertTrue(shows(modules, "Company basics") && shows(modules, "Take-away pack"));

        // Job 4: the sub-module tile opens only that sub-module's materials.
        tap(modules, "Policies");
        Activity policies = next(modules, ModuleActivity.class);
        assertTrue(shows(policies, "Code of conduct") && shows(policies, "Leave policy") && !shows(policies, "Culture video"));

        // Job 5: the download icon of the second row, confirmed, runs the service; its broadcast refreshes the row.
        View row = modules.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyclerView).getLayoutManager().findViewByPosition(1);
        row.findViewById(R.id.iv_download).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadModuleService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildIntentService(DownloadModuleService.class, download).create().handleIntent().destroy();
        waitUntil(() -> shadowOf(modules.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyclerView).getLayoutManager()
                .findViewByPosition(1).<ImageView>findViewById(R.id.iv_download).getDrawable()).getCreatedFromResId() == R.drawable.ic_download_done);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(modules, "Take-away pack");
        Activity pack = next(modules, ModuleActivity.class);
        tap(pack, "Welcome pack");
        next(pack, PDFViewerActivity.class);
    }
}
