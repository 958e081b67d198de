/*
 * Shows the camera preview on a SurfaceView and reads barcodes from it. Each onResume builds a new
 * detector and camera source and registers a surface callback that starts the camera once the
 * surface exists and the camera permission is granted. The detector's processor hands each
 * detection to the UI thread. An email barcode only displays its address. Any other barcode
 * vibrates the device, opens Link_Activity once with its display value as the url, and finishes
 * this screen. onPause releases the camera source, which is why onResume rebuilds it.
 */
package com.torridor.newcode.newdes.qr_code_reader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.RenvoZo.R;
import com.RenvoZo.play_video.Link_Activity;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class ScannedBarcodeActivity extends AppCompatActivity {

    SurfaceView surfaceView;
    TextView txtBarcodeValue;
    Button btnAction;
    /**
     * Guards against starting Link_Activity more than once, since detections keep arriving until
     * finish takes effect. It is never reset.
     */
    boolean isToastVisible;

    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private SurfaceHolder.Callback surfaceCallback;
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    /**
     * The last value read. The action button closes the screen only once this is non-empty.
     */
    String intentData = "";
    /**
     * Set when an email barcode is read.
     */
    boolean isEmail =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_layout);
        initViews();

    }
    private void initViews() {
        txtBarcodeValue = findViewById(R.id.txtBarcodeValue);
        surfaceView = findViewById(R.id.surfaceView);
        btnAction=findViewById(R.id.btnAction);

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intentData.length() > 0) {
                    finish();
                }
            }
        });
    }


    /**
     * Runs on every onResume, because onPause released the previous camera source.
     */
    private void initialiseDetectorsAndSources() {
        Toast.makeText(getApplicationContext(), "QRCode scanner started", Toast.LENGTH_SHORT).show();

        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();

        // Drops the callback left from the previous resume so a stale callback cannot start or
        // stop an old, released camera source.
        if (surfaceCallback != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
        }
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Without the permission the camera is not started here, and a permission
                    // request is made with code 201 instead.
                    if (ActivityCompat.checkSelfPermission(ScannedBarcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(ScannedBarcodeActivity.this, new
                                String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The preview stops whenever the surface goes away, matching the start in
                // surfaceCreated.
                cameraSource.stop();
            }
        };
        surfaceView.getHolder().addCallback(surfaceCallback);

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    txtBarcodeValue.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first detected barcode is used.
                            if (barcodes.valueAt(0).email != null) {
                                txtBarcodeValue.removeCallbacks(null);
                                intentData = barcodes.valueAt(0).email.address;
                                txtBarcodeValue.setText(intentData);
                                isEmail = true;

                            } else {
                                final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                               // Vibrates for 1000 milliseconds on every non-email detection, even
                               // after Link_Activity has been launched.
                               vibrator.vibrate(1000);
                                if (!isToastVisible) {
                                    // Link_Activity receives the scanned value as "url", a fixed
                                    // name, an empty "loginscreen" extra and is_attendance set to
                                    // true.
                                    Intent cardIntent=new Intent(ScannedBarcodeActivity.this, Link_Activity.class);
                                    cardIntent.putExtra("loginscreen", "");
                                    cardIntent.putExtra("url", barcodes.valueAt(0).displayValue);
                                    cardIntent.putExtra("name", "User Detail");
                                    cardIntent.putExtra("is_attendance",true);
                                    startActivity(cardIntent);
                                    finish();
                                    isToastVisible=true;
                                }
                                intentData = barcodes.valueAt(0).displayValue;
                                txtBarcodeValue.setText(intentData);
                            }
                        }
                    });
                }
            }

        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera and detector pipeline. The surfaceDestroyed callback only stops the
        // preview.
        cameraSource.release();
    }


    @Override
    protected void onResume() {
        super.onResume();
        initialiseDetectorsAndSources();
        // On returning to the screen the surface may already exist, so surfaceCreated will not run
        // again and the camera is started directly. That requires both a valid surface and a
        // granted permission.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource.start(surfaceView.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
