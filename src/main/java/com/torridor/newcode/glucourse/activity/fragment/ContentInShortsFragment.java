/*
 * Shows one short content item, passed in as a serialized ContentInShortsModel, as a title, an
 * HTML description and an optional image, audio clip or video. onCreate restores the model from
 * the arguments. onViewCreated then looks up the views, lays out the content and wires the
 * listeners, in that order, because setData and the listeners read the view fields that findViews
 * fills. The template name sets the order of title, media and content, and the content type sets
 * which media holder is shown. Audio plays through a MediaPlayer whose seek bar a shared Handler
 * refreshes each second, video plays in a JWPlayerView added at runtime, and onPause and onDestroy
 * pause and release both.
 */
package com.torridor.newcode.glucourse.activity.fragment;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;

import com.RenvoZo.R;
import com.RenvoZo.socialkms.fragments.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torridor.newcode.capsule.utils.ImageDialog;
import com.torridor.newcode.models.ContentInShortsModel;
import com.torridor.newcode.utils.Utils;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Extends BaseFragment and returns a null title, so the fragment supplies no title of its own.
 */
public class ContentInShortsFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the model and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Stays null when the fragment has no arguments, and setData then draws nothing.
     */
    private ContentInShortsModel contentInShortsModel;
    private ImageView ivContent, ivPlay, ivAudio;
    private ContentLoadingProgressBar progressBar;
    private TextView tvContentTitle, tvCurrentTime, tvTotalTime, tvContentTitle1;
    private WebView tvDescription, tvTitle, tvDescription1;
    private RelativeLayout rlVideo, mediaHolderReLayout;
    private LinearLayout llAudio, videoView;
    private MediaPlayer mediaPlayer;
    private ImageView ivAudioPlay;
    private SeekBar mAudioSeekbar;
    /**
     * Holds the pending once-a-second seek bar refresh. startAudio and onDestroy clear it so that
     * no refresh runs against a released player.
     */
    private Handler seekHandler = new Handler();
    /**
     * True while the audio button shows pause. The button toggles it, and completion and onPause
     * clear it.
     */
    private boolean isAudioPlay;
    /**
     * Starts true. onPause sets it false once a player view exists.
     */
    private boolean isVideoPlaying = true;
    private JWPlayerView mPlayerView;
    /**
     * Set to true each time the play button starts the audio.
     */
    private boolean isAudioStarted;
    private JWPlayerView jwPlayerView;
    /**
     * False from startAudio until the player calls onPrepared. The play button ignores taps while
     * it is false, so start() is never called on an unprepared player.
     */
    private boolean isAudioPrepared;
    /**
     * Built on the first audio artwork load, reused for later loads, and shut down in onDestroy.
     */
    private Picasso picasso;

    /**
     * The model goes in through putSerializable, so it must be Serializable. The model then
     * survives re-creation of the fragment through its arguments.
     */
    public static ContentInShortsFragment newInstance(ContentInShortsModel contentInShortsModel) {
        ContentInShortsFragment fragment = new ContentInShortsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, contentInShortsModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates the fragment through this constructor, so all input arrives through
     * the arguments bundle set in newInstance.
     */
    public ContentInShortsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the constructor is used directly, and the model then stays
        // null.
        if (getArguments() != null) {
            contentInShortsModel = (ContentInShortsModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_content_in_shorts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first, because setData and setOnClickListener dereference the view
        // fields it assigns.
        findViews(view);
        setData();
        setOnClickListener();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Turns the template name into an ordered list of the three sections and hands it to
     * showContent, then shows the media holder that fits the content type. An unknown template
     * adds nothing and skips showContent, so no title or description is written.
     */
    private void setData() {
        if (contentInShortsModel != null) {
            ArrayList<String> list = new ArrayList<>();
            // Upper-casing makes the match case-insensitive, so "template-2" selects the
            // TEMPLATE-2 order.
            switch (contentInShortsModel.getTemplate().toUpperCase()) {
                case "TEMPLATE-1":
                    list.add("TITLE");
                    list.add("MEDIA");
                    list.add("CONTENT");
                    showContent(list, contentInShortsModel);
                    break;
                case "TEMPLATE-2":
                    list.add("MEDIA");
                    list.add("TITLE");
                    list.add("CONTENT");
                    showContent(list, contentInShortsModel);
                    break;
                case "TEMPLATE-3":
                    list.add("TITLE");
                    list.add("CONTENT");
                    list.add("MEDIA");
                    showContent(list, contentInShortsModel);
                    break;
                // Builds the same order as TEMPLATE-1.
                case "TEMPLATE-4":
                    list.add("TITLE");
                    list.add("MEDIA");
                    list.add("CONTENT");
                    showContent(list, contentInShortsModel);
                    break;
            }
            // An empty or null media string hides the whole media holder, and
            // setVisibilityAccToMedia is then skipped, so no audio player is created.
            if (TextUtils.isEmpty(contentInShortsModel.getMedia())) {
                mediaHolderReLayout.setVisibility(View.GONE);

            } else {
                mediaHolderReLayout.setVisibility(View.VISIBLE);
                setVisibilityAccToMedia(contentInShortsModel);
            }
            // setVisibilityAccToMedia only makes the video holder visible. The player itself is
            // created here and added to videoView.
            if (contentInShortsModel.getContentType().equalsIgnoreCase("VIDEO"))
                playVideo(contentInShortsModel.getMedia());
        }
    }

    /**
     * Every id must exist in fragment_content_in_shorts. Any id that is missing leaves its field
     * null, and the first use of that field fails.
     */
    private void findViews(View v) {
        ivContent = v.findViewById(R.id.iv_content);
        ivPlay = v.findViewById(R.id.iv_play);
        ivAudio = v.findViewById(R.id.iv_audio);
        progressBar = v.findViewById(R.id.progressBar);
        tvContentTitle = v.findViewById(R.id.tv_title);
        tvDescription = v.findViewById(R.id.tv_description);
        tvContentTitle1 = v.findViewById(R.id.tv_title1);
        tvDescription1 = v.findViewById(R.id.tv_description1);
        tvCurrentTime = v.findViewById(R.id.tv_current_time);
        tvTotalTime = v.findViewById(R.id.tv_total_time);
        rlVideo = v.findViewById(R.id.rl_video);
        llAudio = v.findViewById(R.id.ll_audio);
        ivAudioPlay = v.findViewById(R.id.iv_audio_play);
        mAudioSeekbar = v.findViewById(R.id.seekbar_audio);
        videoView = v.findViewById(R.id.video_view);
        mediaHolderReLayout = v.findViewById(R.id.mediaHolderReLayout);
    }

    private void setOnClickListener() {
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the play overlay only hides it and does not start the video.
                ivPlay.setVisibility(View.GONE);
            }
        });
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the media URL full screen in an ImageDialog under the "url" key. The
                // dialog is shown only on KitKat and later.
                ImageDialog imageDialog = new ImageDialog();
                Bundle args = new Bundle();
                args.putString("url", contentInShortsModel.getMedia());
                imageDialog.setArguments(args);
                imageDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    imageDialog.show(getActivity().getSupportFragmentManager(), "");
                }
            }
        });
        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before onPrepared are dropped, so playback cannot be toggled on a player
                // that is still preparing.
                if (!isAudioPrepared) {
                    return;
                }
                if (mediaPlayer != null) {
                    if (isAudioPlay) {
                        isAudioPlay = false;
                        mediaPlayer.pause();
                        ivAudioPlay.setImageResource(R.drawable.button_play);
                    } else {
                        isAudioPlay = true;
                        isAudioStarted = true;
                        mediaPlayer.start();
                        ivAudioPlay.setImageResource(R.drawable.button_pause);
                    }
                }
                // Runs after every toggle. If audio now plays, this call starts the one-second
                // refresh chain, and if it is paused, the call draws one final position and
                // schedules nothing more.
                primarySeekBarProgressUpdater();
            }
        });
        mAudioSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label follows the player's real position rather than the progress value i.
                // Milliseconds are divided by 1000 because Utils.diffDate is given whole seconds.
                tvCurrentTime.setText(Utils.diffDate(mediaPlayer.getCurrentPosition() / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer.isPlaying()) {
                    // Maps the 0 to 100 progress back to milliseconds. For example, a duration of
                    // 185000 and a progress of 40 give 185000 / 100 * 40 = 74000 ms.
                    int currentPosition = mediaPlayer.getDuration() / 100 * seekBar.getProgress();
                    mediaPlayer.seekTo(currentPosition);
                }
            }
        });
    }

    /**
     * Copies the player position onto the seek bar and the time label, then schedules itself again
     * while audio plays.
     */
    private void primarySeekBarProgressUpdater() {
        // The float cast stops integer division from rounding every value below the full duration
        // down to 0. For example, 30000 / 120000 gives 0.25, so the progress is 25.
        int progress = (int) ((((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration())) * 100);
        mAudioSeekbar.setProgress(progress);
        tvCurrentTime.setText(Utils.diffDate(mediaPlayer.getCurrentPosition() / 1000));
        if (mediaPlayer.isPlaying()) {
            // Refresh the progress again in one second while audio is playing
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            // Each call posts at most one follow-up, so the chain stops by itself on the first
            // tick after a pause or completion.
            seekHandler.postDelayed(notification, 1000);
        }
    }

    /**
     * Makes exactly one of the video, audio or image holders visible, depending on the content
     * type. An unrecognized type leaves every holder as the layout defines it.
     */
    private void setVisibilityAccToMedia(ContentInShortsModel contentInShortsModel) {
        switch (contentInShortsModel.getContentType().toUpperCase()) {
            case "AUDIO":
                rlVideo.setVisibility(View.GONE);
                ivContent.setVisibility(View.GONE);
                llAudio.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contentInShortsModel.getImageUrl())) {
                    if (picasso == null) {
                        Picasso.Builder builder = new Picasso.Builder(getActivity());
                        picasso = builder.build();
                    }
                    // One Picasso instance is built for the fragment and reused. When the load
                    // fails, the audio artwork falls back to the default icon.
                    picasso.load(contentInShortsModel.getImageUrl()).noPlaceholder().error(R.drawable.default_icon).into(ivAudio);
                }
                // The media string is used as the audio source, and the optional image URL only
                // supplies the artwork.
                startAudio(contentInShortsModel.getMedia());
                break;
            case "VIDEO":
                ivContent.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                // Only visibility changes here, because setData fills videoView through playVideo.
                break;
            case "IMAGE":
                rlVideo.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                // Uses the launcher icon as both placeholder and error image, and
                // DiskCacheStrategy.SOURCE caches the downloaded original.
                Glide.with(getActivity()).load(contentInShortsModel.getMedia()).error(R.mipmap.ic_launcher).
                        placeholder(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // Both outcomes hide the spinner. Returning false lets Glide still place
                        // the error drawable or the loaded image into ivContent.
                        progressBar.hide();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        progressBar.hide();
                        return false;
                    }
                }).into(ivContent);
                break;
        }
    }

    /**
     * Builds a fresh player for the given path. Any earlier player and its pending refreshes are
     * released first, and the prepared flag is cleared so the play button stays idle until the new
     * source is ready.
     */
    private void startAudio(String path) {
        if (mediaPlayer != null) {
            seekHandler.removeCallbacksAndMessages(null);
            mediaPlayer.release();
        }
        isAudioPrepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        openAudioFile(path);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent is on the same 0 to 100 scale as the progress that
                // primarySeekBarProgressUpdater computes, so buffered and played parts line up.
                mAudioSeekbar.setSecondaryProgress(percent);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends, the button returns to play and both bars return to zero, so
                // the next tap starts from the beginning.
                isAudioPlay = false;
                ivAudioPlay.setImageResource(R.drawable.button_play);
                mAudioSeekbar.setSecondaryProgress(0);
                mAudioSeekbar.setProgress(0);
            }
        });
    }

    /**
     * An empty path sets no data source, so onPrepared never fires and the play button stays
     * inactive.
     */
    private void openAudioFile(String path) {
        if (!path.equalsIgnoreCase("")) {
            try {
                mediaPlayer.setDataSource(path);
                // prepareAsync() returns at once, so the labels are filled once the player is
                // prepared. Any failure is only logged, and the labels then stay unset.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // This flag is the only thing that lets the play button reach start() or
                        // pause().
                        isAudioPrepared = true;
                        tvCurrentTime.setText(Utils.diffDate(mp.getCurrentPosition() / 1000));
                        tvTotalTime.setText(Utils.diffDate(mp.getDuration() / 1000));
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * autostart(false) leaves starting to the user through the player controls. The player view is
     * added to fill videoView, and setData calls this once for each created view.
     */
    private void playVideo(String path) {
        ivPlay.setVisibility(View.GONE);
        PlayerConfig playerConfig = new PlayerConfig.Builder().
                file(path).autostart(false).build();
        mPlayerView = new JWPlayerView(getActivity(), playerConfig);
        mPlayerView.setControls(true);
        videoView.addView(mPlayerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the three section names and uses the first two to choose which title view and which
     * description WebView receive the text. Titles go through Html.fromHtml, and descriptions are
     * wrapped in an html body and loaded as UTF-8 HTML. setData produces only TITLE-MEDIA
     * (templates 1 and 4), MEDIA-TITLE (template 2) and TITLE-CONTENT (template 3).
     */
    private void showContent(ArrayList<String> list, ContentInShortsModel contentInShortsModel) {
        if (list != null && list.size() == 3) {
            switch (list.get(0).toUpperCase()) {
                case "TITLE":
                    if (list.get(1).equalsIgnoreCase("MEDIA")) {
                        tvContentTitle1.setVisibility(View.VISIBLE);
                        tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                        tvDescription.setVisibility(View.VISIBLE);
                        tvDescription.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                    } else if (list.get(1).equalsIgnoreCase("CONTENT")) {
                        tvContentTitle1.setVisibility(View.VISIBLE);
                        tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                        tvDescription1.setVisibility(View.VISIBLE);
                        tvDescription1.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                    }
                    break;
                case "MEDIA":
                    if (list.get(1).equalsIgnoreCase("TITLE")) {
                        tvContentTitle.setVisibility(View.VISIBLE);
                        tvContentTitle.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                        tvDescription.setVisibility(View.VISIBLE);
                        tvDescription.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                    } else if (list.get(1).equalsIgnoreCase("CONTENT")) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                        tvDescription.setVisibility(View.VISIBLE);
                        tvDescription.loadDataWithBaseURL(null, "<html><body><b>" + contentInShortsModel.getTitle() + "</b></body></html>", "text/html", "utf-8", null);
                    }
                    break;
                case "CONTENT":
                    if (list.get(1).equalsIgnoreCase("TITLE")) {
                        tvDescription1.setVisibility(View.VISIBLE);
                        tvDescription1.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                        tvContentTitle1.setVisibility(View.VISIBLE);
                        tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                    } else if (list.get(1).equalsIgnoreCase("MEDIA")) {
                        tvDescription1.setVisibility(View.VISIBLE);
                        tvDescription1.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                        tvContentTitle.setVisibility(View.VISIBLE);
                        tvContentTitle.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                    }
                    break;
            }
            // Strips anything shaped like a tag and hides tvDescription if no text is left. For
            // example, "<p></p>" becomes "", so the view is hidden.
            if (TextUtils.isEmpty(contentInShortsModel.getDescription().replaceAll("\\<.*?>", "")))
           {
               tvDescription.setVisibility(View.GONE);
           }


        } else {
            // Fallback for a list that is null or does not hold exactly three entries: it writes
            // into the default title and description views.
            tvContentTitle.setText(Html.fromHtml(contentInShortsModel.getTitle()));
            tvDescription.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
        }

    }

    /**
     * Pauses both players when the fragment leaves the foreground and resets the audio button to
     * play. The refresh chain ends on its next tick because the player is no longer playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isVideoPlaying) {
            if (mPlayerView != null) {
                mPlayerView.pause(true);
                isVideoPlaying = false;
            }
        } else {
            if (mPlayerView != null) {
                mPlayerView.pause(true);
                isVideoPlaying = false;
            }
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            isAudioPlay = false;
            ivAudioPlay.setImageResource(R.drawable.button_play);
        }
    }

    /**
     * Releases the video view, pending refreshes, the audio player and Picasso. The callbacks are
     * removed before release so that no queued refresh touches a released MediaPlayer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerView != null)
            mPlayerView.onDestroy();
        seekHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (picasso != null)
            picasso.shutdown();
    }
}
