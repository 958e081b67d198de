/*
 * Reads the file named by the "file_path" extra as UTF-8, parses it into cards and pages them in a
 * ViewPager with a page counter and previous and next buttons. If the read or the parse fails, or
 * there are no cards, the screen shows a toast and closes before any view is bound. showPage runs
 * once for the first card and again on every page selection, which keeps the counter, the button
 * states and the furthest-card mark in step. Back, from the toolbar or the system, submits
 * progress and then goes through the rating step, whose callback finishes the activity.
 */
package com.torridor.newcode.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.play_video.Link_Activity;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.adapters.ContentsAdapter;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.models.ContentInShortsModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * CONTENT material: the downloaded file ("file_path") holds the content cards in the same answer form as
 * CONTENTINSHORTS_DETAILS. They are paged by ContentsAdapter; the furthest card reached is recorded as
 * progress on leaving.
 */
public class ContentInShortsActivity extends BaseActivity implements RatingListener {

    private MeterialUtility mMeterialUtility;
    private ArrayList<ContentInShortsModel> contentInShortsModelArrayList;
    private ViewPager viewPager;
    private TextView tvPage;
    private Button btnPrevious, btnNext;
    /**
     * 1-based and only ever grows; showPage raises it to the highest position seen plus one.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_in_shorts);
        // The extras must be present and carry "meterial_utility": its title is used below with no
        // null check.
        mMeterialUtility = (MeterialUtility) getIntent().getExtras().getSerializable("meterial_utility");
        try {
            // The whole file is read into memory; a missing path or an unreadable file throws and
            // is caught below.
            String data = new String(Files.readAllBytes(new File(getIntent().getExtras().getString("file_path")).toPath()), "UTF-8");
            contentInShortsModelArrayList = new WebServices().parseContentInShortsData(data);
        } catch (Exception e) {
            // On failure the list stays null, which the check below turns into closing the screen.
            e.printStackTrace();
        }
        if (contentInShortsModelArrayList == null || contentInShortsModelArrayList.isEmpty()) {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here matters: the views below are never bound for an empty list.
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(mMeterialUtility.getTitle()));
        tvPage = findViewById(R.id.tv_page);
        btnPrevious = findViewById(R.id.btn_prev_card);
        btnNext = findViewById(R.id.btn_next_card);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ContentsAdapter(contentInShortsModelArrayList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPage disables this button on the first card, so the index does not go below
                // zero.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        // Sets the counter and the buttons for the first card before any swipe happens.
        showPage(0);
    }

    private void showPage(int position) {
        // currentPage is the furthest card reached, 1-based
        currentPage = Math.max(currentPage, position + 1);
        // For example, 5 cards at position 2 show "3/5" with both buttons enabled; if card 4 was
        // already reached, currentPage stays 4.
        tvPage.setText((position + 1) + "/" + contentInShortsModelArrayList.size());
        btnPrevious.setEnabled(position > 0);
        btnNext.setEnabled(position < contentInShortsModelArrayList.size() - 1);
    }

    @Override
    public void onBackPressed() {
        // Sends the furthest card, not the current one: after reaching card 4 of 5 and paging back
        // to 1, it still sends "4" and "5".
        Link_Activity.submitProgress(this, mMeterialUtility, "" + currentPage, "" + contentInShortsModelArrayList.size());
        // super.onBackPressed is not called, so the screen stays open until the rating flow calls
        // onRatingBack.
        Link_Activity.closeWithRating(this, mMeterialUtility, this);
    }

    @Override
    public void onRatingBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        AutoLogout.autoLogout(this);
    }
}
