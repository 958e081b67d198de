/*
 * Shows one image named by the "imgurl" extra. It uses a copy cached on external storage when one
 * exists; otherwise it downloads the image on a background thread and saves it as a PNG. onCreate
 * builds the cache name from the logged-in first name plus the last path segment of the URL, and
 * getFileFromURL resolves that name under a per-user Downloaded folder. The download thread fills
 * the shared imageBitmap field and then signals a Handler, which dismisses the progress dialog and
 * sets the image on the UI thread. The back button opens a CustomDialog when the network is
 * available and otherwise just closes the screen.
 */
package com.RenvoZo.Suggestions;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.CustomDialog;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.interfaces.RatingListener;
import com.torridor.newcode.utils.APIUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Image_Show_Activity extends BaseActivity implements RatingListener {

    private ImageView imageView;
    private TextView toolbar_title;
    private WebServices webServices;
    /**
     * Written by the download thread and read by the Handler only after the thread has posted its
     * message. It stays null when the download or decode fails.
     */
    private Bitmap imageBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__show);
        toolbar_title = findViewById(R.id.toolbar_title);
        changeStatusBarColor();
        toolbar_title.setText("Image");
        ImageView back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(WebServices.isNetworkAvailable(Image_Show_Activity.this)){
                    FragmentManager fm=getSupportFragmentManager();
                    CustomDialog dialog = new CustomDialog();
                    // Passes the "id" extra, and this activity as the RatingListener; onRatingBack
                    // is empty here, so nothing happens on that callback.
                    dialog.setParamCustomDialog(Image_Show_Activity.this, getIntent().getStringExtra("id"),true, Image_Show_Activity.this);
                    dialog.show(fm, "");
                }
                else{
                    finish();
                }
            }
        });
        webServices = new WebServices();
        imageView = (ImageView) findViewById(R.id.imageView);
        String firstname=WebServices.mLoginUtility.getFirstname();
        File imgFile=null;
        // Keeps only the last path segment: for a URL ending in /uploads/pic.jpg, lastIndexOf
        // gives "/pic.jpg" and the next line strips the slash to leave "pic.jpg".
        String filename=getIntent().getStringExtra("imgurl").substring(getIntent().getStringExtra("imgurl").lastIndexOf("/"));
        filename=filename.substring(1);
        try {

            imgFile =getFileFromURL(Image_Show_Activity.this, firstname+"_"+filename);
            if(imgFile.exists()){
                // Overwriting the "imguri" extra with the cached path makes the check below take
                // the local branch, even when the caller passed an empty "imguri".
                getIntent().putExtra("imguri",imgFile.getAbsolutePath());
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!getIntent().getStringExtra("imguri").equalsIgnoreCase("")) {
            if (imgFile.exists()) {
                BitmapFactory.Options options=new BitmapFactory.Options();
                // A sample size of 8 keeps every eighth pixel in each direction, so a 4000x3000
                // file decodes to about 500x375, roughly 1/64 of the memory.
                options.inSampleSize = 8;
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

                imageView.setImageBitmap(bitmap);
            }
        } else if (!getIntent().getStringExtra("imgurl").equalsIgnoreCase("")) {
            final ProgressDialog dialog = ProgressDialog.show(Image_Show_Activity.this, "",
                    "Please wait...");
            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));

            // Created on the UI thread inside onCreate, so handleMessage runs on the main looper,
            // where the dialog and the ImageView may be touched.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (imageBitmap != null) {

                        imageView.setImageBitmap(imageBitmap);
                    }
                }
            };

            // The network fetch and the file write run off the main thread; Android rejects
            // network calls made on the main thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        imageBitmap = getBitmapFromURL(getIntent().getStringExtra("imgurl"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (imageBitmap != null) {
                        String firstname=WebServices.mLoginUtility.getFirstname();
                        File f=null;
                        String filename= getIntent().getStringExtra("imgurl").substring(getIntent().getStringExtra("imgurl").lastIndexOf("/"));
                        filename=filename.substring(1);
                        try {
                            // Saves under the same firstname_filename pattern used for the lookup
                            // in onCreate, so a later visit can take the cached branch.
                            f=APIUtility.getFileFromURL(Image_Show_Activity.this,firstname+"_"+filename);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {

                            OutputStream fOutputStream = new FileOutputStream(f);
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                            fOutputStream.flush();
                            fOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Sent whether or not the download worked, so the progress dialog is always
                    // dismissed; the image is only set when imageBitmap is non-null.
                    handler.sendEmptyMessage(0);
                }
            };
            thread.start();

        }
    }

    /**
     * Opens an HTTP connection and decodes the response stream straight into a Bitmap. It returns
     * null on an IOException, and also when BitmapFactory cannot decode the bytes as an image.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();

            return myBitmap;
        } catch (IOException e) {
            // Log exception
            e.printStackTrace();
            Log.e("getBmpFromUrl error: ", e.getMessage().toString());
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home/up item closes the screen; every other item is also reported as handled
        // because the method always returns true.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onRatingBack() {

    }

    /**
     * Builds the path <external files dir>/.Chapter/<user id>/Downloaded/<name> and creates the
     * folders when they are missing. It returns a File object without creating the file itself, so
     * callers must check exists() before reading it.
     */
    public static File getFileFromURL(Context mContext, String name) throws IOException {

        File f = new File(mContext.getExternalFilesDir(null) + "/.Chapter/");
        if (f.exists()) {
            f.renameTo(new File(mContext.getExternalFilesDir(null) + "/.Chapter/"));
        }
        File imageFile = null;
        File imageMainFile = new File(mContext.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Downloaded/");
        if (!imageMainFile.exists()) {
            imageMainFile.mkdirs();
        }
        imageFile = new File(imageMainFile, name);
        return imageFile;

    }

    /**
     * Window.setStatusBarColor exists only from Lollipop on. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
     * must be set, and the translucent flag cleared, for the colour to show.
     */
    private void changeStatusBarColor()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
    }
    /**
     * Two-pass decode: first read only the dimensions, then pick a sample size from the height and
     * width limits. Example: a 4000x1000 image with limits 500x500 gets round(1000/500)=2 from the
     * height; 4000/2=2000 is still above 500, so the width rule replaces it with
     * round(4000/500)=8.
     */
    public static Bitmap decodeSampledBitmapFromFile(String imgurl, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
        // null, so no pixel memory is allocated for this pass.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgurl, options);

        // Calculate inSampleSize
        final int height = options.outHeight;
        final int width = options.outWidth;
        // RGB_565 stores 2 bytes per pixel and no alpha, half of ARGB_8888.
        options.inPreferredConfig=Bitmap.Config.RGB_565;
        int inSampleSize = 1;

            if (height > reqHeight) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }


            if ((width/inSampleSize) > reqWidth) {

                inSampleSize = Math.round((float) width / (float) reqWidth);
            }


        options.inSampleSize = inSampleSize;

        // Must be reset before the second decode, or it would again return only bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imgurl, options) ;
    }
}
