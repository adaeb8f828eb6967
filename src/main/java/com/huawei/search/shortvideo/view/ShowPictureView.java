/*
 * Shows a short video's cover picture and runs a countdown over it, with a time label, an action
 * button and a retry link. setPicture resets state and starts a Glide load. When the load succeeds
 * on a selected view, resumeCountdown starts a tick loop in which countdownHandler calls
 * updateCountdown every 200 milliseconds until elapsedTime reaches totalDuration. A totalDuration
 * of -1 means no countdown runs, and updateCoverVisibility decides what to show instead.
 * Selection, load state, elapsed time and the countingDown flag are shared across these calls, and
 * a CountdownListener is told of each countdown transition and of button clicks.
 */
package com.huawei.search.shortvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.search.R;
import com.huawei.search.utils.UiUtil;

import java.lang.ref.WeakReference;

import unnamed.ActivityUtils;
import unnamed.AppLogger;
import unnamed.ContextUtil;
import unnamed.NetworkUtils;
import unnamed.ScreenSizeUtils;
import unnamed.VideoUtils;
import unnamed.ViewHelper;

public class ShowPictureView extends RelativeLayout {
    private static final String TAG = "ShowPictureView";
    /**
     * Tick interval in milliseconds; each tick also adds this amount to elapsedTime.
     */
    private static final int UPDATE_TIME = 200;
    private static final int UPDATE_COUNTDOWN = 1;
    public VideoCoverView coverView;
    public Context context;
    /**
     * Countdown length, in the same units as elapsedTime; -1 means the picture is shown without a
     * countdown.
     */
    public long totalDuration;
    public CountdownListener actionListener;
    public TextView actionButton;
    public TextView countdownText;
    public RelativeLayout coverContainer;
    public String picUri;
    public boolean selected;
    /**
     * True once the current URI has loaded; resetState clears it and the load listener sets it.
     */
    public boolean pictureLoaded;
    public long elapsedTime;
    /**
     * Set by startCountdown while ticks are halted; cleared when ticks resume, when the countdown
     * ends and on reset.
     */
    public boolean countingDown;
    public LinearLayout timeLayout;
    public TextView retryText;
    public ImageView iconTop;
    public ImageView iconBottom;
    public ImageView iconStart;
    public ImageView iconEnd;
    /**
     * Each UPDATE_COUNTDOWN message runs one tick, and updateCountdown posts the next one itself.
     */
    public Handler countdownHandler = new Handler(msg -> {
        if (msg.what == UPDATE_COUNTDOWN) {
            updateCountdown();
        }
        return false;
    });

    public ShowPictureView(Context context) {
        this(context, null);
    }

    public ShowPictureView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShowPictureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * These static accessors let PictureLoadListener reach the view's fields through its weak
     * reference.
     */
    public static TextView getRetryText(ShowPictureView view) {
        return view.retryText;
    }

    public static Context getViewContext(ShowPictureView view) {
        return view.context;
    }

    public static boolean isSelectedView(ShowPictureView view) {
        return view.selected;
    }

    public static VideoCoverView getCoverView(ShowPictureView view) {
        return view.coverView;
    }

    public final void showIcons() {
        ViewHelper.setVisible(iconTop);
        ViewHelper.setVisible(iconBottom);
        ViewHelper.setVisible(iconStart);
        ViewHelper.setVisible(iconEnd);
    }

