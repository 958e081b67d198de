/*
 * Records microphone audio into a fresh file in the app's external files area and hands it to
 * Play_Audio_Activity. The start button makes the file, configures a MediaRecorder through
 * MediaRecorderReady, starts it, and starts a one-second ticker that shows elapsed time. The stop
 * button stops and releases the recorder, resets the ticker and opens the player with request code
 * 100. onActivityResult stores the player's result in data, and both back paths pass its media_id
 * and response extras to this screen's caller with result code 100. mediaRecorder is null whenever
 * no recorder is held, and releaseRecorder relies on that.
 */
package com.RenvoZo.Suggestions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Audio_Recorder_Activity extends AppCompatActivity {

    Button buttonStart;
    Button buttonStop;

    /**
     * Null whenever no recorder is held; MediaRecorderReady sets it and every release path clears
     * it.
     */
    MediaRecorder mediaRecorder ;
    ImageView back;
    /**
     * Request code sent by requestPermission and matched in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 1;
    /**
     * Tick counters for the elapsed-time label: cnt counts every second since start, time counts
     * seconds within the current minute; stop resets both to 0.
     */
    int cnt=0,time=0;
    Random random ;
    CountDownTimer timer;
    /**
     * Target file of the current recording; it stays null until getFileFromURL first succeeds.
     */
    File AudioSavePathInDevice = null;
    /**
     * Result intent from Play_Audio_Activity, kept so both back paths can pass it on.
     */
    Intent data;
    private TextView timer_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio__recorder);
        timer_txt=(TextView) findViewById(R.id.timer_txt);
        back = (ImageView) findViewById(R.id.back);
        buttonStart = (Button) findViewById(R.id.button);
        buttonStop = (Button) findViewById(R.id.button2);
        // Asks up front so the first tap on start usually finds permission granted; start asks
        // again if it is still missing.
        if (!checkPermission()) {
            requestPermission();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timer is assigned at the end of onCreate, so it is already set by the time this
                // click can run.
                timer.cancel();
                releaseRecorder();

                // Without a player result the screen closes with no result set.
                if(data!=null){
                    Intent in = new Intent();
                    in.putExtra("success", true);
                    in.putExtra("media_id", data.getStringExtra("media_id"));
                    in.putExtra("response", data.getStringExtra("response"));
                    setResult(100, in);
                }
                finish();
            }
        });

        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkPermission()) {
                    try {
                        // The file name is fixed, so each start deletes the previous recording and
                        // begins an empty file.
                        AudioSavePathInDevice =
                                getFileFromURL(Audio_Recorder_Activity.this, "AudioRecording" + ".mp3");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Must come after the file step, because it points the recorder at
                    // AudioSavePathInDevice.
                    MediaRecorderReady();

                    try {
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        mediaRecorder.release();
                        mediaRecorder = null;
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaRecorder.release();
                        mediaRecorder = null;
                        return;
                    }

                    // Only one of the two buttons is enabled at a time, which keeps start and stop
                    // calls in order.
                    buttonStart.setEnabled(false);
                    buttonStop.setEnabled(true);
                    timer.start();
                    Toast.makeText(Audio_Recorder_Activity.this, "Recording started",
                            Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        buttonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    timer.cancel();
                    // Resetting both counters makes the next recording's label start again from
                    // 00:00.
                    cnt = 0;
                    time = 0;
                    buttonStop.setEnabled(false);
                    buttonStart.setEnabled(true);
                    if (AudioSavePathInDevice != null) {

                        Toast.makeText(Audio_Recorder_Activity.this, "Recording Completed",
                                Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Audio_Recorder_Activity.this, Play_Audio_Activity.class);

                        intent.putExtra("file_path", AudioSavePathInDevice.getAbsolutePath());
                        intent.putExtra("screen", "upload");
                        // Request code 100 is the only one onActivityResult keeps.
                        startActivityForResult(intent, 100);
                    }

                } catch (IllegalStateException e) {
                    // MediaRecorder.stop throws this when the recorder is not recording; the
                    // buttons and timer are then left unchanged.
                    e.printStackTrace();
                }
            }
        });

        // A length of Long.MAX_VALUE makes the countdown practically endless, so it works as a
        // one-second ticker until it is cancelled; onFinish is left empty for that reason.
        timer=new CountDownTimer(Long.MAX_VALUE, 1000) {

            public void onTick(long millisUntilFinished) {
                cnt++;
                time++;
                // sec holds whole minutes. After 75 ticks cnt is 75 and (75 / 60) % 60 gives 1,
                // while time wrapped at tick 60 and now reads 15, so the label shows 01:15.
                int sec = (int) (cnt / 60) % 60;

                // seconds wrap back to 00 when a new minute starts
                if(time==60){
                    time=0;
                }
                timer_txt.setText(String.format("%02d:%02d", sec, time));
            }

            public void onFinish() {
            }
        };
    }

    /**
     * Creates a new recorder that takes the microphone, encodes AAC in a 3GP container and writes
     * to AudioSavePathInDevice, which must already be set; the caller still has to call prepare
     * and start.
     */
    public void MediaRecorderReady() {
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder, then output
        // file, all before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(AudioSavePathInDevice.getAbsolutePath());
    }

    /** Stops a recording under way, if any, and lets the microphone go. */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                // stop throws a RuntimeException when the recorder never started or captured no
                // data; catching it lets release still run.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Frees the microphone before deciding whether to hand a result back.
        releaseRecorder();


        if(data!=null){
            Intent in = new Intent();
            in.putExtra("success", true);
            in.putExtra("media_id", data.getStringExtra("media_id"));
            in.putExtra("response", data.getStringExtra("response"));
            // The result has to be set before finish so the caller receives it.
            setResult(100, in);
            finish();
        }
        super.onBackPressed();
        // The ticker is cancelled last, after the activity has begun to finish.
        timer.cancel();
    }

    /**
     * Both permissions go in one request; their order here sets the indexes read in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(Audio_Recorder_Activity.this, new
                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    // grantResults follows the order of the request: index 0 is storage, index 1
                    // is audio.
                    boolean StoragePermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;

                    // The outcome is only shown as a toast; recording begins only on a later tap
                    // of start.
                    if (StoragePermission && RecordPermission) {
                        Toast.makeText(Audio_Recorder_Activity.this, "Permission Granted",
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(Audio_Recorder_Activity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * True only when both storage write and audio recording are granted.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the folder getExternalFilesDir(null)/.Chapter/<user id>/Downloaded/, creating any
     * missing parts, then replaces any file named url there with a new empty file and returns it.
     */
    public static File getFileFromURL(Context mContext, String url) throws IOException {
        File pdfDir0 = new File(mContext.getExternalFilesDir(null) + "/" + ".Chapter/");
        if (pdfDir0.exists()) {
            pdfDir0.renameTo(new File(mContext.getExternalFilesDir(null) + "/" + ".Chapter/"));
        }
        File pdfDir = new File(mContext.getExternalFilesDir(null) + "/" + ".Chapter/" +WebServices.mLoginUtility.getUser_id()+"/"+"Downloaded/");
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }
        File file = new File(pdfDir, url);
        if (file.exists())
            file.delete();

        // createNewFile throws IOException when the file cannot be created, and the start handler
        // catches it.
        file.createNewFile();

        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // Any result with request code 100 is kept, so a null intent from the player clears an
            // earlier one.
            this.data = data;
        }
    }
}
