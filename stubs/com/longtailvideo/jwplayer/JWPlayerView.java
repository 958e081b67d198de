// Stand-in for com.longtailvideo.jwplayer.JWPlayerView (JW Player): plays a playlist item with android.media.MediaPlayer
// on a SurfaceView, with an android.widget.MediaController as its controls.
package com.longtailvideo.jwplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends FrameLayout implements SurfaceHolder.Callback, MediaController.MediaPlayerControl {

    private final SurfaceView surface;
    private final List<VideoPlayerEvents.OnErrorListenerV2> errorListeners = new ArrayList<>();
    private MediaPlayer player;
    private SurfaceHolder holder;
    private MediaController controller;
    private boolean controls = true, autostart, playWhenReady, prepared, fullscreen, backgroundAudio;
    private int startAt, buffered;

    public JWPlayerView(Context context, PlayerConfig config) {
        this(context, (AttributeSet) null);
        autostart = config.getAutostart();
        if (config.getFile() != null) {
            load(new PlaylistItem(config.getFile()));
        }
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Prepares the item's file (a URL or a local path); it plays once ready when autostart is set or play was asked. */
    public void load(PlaylistItem item) {
        release();
        playWhenReady = autostart;
        startAt = 0;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startAt > 0) {
                mp.seekTo(startAt);
            }
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> buffered = percent);
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            fireError("Media error " + what + " (" + extra + ") playing " + item.getFile());
            return true;
        });
        try {
            player.setDataSource(item.getFile());
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            fireError("Cannot open " + item.getFile() + ": " + e.getMessage());
        }
    }

    // Errors reach the listeners from the main loop, so a listener added right after load() hears them too.
    private void fireError(String message) {
        ErrorEvent event = new ErrorEvent(message);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (VideoPlayerEvents.OnErrorListenerV2 listener : new ArrayList<>(errorListeners)) {
                listener.onError(event);
            }
        });
    }

    public void addOnErrorListener(VideoPlayerEvents.OnErrorListenerV2 listener) {
        errorListeners.add(listener);
    }

    /** Moves the playhead to position ms, now or as soon as the media is ready. */
    public void seek(long position) {
        if (prepared) {
            player.seekTo((int) position);
        } else {
            startAt = (int) position;
        }
    }

    /** The playhead in ms; 0 until the media is ready. */
    public long getPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public void start() {
        playWhenReady = true;
        if (prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /** true pauses, false plays. */
    public void pause(boolean state) {
        if (state) {
            pause();
        } else {
            start();
        }
    }

    /**
     * The MediaPlayer is released here, so start() does nothing until load is called again,
     * whereas JW Player plays the media again after stop.
     */
    public void stop() {
        release();
    }

    /** Playing, buffering (asked to play, media not ready), paused (ready, not playing), or idle (nothing loaded). */
    public PlayerState getState() {
        if (player == null) {
            return PlayerState.IDLE;
        }
        if (!prepared) {
            return playWhenReady ? PlayerState.BUFFERING : PlayerState.IDLE;
        }
        return player.isPlaying() ? PlayerState.PLAYING : PlayerState.PAUSED;
    }

    public void setControls(boolean controls) {
        this.controls = controls;
        if (!controls && controller != null) {
            controller.hide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap toggles the framework's MediaController, not JW Player's own control bar; only
        // ACTION_DOWN counts, and with controls off every touch goes to FrameLayout.
        if (!controls || event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        if (controller == null) {
            controller = new MediaController(getContext());
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /** Hides the system bars; with allowRotation the screen also turns to landscape. Leaving fullscreen frees the rotation. */
    public void setFullscreen(boolean state, boolean allowRotation) {
        fullscreen = state;
        setSystemUiVisibility(state ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
        if (getContext() instanceof Activity && (allowRotation || !state)) {
            ((Activity) getContext()).setRequestedOrientation(state
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /** With background audio on, leaving the screen does not pause the sound. */
    public void setBackgroundAudio(boolean backgroundAudio) {
        this.backgroundAudio = backgroundAudio;
    }

    public void onResume() {
        // Drawing comes back with the surface (surfaceCreated); play resumes only when asked.
    }

    public void onPause() {
        if (!backgroundAudio) {
            pause();
        }
    }

    public void onDestroy() {
        release();
    }

    /** Lets go of the drawing surface; the sound, if playing, goes on. */
    public void destroySurface() {
        if (player != null) {
            player.setDisplay(null);
        }
        removeView(surface);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    public int getCurrentPosition() {
        return (int) getPosition();
    }

    @Override
    public void seekTo(int position) {
        seek(position);
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return buffered;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }
}
