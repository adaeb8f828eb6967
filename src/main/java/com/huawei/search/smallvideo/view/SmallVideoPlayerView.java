/*
 * Shows one small-video player cell as a stack of a TextureView container, a play/pause image, a
 * cover image and a network error text. refreshUi takes a numeric play status and switches these
 * views on the UI thread. resizeVideoTextureView fits the TextureView to the video's aspect ratio,
 * then moves the cell to paused (or keeps it playing). coverCount ties the two together:
 * showCoverState resets it, each resize outside a configuration change raises it, and the paused
 * state hides the cover only once it reaches 2. addTextureView and removeTextureView attach and
 * drop the TextureView, and addTextureView recreates it when needed.
 */
package com.huawei.search.smallvideo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

import java.util.Locale;

import unnamed.AppLog;
import unnamed.AppContextHolder2;
import unnamed.Utilities;
import unnamed.ContextUtil;
import unnamed.DebugLogger;
import unnamed.DisplayUtils;
import unnamed.Logger;

public class SmallVideoPlayerView extends RelativeLayout implements Handler.Callback
{
    private static final String TAG = "SmallVideoPlayerView";

    /**
     * Kept from initView so addTextureView can create a new TextureView after removeTextureView
     * has cleared it.
     */
    public Context context;

    public RelativeLayout textureViewContainer;

    public ImageView smallVideoPlayer;

    public ImageView videoCover;

    public TextView netErrorView;

    public TextureView textureView;

    /**
     * The state last applied by refreshUi. 0 shows the cover, 2 paused, 3 playing and 5 no
     * network. It is written on the UI thread inside the posted task.
     */
    public int playStatus = 0;

    /**
     * Counts resizes since the cover was last shown. setCoverGone hides the cover only once this
     * reaches 2.
     */
    public int coverCount = 0;

    public SmallVideoPlayerView(Context context)
    {
        this(context, null);
    }

    public SmallVideoPlayerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SmallVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 为视频播放添加TextureView控件
     */
    public void addTextureView()
    {
        // Recreates the TextureView if it was cleared, then centers it at full width in the
        // container. addView throws IllegalStateException when the view already has a parent. The
        // retry clears the container first, which succeeds only when that parent was the container
        // itself.
        if (textureViewContainer == null) {
            AppLog.d(TAG, "addTextureView mTextureViewContainer is null");
            return;
        }
        if (textureView == null) {
            textureView = new TextureView(context);
        }
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        try {
            textureViewContainer.addView(textureView, layoutParams);
        }
        catch (IllegalStateException ex) {
            try {
                textureViewContainer.removeAllViews();
                textureViewContainer.addView(textureView, layoutParams);
            }
            catch (IllegalStateException | IllegalArgumentException exp) {
                AppLog.error(TAG, "addTextureView IllegalStateException");
            }
        }
        catch (IllegalArgumentException ex) {
            AppLog.error(TAG, "addTextureView IllegalArgumentException");
        }
    }

    /**
     * 重置播放视频大小
     *
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     * @param isConfigChange 是否带切换
     */
    public void resizeVideoTextureView(int videoWidth, int videoHeight, boolean isConfigChange)
    {
        DebugLogger.d(TAG, " resizeVideoTextureView isConfigChange: " + isConfigChange);
        int containerWidth = 0;
        int containerHeight = 0;

        // The container size comes from the screen when there is no top activity. In portrait it
        // comes from the laid-out container when that has a width. In every other case it comes
        // from the activity size.
        Activity hwSearchApp = ContextUtil.getTopActivity();

        if (hwSearchApp == null) {
            Logger.d(TAG, "hwSearchApp is null");
            containerWidth = DisplayUtils.getScreenWidth();
            containerHeight = DisplayUtils.getScreenHeight();
        } else if (!UiUtil.isLandscape(hwSearchApp)) {
            if (textureViewContainer != null && textureViewContainer.getWidth() != 0) {
                containerWidth = textureViewContainer.getWidth();
                containerHeight = textureViewContainer.getHeight();
            } else {
                containerWidth = ContextUtil.getActivityWidth(hwSearchApp);
                containerHeight = ContextUtil.getActivityHeight(hwSearchApp);
            }
        } else {
            containerWidth = ContextUtil.getActivityWidth(hwSearchApp);
            containerHeight = ContextUtil.getActivityHeight(hwSearchApp);
        }

        // Any zero or negative dimension, such as before the player or the container has a size,
        // leaves the view unchanged.
        boolean widthInvalid = (videoWidth <= 0 || containerWidth <= 0);
        boolean heightInvalid = (videoHeight <= 0 || containerHeight <= 0);
        // container未计算尺寸或播放器未获取尺寸
        if (textureView == null || widthInvalid || heightInvalid) {
            AppLog.d(TAG, String.format(Locale.ENGLISH, "resizeVideoTextureView invalid params %d %d %d %d", videoWidth, videoHeight,
                    containerWidth, containerHeight));
            return;
        }

        ViewGroup.LayoutParams textureViewLayoutParams = textureView.getLayoutParams();
        if (null == textureViewLayoutParams) {
            AppLog.d(TAG, String.format(Locale.ENGLISH, "resizeVideoTextureView invalid layoutParams %d %d %d %d", videoWidth, videoHeight,
                    containerWidth, containerHeight));
            return;
        }

        // Fits the video inside the container while keeping its aspect ratio: the side with the
        // larger video-to-container ratio fills the container. Example: a 720x1280 video in a
        // 1080x1200 container gives 1.07 > 0.67, so the height is 1200 and the width is
        // 1200*720/1280 = 675.
        if (((float) videoHeight / (float) containerHeight) > ((float) videoWidth / (float) containerWidth)) {
            textureViewLayoutParams.height = containerHeight;
            textureViewLayoutParams.width = (int) (containerHeight * ((float) videoWidth / (float) videoHeight));
            DebugLogger.d(TAG, " textureViewLayoutParams Height: width:" + textureViewLayoutParams.width + " height:"
                    + textureViewLayoutParams.height);
        } else {
            // Example: a 1920x1080 video in a 1080x2000 container gives 0.54 against 1.78, so the
            // width is 1080 and the height is 1080*1080/1920 = 607.
            textureViewLayoutParams.width = containerWidth;
            textureViewLayoutParams.height = (int) (containerWidth * ((float) videoHeight / (float) videoWidth));
            DebugLogger.d(TAG, " textureViewLayoutParams Width: width:" + textureViewLayoutParams.width + " height:"
                    + textureViewLayoutParams.height);
        }
        if (textureViewLayoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) textureViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        // The current TextureView is captured, so the delayed update still targets it if the field
        // is cleared. After 10 ms the new size is applied. Outside a configuration change, the
        // cover count rises and the cell goes to paused unless it is already playing.
        final TextureView resizedView = textureView;
        postDelayed(() -> {
            resizedView.setLayoutParams(textureViewLayoutParams);
            resizedView.requestLayout();
            if (!isConfigChange) {
                increaseCoverCount();
                refreshUi(playStatus == 3 ? playStatus : 2);
            }
        }, 10L);
    }

