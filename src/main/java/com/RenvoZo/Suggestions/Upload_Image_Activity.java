/*
 * Lets the user pick one image, either by taking a photo or by choosing one from the gallery. The
 * image is copied to a file named chapter_photo.png, Show_Image_Activity is opened with that
 * file's path, and this activity finishes. The camera flow first gets a timestamped target file
 * and keeps its URI in imageUri, which is saved across recreation so onActivityResult can read it
 * back; the gallery flow takes the URI from the result intent. Both flows turn the URI into a file
 * path with getRealPathFromURI and show a retry toast when that step or the copy fails.
 */
package com.RenvoZo.Suggestions;

import android.app.Activity;
import android.content.Intent;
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
import com.torridor.newcode.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Upload_Image_Activity extends AppCompatActivity {

    /**
     * Request code for the camera (1). Gallery picking uses 3, and onActivityResult tells the two
     * flows apart by these codes.
     */
    static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1;
    private LinearLayout recording_ll, gallery_ll;
    public static final int RESULT_LOAD_VIDEO = 3;
    private ImageView back;
    /**
     * Target of the current camera capture. It is null until the camera button is tapped, and it
     * stays null if getting the file throws.
     */
    Uri imageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload__image);
        // The activity can be recreated while the camera is open. Restoring the URI saved in
        // onSaveInstanceState lets onActivityResult still find the photo.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("image_uri");
        }

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recording_ll = findViewById(R.id.recording_ll);
        gallery_ll = findViewById(R.id.gallery_ll);

        recording_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Names follow the pattern yyyyMMdd_HHmmss.jpg, so captures taken a second or more
                // apart get different files.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String filename = timeStamp + ".jpg";

                try {
                    imageUri = Uri.fromFile(APIUtility.getFileFromURL(Upload_Image_Activity.this, filename));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The camera writes the full image to imageUri's file, through a content URI for it
                // (a file URI throws on Android 7 and later). The returned intent data is not read
                // for this request.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri == null ? null : Utils.getFileUri(Upload_Image_Activity.this, new File(imageUri.getPath())));
                // Lets the camera app write to the content URI passed as EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        });

        gallery_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Image picking uses the RESULT_LOAD_VIDEO request code.
                startActivityForResult(intent, RESULT_LOAD_VIDEO);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", imageUri);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        File file = null;
        String filePath;
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // imageUri is a file URI, so the resolver query returns no cursor and
                // getRealPathFromURI falls back to the URI's own path. If imageUri is null, the
                // query throws inside getRealPathFromURI, it returns null, and the retry toast
                // follows.
                filePath = getRealPathFromURI(imageUri);
                System.out.println("====file====choose===" + filePath);
                if (filePath == null) {
                    Toast.makeText(Upload_Image_Activity.this, "Please try again!", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Every capture is copied to the same name, chapter_photo.png, and the
                    // timestamped capture is then deleted.
                    file = APIUtility.getFileFromURL(Upload_Image_Activity.this, "chapter_photo.png");
                    APIUtility.copyDirectory(new File(filePath), file);
                    new File(filePath).delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }

                // file is null when getting the destination or copying to it threw.
                if (file != null) {
                    Intent i = new Intent(Upload_Image_Activity.this, Show_Image_Activity.class);
                    i.putExtra("file_path", file.getAbsolutePath());
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(Upload_Image_Activity.this, "Please try again!", Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel and any other result code show the same toast, and the activity stays
                // open so the user can try again.
                Toast.makeText(Upload_Image_Activity.this, " Picture was not taken ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Upload_Image_Activity.this, " Picture was not taken ", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == RESULT_LOAD_VIDEO && resultCode == RESULT_OK) {
            // A successful pick with no intent ends without any message.
            if (data == null)
                return;
            filePath = getRealPathFromURI(data.getData());
            System.out.println("====file====choose===" + filePath);
            if (filePath == null) {
                Toast.makeText(Upload_Image_Activity.this, "Please try again!", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                file = APIUtility.getFileFromURL(Upload_Image_Activity.this, "chapter_photo.png");
                // The picked file is left in place; only the camera's temporary file is deleted.
                APIUtility.copyDirectory(new File(filePath), file);
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }

            if (file != null) {
                Intent i = new Intent(Upload_Image_Activity.this, Show_Image_Activity.class);
                i.putExtra("file_path", file.getAbsolutePath());
                startActivity(i);
                finish();
            } else {
                Toast.makeText(Upload_Image_Activity.this, "Please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up the image row for a content URI and returns its _ID as a string. For example, a row
     * with _ID 42 gives "42", and no row gives "0". The thumbnail ID and DATA values are read but
     * not kept, and the cursor is closed in finally.
     */
    public static String convertImageUriToFile(Uri imageUri, Activity activity) {
        Cursor cursor = null;
        int imageID = 0;

        try {
            String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.ImageColumns.ORIENTATION
            };

            cursor = activity.managedQuery(imageUri,
                    projection, // Which columns to return
                    null, // WHERE clause; which rows to return (all rows)
                    null, // WHERE clause selection arguments (none)
                    null);

            int file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int file_ColumnIndex_1 = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
            int data_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                imageID = cursor.getInt(file_ColumnIndex);
                cursor.getInt(file_ColumnIndex_1);
                cursor.getString(data_ColumnIndex);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return "" + imageID;
    }

    /**
     * Turns a URI into a file path. With a cursor it returns the DATA column of the first row;
     * with no cursor, as for a file URI, it returns the URI's path. Any exception, such as an
     * empty cursor or a missing DATA column (index -1), gives null, which both callers handle with
     * a retry toast.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                return contentUri.getPath();
            } else {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(idx);
                cursor.close();
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

}
