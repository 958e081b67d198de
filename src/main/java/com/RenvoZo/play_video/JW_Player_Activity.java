/*
 * Starts playback of the given path as soon as the screen opens, and forwards the activity's
 * pause, resume and destroy to the player view. In upload mode, ok pauses playback and hands the
 * file to File_Uploader with this activity as its UploadListener. The uploader's error or complete
 * callback then sets result code 100 and closes the screen. Back and cancel close without setting
 * a result.
 */
package com.RenvoZo.play_video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.RenvoZo.R;
import com.RenvoZo.Suggestions.File_Uploader;
import com.RenvoZo.discussions.UploadListener;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.torridor.newcode.activities.BaseActivity;
import com.torridor.newcode.utils.APIUtility;

import java.io.File;

/**
 * Plays the video at "file_path" (a local file or a URL). With "screen" = "upload" it also shows an
 * ok/cancel bar: ok uploads the file and returns result 100 with "success", "media_id" and "response".
 */
public class JW_Player_Activity extends BaseActivity implements UploadListener {

    private JWPlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jw_player);
        final String path = getIntent().getStringExtra("file_path");
        mPlayerView = findViewById(R.id.playerView);
        // The path goes straight into a playlist item, so the same extra serves both local files
        // and URLs.
        mPlayerView.load(new PlaylistItem(path));
        mPlayerView.start();
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        findViewById(R.id.back).setOnClickListener(close);
        findViewById(R.id.cancel_img).setOnClickListener(close);
        // Outside upload mode the ok/cancel bar is hidden, so the ok listener below cannot be
        // reached.
        if (!"upload".equalsIgnoreCase(getIntent().getStringExtra("screen"))) {
            findViewById(R.id.rl).setVisibility(View.GONE);
        }
        findViewById(R.id.ok_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is paused before the upload starts.
                mPlayerView.pause();
                // The name and size come from treating the path as a local file; File.length
                // returns 0 when no such file exists.
                File file = new File(path);
                new File_Uploader(JW_Player_Activity.this, path, APIUtility.UPLOAD_FILE,
                        file.getName(), file.length(), "VIDEO", true, JW_Player_Activity.this);
            }
        });
    }

    @Override
    public void error(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // Failure uses the same result code, 100, as success, so the caller must read the
        // "success" flag.
        setResult(100, new Intent().putExtra("success", false));
        finish();
    }

    @Override
    public void complete(int media_id, String url, String response) {
        Intent data = new Intent();
        data.putExtra("success", true);
        // The id is sent as a string, not as an int.
        data.putExtra("media_id", "" + media_id);
        data.putExtra("response", response);
        setResult(100, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown.
        mPlayerView.onDestroy();
        super.onDestroy();
    }
}
