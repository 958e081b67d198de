/*
 * onCreate picks the heading mode from the intent and hands the URL to NewsFeedImageDownloader,
 * which draws into the zoomable view. Leaving the screen reuses Link_Activity's static helpers,
 * passing this activity as the rating listener. onRatingBack ends the screen once the rating step
 * is over.
 */
package com.RenvoZo.play_video;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.downloadImages.NewsFeedImageDownloader;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.interfaces.RatingListener;

/**
 * Shows the image at "imgurl" full screen and zoomable. An IMAGE material comes with its "title" and is
 * recorded as seen on leaving; a flash card image comes alone, captioned by the card text in
 * AfterResultFlashcard_Activity.ImgString.
 */
public class FullScreenImageActivity extends BaseActivity implements RatingListener {

    private MeterialUtility meterialUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        TextView title = findViewById(R.id.title);
        TextView caption = findViewById(R.id.tv_caption);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        // The title is treated as HTML.
        if (getIntent().hasExtra("title")) {
            title.setText(Html.fromHtml(getIntent().getStringExtra("title")));
            caption.setVisibility(View.GONE);
        } else {
            // The static caption must be set before this screen opens, because it is read once
            // here.
            caption.setText(Html.fromHtml(AfterResultFlashcard_Activity.ImgString));
        }
        // The view with id iv_full must be a TouchImageView, or this cast fails.
        new NewsFeedImageDownloader(this).DisplayImage(getIntent().getStringExtra("imgurl"), (TouchImageView) findViewById(R.id.iv_full));
    }

    @Override
    public void onBackPressed() {
        // Without a material there is nothing to record, so back simply closes.
        if (meterialUtility == null) {
            finish();
            return;
        }
        // One of one seen marks the image complete. closeWithRating then either finishes at once
        // or opens the rating dialog with this activity as the listener.
        Link_Activity.submitProgress(this, meterialUtility, "1", "1");
        Link_Activity.closeWithRating(this, meterialUtility, this);
    }

    @Override
    public void onRatingBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AutoLogout();
        // Runs the auto-logout check each time the screen returns.
        AutoLogout.autoLogout(this);
    }
}
