/*
 * Offers a back button and two choices. Each choice opens its upload screen and finishes this one,
 * so leaving the upload screen returns to the screen beneath instead of coming back here.
 */
package com.RenvoZo.Suggestions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.RenvoZo.R;

/**
 * Asks what to attach: an image (Upload_Image_Activity) or audio (Upload_Music_Activity). The
 * uploaded id comes back through Suggestion_Main_Activity.MEDIA_ID, not through a result.
 */
public class ChooseMedia_Activity extends AppCompatActivity {

    private ImageView back;
    private LinearLayout image_ll, audio_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_media);
        back = findViewById(R.id.back);
        image_ll = findViewById(R.id.image_ll);
        audio_ll = findViewById(R.id.audio_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseMedia_Activity.this, Upload_Image_Activity.class));
                // Finishing right after startActivity takes the chooser off the back stack. The
                // audio branch below does the same.
                finish();
            }
        });
        audio_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseMedia_Activity.this, Upload_Music_Activity.class));
                finish();
            }
        });
    }
}
