/*
 * Frame-layout video card that reacts to host lifecycle callbacks. On pause it logs, restores the
 * card chrome to its idle state and stops playback, and on resume it only logs. Its state sits in
 * public fields that init leaves untouched: binding, card, handler, hideRunnable, the audio
 * manager and the focus listener. Every field except audioManager must be assigned from outside
 * before onLifecyclePause runs, since resetViews and stopPlayer use them without checks.
 */
package com.huawei.search.feed.video.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.search.feed.model.response.ExploreVideoCard;

import unnamed.HiSearchLog;
import unnamed.LifecycleAware;
import unnamed.VideoFeedBinding;

/**
 * NewsVideoView
 */
public class NewsVideoView extends FrameLayout implements LifecycleAware {

    public static final String TAG = NewsVideoView.class.getSimpleName(); 

    public int position;

    public String title;

    public ExploreVideoCard card;

    public VideoFeedBinding binding;

    public Handler handler;

    public Runnable hideRunnable;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public AudioManager audioManager;

    public NewsVideoView(Context context) {
        super(context);
        init(context, null);
    }

    public NewsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewsVideoView(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public final void init(Context context, AttributeSet attrs) {
    }

    @Override
    public void onLifecyclePause() {
        HiSearchLog.logInfo(TAG, position + "->[NewsVideo]" + title + " onLifecyclePause");
        resetViews();
        stopPlayer();
    }

    @Override
    public void onLifecycleResume() {
        HiSearchLog.logInfo(TAG, position + "->[NewsVideo]" + title + " onLifecycleResume");
    }


    public final void resetViews() {
        binding.errorView.hide();
        //show back & close icon
        binding.closeImage.setVisibility(View.VISIBLE);
        binding.backImage.setVisibility(View.VISIBLE);

        //visibility gone progress bar & seek bar
        binding.progressBar.setVisibility(View.GONE);
        binding.seekBar.setVisibility(View.GONE);

        //visibility gone share btn & replay
        binding.shareImage.setVisibility(View.GONE);
        binding.replayImage.setVisibility(View.GONE);

        // The root layout shows only when the card has a non-empty video duration.
        // TextUtils.isEmpty treats null as empty, so a null duration hides it too.
        binding.rootLayout.setVisibility(TextUtils.isEmpty(card.getVideoDuration()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Stops playback, then removes any pending hideRunnable so it cannot fire after the stop. It
     * then abandons audio focus for audioFocusListener and hides the video view.
     */
    public final void stopPlayer() {
        //release player
        binding.videoView.stopPlayback();

        //remove pending handler runnable
        handler.removeCallbacks(hideRunnable);

        // audioManager is the only field checked for null. When it is absent, audio focus is
        // simply not released.
        if (audioManager != null) {
            // Lose audio focus
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        binding.videoView.setVisibility(View.GONE);
    }

}