    /**
     * Creates a TextureView up front but does not attach it; addTextureView does that.
     */
    public final void initView(Context context)
    {
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.video_player_layout, this);
        textureViewContainer = rootView.findViewById(R.id.small_video_player);
        smallVideoPlayer = rootView.findViewById(R.id.small_video_play_pause_btn);
        videoCover = rootView.findViewById(R.id.small_video_cover);
        netErrorView = rootView.findViewById(R.id.small_video_net_error);
        textureView = new TextureView(context);
    }

    /**
     * Shows only the cover and resets the count, so two more resizes are needed before the cover
     * hides again.
     */
    public final void showCoverState()
    {
        if (getTextureView() != null) {
            getTextureView().setVisibility(View.GONE);
        }
        getTextureViewContainer().setVisibility(View.GONE);
        getSmallVideoPlayer().setVisibility(View.GONE);
        getVideoCover().setVisibility(View.VISIBLE);
        getNetErrorView().setVisibility(View.GONE);
        coverCount = 0;
    }

    public void refreshUi(int status)
    {
        AppLog.info(TAG, "refreshUi start,status:" + status);
        // playStatus changes only when this posted task runs. Unknown codes are stored but change
        // no views.
        AppContextHolder2.runOnUiThread(() -> {
            playStatus = status;
            switch (playStatus) {
                case 0:
                    showCoverState();
                    break;
                case 2:
                    showPausedState();
                    break;
                case 5:
                    showNoNetworkState();
                    break;
                case 3:
                    showPlayingState();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The error text is always shown. The cover stays visible behind it only while the network is
     * connected.
     */
    public final void showNoNetworkState()
    {
        if (getTextureView() != null) {
            getTextureView().setVisibility(View.GONE);
        }
        getTextureViewContainer().setVisibility(View.GONE);
        getSmallVideoPlayer().setVisibility(View.GONE);
        if (!Utilities.isNetworkConnected(HwSearchApp.getInstance())) {
            getVideoCover().setVisibility(View.GONE);
        }
        else {
            getVideoCover().setVisibility(View.VISIBLE);
        }
        getNetErrorView().setVisibility(View.VISIBLE);
    }

    public final void showPlayingState()
    {
        if (getTextureView() != null) {
            getTextureView().setVisibility(View.VISIBLE);
        }
        getTextureViewContainer().setVisibility(View.VISIBLE);
        getSmallVideoPlayer().setVisibility(View.VISIBLE);
        getVideoCover().setVisibility(View.GONE);
        getNetErrorView().setVisibility(View.GONE);
    }

    /**
     * Unlike the playing state, the play/pause image is hidden here. The cover is removed only
     * through setCoverGone's count check.
     */
    public final void showPausedState()
    {
        if (getTextureView() != null) {
            getTextureView().setVisibility(View.VISIBLE);
        }
        getTextureViewContainer().setVisibility(View.VISIBLE);
        getNetErrorView().setVisibility(View.GONE);
        getSmallVideoPlayer().setVisibility(View.GONE);
        AppLog.info(TAG, "playingStatus mCoverCount: " + coverCount);
        setCoverGone();
    }

    /**
     * After this call, addTextureView must run before a resize has a view to size.
     */
    public void removeTextureView()
    {
        if (textureViewContainer != null) {
            textureViewContainer.removeAllViews();
        }
        textureView = null;
    }

    public void increaseCoverCount()
    {
        coverCount++;
    }

    public TextView getNetErrorView()
    {
        return netErrorView;
    }

    public ImageView getSmallVideoPlayer()
    {
        return smallVideoPlayer;
    }

    public TextureView getTextureView()
    {
        return textureView;
    }

    public RelativeLayout getTextureViewContainer()
    {
        return textureViewContainer;
    }

    public ImageView getVideoCover()
    {
        return videoCover;
    }

    /**
     * Example: showCoverState sets the count to 0. One resize makes it 1 and leaves the cover. A
     * second makes it 2, which hides the cover and resets the count to 0.
     */
    public void setCoverGone()
    {
        AppLog.info(TAG, "setCoverGone mCoverCount: " + coverCount);
        if (coverCount >= 2) {
            getVideoCover().setVisibility(View.GONE);
            coverCount = 0;
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }
}
