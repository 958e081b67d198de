/*
 * Builds ViewPager pages, one per ContentInShortsModel, each showing a title, a description and
 * optional image, video or audio media. instantiateItem inflates the page and keeps its ViewHolder
 * as the view's tag. It turns the template name into an ordered list, which showContent maps onto
 * one of two title/description view pairs. It then shows the media area that matches the content
 * type and wires the play, audio and seek controls. Audio uses one MediaPlayer per page kept in
 * the holder, and video uses a JWPlayerView added to the page. destroyItem releases both through
 * the tag, and releasePlayer pauses only the newest video player.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.RenvoZo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torridor.newcode.models.ContentInShortsModel;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;

import java.util.ArrayList;

public class ContentsAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<ContentInShortsModel> mAlContentInShorts;
    /**
     * Holds the last MediaPlayer made by startAudio. openAudioFile reads this field instead of
     * taking the player as an argument.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the newest video player across all pages. playVideo overwrites it, and destroyItem
     * clears it only when its own page goes.
     */
    private JWPlayerView mPlayerView;

    /**
     * No context is passed in; the first container seen in instantiateItem supplies it.
     */
    public ContentsAdapter(ArrayList<ContentInShortsModel> contentInShortsModels) {
        mAlContentInShorts = contentInShortsModels;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        if (mContext == null) {
            mContext = collection.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(com.RenvoZo.R.layout.item_content_shorts, collection, false);
        ViewHolder holder = new ViewHolder(layout);
        // The tag lets destroyItem find the page's players, since destroyItem only gets the view
        // back.
        layout.setTag(holder);

        if (position >= 0) {
            ContentInShortsModel contentInShortsModel = mAlContentInShorts.get(position);
            if (contentInShortsModel != null) {
                ArrayList<String> alTemplateSetup = new ArrayList<>();
                String str = contentInShortsModel.getTemplate();
                // Unknown template names fall through with no text set, leaving the title and
                // description views as the layout defines them.
                switch (str.toUpperCase()) {
                    case "TEMPLATE-1"://Title Top Media Center Description Bottom
                        alTemplateSetup.add("TITLE");
                        alTemplateSetup.add("MEDIA");
                        alTemplateSetup.add("CONTENT");
                        showContent(holder, alTemplateSetup, contentInShortsModel);
                        break;
                    case "TEMPLATE-2"://Media Top Title Center Description Bottom
                        alTemplateSetup.add("MEDIA");
                        alTemplateSetup.add("TITLE");
                        alTemplateSetup.add("CONTENT");
                        showContent(holder, alTemplateSetup, contentInShortsModel);
                        break;
                    case "TEMPLATE-3"://Title Top Description Center Media Bottom
                        alTemplateSetup.add("TITLE");
                        alTemplateSetup.add("CONTENT");
                        alTemplateSetup.add("MEDIA");
                        showContent(holder, alTemplateSetup, contentInShortsModel);
                        break;
                    // Builds the same order as TEMPLATE-1, so the two lay out the same way.
                    case "TEMPLATE-4"://Title Top Media Center Description Bottom
                        alTemplateSetup.add("TITLE");
                        alTemplateSetup.add("MEDIA");
                        alTemplateSetup.add("CONTENT");
                        showContent(holder, alTemplateSetup, contentInShortsModel);
                        break;
                }
                // With no media, the whole media area is hidden and no image load or audio
                // preparation starts.
                if (TextUtils.isEmpty(contentInShortsModel.getMedia())){
                    holder.mediaHolderReLayout.setVisibility(View.GONE);
                }else {
                    holder.mediaHolderReLayout.setVisibility(View.VISIBLE);
                    setVisibilityAccToMedia(holder, contentInShortsModel);
                }
                // Checked apart from the media test above, so any VIDEO item gets a player view
                // added even when its media area is hidden.
                if (contentInShortsModel.getContentType().equalsIgnoreCase("VIDEO")) {
                    playVideo(contentInShortsModel.getMedia(), holder);
                }
                setOnClickListener(holder, contentInShortsModel);
            }
        }
        ((ViewPager) collection).addView(layout);
        return layout;
    }

    private void setOnClickListener(final ViewHolder viewHolder, final ContentInShortsModel contentInShortsModel) {
        viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only hides the overlay; it starts no playback.
                viewHolder.ivPlay.setVisibility(View.GONE);
            }
        });
        // A tap while playing pauses. Otherwise the tap goes through startAudio, which builds a new
        // MediaPlayer and replaces the field, and the new player starts once it is prepared.
        viewHolder.ivAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.audioPlayer != null && viewHolder.audioPlayer.isPlaying()) {
                    viewHolder.audioPlayer.pause();
                    viewHolder.ivAudioPlay.setImageResource(R.drawable.button_play);
                    return;
                }
                // startAudio releases any earlier player of this page and puts a fresh one in the
                // holder, so the listener below attaches to the new player.
                startAudio(contentInShortsModel.getMedia(), viewHolder);
                // The listener is set after prepareAsync was called but still receives the event,
                // which arrives through the main thread's looper after this handler returns. Only
                // this click path starts playback once the player is prepared.
                viewHolder.audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        viewHolder.ivAudioPlay.setImageResource(R.drawable.button_pause);
                    }
                });
            }
        });
        viewHolder.mAudioSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only while playing. A drag on a paused or missing player moves the bar but
                // not the playback position.
                if (viewHolder.audioPlayer != null && viewHolder.audioPlayer.isPlaying()) {
                    SeekBar sb = seekBar;
                    // Progress is taken as a percentage of the duration. For a 185,000 ms track
                    // with the bar at 40, the seek goes to 1,850 × 40 = 74,000 ms. The integer
                    // division drops duration % 100 before scaling, so 185,099 ms gives the same
                    // 1,850 step.
                    int playPosition = (viewHolder.audioPlayer.getDuration() / 100) * sb.getProgress();
                    viewHolder.audioPlayer.seekTo(playPosition);
                }
            }

        });
    }

    private void setVisibilityAccToMedia(ViewHolder viewHolder, ContentInShortsModel contentInShortsModel) {
        String type = contentInShortsModel.getContentType();
        switch (type.toUpperCase()) {
            case "IMAGE":
                viewHolder.rlVideo.setVisibility(View.GONE);
                viewHolder.llAudio.setVisibility(View.GONE);
                viewHolder.ivContent.setVisibility(View.VISIBLE);
                // Both outcomes of the load hide the progress bar. Returning false lets Glide
                // still put the image, or the launcher-icon error drawable, into ivContent. SOURCE
                // keeps the downloaded original in the disk cache.
                Glide.with(mContext).load(contentInShortsModel.getMedia()).error(R.mipmap.ic_launcher).
                        placeholder(R.mipmap.ic_launcher).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                viewHolder.progressBar.hide();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                viewHolder.progressBar.hide();
                                return false;
                            }
                        }).into(viewHolder.ivContent);
                break;
            case "VIDEO":
                viewHolder.ivContent.setVisibility(View.GONE);
                viewHolder.llAudio.setVisibility(View.GONE);
                viewHolder.rlVideo.setVisibility(View.VISIBLE);
                break;
            case "AUDIO":
                viewHolder.rlVideo.setVisibility(View.GONE);
                viewHolder.ivContent.setVisibility(View.GONE);
                viewHolder.llAudio.setVisibility(View.VISIBLE);
                // An audio page prepares its player as soon as the page is built but does not
                // start it. Playback begins only from the play button.
                startAudio(contentInShortsModel.getMedia(), viewHolder);
                break;
        }
    }

    private void startAudio(String url, final ViewHolder viewHolder) {
        // Releasing first keeps at most one live player per page, whether the call comes from page
        // set-up or from a play tap.
        if (viewHolder.audioPlayer != null) {
            viewHolder.audioPlayer.release();
        }
        // The field must hold the new player before openAudioFile runs, since that method works on
        // the field.
        mediaPlayer = new MediaPlayer();
        viewHolder.audioPlayer = mediaPlayer;
        mediaPlayer.reset();
        openAudioFile(url);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffering percentage, 0 to 100, is shown as the bar's secondary progress.
                viewHolder.mAudioSeekbar.setSecondaryProgress(percent);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the button returns to play and both bars reset to 0. The next tap
                // therefore goes through startAudio and builds a new player.
                viewHolder.ivAudioPlay.setImageResource(R.drawable.button_play);
                viewHolder.mAudioSeekbar.setSecondaryProgress(0);
                viewHolder.mAudioSeekbar.setProgress(0);
            }
        });

    }

    private void openAudioFile(String audio_url) {
        // audio_url must be non-null. An empty URL leaves the player idle. prepareAsync() returns
        // at once and the source is prepared in the background. Any failure is printed and leaves
        // the player unprepared.
        if (!audio_url.equalsIgnoreCase("")) {
            try {
                mediaPlayer.setDataSource(audio_url);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the play overlay, builds a JW player with autostart off and its controls shown, and
     * adds it to fill the page's video container. Each call makes a new player that replaces
     * mPlayerView.
     */
    private void playVideo(String url, ViewHolder viewHolder) {
        viewHolder.ivPlay.setVisibility(View.GONE);
        PlayerConfig playerConfig = new PlayerConfig.Builder().
                file(url).autostart(false).build();
        mPlayerView = new JWPlayerView(mContext, playerConfig);
        mPlayerView.setControls(true);
        viewHolder.jwPlayerView = mPlayerView;
        viewHolder.videoView.addView(mPlayerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The first list entry picks the case, the second picks which view pair gets the texts, and
     * the third is not read. TEMPLATE-2 gives [MEDIA, TITLE, CONTENT], so tvContentTitle shows the
     * title and tvDescription the description. TEMPLATE-3 gives [TITLE, CONTENT, MEDIA] and fills
     * tvContentTitle1 and tvDescription1. TEMPLATE-1 and 4 give [TITLE, MEDIA, CONTENT] and fill
     * tvContentTitle1 and tvDescription. All texts are parsed as HTML.
     */
    private void showContent(ViewHolder viewHolder, ArrayList<String> alTemplateSetup, ContentInShortsModel contentInShortsModel) {
        if (alTemplateSetup != null && alTemplateSetup.size() == 3) {
            switch (alTemplateSetup.get(0).toUpperCase()) {
                case "MEDIA":
                    if (alTemplateSetup.get(1).equalsIgnoreCase("TITLE")) {
                        viewHolder.tvContentTitle.setVisibility(View.VISIBLE);
                        viewHolder.tvContentTitle.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                        viewHolder.tvDescription.setVisibility(View.VISIBLE);
                        viewHolder.tvDescription.setText(Html.fromHtml(contentInShortsModel.getDescription()));
                    } else if (alTemplateSetup.get(1).equalsIgnoreCase("CONTENT")) {
                        viewHolder.tvTitle.setVisibility(View.VISIBLE);
                        viewHolder.tvTitle.setText(Html.fromHtml(contentInShortsModel.getDescription()));
                        viewHolder.tvTitle.setTextSize(18);
                        viewHolder.tvDescription.setVisibility(View.VISIBLE);
                        viewHolder.tvDescription.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                        viewHolder.tvDescription.setTextSize(14);
                    }
                    break;
                case "TITLE":
                    if (alTemplateSetup.get(1).equalsIgnoreCase("CONTENT")) {
                        viewHolder.tvContentTitle1.setVisibility(View.VISIBLE);
                        viewHolder.tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                        viewHolder.tvDescription1.setVisibility(View.VISIBLE);
                        viewHolder.tvDescription1.setText(Html.fromHtml(contentInShortsModel.getDescription()));
                    } else if (alTemplateSetup.get(1).equalsIgnoreCase("MEDIA")) {
                        viewHolder.tvContentTitle1.setVisibility(View.VISIBLE);
                        viewHolder.tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                        viewHolder.tvDescription.setVisibility(View.VISIBLE);
                        viewHolder.tvDescription.setText(Html.fromHtml(contentInShortsModel.getDescription()));
                    }
                    break;
                case "CONTENT":
                    if (alTemplateSetup.get(1).equalsIgnoreCase("TITLE")) {
                        viewHolder.tvDescription1.setVisibility(View.VISIBLE);
                        viewHolder.tvDescription1.setText(Html.fromHtml(contentInShortsModel.getDescription()));
                        viewHolder.tvContentTitle1.setVisibility(View.VISIBLE);
                        viewHolder.tvContentTitle1.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                    } else if (alTemplateSetup.get(1).equalsIgnoreCase("MEDIA")) {
                        viewHolder.tvDescription1.setVisibility(View.VISIBLE);
                        viewHolder.tvDescription1.setText(Html.fromHtml(contentInShortsModel.getDescription()));
                        viewHolder.tvContentTitle.setVisibility(View.VISIBLE);
                        viewHolder.tvContentTitle.setText(Html.fromHtml(contentInShortsModel.getTitle()));
                    }
                    break;
            }
        } else {
            viewHolder.tvContentTitle.setText(Html.fromHtml(contentInShortsModel.getTitle()));
            viewHolder.tvDescription.setText(Html.fromHtml(contentInShortsModel.getDescription()));
        }
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The view is detached and the players created for the page are released.
        ViewHolder holder = (ViewHolder) ((View) view).getTag();
        if (holder != null) {
            if (holder.audioPlayer != null) {
                holder.audioPlayer.release();
                holder.audioPlayer = null;
            }
            if (holder.jwPlayerView != null) {
                holder.jwPlayerView.onDestroy();
                // The shared field is cleared only when it points at this page's player, so
                // releasePlayer never pauses a destroyed view. When pages go out of order, the
                // field keeps pointing at the newer player.
                if (holder.jwPlayerView == mPlayerView) {
                    mPlayerView = null;
                }
                holder.jwPlayerView = null;
            }
        }
        // The view is removed only after its players are released.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mAlContentInShorts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the page view itself as the key.
        return view == ((View) object);
    }

    /**
     * Plain holder kept in each page's tag. Besides the views, it owns that page's MediaPlayer and
     * JWPlayerView, which destroyItem releases.
     */
    private class ViewHolder {
        private ImageView ivContent;
        private ImageView ivPlay;
        private ImageView ivAudioPlay;
        private JWPlayerView jwPlayerView;
        private MediaPlayer audioPlayer;
        private TextView tvTitle;
        private TextView tvDescription;
        private TextView tvContentTitle;
        private TextView tvContentTitle1;
        private TextView tvDescription1;
        private RelativeLayout rlVideo;
        private LinearLayout llAudio;
        private LinearLayout videoView;
        private SeekBar mAudioSeekbar;
        private ContentLoadingProgressBar progressBar;
        private RelativeLayout mediaHolderReLayout;

        public ViewHolder(View view) {
            findViews(view);
        }

        private void findViews(View view) {
            ivContent = (ImageView) view.findViewById(R.id.iv_content);
            ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.progressBar);
            tvContentTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDescription = (TextView) view.findViewById(R.id.tv_description);
            tvContentTitle1 = (TextView) view.findViewById(R.id.tv_title1);
            tvDescription1 = (TextView) view.findViewById(R.id.tv_description1);
            rlVideo = (RelativeLayout) view.findViewById(R.id.rl_video);
            llAudio = (LinearLayout) view.findViewById(R.id.ll_audio);
            ivAudioPlay = (ImageView) view.findViewById(R.id.iv_audio_play);
            mAudioSeekbar = (SeekBar) view.findViewById(R.id.seekbar_audio);
            videoView = (LinearLayout) view.findViewById(R.id.video_view);
            mediaHolderReLayout = (RelativeLayout) view.findViewById(R.id.mediaHolderReLayout);
        }
    }

    /**
     * Pauses only the video player in mPlayerView, which is the newest one if its page still
     * exists. Other pages' video players and all audio players are left as they are.
     */
    public void releasePlayer(){
        if (mPlayerView != null){
            mPlayerView.pause(false);
        }
    }
}