    /**
     * Uses 12 sp text in portrait and 14 sp in landscape, with matching margins, padding and
     * background for the time layout. An untimed picture gets no ticks to refresh its layout, so
     * its visibility is recomputed here.
     */
    public final void updateLayoutForOrientation(int orientation) {
        int textSize;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            textSize = 12;
            ViewHelper.setLayoutMargins(timeLayout, R.dimen.ui_8_dp, R.dimen.ui_8_dp);
            timeLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.ui_4_dp),
                    getResources().getDimensionPixelOffset(R.dimen.ui_20_dp),
                    getResources().getDimensionPixelOffset(R.dimen.ui_4_dp),
                    getResources().getDimensionPixelOffset(R.dimen.ui_15_dp));
            timeLayout.setBackgroundResource(R.drawable.long_time_bg_portrait);
        } else {
            textSize = 14;
            ViewHelper.setLayoutMargins(timeLayout, R.dimen.ui_10_dp, com.huawei.openalliance.ad.R.dimen.ui_24_dp);
            timeLayout.setPadding(getResources().getDimensionPixelOffset(R.dimen.ui_10_dp),
                    getResources().getDimensionPixelOffset(R.dimen.ui_15_dp),
                    getResources().getDimensionPixelOffset(R.dimen.ui_10_dp),
                    getResources().getDimensionPixelOffset(R.dimen.ui_22_dp));
            timeLayout.setBackgroundResource(R.drawable.long_time_bg_landscape);
        }

        ViewHelper.setTextSizeSp(countdownText, textSize);
        ViewHelper.setTextSizeSp(actionButton, textSize);
        if (totalDuration == -1) {
            updateCoverVisibility();
        }
    }

    /**
     * Loads picUri into the cover through Glide. The context is cast to Activity, so this view
     * must be created with an Activity context. setSelected is passed on to the load listener, so
     * only loads started by setPicture can resume the countdown; orientation reloads cannot.
     */
    public final void loadPicture(int orientation, boolean setSelected) {
        java.util.Objects.requireNonNull(context);
        if (ActivityUtils.isActivityInvalid((Activity) context)) {
            return;
        }
        // Portrait crops the picture to fill the cover; landscape fits the whole picture inside
        // it.
        BitmapTransformation transformation =
                orientation == Configuration.ORIENTATION_PORTRAIT ? new CenterCrop() : new FitCenter();
        if (TextUtils.isEmpty(picUri)) {
            AppLogger.logInfo(TAG, "loadPicByOriention loadPicUri is null");
            return;
        }

        // The URI is the cache signature, so the same URI reuses cached data; RGB_565 decoding
        // uses two bytes per pixel and drops alpha.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(picUri)
                .listener(new PictureLoadListener(this, setSelected))
                .signature(new ObjectKey(picUri))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(325))
                .transform(transformation)
                .placeholder(R.drawable.short_video_place_image)
                .format(DecodeFormat.PREFER_RGB_565);
        requestBuilder.into(coverView);
    }

    public final void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.show_picture_view, this);
        coverContainer = view.findViewById(R.id.cover_container);
        coverView = view.findViewById(R.id.sv_video);
        // Runs after each layout pass. The listener removes itself only after its first landscape
        // pass, so in portrait it stays registered and is checked on every layout.
        coverContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // in landscape the cover fills the screen height at 16:9
                if (ScreenSizeUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    int height = ScreenSizeUtils.getScreenHeight();
                    ViewGroup.LayoutParams params = getCoverView(ShowPictureView.this).getLayoutParams();
                    params.height = height;
                    // Example: a screen height of 1080 pixels gives a width of 1920.
                    params.width = (int) (height * 16.0F / 9.0F);
                    getCoverView(ShowPictureView.this).setLayoutParams(params);
                    ShowPictureView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        timeLayout = view.findViewById(R.id.long_show_time_layout);
        countdownText = view.findViewById(R.id.tv_time_text);
        actionButton = view.findViewById(R.id.visit_more);
        retryText = view.findViewById(R.id.retry);
        iconTop = view.findViewById(R.id.countdown_top_left);
        iconBottom = view.findViewById(R.id.countdown_bottom_right);
        iconStart = view.findViewById(R.id.countdown_top_right);
        iconEnd = view.findViewById(R.id.countdown_bottom_left);
        showIcons();
        actionButton.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onActionClick(actionButton);
            }
        });

        // Retry reloads the same URI through setPicture, which also resets the countdown state.
        retryText.setOnClickListener(v -> setPicture(picUri));
        resetState();
    }

    /**
     * Replaces the picture and starts from a clean state, loading at the current orientation with
     * setSelected true, so a successful load starts the countdown if the view is selected.
     */
    public void setPicture(String pictureUri) {
        picUri = pictureUri;
        resetState();
        int orientation = getResources().getConfiguration().orientation;
        loadPicture(orientation, true);
        updateLayoutForOrientation(orientation);
    }

    /**
     * Reloads for landscape without touching countdown state; the corner icons are hidden in
     * landscape and shown again in portrait.
     */
    public void setLandscapeLayout() {
        loadPicture(Configuration.ORIENTATION_LANDSCAPE, false);
        updateLayoutForOrientation(Configuration.ORIENTATION_LANDSCAPE);
        hideIcons();
    }

    public void setPortraitLayout() {
        loadPicture(Configuration.ORIENTATION_PORTRAIT, false);
        updateLayoutForOrientation(Configuration.ORIENTATION_PORTRAIT);
        showIcons();
    }

    public final void hideIcons() {
        ViewHelper.setGone(iconTop);
        ViewHelper.setGone(iconBottom);
        ViewHelper.setGone(iconStart);
        ViewHelper.setGone(iconEnd);
    }

    public boolean isCountingDown() {
        return countingDown;
    }

    /**
     * Halts the tick loop by removing the pending tick and sets countingDown. elapsedTime is kept,
     * so stopCountdown or resumeCountdown continues from the same point.
     */
    public void startCountdown() {
        countdownHandler.removeMessages(UPDATE_COUNTDOWN);
        countingDown = true;
        if (actionListener != null) {
            actionListener.onCountdownPause();
        }
    }

    /**
     * Runs one countdown tick. The label shows the remaining time rounded up to whole seconds;
     * then the next tick is posted and elapsedTime advances, so the first tick shows the full
     * length. Example: total 15000 at elapsed 4800 leaves 10.2 seconds, shown as 11s with no
     * separator and the button hidden; at 5000 it shows 10s | with the button visible in LTR.
     */
    public final void updateCountdown() {
        if (totalDuration == -1) {
            updateCoverVisibility();
            return;
        }

        if (elapsedTime < totalDuration) {
            float timeLeftSeconds = (totalDuration - elapsedTime) / 1000.0F;
            int timeLeftFormatted = (int) Math.ceil(timeLeftSeconds);
            String timeText;
            // In RTL layouts the separator sits on the other side of the number.
            if (UiUtil.isRtl()) {
                timeText = " | " + timeLeftFormatted + "s";
            } else {
                timeText = timeLeftFormatted + "s" + " | ";
            }

            ViewHelper.setVisible(timeLayout);
            // the action button appears only after the first five seconds
            if (elapsedTime < 5000L) {
                ViewHelper.setGone(actionButton);
                timeText = timeText.replace(" | ", "");
            } else {
                ViewHelper.setVisible(actionButton);
            }
            ViewHelper.setText(countdownText, timeText);
            countdownHandler.removeMessages(UPDATE_COUNTDOWN);
            countdownHandler.sendEmptyMessageDelayed(UPDATE_COUNTDOWN, UPDATE_TIME);
            elapsedTime += UPDATE_TIME;
        } else {
            ViewHelper.setText(countdownText, "");
            countingDown = false;
            if (actionListener != null) {
                actionListener.onCountdownEnd();
            }
        }
    }

    /**
     * Returns the countdown to idle but does not cancel a pending tick; setCurrentSelected(false)
     * and startCountdown do that.
     */
    public final void resetState() {
        pictureLoaded = false;
        countingDown = false;
        ViewHelper.setText(countdownText, "");
        ViewHelper.setGone(retryText);
        ViewHelper.setGone(timeLayout);
        elapsedTime = 0L;
    }

    /**
     * Clears countingDown, notifies the listener and runs a tick at once, continuing from the
     * current elapsedTime.
     */
    public void stopCountdown() {
        countingDown = false;
        if (actionListener != null) {
            actionListener.onCountdownStart();
        }

        countdownHandler.sendEmptyMessage(UPDATE_COUNTDOWN);
    }

    /**
     * For an untimed picture on a selected view that is outside multi-window and passes the
     * player-type check, shows the time layout and button but hides the countdown text; in every
     * other case it hides the whole time layout.
     */
    public final void updateCoverVisibility() {
        View targetView = timeLayout;
        if (selected && !UiUtil.isInMultiWindow(ContextUtil.getActivity(context)) && VideoUtils.isPlayerTypeTwo()) {
            ViewHelper.setVisible(timeLayout);
            ViewHelper.setVisible(actionButton);
            targetView = countdownText;
        }

        ViewHelper.setGone(targetView);
    }

    /**
     * Continues the countdown only when the picture has loaded. Otherwise it reloads, and the load
     * listener resumes the countdown once the load succeeds.
     */
    public void resumeCountdown() {
        if (pictureLoaded) {
            countingDown = false;
            if (actionListener != null) {
                actionListener.onCountdownResume();
            }
            updateCountdown();
        } else {
            setPicture(picUri);
        }
    }

    public void setActionListener(CountdownListener listener) {
        actionListener = listener;
    }

    /**
     * Deselecting cancels the pending tick and resets elapsedTime, so the next selection counts
     * from the start. Selecting shows the time layout and, if the picture has not loaded, starts a
     * load that resumes the countdown on success.
     */
    public void setCurrentSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            ViewHelper.setVisible(timeLayout);
            if (!pictureLoaded) {
                setPicture(picUri);
            }
        } else {
            countdownHandler.removeMessages(UPDATE_COUNTDOWN);
            elapsedTime = 0L;
            countingDown = false;
            ViewHelper.setGone(timeLayout);
            ViewHelper.setText(countdownText, "");
        }

        // An already loaded picture resumes at once when the view is selected.
        if (pictureLoaded && this.selected) {
            resumeCountdown();
        }
    }

    public void setLoadImgSuccess(boolean success) {
        pictureLoaded = success;
    }

    public void setShowTotalTime(long duration) {
        totalDuration = duration;
    }

    public interface CountdownListener {
        void onActionClick(TextView view);

        void onCountdownEnd();

        void onCountdownPause();

        void onCountdownResume();

        void onCountdownStart();
    }

    /**
     * Glide callback for one load. It holds the view weakly so a pending request does not keep the
     * view reachable, and it returns false from both callbacks so Glide still updates the target.
     */
    public static class PictureLoadListener implements RequestListener<Drawable> {
        public WeakReference<ShowPictureView> viewRef;
        public boolean selectedOnLoad;

        public PictureLoadListener(ShowPictureView view, boolean setSelected) {
            viewRef = new WeakReference<>(view);
            selectedOnLoad = setSelected;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            ShowPictureView view = viewRef.get();
            if (view == null) {
                return false;
            }

            ViewHelper.setGone(getRetryText(view));
            view.setLoadImgSuccess(true);
            // Resumes only when the view is still selected and the load came from setPicture.
            if (isSelectedView(view) && selectedOnLoad) {
                view.resumeCountdown();
            }
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            ShowPictureView view = viewRef.get();
            if (view == null) {
                return false;
            }

            view.setLoadImgSuccess(false);
            ViewHelper.setVisible(getRetryText(view));
            // The retry text shows one message when the network is available and another when it
            // is not.
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(getViewContext(view));
            ViewHelper.setTextRes(
                    getRetryText(view),
                    networkAvailable ? R.string.weather_radar_tips_web_error_tips :
                            R.string.jf_encode_loading_error_network_disabled);
            return false;
        }
    }
}
