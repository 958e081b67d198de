/*
 * Lets the user pick audio either by recording it in Audio_Recorder_Activity or by choosing a
 * track from the device's audio library, and then passes the result to Play_Audio_Activity. Both
 * choices start a child activity for a result, and each uses its own request code.
 * onActivityResult tells the two apart by that code. It resolves the returned Uri to a filesystem
 * path with getRealPathFromURI and copies that file to the target that APIUtility gives for
 * "chapter_audio.mp3". It then opens the player on the copy and closes this screen.
 */
package com.RenvoZo.Suggestions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.RenvoZo.R;
import com.torridor.newcode.utils.APIUtility;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class Upload_Music_Activity extends AppCompatActivity {

    private ImageView back;
    private LinearLayout recording_ll;
    private LinearLayout gallery_ll;
    /**
     * Request code for the library picker. The name says video, but the intent it tags picks from
     * MediaStore audio. Its value, 3, must differ from REQUESTCODE_RECORDING so that
     * onActivityResult can route each result.
     */
    public static final int RESULT_LOAD_VIDEO = 3;
    /**
     * Request code for the recorder screen. Its value is 4, which keeps it apart from
     * RESULT_LOAD_VIDEO.
     */
    public static final int REQUESTCODE_RECORDING = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload__music);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each of the two layouts is the tap target for one source. Each starts its activity for a
        // result, so the outcome always comes back through onActivityResult.
        recording_ll = findViewById(R.id.recording_ll);
        gallery_ll = findViewById(R.id.gallery_ll);
        recording_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( Upload_Music_Activity.this, Audio_Recorder_Activity.class);
                startActivityForResult(intent,REQUESTCODE_RECORDING);
            }
        });

        gallery_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external audio collection asks a picker app to return the
                // content Uri of one chosen track.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_VIDEO);
            }
        });
    }


    /**
     * Asks the PackageManager for activities that can handle the intent under MATCH_DEFAULT_ONLY.
     * It returns true when at least one such activity exists.
     */
    public static boolean isAvailable(Context ctx, Intent intent) {
        final PackageManager mgr = ctx.getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Stays null until a copy succeeds. Every path that reaches the null check after a failed
        // copy ends in the "Please try again!" toast.
        File file = null;
        if (requestCode == REQUESTCODE_RECORDING) {

            if (resultCode == RESULT_OK) {

                // The recorder is expected to put the recording's Uri in the result intent's data.
                Uri uri = data.getData();

                String filePath = getRealPathFromURI(uri);
                System.out.println("====file====choose===" + filePath);

                if (filePath == null) {
                    Toast.makeText(this, "Please try again!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        // The chosen source file is copied over the file APIUtility returns for
                        // "chapter_audio.mp3". An IOException from either call resets file to
                        // null, so the player is never launched with a half-made copy.
                        file = APIUtility.getFileFromURL(Upload_Music_Activity.this, "chapter_audio.mp3");
                        APIUtility.copyDirectory(new File(filePath), file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        file = null;
                    }
                    if (file != null) {
                        Intent i = new Intent(Upload_Music_Activity.this, Play_Audio_Activity.class);
                        // The player gets the copy's absolute path, plus screen="upload" to mark
                        // where it was opened from. finish() then takes this screen off the back
                        // stack.
                        i.putExtra("file_path", file.getAbsolutePath());
                        i.putExtra("screen","upload");
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(this, "Please try again!", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                System.out.println("======URI AUDIO= ERROR===");
            }

        }else if (requestCode == RESULT_LOAD_VIDEO) {
            if (resultCode == RESULT_OK) {
                // A picker can return RESULT_OK without data. In that case the method returns
                // quietly and shows no toast.
                if (data == null) {
                    return;
                }
                String filePath = getRealPathFromURI(data.getData());
                System.out.println("====file====choose===" + filePath);

                if (filePath == null) {
                    Toast.makeText(this, "Please try again!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        file = APIUtility.getFileFromURL(Upload_Music_Activity.this, "chapter_audio.mp3");
                        APIUtility.copyDirectory(new File(filePath), file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        file = null;
                    }
                    if (file != null) {
                        Intent i = new Intent(Upload_Music_Activity.this, Play_Audio_Activity.class);
                        i.putExtra("file_path", file.getAbsolutePath());
                        i.putExtra("screen","upload");
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(this, "Please try again!", Toast.LENGTH_LONG).show();
                    }
                }

            }
        }

        else {
            // Any other request code is passed to the superclass so that fragments or other
            // requesters still get their results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns a Uri into a file path. If the resolver gives no cursor, it falls back to
     * uri.getPath(). Otherwise it reads the DATA column of the first row. Any exception, such as
     * an empty cursor or a missing column, is caught and gives null, which the callers report as
     * "Please try again!".
     */
    private String getRealPathFromURI(Uri uri) {
        try {

            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            String result;
            if (cursor == null) {
                result = uri.getPath();
            } else {
                try {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    result = cursor.getString(idx);
                } finally {
                    cursor.close();
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
