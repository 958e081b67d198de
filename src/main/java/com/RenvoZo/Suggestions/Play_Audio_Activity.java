/*
 * Plays a local audio file named by the "file_path" extra with a play/pause toggle and a seek bar
 * that counts in percent. When the "screen" extra is "upload", it also shows confirm and cancel
 * controls; confirm hands the file to File_Uploader. onCreate prepares the player synchronously,
 * and while playing the shared handler refreshes the seek bar once a second. onDestroy clears
 * pending callbacks before releasing the player. Upload results arrive through UploadListener:
 * complete stores the media id in Suggestion_Main_Activity.MEDIA_ID and returns it to the caller
 * with result code 100, while error clears that id.
 */
package com.RenvoZo.Suggestions;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.discussions.UploadListener;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.utils.APIUtility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class Play_Audio_Activity extends BaseActivity implements UploadListener {
    /**
     * Mirrors the play/pause button: taps flip it, and the completion listener resets it to false.
     */
    boolean isPlay=false;
    private MediaPlayer mediaPlayer;
    /**
     * Read once after prepare and used both for percent progress and for mapping a seek position
     * back to milliseconds.
     */
    private int mediaFileLengthInMilliseconds;
    /**
     * Created on the UI thread, so the once-a-second progress runnables run there. onDestroy
     * removes every pending one.
     */
    private  final Handler handler = new Handler();
    private ImageView play,ok_img,cancel_img;
    SeekBar seekBarProgress;
    private ImageView back;
    RelativeLayout rl;
    private TextView video_title;
    /**
     * FILENAME and size are filled from "file_path" in onCreate; if the path is null they stay ""
     * and 0, and the confirm button then refuses to upload.
     */
    String FILENAME="";
    long size=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        video_title = (TextView) findViewById(R.id.video_title);
        cancel_img=(ImageView) findViewById(R.id.cancel_img);
        ok_img=(ImageView) findViewById(R.id.ok_img);
        rl= (RelativeLayout) findViewById(R.id.rl);
        // Any "screen" value other than "upload" (case-insensitive) hides the upload bar;
        // Quary_History passes an empty string, so the bar is hidden there.
        if(!getIntent().getStringExtra("screen").equalsIgnoreCase("upload")){
            rl.setVisibility(View.GONE);
        }
        back = (ImageView) findViewById(R.id.back);
        play = (ImageView)findViewById(R.id.play);
        seekBarProgress = (SeekBar)findViewById(R.id.seekBar);
        // Progress values are percentages from primarySeekBarProgressUpdater and from buffering
        // updates; the SeekBar clamps anything above its maximum.
        seekBarProgress.setMax(99);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping before finish ends playback right away instead of waiting for onDestroy
                // to release the player.
                mediaPlayer.stop();
                finish();
            }
        });
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.stop();
                finish();
            }
        });
        ok_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upload is refused when the name is empty or the size is zero.
                if(FILENAME.equalsIgnoreCase("") || size==0) {
                    Toast.makeText(Play_Audio_Activity.this, "Can't Upload. Please try again.", Toast.LENGTH_LONG).show();
                }
                else {
                    // Passes this activity as the UploadListener, so the outcome comes back
                    // through complete or error.
                    new File_Uploader(Play_Audio_Activity.this,
                            getIntent().getStringExtra("file_path"),
                            APIUtility.UPLOAD_FILE,
                            FILENAME, size, "AUDIO", true, Play_Audio_Activity.this);
                }
            }
        });
        System.out.println("======="+getIntent().getStringExtra("file_path"));
        mediaPlayer = new MediaPlayer();
        final File file=new File(getIntent().getStringExtra("file_path"));
        String path = getIntent().getStringExtra("file_path");
        if (path != null) {
            // Takes the last path segment as the upload name, e.g. ".../Recordings/rec_01.mp3"
            // gives "rec_01.mp3". File.length() returns 0 for a missing file, which also blocks
            // the upload.
            String[] pathArray = path.split("/");

            System.out.println("===="+pathArray[pathArray.length-1]);
            FILENAME=pathArray[pathArray.length - 1];
            size=file.length();


        }
        // Prepares synchronously here, so the duration is known before any tap. The listeners
        // below are attached before playback can start.
        openAudioFile(getIntent().getStringExtra("file_path"));
        play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isPlay) {
                            isPlay = true;
                            mediaPlayer.start();
                            play.setImageResource(R.drawable.button_pause);
                        } else {
                            isPlay = false;
                            mediaPlayer.pause();
                            play.setImageResource(R.drawable.button_play);
                        }
                        // Called after every tap. When paused it sets the progress once and
                        // schedules nothing, because the updater only reschedules while playing.
                        primarySeekBarProgressUpdater();


                    }
                });
        seekBarProgress.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(mediaPlayer.isPlaying()){
                    // Integer maths: a 185,000 ms file gives 1,850 ms per percent, so progress 40
                    // seeks to 74,000 ms. Drags made while paused are ignored.
                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
                    mediaPlayer.seekTo(playPositionInMillisecconds);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                seekBarProgress.setSecondaryProgress(percent);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resetting the flag and the icon makes the next tap call start() again, from the
                // beginning after completion.
                isPlay = false;
                play.setImageResource(R.drawable.button_play);
                seekBarProgress.setSecondaryProgress(0);
                seekBarProgress.setProgress(0);
            }
        });
    }
    /**
     * Errors from setDataSource or prepare are only logged; the duration is still read afterwards.
     */
    private void openAudioFile(String fileFromDirectory) {
        try {
            mediaPlayer.setDataSource(fileFromDirectory);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
    }
    private  void primarySeekBarProgressUpdater() {
        // Current position over length, times 100: at 30,000 ms of a 120,000 ms file the bar shows
        // 25.
        seekBarProgress.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
        if (mediaPlayer.isPlaying()) {
            // The runnable calls the updater again after 1000 ms. The chain ends on its own once
            // the player is paused or finished, because nothing is rescheduled then.
            final Runnable  notification = new Runnable() {

                @Override
                public void run() {
                    primarySeekBarProgressUpdater();                }
            };
            handler.postDelayed(notification,1000);
        }
    }
    /**
     * Shows a non-cancelable confirmation built on the logout_dialog layout. The field ok_btn
     * holds the layout's cancel_btn view and is hidden, while cancel_btn holds submit_btn and is
     * the visible button.
     */
    private void uploadDialog(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.logout_dialog);

        TextView desc_dialog = (TextView) dialog.findViewById(R.id.desc_dialog);
        TextView title_dialog = (TextView) dialog.findViewById(R.id.title_dialog);
        Button ok_btn = (Button)dialog.findViewById(R.id.cancel_btn);
        Button cancel_btn = (Button)dialog.findViewById(R.id.submit_btn);
        title_dialog.setVisibility(View.GONE);
        ok_btn.setVisibility(View.GONE);
        cancel_btn.setVisibility(View.VISIBLE);
        desc_dialog.setText("Your Answer is successfully submitted to \n Admin for review");
        desc_dialog.setTextSize(10);
        Button ok_btn1 = (Button)dialog.findViewById(R.id.ok_btn);
        ok_btn1.setVisibility(View.GONE);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File f=new File(getIntent().getStringExtra("file_path"));
                if(f.exists()){
                    f.delete();
                }
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible button deletes the local recording, shows a success toast and closes
                // the activity.
                File f=new File(getIntent().getStringExtra("file_path"));
                if(f.exists()){
                    f.delete();
                }
                Toast.makeText(Play_Audio_Activity.this,"Successfully Uploaded!",Toast.LENGTH_LONG).show();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public  void onBackPressed() {

        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        // Pending progress runnables are removed first, so none can query the player after
        // release.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void error(String msg) {
        // Clears the id shared through Suggestion_Main_Activity, so no stale media id survives a
        // failed upload.
        Suggestion_Main_Activity.MEDIA_ID="";
    }

    @Override
    public void complete(int media_id, String url, String responsesss) {
        // Shares the new id through the static field as well as through the result intent below.
        Suggestion_Main_Activity.MEDIA_ID=""+media_id;

       Intent data=new Intent();
        data.putExtra("success",true);
        data.putExtra("media_id",""+media_id);
        try {
            data.putExtra("response",new JSONObject(responsesss).optJSONObject("data").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.putExtra("response", responsesss);

        // Result code 100 with "success" and "media_id" extras goes back to the activity that
        // started this one for a result.
        setResult(100,data);
        finish();
    }
}
