/*
 * Hosts a short video player: a RelativeLayout that inflates the player layout, attaches a
 * TextureView for frames and lays playback controls, a cover, a loading indicator and a gesture
 * layer (fullAction) over it. The constructor runs initView, which fills every view field, and
 * bindData then stores the news item and registers listeners. Those listeners forward clicks to a
 * ShortVideoListener controller, call PlaybackManager to play and seek, and post or cancel delayed
 * messages on the controller's Handler. Shared flags (isAdjustVisible, manualPause, showAnimation)
 * carry state between gesture callbacks, and updateBackgroundColor recomputes the backdrop from
 * the current visibility of the overlays.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.utils.UiUtil;

import java.util.Locale;

import unnamed.DeviceUtil;
import unnamed.HiSearchLog;
import unnamed.PlaybackManager;
import unnamed.ShortVideoListener;
import unnamed.VideoUtils;
import unnamed.ViewUtils2;

/**
 * ShortVideoView
 *
 */
public class ShortVideoView extends RelativeLayout {
    private static final String TAG = "ShortVideoView";

    public TextureView textureView;   //textureView for video show
    public RelativeLayout textureViewContainer;
    public VideoCoverView videoCover; //video cover for show while init
    public View backgroundView;
    public View surfaceMask;  //mask while no video  show

    public TextView netErrorView;
    public View loadingView;

    public ImageView play; //play button for play and pause
    public ImageView back; //back button
    public ImageView share;
    public ImageView moreButton;

    public TextView currentTime; //current position time
    public TextView totalTime; //total time for this video
    public SeekBar seekBar; //seekBar for seeking
    public ImageView fullScreen; //full screen button for video
    public ImageView switchAnimator; //switch animator for play and pause
    /**
     * Set in initView only when the loading view's background is an AnimationDrawable; it stays
     * null otherwise, so every start and stop call on it is guarded.
     */
    public AnimationDrawable loadingAnimation = null;
    public RelativeLayout topToolBar;
    public TextView topTitle;
    public LinearLayout bottomToolBar;
    public ProgressBar bottomProgress;
    public ImageView brightnessIcon;
    public ImageView volumeIcon;
    public ImageView forwardIcon;
    public ImageView backwardIcon;

    /**
     * ShortVideoFullActionView
     */
    public ShortVideoFullActionView fullAction;
    public Context context;

    /**
     * Controller of this view
     */
    public ShortVideoListener controller;
    public NewsModel newsModel;
    public ReportFromBean reportFrom;
    public int curPosition; //model position in list
    /**
     * Holds a Configuration orientation constant; while it equals portrait, onMeasure forces a
     * 16:9 height.
     */
    public int currentDirection;
    /**
     * Both colors are read once in initView; updateBackgroundColor switches the backdrop between
     * them.
     */
    public int normalBackgroundColor;
    public int activeBackgroundColor;
    /**
     * Set true by a tap on the play button and cleared by processWidgetInPlayWindow; other code
     * reads it through isShowAnimation.
     */
    public boolean showAnimation = false;
    /**
     * True while the loading indicator is meant to show: showLoadingAnimation sets it and
     * hideLoadingAnimation clears it, and the gesture callbacks read it to bring the indicator
     * back once an adjustment ends.
     */
    public boolean isAdjustVisible;
    /**
     * Set only through setManualPause; when true, seek commits show the play button and
     * canAutoPlay can return true in full-action mode.
     */
    public boolean manualPause = false;

    /**
     * Constructor
     */
    public ShortVideoView(Context context) {
        this(context, null);
    }

    public ShortVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains here; initView runs right after super, so all child views
     * exist by the time construction returns.
     */
    public ShortVideoView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * These static accessors take the view explicitly; the anonymous listeners further down reach
     * this instance's fields and methods through several of them.
     */
    public static void showControlsFor(ShortVideoView view, boolean isFullScreen, boolean isClickStatus) {
        view.showControls(isFullScreen, isClickStatus);
    }

    public static boolean adjustVisibleOf(ShortVideoView view) {
        return view.isAdjustVisible;
    }

    /**
     * Returns the value it was given, so a caller can assign and test in one expression.
     */
    public static boolean setAdjustVisibleOf(ShortVideoView view, boolean isVisible) {
        view.isAdjustVisible = isVisible;
        return isVisible;
    }

    public static SeekBar seekBarOf(ShortVideoView view) {
        return view.seekBar;
    }

