/*
 * Decodes the file named by the file_path extra and shows it. Back and cancel share one listener
 * that simply closes the screen. ok checks that the file has content, then starts File_Uploader
 * with a progress dialog and this activity as its UploadListener. On success the screen closes; on
 * error it stays open so the user can retry.
 */
package com.RenvoZo.Suggestions;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.discussions.UploadListener;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.utils.APIUtility;

import java.io.File;

/**
 * Shows the picked image named by "file_path". ok uploads it as an "IMAGE" attachment, the way
 * Play_Audio_Activity uploads audio; the new id is kept in Suggestion_Main_Activity.MEDIA_ID.
 */
public class Show_Image_Activity extends BaseActivity implements UploadListener {

    private ImageView image, ok_img, cancel_img, back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        final String path = getIntent().getStringExtra("file_path");
        image = (ImageView) findViewById(R.id.image);
        ok_img = (ImageView) findViewById(R.id.ok_img);
        cancel_img = (ImageView) findViewById(R.id.cancel_img);
        back = (ImageView) findViewById(R.id.back);
        image.setImageBitmap(BitmapFactory.decodeFile(path));

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        back.setOnClickListener(close);
        cancel_img.setOnClickListener(close);
        ok_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(path);
                // File.length() is 0 for a missing file as well as an empty one, so both cases
                // show the toast and start no upload.
                if (file.length() == 0) {
                    Toast.makeText(Show_Image_Activity.this, "Can't Upload. Please try again.", Toast.LENGTH_LONG).show();
                } else {
                    new File_Uploader(Show_Image_Activity.this, path, APIUtility.UPLOAD_FILE,
                            file.getName(), file.length(), "IMAGE", true, Show_Image_Activity.this);
                }
            }
        });
    }

    @Override
    public void error(String msg) {
        // Cleared so that after a failed upload MEDIA_ID holds no id from an earlier upload.
        Suggestion_Main_Activity.MEDIA_ID = "";
        Toast.makeText(this, "Can't Upload. Please try again.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void complete(int media_id, String url, String response) {
        // The numeric id is stored as text; for example, 42 becomes "42".
        Suggestion_Main_Activity.MEDIA_ID = "" + media_id;
        Toast.makeText(this, "Successfully Uploaded!", Toast.LENGTH_LONG).show();
        finish();
    }
}
