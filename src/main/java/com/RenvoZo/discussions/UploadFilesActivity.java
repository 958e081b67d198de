/*
 * Offers three pickers: camera, gallery image and PDF. The chosen file is turned into a local path
 * for the caller. A camera shot is written straight into a cache file. A gallery or PDF pick
 * arrives as a content URI and is copied into the cache dir by copyToCache. onActivityResult then
 * returns the path with a result code that tells an image from a PDF. The camera's target file is
 * kept in the saved state, because the activity may be recreated while the camera app is open.
 */
package com.RenvoZo.discussions;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.RenvoZo.R;
import com.torridor.newcode.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File chooser for a topic attachment: a photo from the camera or the gallery or, unless
 * "show_pdf" is false, a PDF. The picked file is copied into the cache dir and its path is
 * returned in "filename" with result code 2000 (image) or 30000 (PDF).
 */
public class UploadFilesActivity extends AppCompatActivity {

    /**
     * Request codes, which onActivityResult uses to tell the three pickers apart.
     */
    private static final int CAMERA = 1, GALLERY = 2, PDF = 3;
    /**
     * These differ from RESULT_OK and RESULT_CANCELED, so the caller can tell the kind of file
     * from the result code alone.
     */
    public static final int RESULT_IMAGE = 2000, RESULT_PDF = 30000;
    /**
     * This is the file the camera app is told to write to. It must survive recreation, or the
     * photo could not be found when the result arrives.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_files);
        if (savedInstanceState != null)
            cameraFile = (File) savedInstanceState.getSerializable("camera_file");
        // The PDF option shows unless the caller passes show_pdf=false.
        if (!getIntent().getBooleanExtra("show_pdf", true))
            findViewById(R.id.pdf_ll).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.camera_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp gives each shot a new file, so an earlier photo is never
                // overwritten.
                cameraFile = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app gets a content URI it may write the photo to.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getFileUri(UploadFilesActivity.this, cameraFile));
                // Without this grant, the camera app could not write to the URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CAMERA);
            }
        });
        findViewById(R.id.gallery_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
            }
        });
        findViewById(R.id.pdf_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf"), PDF);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camera_file", cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        File file = null;
        // A camera OK with an empty or missing file is treated as a failure, and the user is told
        // to try again.
        if (requestCode == CAMERA && cameraFile != null && cameraFile.length() > 0)
            file = cameraFile;
        else if ((requestCode == GALLERY || requestCode == PDF) && data != null && data.getData() != null)
            file = copyToCache(data.getData());
        if (file == null) {
            Toast.makeText(this, "Please try again!", Toast.LENGTH_LONG).show();
            return;
        }
        // The PDF request returns RESULT_PDF. Camera and gallery both return RESULT_IMAGE.
        setResult(requestCode == PDF ? RESULT_PDF : RESULT_IMAGE, new Intent().putExtra("filename", file.getAbsolutePath()));
        finish();
    }

    /** Copies the picked content to the cache dir under its display name; null when it can't be read. */
    private File copyToCache(Uri uri) {
        // Falls back to the URI's last path segment when the provider gives no display name.
        String name = uri.getLastPathSegment();
        try (Cursor c = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null)
                name = c.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getName drops any directory part of the name, so the copy always lands directly in the
        // cache dir. A later pick with the same name replaces it.
        File file = new File(getCacheDir(), name == null ? "file" : new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // The file is copied in 8 KB chunks until read returns no more bytes.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) out.write(buffer, 0, len);
            // The file is returned only after the whole stream is copied. Any read or write error
            // gives null.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
