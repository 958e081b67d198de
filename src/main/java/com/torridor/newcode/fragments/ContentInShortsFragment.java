/*
 * Shows one content item as a title, a subtitle and HTML text in web views, with an optional
 * image, audio or video block. The model is passed in through newInstance and read back in
 * onCreate. onViewCreated then finds the views, fills them and attaches listeners. The template
 * string decides which text fields go into which views, and the content type decides which media
 * block is shown. Audio plays through a MediaPlayer that prepares in the background, with a seek
 * bar refreshed by a Handler every second; video gets a player view built when the play icon is
 * tapped. The lifecycle methods pause and resume the video player, the audio and the description
 * web view, and onDestroy releases the players.
 */
package com.torridor.newcode.fragments;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.RenvoZo.R;
import com.RenvoZo.play_video.TouchImageView;
import com.RenvoZo.socialkms.fragments.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torridor.newcode.capsule.utils.ImageDialog;
import com.torridor.newcode.models.ContentInShortsModel;
import com.torridor.newcode.utils.Utils;
import com.torridor.newcode.utils.VideoEnabledWebView;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.PlayerState;
import com.squareup.picasso.Picasso;

import java.lang.reflect.InvocationTargetException;

public class ContentInShortsFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private ContentInShortsModel contentInShortsModel;
    private TouchImageView ivContent;
    private WebView wvCap, tvDescription;
    private TextView tvSubhead, tvCurrentTime, tvTotalTime, tvContentTitle, tvContentTitle1;
    private ImageView ivPlay, ivIcon, ivAudio, ivAudioPlay;
    private JWPlayerView mPlayerView;
    /**
     * Starts true and is overwritten in onPause with whether the video was playing or buffering.
     * onResume unpauses the video only when this is true, so a video the user had paused stays
     * paused.
     */
    private boolean isVideoPlaying = true;
    private ContentLoadingProgressBar progressBar;
    private LinearLayout videoView, llAudio;
    private ScrollView svNewTemp;
    private RelativeLayout rlVideo, mediaHolderReLayout;
    private View vvDiv;

    private SeekBar mAudioSeekbar;
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
     * It carries the once-a-second seek bar refresh, and all its pending callbacks are dropped
     * before a player is released.
     */
    private Handler seekHandler = new Handler();
    private MediaPlayer mediaPlayer;
    /**
     * isAudioPlay says whether the audio button currently stands for playing and drives the
     * toggle. isAudioStarted turns true on the first start and is never reset; onDestroy uses it
     * to decide whether stop is called before release.
     */
    private boolean isAudioStarted, isAudioPlay;
    private JWPlayerView jwPlayerView;

    public ContentInShortsFragment() {
        // Required empty public constructor
    }

    /**
     * The model must be Serializable, since it is stored in the arguments bundle under ARG_PARAM1.
     * onCreate reads it back from there, so it is also available when the fragment is recreated
     * from its arguments.
     */
    public static ContentInShortsFragment newInstance(ContentInShortsModel contentInShortsModel) {
        ContentInShortsFragment fragment = new ContentInShortsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, contentInShortsModel);
        fragment.setArguments(args);
        return fragment;
    }

    private VideoEnabledWebView tvDescription1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the model stays null, and setData then fills nothing.
        if (getArguments() != null) {
            contentInShortsModel = (ContentInShortsModel) getArguments().getSerializable(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_in_shorts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the view fields are null until findViews runs, setData fills them,
        // and the listeners attached last read the model that onCreate stored.
        findViews(view);
        setData();
        setOnClickListener();

    }

    private void setData() {
        if (contentInShortsModel != null) {
            showContent(contentInShortsModel);
        }
    }

    //find views by id
    private void findViews(View view) {
        // Each lookup expects the id to exist in fragment_content_in_shorts. An id missing from
        // the layout leaves its field null, and the first call on that field throws.
        ivContent = view.findViewById(R.id.iv_content);
        ivPlay = view.findViewById(R.id.iv_play);
        ivAudio = view.findViewById(R.id.iv_audio);
        progressBar = view.findViewById(R.id.progressBar);
        tvContentTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
        wvCap = view.findViewById(R.id.wv_cap);
        tvContentTitle1 = view.findViewById(R.id.tv_title1);
        vvDiv = view.findViewById(R.id.vv_div);
        tvSubhead = view.findViewById(R.id.tv_subhead);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvDescription1 = view.findViewById(R.id.tv_description1);
        svNewTemp = view.findViewById(R.id.sv_new_temp);
        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        tvTotalTime = view.findViewById(R.id.tv_total_time);
        rlVideo = view.findViewById(R.id.rl_video);
        llAudio = view.findViewById(R.id.ll_audio);
        ivAudioPlay = view.findViewById(R.id.iv_audio_play);
        mAudioSeekbar = view.findViewById(R.id.seekbar_audio);
        videoView = view.findViewById(R.id.video_view);
        mediaHolderReLayout = view.findViewById(R.id.mediaHolderReLayout);
    }

    //set on click Listeners
    private void setOnClickListener() {

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play icon reacts only to video content. The comparison ignores case, so
                // "video" also matches.
                if (contentInShortsModel.getContentType().equalsIgnoreCase("VIDEO")) {
                    playVideo(contentInShortsModel.getMedia());
                }
            }
        });

        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the media URL in ImageDialog under the "url" key, with style 0
                // (DialogFragment.STYLE_NORMAL) and the given theme. Below API 19 the dialog is
                // built but never shown.
                ImageDialog dialog = new ImageDialog();
                Bundle bundle = new Bundle();
                bundle.putString("url", contentInShortsModel.getMedia());
                dialog.setArguments(bundle);
                dialog.setStyle(0, R.style.DialogFragmentTheme);
                if (Build.VERSION.SDK_INT >= 19) {
                    dialog.show(getActivity().getSupportFragmentManager(), "");
                }
            }
        });

        ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) {
                    if (isAudioPlay) {
                        isAudioPlay = false;
                        mediaPlayer.pause();
                        ivAudioPlay.setImageResource(R.drawable.button_play);
                    } else {
                        isAudioPlay = true;
                        // isAudioStarted is set here and nowhere else, so it records that playback
                        // has begun at least once.
                        isAudioStarted = true;
                        mediaPlayer.start();
                        ivAudioPlay.setImageResource(R.drawable.button_pause);
                    }
                }

                // Refreshes the bar and time right away. If the player is now playing, the updater
                // keeps rescheduling itself; after a pause, the chain ends at its next check.
                primarySeekBarProgressUpdater();
            }
        });

        mAudioSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Shows the player position in whole seconds (milliseconds divided by 1000) on
                // every progress change, whether it comes from a drag or from the updater.
                tvCurrentTime.setText(Utils.diffDate(mediaPlayer.getCurrentPosition() / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new position is applied only while audio is playing; a drag made while
                // paused moves the bar but not the player.
                if (mediaPlayer.isPlaying()) {
                    // Example: a duration of 245000 ms gives 2450 ms per percent, so progress 40
                    // seeks to 98000 ms. Integer division drops the remainder first, so progress
                    // 100 can land a little before the end.
                    int playPosition = (mediaPlayer.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer.seekTo(playPosition);
                }
            }
        });


    }

    private void primarySeekBarProgressUpdater() {
        // Example: position 98000 of 245000 ms gives 0.4, times 100, progress 40.
        mAudioSeekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100)); // This math construction give a percentage of "was playing"/"song length"
        tvCurrentTime.setText(Utils.diffDate(mediaPlayer.getCurrentPosition() / 1000));
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            // Each run posts one follow-up after 1000 ms, but only while playback continues.
            seekHandler.postDelayed(notification, 1000);
        }

    }

    //visible views acc to media
    private void setVisibilityAccToMedia(ContentInShortsModel contentInShortsModel) {
        // The type is upper-cased, so matching ignores case. A type other than VIDEO, AUDIO or
        // IMAGE leaves visibility as the layout set it. For video only the container is shown; the
        // player itself is created when the play icon is tapped.
        switch (contentInShortsModel.getContentType().toUpperCase()) {
            case "VIDEO":
                ivContent.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                break;
            case "AUDIO":
                // The progress bar is hidden at once for audio. Picasso loads a cover only when an
                // image URL is present, and falls back to default_icon on failure.
                progressBar.hide();
                rlVideo.setVisibility(View.GONE);
                ivContent.setVisibility(View.GONE);
                llAudio.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contentInShortsModel.getImageUrl())) {
                    Picasso.with(getActivity())
                            .load(contentInShortsModel.getImageUrl())
                            .noPlaceholder()
                            .error(R.drawable.default_icon)
                            .into(ivAudio);
                }
                startAudio(contentInShortsModel.getMedia());
                break;
            case "IMAGE":
                rlVideo.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                // The SOURCE cache strategy keeps the original downloaded data on disk. Both
                // listener callbacks hide the progress bar and return false, so Glide still sets
                // the image or applies the error drawable itself.
                Glide.with(getActivity())
                        .load(contentInShortsModel.getMedia())
                        .error(R.mipmap.ic_launcher)
                        .placeholder(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                progressBar.hide();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progressBar.hide();
                                return false;
                            }
                        })
                        .into(ivContent);
                break;
        }
    }

    private void startAudio(String cap) {
        if (mediaPlayer != null) {
            // Dropping pending callbacks before release keeps the seek bar updater from calling
            // into a released player.
            seekHandler.removeCallbacksAndMessages(null);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        openAudioFile(cap);

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                // Buffering is reported as a percentage and drawn as secondary progress, beside
                // the percentage progress the updater sets.
                mAudioSeekbar.setSecondaryProgress(i);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Puts the button and both bar layers back to their starting state. A later start
                // on a completed MediaPlayer plays again from the beginning.
                isAudioPlay = false;
                ivAudioPlay.setImageResource(R.drawable.button_play);
                mAudioSeekbar.setSecondaryProgress(0);
                mAudioSeekbar.setProgress(0);
            }
        });
    }

    private void openAudioFile(String audioFilename) {
        // An empty name skips setup, so no data source or prepared listener is set. Through
        // showContent this method is reached only when the media is non-empty.
        if (!audioFilename.equalsIgnoreCase("")) {
            try {
                // The source is prepared in the background, so position and duration are read
                // and the play button enabled once it is ready. A source that can't be set or
                // prepared leaves the button off.
                ivAudioPlay.setEnabled(false);
                mediaPlayer.setDataSource(audioFilename);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        tvCurrentTime.setText(Utils.diffDate(mp.getCurrentPosition() / 1000));
                        tvTotalTime.setText(Utils.diffDate(mp.getDuration() / 1000));
                        ivAudioPlay.setEnabled(true);
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void playVideo(String videoUri) {
        // The tap is one-shot in the UI, because the play icon disappears. Autostart off plus
        // pause(true) keep the new player idle until its own controls are used, and MATCH_PARENT
        // makes it fill videoView.
        ivPlay.setVisibility(View.GONE);
        PlayerConfig config = new PlayerConfig.Builder()
                .file(videoUri)
                .autostart(false)
                .build();
        mPlayerView = new JWPlayerView(getActivity(), config);
        mPlayerView.setControls(true);
        videoView.addView(mPlayerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (mPlayerView != null) {
            mPlayerView.pause(true);
        }
    }

    private void showContent(ContentInShortsModel contentInShortsModel) {
        svNewTemp.setVisibility(View.VISIBLE);
        // Both web views get JavaScript and a chrome client before any template loads HTML into
        // them.
        setWebViewSetting(tvDescription1);
        setWebViewSetting(wvCap);
        setVectorImage(contentInShortsModel.getIcon(), ivIcon);

        // Empty or null media hides the whole media holder and skips the content-type switch, so
        // no image load, audio or player starts.
        if (TextUtils.isEmpty(this.contentInShortsModel.getMedia())) {
            mediaHolderReLayout.setVisibility(View.GONE);
        } else {
            mediaHolderReLayout.setVisibility(View.VISIBLE);
            setVisibilityAccToMedia(this.contentInShortsModel);
        }

        //template number decides which views are shown and filled
        switch (contentInShortsModel.getTemplate().toUpperCase()) {
            // Template 1 puts the subtitle, not the description, into the web view. It sets the
            // subhead margins in pixels (50 left, 100 top, 50 right, 50 bottom) without setting
            // the subhead's text or visibility.
            case "1":
                tvContentTitle1.setVisibility(View.VISIBLE);
                tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                tvDescription1.setVisibility(View.VISIBLE);
                tvDescription1.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getSubtitle() + "</body></html>", "text/html", "utf-8", null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(50, 100, 50, 50);
                tvSubhead.setLayoutParams(layoutParams);
                break;

            // Templates 2 and 3 show the subtitle in tvSubhead and the description in the web
            // view. Template 3 adds the divider and a centred caption in wvCap.
            case "2":
                tvContentTitle1.setVisibility(View.VISIBLE);
                tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                tvDescription1.setVisibility(View.VISIBLE);
                tvSubhead.setText(Html.fromHtml(contentInShortsModel.getSubtitle()));
                tvSubhead.setVisibility(View.VISIBLE);
                tvDescription1.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                break;

            case "3":
                tvContentTitle1.setVisibility(View.VISIBLE);
                tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                tvSubhead.setText(Html.fromHtml(contentInShortsModel.getSubtitle()));
                tvSubhead.setVisibility(View.VISIBLE);
                vvDiv.setVisibility(View.VISIBLE);
                tvDescription1.setVisibility(View.VISIBLE);
                tvDescription1.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                wvCap.loadDataWithBaseURL(null, "<html><body><center>" + contentInShortsModel.getCaption() + "</center></body></html>", "text/html", "utf-8", null);
                break;

            // Template 4 loads the description exactly as given, without the html/body wrapper,
            // and with an empty base URL and history URL.
            case "4":
                tvContentTitle1.setVisibility(View.VISIBLE);
                tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                tvDescription1.setVisibility(View.VISIBLE);
                tvSubhead.setText(Html.fromHtml(contentInShortsModel.getSubtitle()));
                tvSubhead.setVisibility(View.VISIBLE);
                tvDescription1.setWebChromeClient(new WebChromeClient());
                tvDescription1.loadDataWithBaseURL("", contentInShortsModel.getDescription(), "text/html", "utf-8", "");
                break;

            // Swaps the two web views used by template 3: the centred caption goes in
            // tvDescription1 and the description goes in wvCap.
            case "5":
                tvContentTitle1.setVisibility(View.VISIBLE);
                tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                tvSubhead.setText(Html.fromHtml(contentInShortsModel.getSubtitle()));
                tvSubhead.setVisibility(View.VISIBLE);
                vvDiv.setVisibility(View.VISIBLE);
                tvDescription1.setVisibility(View.VISIBLE);
                tvDescription1.loadDataWithBaseURL(null, "<html><body><center>" + contentInShortsModel.getCaption() + "</center></body></html>", "text/html", "utf-8", null);
                wvCap.loadDataWithBaseURL(null, "<html><body>" + contentInShortsModel.getDescription() + "</body></html>", "text/html", "utf-8", null);
                break;
            // Templates 6, 7 and 8 share one layout in which the description web view is hidden.
            case "6":
            case "7":
            case "8":
                displayMediaViews(contentInShortsModel);
                break;
            // Any other template leaves the text views as the layout set them.
            default:
                break;
        }
        // Removes every tag span, matched non-greedily from "<" to the nearest ">". "<p></p>"
        // leaves an empty string, so tvDescription is hidden; "<p>Hi</p>" leaves "Hi", so it
        // stays.
        if (TextUtils.isEmpty(contentInShortsModel.getDescription().replaceAll("\\<.*?>", ""))) {
            tvDescription.setVisibility(View.GONE);
        }
    }

    //display views for template 6,7, and 8
    private void displayMediaViews(ContentInShortsModel contentInShortsModel) {
        // Shows title and subtitle, hides the divider and the description web view, and puts only
        // the centred caption in wvCap.
        tvContentTitle1.setVisibility(View.VISIBLE);
        tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
        tvSubhead.setText(Html.fromHtml(contentInShortsModel.getSubtitle()));
        tvSubhead.setVisibility(View.VISIBLE);
        vvDiv.setVisibility(View.GONE);
        tvDescription1.setVisibility(View.GONE);
        wvCap.loadDataWithBaseURL(null, "<html><body><center>" + contentInShortsModel.getCaption() + "</center></body></html>", "text/html", "utf-8", null);
    }

    //common settings for the content web views
    private void setWebViewSetting(WebView webView) {
        // A default WebViewClient keeps link loads inside the view instead of handing them to a
        // browser. On API 17 and above, media in the loaded HTML may start without a tap.
        WebViewClient webViewClient = new WebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebChromeClient(new WebChromeClient());
    }

    private void setVectorImage(String icon, ImageView imageView) {
        // The icon name is spliced into a fixed image URL pattern. The white star outline is shown
        // while loading and if the load fails.
        String url = "https://cloud.example//assets/material_icon/ic_" + icon + "_white_24dp.png";
        //load vector image to icon
        Glide.with(getActivity())
                .load(url)
                .placeholder(R.drawable.ic_star_border_white_24dp)
                .error(R.drawable.ic_star_border_white_24dp)
                .into(imageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPlayerView stays null until the play icon is tapped, so before that only the web view
        // is resumed.
        if (mPlayerView != null && isVideoPlaying) {
            // This is the counterpart of the pause(true) in onPause, when the video was playing.
            mPlayerView.pause(false);

        }
        // Resumes tvDescription1 through WebView.onResume; wvCap gets no such call.
        setWebViewState("onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerView != null) {
            // The state is captured before pausing. Buffering counts as playing, so a video that
            // was still loading also resumes.
            isVideoPlaying = mPlayerView.getState() == PlayerState.PLAYING
                    || mPlayerView.getState() == PlayerState.BUFFERING;
            mPlayerView.pause(true);
        }
        if (mediaPlayer != null && isAudioPlay) {
            // Playing audio is paused when the fragment leaves the foreground, and the button
            // shows play again. A player that is not playing can't be paused.
            mediaPlayer.pause();
            isAudioPlay = false;
            ivAudioPlay.setImageResource(R.drawable.button_play);
        }
        // Calls WebView.onPause on tvDescription1 only.
        setWebViewState("onPause");

    }

    //Resume/Pause Video Frame
    private void setWebViewState(String method) {
        // Reflection calls the public no-argument WebView method named by the argument, "onResume"
        // or "onPause", on tvDescription1. Any lookup or invocation failure is swallowed, so the
        // lifecycle callback carries on.
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod(method, (Class[]) null)
                    .invoke(tvDescription1, (Object[]) null);

        } catch (ClassNotFoundException cnfe) {

        } catch (NoSuchMethodException nsme) {

        } catch (InvocationTargetException ite) {

        } catch (IllegalAccessException iae) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayerView != null) {
            // Lets the player view run its own teardown.
            mPlayerView.onDestroy();
        }
        if (mediaPlayer != null) {
            // Pending updater callbacks are removed first, so none of them runs against the
            // released player.
            seekHandler.removeCallbacksAndMessages(null);
            // Only a started player can be stopped (one still preparing can't); release frees any.
            if (isAudioStarted) mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes the null checks elsewhere treat the audio as gone.
            mediaPlayer = null;
        }
    }

    @Override
    protected String getTitle() {
        // The fragment supplies no title and returns null to BaseFragment.
        return null;
    }
}
