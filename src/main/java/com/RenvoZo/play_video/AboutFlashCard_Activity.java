/*
 * Shows an intro screen for the flash-card item passed in the launching intent, then hands that
 * same item to one of two flash-card screens. onCreate binds the views, reads the item and fills
 * in its title, HTML instruction and description, question count and time. A tap opens
 * FlashCard_Activity and a long press opens NewFlashCardActivity. Both paths log a start event
 * with the user's email and the item title, then close this screen.
 */
package com.RenvoZo.play_video;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.flashcard.NewFlashCardActivity;
import com.torridor.newcode.utils.APIUtility;

public class AboutFlashCard_Activity extends BaseActivity implements View.OnLongClickListener {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.desc_ques_txt)
    TextView desc_ques_txt;

    @BindView(R.id.about_txt)
    TextView about_txt;

    @BindView(R.id.totalques_txt)
    TextView totalques_txt;

    @BindView(R.id.total_time_txt)
    TextView total_time_txt;

    @BindView(R.id.start_ques_ll)
    LinearLayout start_ques_ll;

    MeterialUtility meterialUtility;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_flash_card);
        // Binding must come after setContentView, because it looks up the views in the layout that
        // was just inflated.
        ButterKnife.bind(this);

        // The launching intent must carry the item under "meterial_utility". Every later line
        // reads from it, and both start paths pass it on under the same key.
        meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");

        title.setText(meterialUtility.getTitle());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        desc_ques_txt.setText(Html.fromHtml(meterialUtility.getInstruction()));
        about_txt.setText(Html.fromHtml(meterialUtility.getDescription()));
        // The count is compared as text, so only the exact string "0" hides the question block.
        // The count is still written to totalques_txt below.
        if (meterialUtility.getNo_of_question().equals("0"))

        {
            findViewById(R.id.ll_ques).setVisibility(View.GONE);
        }

        totalques_txt.setText(meterialUtility.getNo_of_question());
        // A unit is appended to the minutes, so an allotted time of 15 shows as "15 min".
        total_time_txt.setText(meterialUtility.getAlloted_time()+" min");


        // The same view takes both listeners: a short tap runs the handler below, and a long press
        // runs onLongClick.
        start_ques_ll.setOnLongClickListener(this);
        start_ques_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutFlashCard_Activity.this, FlashCard_Activity.class);
                intent.putExtra("meterial_utility", meterialUtility);

                startActivity(intent);

                APIUtility.getMixPanelManager(AboutFlashCard_Activity.this).startquizflash(AboutFlashCard_Activity.this, WebServices.mLoginUtility.getEmail(), meterialUtility.getTitle(), "FlashCard");
                // Calling finish after startActivity takes this intro off the back stack, so
                // leaving the flash cards returns to the screen before it.
                finish();


            }
        });

    }

    @Override
    public boolean onLongClick(View v) {

        Intent intent = new Intent(this, NewFlashCardActivity.class);
        intent.putExtra("meterial_utility", meterialUtility);

        startActivity(intent);

        APIUtility.getMixPanelManager(this).startquizflash(this, WebServices.mLoginUtility.getEmail(),
                meterialUtility.getTitle(), "FlashCard");
        finish();


        // Returns true, so the long press is reported as consumed.
        return true;
    }
}