    public static ProgressBar bottomProgressOf(ShortVideoView view) {
        return view.bottomProgress;
    }

    public static TextView currentTimeOf(ShortVideoView view) {
        return view.currentTime;
    }

    public static ShortVideoFullActionView fullActionOf(ShortVideoView view) {
        return view.fullAction;
    }

    public static boolean isManualPaused(ShortVideoView view) {
        return view.manualPause;
    }

    public static ImageView playOf(ShortVideoView view) {
        return view.play;
    }

    public static ShortVideoListener controllerOf(ShortVideoView view) {
        return view.controller;
    }

    public static void beginAdjustOf(ShortVideoView view) {
        view.beginAdjust();
    }

    /**
     * UpdateFullScreenLayout
     */
    public void updateFullScreenLayout() {
        // Returns without change when either view is missing.
        if (fullScreen == null || totalTime == null) {
            return;
        }
        int marginEnd;

        // In multi-window mode the full-screen button is hidden and the total-time label gets a
        // right margin of ui_10_dp; otherwise the button is shown and the margin is 0.
        if (UiUtil.isInMultiWindow(DeviceUtil.getActivity(context))) {
            fullScreen.setVisibility(View.GONE);
            marginEnd = UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_10_dp);
        } else {
            fullScreen.setVisibility(View.VISIBLE);
            marginEnd = 0;
        }
        // The cast requires totalTime's parent to be a LinearLayout; any other parent would throw
        // ClassCastException.
        LinearLayout.LayoutParams timeLayoutParam =
                (LinearLayout.LayoutParams) totalTime.getLayoutParams();
        timeLayoutParam.rightMargin = marginEnd;
        totalTime.setLayoutParams(timeLayoutParam);
    }

    /**
     * Updates seek bar, progress bar and time texts; values of an hour or more are ignored
     */
    public void updateProgress(int duration, int position) {
        // Besides the one-hour limit, negative values are dropped and nothing updates while
        // fullAction is adjusting, so playback ticks do not overwrite the position a gesture is
        // previewing; fullAction must be non-null here.
        if (position >= 0 && position < 3600000 && duration >= 0 && duration < 3600000
                && !fullAction.isAdjusting()) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            bottomProgress.setMax(duration);
            bottomProgress.setProgress(position);
            currentTime.setText(VideoUtils.formatDuration(position));
            totalTime.setText(VideoUtils.formatDuration(duration));
            fullAction.setVideoDuration(duration);
        }
    }

    /**
     * Computes a size that fits the video inside the view while keeping its aspect ratio, centers
     * it, and applies it to the texture view after a short delay.
     */
    public void resizeVideoTextureView(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        TextureView view = this.textureView;
        // A null texture view or any dimension of zero or less falls through to the warning at the
        // end.
        if (view != null && videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                HiSearchLog.logWarn(TAG, String.format(Locale.ENGLISH,
                        "resizeVideoTextureView invalid layoutParams %d %d %d %d",
                        videoWidth, videoHeight, viewWidth, viewHeight));
                return;
            }
            // fit the video inside the view while keeping its aspect ratio
            if ((float) videoHeight / viewHeight > (float) videoWidth / viewWidth) {
                // Height-bound case, e.g. a 720x1280 video in a 1080x608 view: 1280/608 ≈ 2.1 >
                // 720/1080 ≈ 0.67, so height = 608 and width = (int)(608 × 0.5625) = 342.
                layoutParams.height = viewHeight;
                layoutParams.width = (int) (viewHeight * ((float) videoWidth / videoHeight));
            } else {
                // Width-bound case, e.g. a 1920x1080 video in a 1080x1920 view: 1080/1920 = 0.5625
                // is not above 1920/1080 ≈ 1.78, so width = 1080 and height = (int)(1080 × 0.5625)
                // = 607.
                layoutParams.width = viewWidth;
                layoutParams.height = (int) (viewWidth * ((float) videoHeight / videoWidth));
            }
            HiSearchLog.logInfo(TAG, String.format(Locale.ENGLISH,
                    "resizeVideoTextureView width %d height %d",
                    layoutParams.width, layoutParams.height));
            // CENTER_IN_PARENT is added only when the params are RelativeLayout params, which is
            // the type addTextureView attaches with.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            // The params are applied 10 ms later to whatever textureView holds at that time, not
            // to the local taken above, and skipped if it has been released by then.
            postDelayed(() -> {
                TextureView current = this.textureView;
                if (current != null) {
                    current.setLayoutParams(layoutParams);
                    current.requestLayout();
                }
            }, 10L);
            // Returning here keeps valid input from reaching the warning below.
            return;
        }
        HiSearchLog.logWarn(TAG, String.format(Locale.ENGLISH,
                "resizeVideoTextureView invalid params %d %d %d %d",
                videoWidth, videoHeight, viewWidth, viewHeight));
    }

    /**
     * init method
     */
    public final void initView(Context context) {
        // Assigns every view field that the rest of the class dereferences, so it must run before
        // any other method; the constructor guarantees this.
        this.context = context;
        activeBackgroundColor = context.getColor(R.color.conversation_bg);
        normalBackgroundColor = context.getColor(R.color.video_bg_transparent);
        // Defaulting to portrait means onMeasure applies the 16:9 rule until setCurrentDirection
        // changes it.
        currentDirection = Configuration.ORIENTATION_PORTRAIT;//default portrait
        View view = LayoutInflater.from(context).inflate(R.layout.short_video_layout, this);
        videoCover = view.findViewById(R.id.video_cover);
        backgroundView = view.findViewById(R.id.video_bg);
        // Created but not attached here; addTextureView puts it into textureViewContainer.
        textureView = new TextureView(context);
        textureViewContainer = view.findViewById(R.id.surface_container);
        surfaceMask = view.findViewById(R.id.surface_mask);
        netErrorView = view.findViewById(R.id.net_error_tip);
        switchAnimator = view.findViewById(R.id.switch_play_animator);
        loadingView = view.findViewById(R.id.loading);
        topTitle = view.findViewById(R.id.video_title);
        // instanceof also yields false for a null background, so a missing background leaves
        // loadingAnimation null.
        if (loadingView.getBackground() instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        }
        play = view.findViewById(R.id.start);
        back = view.findViewById(R.id.back);
        share = view.findViewById(R.id.share);
        moreButton = view.findViewById(R.id.more_button);
        currentTime = view.findViewById(R.id.current);
        totalTime = view.findViewById(R.id.total);
        seekBar = view.findViewById(R.id.progress);
        fullScreen = view.findViewById(R.id.fullscreen);
        topToolBar = view.findViewById(R.id.top_title);
        bottomToolBar = view.findViewById(R.id.bottom_layout);
        bottomProgress = view.findViewById(R.id.bottom_progressbar);
        brightnessIcon = view.findViewById(R.id.brightness_icon);
        volumeIcon = view.findViewById(R.id.volume_icon);
        forwardIcon = view.findViewById(R.id.forward_icon);
        backwardIcon = view.findViewById(R.id.backward_icon);
        fullAction = view.findViewById(R.id.full_action_layout);
        // The gesture layer gets the network-error view and is raised in z-order above its
        // siblings in this layout.
        fullAction.setNetErrorView(netErrorView);
        fullAction.bringToFront();
        mirrorForRtl();
    }

    /**
     * Hides the view, stops an animated drawable if there is one, then clears the drawable; a view
     * with no drawable is only hidden.
     */
    public final void resetImageView(ImageView imageView) {
        imageView.setVisibility(GONE);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Stores the item, its list position and report source, which the play button reads later,
     * then re-registers every listener and resets to the collapsed state: toolbar hidden, thin
     * progress bar shown at 0.
     */
    public void bindData(NewsModel newsModel, int curPosition, ReportFromBean reportFrom) {
        this.newsModel = newsModel;
        this.reportFrom = reportFrom;
        this.curPosition = curPosition;
        setClickListeners();
        bottomToolBar.setVisibility(GONE);
        bottomProgress.setVisibility(VISIBLE);
        bottomProgress.setProgress(0);
        // Passes the same item and position to the gesture layer when it exists.
        if (fullAction != null) {
            fullAction.setNewsModel(newsModel);
            fullAction.setCurPosition(curPosition);
        }
    }

    /**
     * processWidgetInPlayWindow
     */
    public void processWidgetInPlayWindow(boolean isClickStatus) {
        HiSearchLog.logInfo(TAG, "processWidgetInPlayWindow start");
        // Cleared before the controller check, so the flag resets even when no controller is set.
        showAnimation = false;
        if (controller == null) {
            return;
        }
        Handler handler = controller.getHandler();
        if (handler == null) {
            return;
        }
        // Cancels a pending message 108 before the controls toggle.
        handler.removeMessages(108);
        // The full-action visibility is passed as showControls' isFullScreen argument, so the top
        // toolbar appears only in full-action mode.
        boolean isVisible = toggleControls(isFullActionVisible(), isClickStatus);
        if (isVisible) {
            // When controls became visible, message 101 is posted after 3000 ms; when they were
            // hidden, any pending 101 is cancelled instead.
            handler.sendEmptyMessageDelayed(101, 3000L);
            HiSearchLog.logInfo(TAG, "processWidgetInPlayWindow end in click status");
        } else {
            handler.removeMessages(101);
        }
    }

    /**
     * Chooses by bottomToolBar visibility alone and returns the new state: true after showing,
     * false after hiding.
     */
    public final boolean toggleControls(boolean isFullActionVisible, boolean isClickStatus) {
        boolean isVisible;
        if (bottomToolBar.getVisibility() == VISIBLE) {
            hideControls();
            isVisible = false;
        } else {
            showControls(isFullActionVisible, isClickStatus);
            isVisible = true;
        }
        return isVisible;
    }

    /**
     * Stops at the first view ViewUtils2.isVisible accepts; with no arguments it returns false.
     */
    public final boolean anyVisible(View... targets) {
        for (View target : targets) {
            if (ViewUtils2.isVisible(target)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Attaches the texture view to the container, full size and centered, creating a new one first
     * when releaseTextureView has dropped it.
     */
    public void addTextureView() {
        if (textureViewContainer == null) {
            HiSearchLog.logWarn(TAG, "addTextureView mTextureViewContainer is null");
            return;
        }
        // Null after releaseTextureView, so a released view is replaced rather than reused.
        if (textureView == null) {
            textureView = new TextureView(context);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        try {
            // addView throws IllegalStateException when the child already has a parent; the
            // fallback empties the container and retries, and it succeeds only when that parent
            // was this container.
            textureViewContainer.addView(textureView, layoutParams);
        } catch (IllegalStateException exception) {
            try {
                textureViewContainer.removeAllViews();
                textureViewContainer.addView(textureView, layoutParams);
            } catch (IllegalStateException | IllegalArgumentException throwable) {
                HiSearchLog.logErrorMessage(TAG, "addTextureView IllegalStateException");
            }
        } catch (IllegalArgumentException exception) {
            HiSearchLog.logErrorMessage(TAG, "addTextureView IllegalArgumentException");
        }
    }

    /**
     * ShowControls
     */
    public final void showControls(boolean isFullScreen, boolean isClickStatus) {
        // The play button appears only for a click-initiated show while the loading view is gone,
        // e.g. loading visible or isClickStatus false leaves it hidden.
        if ((loadingView.getVisibility() != GONE) || !isClickStatus) {
            play.setVisibility(GONE);
        } else {
            play.setVisibility(VISIBLE);
        }
        bottomToolBar.setVisibility(VISIBLE);
        // The toolbar and the thin bottom progress bar are shown alternately: one visible means
        // the other is gone, here and in hideControls.
        bottomProgress.setVisibility(GONE);
        surfaceMask.setVisibility(VISIBLE);
        // Called after the visibility changes because it derives the color from them.
        updateBackgroundColor();
        if (isFullScreen) {
            topToolBar.setVisibility(VISIBLE);
        } else {
            topToolBar.setVisibility(GONE);
        }
    }

    /**
     * Reverses showControls, and also clears the switch animator so a running play/pause animation
     * stops.
     */
    public final void hideControls() {
        play.setVisibility(GONE);
        resetImageView(switchAnimator);
        bottomToolBar.setVisibility(GONE);
        bottomProgress.setVisibility(VISIBLE);
        // The mask stays up while the loading view is showing, so it is dropped only once loading
        // is gone.
        if (loadingView.getVisibility() == GONE) {
            surfaceMask.setVisibility(GONE);
        }
        topToolBar.setVisibility(GONE);
        updateBackgroundColor();
    }

    /**
     * mirrorForRtl
     */
    public final void mirrorForRtl() {
        // Flips the back icon horizontally in right-to-left layouts.
        if (UiUtil.isRtlLayout()) {
            back.setScaleX(-1);
        }
    }

    public void resetFullAction() {
        if (fullAction != null) {
            fullAction.release();
        }
    }

    /**
     * Shows the controls with the top toolbar and no play button; without a controller or handler
     * it returns before showing anything.
     */
    public void showControlsDelayed() {
        if (controller == null) {
            return;
        }
        Handler handler = controller.getHandler();
        if (handler == null) {
            return;
        }
        showControls(true, false);
        // Removing before posting leaves a single pending 101, due 3000 ms from now.
        handler.removeMessages(101);
        handler.sendEmptyMessageDelayed(101, 3000L);
    }

    /**
     * Collapses the controls after a gesture like hideControls, but leaves the switch animator
     * alone and hides the top toolbar only in full-action mode.
     */
    public void resetLayoutAfterAdjust() {
        play.setVisibility(GONE);
        bottomToolBar.setVisibility(GONE);
        bottomProgress.setVisibility(VISIBLE);
        if (loadingView.getVisibility() == GONE) {
            surfaceMask.setVisibility(GONE);
        }
        if (isFullActionVisible()) {
            topToolBar.setVisibility(GONE);
        }
        updateBackgroundColor();
    }

    public ImageView getBack() {
        return back;
    }

    public ProgressBar getBottomProgress() {
        return bottomProgress;
    }

    public LinearLayout getBottomToolBar() {
        return bottomToolBar;
    }

    public int getCurrentDirection() {
        return currentDirection;
    }

    public ShortVideoFullActionView getFullAction() {
        return fullAction;
    }

    public ImageView getFullScreen() {
        return fullScreen;
    }

    public TextView getNetErrorView() {
        return netErrorView;
    }

    public ImageView getPlay() {
        return play;
    }

    public ImageView getShare() {
        return share;
    }

    public View getSurfaceMask() {
        return surfaceMask;
    }

    public ImageView getSwitchAnimator() {
        return switchAnimator;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public RelativeLayout getTextureViewContainer() {
        return textureViewContainer;
    }

    public TextView getTopTitle() {
        return topTitle;
    }

    public RelativeLayout getTopToolBar() {
        return topToolBar;
    }

    public VideoCoverView getVideoCover() {
        return videoCover;
    }

    /**
     * Acts only when all four icons exist; if any is missing none changes. showGestureIcons
     * follows the same rule.
     */
    public void hideGestureIcons() {
        if (volumeIcon == null || brightnessIcon == null
                || backwardIcon == null || forwardIcon == null) {
            return;
        }
        volumeIcon.setVisibility(GONE);
        brightnessIcon.setVisibility(GONE);
        backwardIcon.setVisibility(GONE);
        forwardIcon.setVisibility(GONE);
    }

    /**
     * InitListeners
     */
    public final void setClickListeners() {
        // Each listener checks controller at click time, so setShortVideoViewController may be
        // called before or after bindData.
        fullScreen.setOnClickListener(view -> {
            if (controller != null) {
                controller.onFullScreenClick(this);
            }
        });
        back.setOnClickListener(view -> {
            if (controller != null) {
                controller.onExitFullScreenClick(this);
            }
        });
        share.setOnClickListener(view -> {
            if (controller != null) {
                controller.onShareClick();
            }
        });
        moreButton.setOnClickListener(view -> {
            if (controller != null) {
                controller.onMoreClick();
            }
        });
        // These depend on fields from initView; bindData calls this whole method, so the listeners
        // are registered again on every bind.
        initSeekBarListener();
        initTouchListeners();
        initFullActionListener();
        initBottomClick();
        initPlayClick();
    }

    public boolean isFullActionVisible() {
        return fullAction != null && fullAction.getVisibility() == VISIBLE;
    }

    /**
     * True whenever the gesture layer is hidden; when it is visible, true only if playback was
     * manually paused and no adjustment is running.
     */
    public boolean canAutoPlay() {
        return !isFullActionVisible() || (manualPause && !fullAction.isAdjusting());
    }

    public boolean isShowAnimation() {
        return showAnimation;
    }

    /**
     * Cancels pending messages 101 and 102; it does nothing without a controller or handler.
     */
    public void removeHideMessages() {
        if (controller == null) {
            return;
        }
        Handler handler = controller.getHandler();
        if (handler == null) {
            return;
        }
        handler.removeMessages(101);
        handler.removeMessages(102);
    }

    /**
     * Empties the container and drops the reference; a delayed resize still pending then skips,
     * and addTextureView will create a new view.
     */
    public void releaseTextureView() {
        if (textureViewContainer != null) {
            textureViewContainer.removeAllViews();
        }
        textureView = null;
    }

    /**
     * Enlarges the play, switch and loading icons, widens margins, swaps in the large seek thumb,
     * sets the time texts to 14sp and shows the gesture layer.
     */
    public void applyLargeLayout() {
        ViewGroup.LayoutParams layoutParams = play.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_large);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_large);
        play.setLayoutParams(layoutParams);

        layoutParams = switchAnimator.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_large);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_large);
        switchAnimator.setLayoutParams(layoutParams);

        layoutParams = loadingView.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_large);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_large);
        loadingView.setLayoutParams(layoutParams);

        layoutParams = currentTime.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams relativeParams
                    = (ViewGroup.MarginLayoutParams) layoutParams;
            relativeParams.setMarginStart(
                    getResources().getDimensionPixelOffset(R.dimen.ui_24_dp));

        }
        currentTime.setLayoutParams(layoutParams);

        layoutParams = fullScreen.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams relativeParams
                    = (ViewGroup.MarginLayoutParams) layoutParams;
            relativeParams.setMarginStart(
                    getResources().getDimensionPixelOffset(R.dimen.ui_16_dp));
            relativeParams.setMarginEnd(
                    getResources().getDimensionPixelOffset(R.dimen.ui_16_dp));
        }
        fullScreen.setLayoutParams(layoutParams);

        layoutParams = bottomToolBar.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams relativeParams
                    = (ViewGroup.MarginLayoutParams) layoutParams;
            relativeParams.setMargins(0, 0, 0,
                    getResources().getDimensionPixelOffset(R.dimen.ui_16_dp));
        }
        bottomToolBar.setLayoutParams(layoutParams);

        seekBar.setThumb(getResources().getDrawable(R.drawable.slidedown_thumb_large, null));
        seekBar.setPaddingRelative(getResources().getDimensionPixelOffset(R.dimen.ui_8_dp), 0,
                getResources().getDimensionPixelOffset(R.dimen.ui_8_dp), 0);
        currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Making fullAction visible is what isFullActionVisible tests, so this call switches the
        // class into full-action behavior for taps, seeks and message scheduling.
        fullAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int heightMeasureSpec = heightSpec;
        // Only portrait overrides the height; other orientations pass the parent's spec through.
        if (currentDirection == Configuration.ORIENTATION_PORTRAIT) {
            int width = MeasureSpec.getSize(widthSpec);
            // 16:9 in portrait
            int height = (int) (width * 9.0F / 16.0F);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

    /**
     * Counterpart of applyLargeLayout: small icons, narrower margins, the regular thumb, 12sp time
     * texts, and the gesture layer hidden.
     */
    public void applyCompactLayout() {
        ViewGroup.LayoutParams layoutParams = play.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_small);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_small);
        play.setLayoutParams(layoutParams);

        layoutParams = switchAnimator.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_small);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_small);
        switchAnimator.setLayoutParams(layoutParams);

        layoutParams = loadingView.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_small);
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.video_play_icon_small);
        loadingView.setLayoutParams(layoutParams);

        layoutParams = currentTime.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams relativeParams
                    = (ViewGroup.MarginLayoutParams) layoutParams;
            relativeParams.setMarginStart(
                    getResources().getDimensionPixelOffset(R.dimen.ui_10_dp));

        }
        currentTime.setLayoutParams(layoutParams);

        layoutParams = fullScreen.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams relativeParams
                    = (ViewGroup.MarginLayoutParams) layoutParams;
            relativeParams.setMarginStart(
                    getResources().getDimensionPixelOffset(R.dimen.ui_13_dp));
            relativeParams.setMarginEnd(
                    getResources().getDimensionPixelOffset(R.dimen.ui_13_dp));
        }
        fullScreen.setLayoutParams(layoutParams);

        layoutParams = bottomToolBar.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams relativeParams
                    = (ViewGroup.MarginLayoutParams) layoutParams;
            relativeParams.setMargins(0, 0, 0,
                    getResources().getDimensionPixelOffset(R.dimen.ui_13_dp));
        }
        bottomToolBar.setLayoutParams(layoutParams);

        seekBar.setThumb(getResources().getDrawable(R.drawable.slidedown_thumb, null));
        seekBar.setPaddingRelative(getResources().getDimensionPixelOffset(2131166480), 0,
                getResources().getDimensionPixelOffset(2131166480), 0);
        currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        totalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Hiding fullAction takes the class out of full-action mode, so taps and seeks use the
        // non-full-action branches.
        fullAction.setVisibility(View.GONE);
    }

    /**
     * Connects gesture-layer callbacks (brightness, volume, seek preview and commit, gesture end,
     * tap) to the controls, the loading indicator and playback.
     */
    public final void initFullActionListener() {
        fullAction.setShortVideoFullActionListener(new ShortVideoFullActionView.GestureListener() {
            @Override
            public void onBrightnessStart() {
                HiSearchLog.logInfo(TAG, "mFullOper startAdjustProgress start");
                removeHideMessages();
                // hideLoadingAnimation clears isAdjustVisible, so it is set back to true;
                // onSeekCommit and onGestureFinish read it to show the loading indicator again
                // once the gesture ends.
                if (isAdjustVisible) {
                    hideLoadingAnimation();
                    isAdjustVisible = true;
                }
                // Shows controls with the top toolbar and no play button.
                showControlsFor(ShortVideoView.this, true, false);
            }

            @Override
            public void onVolumeStart() {
                HiSearchLog.logInfo(TAG, "beginBrightnessOrSoundEvent");
                removeHideMessages();
                if (isAdjustVisible) {
                    hideLoadingAnimation();
                    isAdjustVisible = true;
                }
                showControlsFor(ShortVideoView.this, true, false);
            }

            @Override
            public void onSeekChanged(int progress) {
                // setProgress also fires the seek bar's onProgressChanged, which updates the time
                // text and fullAction's seek position display.
                seekBarOf(ShortVideoView.this).setProgress(progress);
            }

            @Override
            public void onSeekCommit(int adjustPosition) {
                HiSearchLog.logInfo(TAG, "mFullOper effectProgress start, adjustedPositon:"
                        + adjustPosition);
                seekBarOf(ShortVideoView.this).setProgress(adjustPosition);
                bottomProgressOf(ShortVideoView.this).setProgress(adjustPosition);
                currentTimeOf(ShortVideoView.this).setText(VideoUtils.formatDuration(adjustPosition));

                PlaybackManager.getInstance().seekTo(adjustPosition);
                fullActionOf(ShortVideoView.this).cancelGesture();
                // A manually paused video shows the play button; otherwise the loading indicator
                // returns only if it was showing when the gesture began.
                if (isManualPaused(ShortVideoView.this)) {
                    playOf(ShortVideoView.this).setVisibility(View.VISIBLE);
                } else if (isAdjustVisible) {
                    showLoadingAnimation();
                }
                if (controllerOf(ShortVideoView.this) == null) {
                    return;
                }
                Handler handler = controllerOf(ShortVideoView.this).getHandler();
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessageDelayed(101, 3000L);
            }

            @Override
            public void onGestureFinish() {
                HiSearchLog.logInfo(TAG, "overBrightnessOrSoundEvent");
                if (isAdjustVisible) {
                    showLoadingAnimation();
                }
                resetLayoutAfterAdjust();
            }

            @Override
            public void onGestureEnd() {
                HiSearchLog.logInfo(TAG, "mFullOper click start");
                processWidgetInPlayWindow(true);
            }
        });
    }

    /**
     * Starts playback of the item stored by bindData, so bindData must have run before a tap for
     * newsModel to be set.
     */
    public final void initPlayClick() {
        play.setClickable(true);
        play.setOnClickListener(view -> {
            showAnimation = true;
            PlaybackManager.getInstance().startPlay(newsModel, curPosition, reportFrom);
            if (controller == null) {
                return;
            }
            Handler handler = controller.getHandler();
            if (handler == null) {
                return;
            }
            // Re-posts 101 after 3000 ms; 102 is re-posted as well only outside full-action mode.
            handler.removeMessages(101);
            handler.sendEmptyMessageDelayed(101, 3000L);
            if (!isFullActionVisible()) {
                handler.removeMessages(102);
                handler.sendEmptyMessageDelayed(102, 3000L);
            }
        });
    }

    /**
     * Links the seek bar to the time text, the gesture layer and PlaybackManager.
     */
    public final void initSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress calls, so the time text
                // also follows updateProgress and gesture previews.
                currentTimeOf(ShortVideoView.this).setText(VideoUtils.formatDuration(progress));
                fullActionOf(ShortVideoView.this).showSeekPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                beginAdjustOf(ShortVideoView.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek to the dragged position happens only when a controller with a handler
                // is set; otherwise the drag ends without a seek.
                if (controllerOf(ShortVideoView.this) == null) {
                    return;
                }
                Handler handler = controllerOf(ShortVideoView.this).getHandler();
                if (handler == null) {
                    return;
                }
                HiSearchLog.logInfo(TAG, "onStopTrackingTouch start");
                handler.sendEmptyMessageDelayed(101, 3000L);
                if (!isFullActionVisible()) {
                    handler.sendEmptyMessageDelayed(102, 3000L);
                }
                //seek to
                PlaybackManager.getInstance().seekTo(seekBar.getProgress());
                bottomProgressOf(ShortVideoView.this).setProgress(seekBar.getProgress());
                fullActionOf(ShortVideoView.this).cancelGesture();
                // A manually paused video shows its play button again after the seek.
                if (isManualPaused(ShortVideoView.this)) {
                    playOf(ShortVideoView.this).setVisibility(VISIBLE);
                }
            }
        });
    }

    public void setCurrentDirection(int direction) {
        currentDirection = direction;
    }

    public void setManualPause(boolean isPause) {
        this.manualPause = isPause;
    }

    public void setShortVideoViewController(ShortVideoListener controller) {
        this.controller = controller;
    }

    public void setShowAnimation(boolean isShowAnimation) {
        this.showAnimation = isShowAnimation;
    }

    public void setSound(int value) {
        if (fullAction != null) {
            fullAction.setSound(value);
        }
    }

    /**
     * Feeds touches on the video area to the gesture layer in full-action mode and adds a click
     * handler for the area.
     */
    public final void initTouchListeners() {
        textureViewContainer.setOnTouchListener((view, motionEvent) -> {
            if (!isFullActionVisible()) {
                return false;
            }
            fullAction.handleTouch(motionEvent, reportFrom);
            // Returning false leaves the event unconsumed, so the container's click listener below
            // still receives taps.
            return false;
        });

        textureViewContainer.setOnClickListener(view -> {
            if (controller == null) {
                return;
            }
            // With the cover showing, a tap only calls onControllerTouched. With the full-action layer
            // visible and the cover gone, a tap does nothing here; onGestureEnd handles it
            // instead.
            if (videoCover.getVisibility() == VISIBLE) {
                //cover click method while cover show
                controller.onControllerTouched();
            } else if (!isFullActionVisible()) {
                //full screen click method while cover gone,full action not show
                controller.onControllerTouched();
                processWidgetInPlayWindow(true);
            }
        });
    }

    /**
     * A cover tap always notifies the controller and, in full-action mode, also toggles the
     * controls.
     */
    public final void initBottomClick() {
        videoCover.setOnClickListener(view -> {
            if (controller == null) {
                return;
            }
            controller.onControllerTouched();
            if (isFullActionVisible()) {
                processWidgetInPlayWindow(true);
            }
        });
    }

    public void showGestureIcons() {
        if (volumeIcon == null || brightnessIcon == null
                || backwardIcon == null || forwardIcon == null) {
            return;
        }
        volumeIcon.setVisibility(VISIBLE);
        brightnessIcon.setVisibility(VISIBLE);
        backwardIcon.setVisibility(VISIBLE);
        forwardIcon.setVisibility(VISIBLE);
    }

    /**
     * Cancels a pending 101 when a seek drag begins; outside full-action mode it also cancels 102,
     * inside it hides the play button and loading indicator and shows the gesture layer's seek
     * views.
     */
    public final void beginAdjust() {
        if (controller == null) {
            return;
        }
        Handler handler = controller.getHandler();
        if (handler == null) {
            return;
        }
        HiSearchLog.logInfo(TAG, "onStartTrackingTouch start");
        handler.removeMessages(101);
        if (!isFullActionVisible()) {
            handler.removeMessages(102);
        } else {
            play.setVisibility(GONE);
            hideLoadingAnimation();
            fullAction.showSeekViews();
        }
    }

    /**
     * The flag is set before the early return, so a request made while adjusting is remembered and
     * the indicator can be shown once the gesture ends.
     */
    public void showLoadingAnimation() {
        isAdjustVisible = true;
        if (isFullActionVisible() && fullAction.isAdjusting()) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        updateBackgroundColor();
    }

    public void hideLoadingAnimation() {
        isAdjustVisible = false;
        loadingView.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        updateBackgroundColor();
    }

    /**
     * Uses the active color while any of the five overlays is visible or fullAction is adjusting,
     * the normal color otherwise; both need backgroundView and context set.
     */
    public void updateBackgroundColor() {
        if (this.backgroundView == null || context == null) {
            return;
        }
        if (anyVisible(netErrorView, loadingView, switchAnimator, play, bottomToolBar)
                || (fullAction != null && fullAction.isAdjusting())) {
            this.backgroundView.setBackgroundColor(activeBackgroundColor);
        } else {
            this.backgroundView.setBackgroundColor(normalBackgroundColor);
        }
    }
}
