/*
 * Plays a video ad inside a list item. It shows a cover image and drives the shared PlayerManager
 * singleton through play, pause, stop and resume. refreshUi swaps the overlays (cover, loading,
 * playing, replay) according to an integer status. Player callbacks arrive through the inner
 * AdPlayerListener, which changes status and starts or releases a one-thread scheduler. That
 * scheduler posts a progress tick every 200 ms to a Handler on the main looper, which also runs
 * the player-creation retries and the deferred loading animation. Attaching reads newsModel, so
 * setData comes first; direction 1 or 2 selects the normal or full-screen layout.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.R;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.utils.UiUtil;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ImageCallbacks;
import unnamed.NewsUtil;
import unnamed.PlayerManager;
import unnamed.ReporterManager;
import unnamed.ShortVideoPlayerListener;
import unnamed.VideoUtils;
import unnamed.ViewHelper;
import unnamed.ViewUtils2;
import unnamed.HiSearchLog;

public class VideoAdView extends RelativeLayout implements Handler.Callback {
    /**
     * Bound to the main looper at the end of initView, with this view as callback: message 106
     * retries player creation, 2 updates progress and 3 starts the loading animation.
     */
    public Handler handler;

    public int position;

    public VideoCoverView coverView;

    public RelativeLayout textureViewContainer;

    public View maskView;

    public TextView retryTextView;

    public ProgressBar progressBar;

    public TextureView textureView;

    public View loadingView;

    public ImageView firstCornerView;

    public ImageView secondCornerView;

    public ImageView thirdCornerView;

    public ImageView fourthCornerView;

    public LinearLayout countDownLayout;

    public TextView countDownTextView;

    public TextView closeTextView;

    public AnimationDrawable loadingAnimation;

    /**
     * Stays -1 until refreshUi first runs; after that, refreshUi's switch maps 0 to cover, 1 to
     * loading, 2 to playing, 3 to played, 4 to error and 5 to end.
     */
    public int status = -1;

    /**
     * 1 is the normal layout, which onMeasure sizes at 16:9, and 2 is full screen; exitFull and
     * enterFull set it.
     */
    public int direction = 1;

    public NewsModel newsModel;

    public ReportFromBean reportFromBean;

    /**
     * Set by onMediaStart once playback really begins and cleared by reset. resumePlay only seeks
     * and starts while it is true, and onMediaStart ignores further starts while it is true.
     */
    public boolean needPlaying = false;

    public String videoUrl;

    /**
     * Video length from the ad's video info; it is the progress bar maximum and the base of the
     * countdown, in the same units as playedTime, which the countdown divides by 1000 into
     * seconds.
     */
    public int duration;

    /**
     * Last player position polled by updateProgress; resumePlay seeks back to it.
     */
    public int playedTime;

    /**
     * When it equals "1", the played state calls showDefault on the listener; any other value
     * calls hide.
     */
    public String playSource;

    public ImageCallbacks actionListener;

    /**
     * Created lazily by startProgressTimer and shut down and nulled by releaseScheduler, so at
     * most one timer runs for this view.
     */
    public ScheduledExecutorService progressScheduler;

    /**
     * showReplay attaches this to the retry text; a tap goes back to the loading state and starts
     * the create-player loop again.
     */
    public OnClickListener retryLoadClickListener = view -> {
        HiSearchLog.logInfo("VideoAdView", "mRetryLoadClickListner", new Object[0]);
        this.refreshUi(1, 1);
        this.play();
    };

    /**
     * Moves to the played state before stopping, so the overlays are already set when the player
     * is released, then tells the listener through showLoading.
     */
    public OnClickListener closeClickListener = view -> {
        HiSearchLog.logInfo("VideoAdView", "mCloseClickListner", new Object[0]);
        this.refreshUi(3, 3);
        this.stop();
        if (this.actionListener != null) {
            this.actionListener.showLoading();
        }
    };

    /**
     * Runs on the scheduler's background thread, so it only posts message 2 and leaves the view
     * work to the main-thread handler.
     */
    public Runnable progressRunnable = () -> this.handler.sendEmptyMessage(2);

    public ShortVideoPlayerListener playerListener = new AdPlayerListener();

    public VideoAdView(Context context) {
        this(context, null);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.initView(context);
    }

    public static boolean isNeedPlaying(VideoAdView view) {
        return view.needPlaying;
    }

    public static int getStatusOf(VideoAdView view) {
        return view.status;
    }

    public static int getDirectionOf(VideoAdView view) {
        return view.direction;
    }

    public final void initView(Context context) {
        HiSearchLog.logInfo("VideoAdView", "initView start", new Object[0]);
        View view = LayoutInflater.from(context).inflate(2131559072, this);
        this.coverView = view.findViewById(2131363998);
        // The texture view is built in code, not taken from the layout; addTextureView or
        // attachTexture puts it into the container later.
        this.textureView = new TextureView(context);
        this.textureViewContainer = view.findViewById(2131363777);
        this.maskView = view.findViewById(2131363711);
        this.retryTextView = view.findViewById(2131363115);
        this.progressBar = view.findViewById(2131363600);
        this.loadingView = view.findViewById(2131363009);
        // The loading background is used as an animation only when it is an AnimationDrawable;
        // otherwise loadingAnimation stays null.
        if (this.loadingView.getBackground() instanceof AnimationDrawable) {
            this.loadingAnimation = (AnimationDrawable)this.loadingView.getBackground();
        }

        this.firstCornerView = view.findViewById(2131363429);
        this.secondCornerView = view.findViewById(2131363430);
        this.thirdCornerView = view.findViewById(2131363431);
        this.fourthCornerView = view.findViewById(2131363432);
        this.countDownLayout = view.findViewById(2131362156);
        this.countDownTextView = view.findViewById(2131362155);
        this.closeTextView = view.findViewById(2131362105);
        // The countdown stays hidden until updateCountDownText or showPlayed shows it.
        ViewUtils2.setGone(this.countDownLayout);
        this.closeTextView.setOnClickListener(this.closeClickListener);
        this.showDark();
        this.setConnerCover(0);
        this.setCoverClickListener();
        // The handler is created last; nothing above posts messages.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Waits for NewsUtil.isFeedbackEnabled by posting message 106 every 200 ms. handleMessage
     * calls back with arg1 + 1, so counts 0 to 19 each wait once (about 4 s), and at 20 the method
     * gives up silently. Once ready, it rebuilds the shared player: it releases first so the
     * previous player and listener are dropped, then inits, sets the source and listener, and only
     * then attaches the texture view.
     */
    public final void createPlayer(int waitCount) {
        if (NewsUtil.isFeedbackEnabled()) {
            HiSearchLog.logInfo("VideoAdView", "createPlayer start runnable", new Object[0]);
            PlayerManager.getInstance().release();
            PlayerManager.getInstance().initPlayer();
            PlayerManager.getInstance().setDataSource(this.videoUrl, false);
            PlayerManager.getInstance().setPlayerListener(this.playerListener);
            this.addTextureView();
            PlayerManager.getInstance().setTextureView(this.textureView);
        } else if (waitCount < 20) {
            // the player is not ready yet, retry later
            HiSearchLog.logInfo("VideoAdView", "createPlayer start wait,waitCount:" + waitCount, new Object[0]);
            if (waitCount == 0) {
                // Only the first call of a chain clears pending 106 messages, so a new play()
                // cancels an older wait chain, while the retries inside a chain keep their own
                // message.
                this.handler.removeMessages(106);
            }

            Message message = Message.obtain();
            message.arg1 = waitCount;
            message.what = 106;
            this.handler.sendMessageDelayed(message, 200L);
        }

    }

    /**
     * Reads duration and URL from the model's native ad video info and clears playback progress;
     * status and the player are left as they are.
     */
    public void setData(Context context, NewsModel model, int position, String playSource, ReportFromBean reportFromBean) {
        this.newsModel = model;
        this.reportFromBean = reportFromBean;
        this.setReportInfo(position);
        this.duration = model.getNativeAd().getVideoInfo().getVideoDuration();
        this.playSource = playSource;
        this.videoUrl = model.getNativeAd().getVideoInfo().getVideoDownloadUrl();
        this.reset();
        ViewUtils2.loadImage(context, this.coverView, model.getPic1());
    }

    /**
     * Does nothing while the shared player is already playing; otherwise it chooses the
     * full-screen or normal layout, then starts the create-or-wait loop at count 0.
     */
    public void play() {
        HiSearchLog.logInfo("VideoAdView", "play start", new Object[0]);
        if (!PlayerManager.getInstance().isPlaying()) {
            if (VideoUtils.isPlayerTypeTwo()) {
                this.enterFull();
            } else {
                this.exitFull();
            }

            this.createPlayer(0);
        }
    }

    public void pause() {
        HiSearchLog.logInfo("VideoAdView", "pause start", new Object[0]);
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause();
        }

    }

    /**
     * Clears progress and needPlaying, then releases the shared player; status is left to the
     * caller, which for example closeClickListener sets to 3 first.
     */
    public void stop() {
        HiSearchLog.logInfo("VideoAdView", "stop start", new Object[0]);
        this.reset();
        PlayerManager.getInstance().release();
    }

    /**
     * Switches layout only when the direction actually changes; the value is stored either way.
     */
    public void setCurrentDirection(int currentDirection) {
        if (currentDirection != this.direction) {
            if (currentDirection == 1) {
                this.exitFull();
            } else {
                this.enterFull();
            }
        }

        this.direction = currentDirection;
    }

    /**
     * Hides the corner images, enlarges the loading icon, sets the countdown and close text to
     * 14sp and swaps the countdown padding and background. It then fits the texture to the
     * player's full-screen size.
     */
    public void enterFull() {
        HiSearchLog.logInfo("VideoAdView", "enterFull start", new Object[0]);
        this.direction = 2;
        this.coverView.setCurrentDirection(this.direction);
        this.setConnerCover(8);
        ViewGroup.LayoutParams lp = this.loadingView.getLayoutParams();
        lp.width = this.getResources().getDimensionPixelOffset(2131166457);
        lp.height = this.getResources().getDimensionPixelOffset(2131166457);
        this.loadingView.setLayoutParams(lp);
        ViewUtils2.setViewTransitionDrawable(this.countDownLayout, 2131166410, R.dimen.ui_24_dp);
        ViewHelper.setTextSizeSp(this.countDownTextView, 14);
        ViewHelper.setTextSizeSp(this.closeTextView, 14);
        this.countDownLayout.setPadding(this.getResources().getDimensionPixelOffset(2131166410), this.getResources().getDimensionPixelOffset(2131166445), this.getResources().getDimensionPixelOffset(2131166410), this.getResources().getDimensionPixelOffset(2131166453));
        this.countDownLayout.setBackgroundResource(2131230837);
        int[] videoSize = PlayerManager.getInstance().getVideoSize();
        this.resizeTextureView(videoSize[0], videoSize[1], PlayerManager.getInstance().getFullScreenWidth(), PlayerManager.getInstance().getFullScreenHeight());
    }

    /**
     * Mirror of enterFull: it shows the corners, uses the smaller loading size, 12sp text and the
     * normal padding and background, and fits the texture to the player's normal-screen size.
     */
    public void exitFull() {
        HiSearchLog.logInfo("VideoAdView", "exitFull start", new Object[0]);
        this.direction = 1;
        this.coverView.setCurrentDirection(this.direction);
        this.setConnerCover(0);
        ViewGroup.LayoutParams lp = this.loadingView.getLayoutParams();
        lp.width = this.getResources().getDimensionPixelOffset(2131166446);
        lp.height = this.getResources().getDimensionPixelOffset(2131166446);
        this.loadingView.setLayoutParams(lp);
        ViewUtils2.setViewTransitionDrawable(this.countDownLayout, 2131166480, 2131166480);
        ViewHelper.setTextSizeSp(this.countDownTextView, 12);
        ViewHelper.setTextSizeSp(this.closeTextView, 12);
        this.countDownLayout.setPadding(this.getResources().getDimensionPixelOffset(2131166389), this.getResources().getDimensionPixelOffset(2131166416), this.getResources().getDimensionPixelOffset(2131166389), this.getResources().getDimensionPixelOffset(2131166445));
        this.countDownLayout.setBackgroundResource(2131230836);
        int[] videoSize = PlayerManager.getInstance().getVideoSize();
        this.resizeTextureView(videoSize[0], videoSize[1], PlayerManager.getInstance().getNormalScreenWidth(), PlayerManager.getInstance().getNormalScreenHeight());
    }

    /**
     * Applies one Android visibility value to all four corner images; callers pass 0 (visible) or
     * 8 (gone).
     */
    private void setConnerCover(int visibility) {
        this.firstCornerView.setVisibility(visibility);
        this.secondCornerView.setVisibility(visibility);
        this.thirdCornerView.setVisibility(visibility);
        this.fourthCornerView.setVisibility(visibility);
    }

    /**
     * Acts only after playback has started once and while the player is idle; it seeks back to the
     * last polled position before starting.
     */
    public void resumePlay() {
        if (this.needPlaying && !PlayerManager.getInstance().isPlaying()) {
            HiSearchLog.logInfo("VideoAdView", "resumePlay,mIsNeedPlaying:" + this.needPlaying + ",isPlaying:" + PlayerManager.getInstance().isPlaying() + ",mPlayedTime:" + this.playedTime, new Object[0]);
            PlayerManager.getInstance().seekTo(this.playedTime);
            PlayerManager.getInstance().start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Resumes playback on every attach, and each attach also reports an exposure with the
        // model's cpId and newsId and this view's position.
        super.onAttachedToWindow();
        HiSearchLog.logInfo("VideoAdView", "onAttachedToWindow", new Object[0]);
        this.resumePlay();
        ReporterManager.getInstance().reportVideoExposure(this.newsModel.getCpId(), this.newsModel.getNewsId(), String.valueOf(this.position), "2", this.reportFromBean);
    }

    @Override
    public void onMeasure(int horizontalSpec, int verticalSpec) {
        // Example: a width of 1080 gives a height of 1080 * 9 / 16 = 607.5, truncated to 607. Full
        // screen passes the parent's specs through unchanged.
        if (this.direction == 1) {
            // portrait keeps a 16:9 aspect ratio
            super.onMeasure(horizontalSpec, MeasureSpec.makeMeasureSpec((int)((float)MeasureSpec.getSize(horizontalSpec) * 9.0F / 16.0F), 1073741824));
        } else {
            super.onMeasure(horizontalSpec, verticalSpec);
        }

    }

    /**
     * Called by the player through AdPlayerListener.onAttachTexture.
     */
    public void attachTexture() {
        ViewUtils2.addViewSafely(this.textureViewContainer, this.textureView);
    }

    public void setReportInfo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public void setVideoAdActionListener(ImageCallbacks imageActionListener) {
        this.actionListener = imageActionListener;
    }

    public int getStatus() {
        return this.status;
    }

    public final void setRetryClickListener() {
        this.retryTextView.setOnClickListener(this.retryLoadClickListener);
    }

    /**
     * In the cover state (0), a tap opens the image at this position through the listener; in the
     * error (4) or end (5) state it retries playback. Loading, playing and played ignore taps.
     * showPlayed also turns clicks off, and refreshUi turns them back on.
     */
    public final void setCoverClickListener() {
        this.coverView.setOnClickListener(view -> {
            switch(this.status) {
                case 0:
                    if (this.actionListener == null) {
                        return;
                    }

                    this.actionListener.showImageRes(this.position);
                case 1:
                case 2:
                case 3:
                default:
                    break;
                case 4:
                case 5:
                    this.refreshUi(1, 1);
                    this.play();
            }

        });
    }

    /**
     * A position of zero or less is clamped to 0 and leaves the bar and countdown as they were, so
     * an early tick before the player reports a position changes nothing on screen.
     */
    public final void updateProgress() {
        this.playedTime = PlayerManager.getInstance().getCurrentPosition();
        if (this.playedTime <= 0) {
            this.playedTime = 0;
        } else {
            this.progressBar.setProgress(this.playedTime);
            this.updateCountDownText();
        }
    }

    /**
     * Rounds the remaining time up to whole seconds. For example, duration 15000 and played 12300
     * leave 2700, so 2 + 1 = 3. While less than 5000 has played, the close text is hidden and the
     * separator removed, giving "3s"; after that it reads "3s | ", or " | 3s" in right-to-left
     * layouts.
     */
    public final void updateCountDownText() {
        int remainSecond = (this.duration - this.playedTime) / 1000;
        if ((this.duration - this.playedTime) % 1000 > 0) {
            ++remainSecond;
        }

        // At zero only the text is cleared; the layout's visibility is left unchanged.
        if (remainSecond == 0) {
            this.countDownTextView.setText("");
        } else {
            this.countDownLayout.setVisibility(VISIBLE);
            String countDownText;
            if (UiUtil.isRtlLayout()) {
                countDownText = " | " + remainSecond + "s";
            } else {
                countDownText = remainSecond + "s" + " | ";
            }

            if (this.playedTime < 5000) {
                ViewUtils2.setGone(this.closeTextView);
                countDownText = countDownText.replace(" | ", "");
            } else {
                ViewUtils2.setVisible(this.closeTextView);
            }

            this.countDownTextView.setText(countDownText);
        }

    }

    /**
     * 1 fades to the light foreground and 2 sets the dark one; any other value, such as the 3
     * passed on completion, errors and close, keeps the current look.
     */
    public void adjustLightness(int lightness) {
        if (lightness == 1) {
            this.showLight();
        } else if (lightness == 2) {
            this.showDark();
        } else {
            HiSearchLog.logInfo("VideoAdView", "lightness remain", new Object[0]);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 106:
                this.createPlayer(msg.arg1 + 1);
                break;
            case 2:
                this.updateProgress();
                break;
            case 3:
                this.startLoadingAnimation();
        }

        return false;
    }

    /**
     * Player callbacks call this, so the status change and view updates run through
     * ViewUtils2.runOnMainThread. Every refresh first makes the cover clickable again, and only
     * the played state turns that off afterwards.
     */
    public void refreshUi(int status, int lightness) {
        HiSearchLog.logInfo("VideoAdView", "refreshUi start,status:" + status, new Object[0]);
        ViewUtils2.runOnMainThread(() -> {
            this.coverView.setClickable(true);
            this.status = status;
            switch(this.status) {
                case 0:
                    this.showCover();
                    break;
                case 1:
                    this.showLoading();
                    break;
                case 2:
                    this.showPlaying();
                    break;
                case 3:
                    this.showPlayed();
                    break;
                case 4:
                    this.showErrorText();
                    break;
                case 5:
                    this.showEndText();
                default:
                    break;
            }

            this.adjustLightness(lightness);
        });
    }

    /**
     * Recreates the texture view only if it is null, then adds it centered and filling the
     * container through ViewUtils2.
     */
    public final void addTextureView() {
        if (this.textureViewContainer == null) {
            HiSearchLog.logWarn("VideoAdView", "addTextureView mTextureViewContainer is null");
        } else {
            HiSearchLog.logInfo("VideoAdView", "addTextureView start", new Object[0]);
            if (this.textureView == null) {
                this.textureView = new TextureView(this.getContext());
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ViewUtils2.addViewWithParams(this.textureViewContainer, this.textureView, layoutParams);
        }
    }

    /**
     * Fits the video into the surface while keeping its aspect ratio. Example: a 1920x1080 video
     * on a 1080x1920 surface gives 1080/1920 = 0.5625 against 1920/1080 = 1.78, so the else branch
     * sets width 1080 and height 1080 * 1080/1920 = 607. A size of zero or less, no texture view
     * or no layout params leaves the layout unchanged.
     */
    public void resizeTextureView(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {
        HiSearchLog.logWarn("VideoAdView", String.format(Locale.ENGLISH, "resizeVideoTextureView  params %d %d %d %d", videoWidth, videoHeight, surfaceWidth, surfaceHeight));
        if (this.textureView != null && videoWidth > 0 && videoHeight > 0 && surfaceWidth > 0 && surfaceHeight > 0) {
            ViewGroup.LayoutParams layoutParams = this.textureView.getLayoutParams();
            if (layoutParams == null) {
                return;
            }

            // fit the video into the surface while keeping its aspect ratio
            if ((float)videoHeight / (float)surfaceHeight > (float)videoWidth / (float)surfaceWidth) {
                layoutParams.height = surfaceHeight;
                layoutParams.width = (int) ((float) surfaceHeight * ((float) videoWidth / (float) videoHeight));
            } else {
                layoutParams.width = surfaceWidth;
                layoutParams.height = (int) ((float) surfaceWidth * ((float) videoHeight / (float) videoWidth));
            }

            HiSearchLog.logInfo("VideoAdView", String.format(Locale.ENGLISH, "resizeVideoTextureView width %d height %d", layoutParams.width, layoutParams.height), new Object[0]);
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            // The new params are applied 10 ms later through this view's message queue rather than
            // at once.
            this.postDelayed(() -> {
                this.textureView.setLayoutParams(layoutParams);
                this.textureView.requestLayout();
            }, 10L);
        }
    }

    /**
     * Touches neither status, visibility nor the player.
     */
    public final void reset() {
        this.playedTime = 0;
        this.needPlaying = false;
        this.progressBar.setProgress(0);
        this.countDownTextView.setText("");
    }

    public final void showErrorText() {
        this.retryTextView.setText(2131821648);
        this.showReplay();
    }

    /**
     * Chooses the text by whether any playback time was recorded; with none, it shows the same
     * text as the error state.
     */
    public final void showEndText() {
        if (this.playedTime > 0) {
            this.retryTextView.setText(2131821644);
        } else {
            this.retryTextView.setText(2131821648);
        }

        this.showReplay();
    }

    /**
     * Hides the video and progress, shows the cover under a mask with the retry text, and attaches
     * the retry listener every time it runs.
     */
    public final void showReplay() {
        this.progressBar.setVisibility(GONE);
        this.textureViewContainer.setVisibility(GONE);
        this.countDownLayout.setVisibility(INVISIBLE);
        this.retryTextView.setVisibility(VISIBLE);
        this.maskView.setVisibility(VISIBLE);
        this.coverView.setVisibility(VISIBLE);
        this.hideLoading();
        this.setRetryClickListener();
    }

    /**
     * Sets the bar maximum to the duration before the first progress tick, so positions map onto
     * the whole video.
     */
    public final void showPlaying() {
        HiSearchLog.logInfo("VideoAdView", "playing start", new Object[0]);
        this.progressBar.setVisibility(VISIBLE);
        this.progressBar.setMax(this.duration);
        this.updateCountdown();
        this.textureViewContainer.setVisibility(VISIBLE);
        this.hideLoading();
        this.retryTextView.setVisibility(GONE);
        this.coverView.setVisibility(GONE);
        this.maskView.setVisibility(GONE);
    }

    /**
     * Shows the cover but blocks taps on it and leaves the countdown and close text visible; the
     * listener then gets showDefault or hide depending on playSource.
     */
    public final void showPlayed() {
        HiSearchLog.logInfo("VideoAdView", "played start", new Object[0]);
        this.showCover();
        this.coverView.setClickable(false);
        ViewUtils2.setVisible(this.countDownLayout);
        ViewUtils2.setVisible(this.closeTextView);
        if (this.actionListener != null) {
            HiSearchLog.logInfo("VideoAdView", "played onShowComplete", new Object[0]);
            if ("1".equals(this.playSource)) {
                this.actionListener.showDefault();
            } else {
                this.actionListener.hide();
            }

        }
    }

    /**
     * The spinner is delayed by message 3 for 1000 ms, and startLoadingAnimation shows it only if
     * status is still 1, so a start within a second never shows it. The final reset clears
     * needPlaying, so the next onMediaStart is accepted.
     */
    public final void showLoading() {
        HiSearchLog.logInfo("VideoAdView", "loading start", new Object[0]);
        this.coverView.setVisibility(VISIBLE);
        this.maskView.setVisibility(VISIBLE);
        this.handler.removeMessages(3);
        this.handler.sendEmptyMessageDelayed(3, 1000L);
        this.progressBar.setVisibility(VISIBLE);
        this.textureViewContainer.setVisibility(VISIBLE);
        this.retryTextView.setVisibility(GONE);
        this.reset();
    }

    public final void startLoadingAnimation() {
        if (this.status == 1) {
            this.loadingView.setVisibility(VISIBLE);
            this.loadingAnimation.start();
        }
    }

    public final void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
        this.loadingAnimation.stop();
    }

    /**
     * Countdown used when entering the playing state: close text hidden, text "Ns" without a
     * separator, and the same rounding up as updateCountDownText.
     */
    public final void updateCountdown() {
        ViewUtils2.setGone(this.closeTextView);
        ViewUtils2.setVisible(this.countDownTextView);
        int remainSecond = (this.duration - this.playedTime) / 1000;
        if ((this.duration - this.playedTime) % 1000 > 0) {
            ++remainSecond;
        }

        if (remainSecond == 0) {
            ViewUtils2.setText(this.countDownTextView, "");
        } else {
            ViewUtils2.setText(this.countDownTextView, remainSecond + "s");
        }

    }

    public final void showCover() {
        HiSearchLog.logInfo("VideoAdView", "cover start", new Object[0]);
        this.hideLoading();
        this.retryTextView.setVisibility(GONE);
        this.progressBar.setVisibility(GONE);
        this.countDownLayout.setVisibility(GONE);
        this.maskView.setVisibility(GONE);
        this.textureViewContainer.setVisibility(GONE);
        this.coverView.setVisibility(VISIBLE);
    }

    public final void showDark() {
        HiSearchLog.logInfo("VideoAdView", "dark start", new Object[0]);
        ViewUtils2.setViewForeground(this, 2131232021);
    }

    public final void showLight() {
        HiSearchLog.logInfo("VideoAdView", "light start", new Object[0]);
        ViewUtils2.setViewTransitionDrawable(this, 2131232022, 600);
    }

    /**
     * Removes queued progress messages and shuts the scheduler down; nulling it lets
     * startProgressTimer build a new one.
     */
    public void releaseScheduler() {
        this.handler.removeMessages(2);
        if (this.progressScheduler != null && !this.progressScheduler.isShutdown()) {
            this.progressScheduler.shutdown();
            this.progressScheduler = null;
        }

    }

    /**
     * The first tick runs immediately, then every 200 ms on a single background thread.
     */
    public void startProgressTimer() {
        if (this.progressScheduler == null) {
            this.progressScheduler = Executors.newScheduledThreadPool(1);
            this.progressScheduler.scheduleAtFixedRate(this.progressRunnable, 0L, 200L, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Turns player callbacks into status changes: playing or an accepted start goes to 2,
     * finishing goes to 5 on success or 4 on failure, and completion goes to 3 followed by stop.
     * Release and finish stop the progress timer. It also reports the direction and lets the
     * player attach the texture.
     */
    private class AdPlayerListener implements ShortVideoPlayerListener {
        private AdPlayerListener() {
        }

        @Override
        public void onPlayerRelease() {
            VideoAdView.this.releaseScheduler();
        }

        @Override
        public void onMediaFinished(boolean isSuccess) {
            VideoAdView.this.releaseScheduler();
            if (isSuccess) {
                VideoAdView.this.refreshUi(5, 3);
            } else {
                VideoAdView.this.refreshUi(4, 3);
            }

        }

        @Override
        public void onMediaPlaying() {
            VideoAdView.this.refreshUi(2, 1);
        }

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {
            VideoAdView.this.resizeTextureView(videoWidth, videoHeight, surfaceWidth, surfaceHeight);
        }

        @Override
        public void onMediaStart() {
            // Accepted only for the first start after a reset and only while loading or playing;
            // any other start just logs.
            if (!VideoAdView.this.needPlaying && (VideoAdView.this.status == 1 || VideoAdView.this.status == 2)) {
                VideoAdView.this.setNeedPlaying(true);
                VideoAdView.this.startProgressTimer();
                VideoAdView.this.refreshUi(2, 1);
            } else {
                HiSearchLog.logInfo("VideoAdView", "mShortVideoPlayerListener onMediaStart return,mStatus:" + VideoAdView.this.getStatus(), new Object[0]);
            }

        }

        @Override
        public void onMediaComplete() {
            // Status becomes played before stop releases the player.
            VideoAdView.this.refreshUi(3, 3);
            VideoAdView.this.stop();
        }

        @Override
        public int getCurrentDirection() {
            return VideoAdView.this.direction;
        }

        @Override
        public void onAttachTexture() {
            VideoAdView.this.attachTexture();
        }
    }

    public void setNeedPlaying(boolean needPlaying) {
        this.needPlaying = needPlaying;
    }
}
