/*
 * Runs a vertically scrolling short-video feed in which a single shared player, held by the
 * PlaybackManager singleton, is attached to whichever row is selected. Startup reads either plain
 * intent extras or a deep link into an entry item, builds the list, and asks ShortVideoPresenter
 * for pages, which return through showLoadedVideos and showLoadedFailed. Scroll stops and taps go
 * through switchVideoToPlay, then setVideoPlayingState and createPlayerWhenReady, and a background
 * PlayerPlayTask finally calls createPlayer and startPlayer. Player callbacks and a main-looper
 * Handler keyed by the MESSAGE_* codes drive progress ticks, loading spinners, timeouts, post-roll
 * ads and orientation locks. Callbacks act only when createPlayPosition equals the adapter's
 * selected position, and full screen works by moving the video view into fullScreenContainer.
 */
package com.huawei.search.shortvideo.view;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.HomeActivity;
import com.huawei.search.R;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.WlanListener;
import com.huawei.search.shortvideo.WrapContentLinearLayoutManager;
import com.huawei.search.shortvideo.dialog.MoreDialog;
import com.huawei.search.shortvideo.model.AntiTheftRequestData;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.HiAdModel;
import com.huawei.search.shortvideo.model.MoreInfo;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeUri;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.AdActionHandler;
import unnamed.AppInstallChecker2;
import unnamed.AudioFocusManager;
import unnamed.BaseReporter;
import unnamed.ClickType2;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager;
import unnamed.DeviceManagerUtils;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.ExposureHelper;
import unnamed.ExposureTask;
import unnamed.ExposureTracker;
import unnamed.ExtraViewHolder;
import unnamed.FeedbackView;
import unnamed.HiSearchLog;
import unnamed.ImageCallbacks;
import unnamed.ItemViewBinder;
import unnamed.ListItem;
import unnamed.MoreDialogFeedbackCallback;
import unnamed.NativeViewProvider;
import unnamed.NetworkUtils;
import unnamed.NewsReportHelper;
import unnamed.NewsUtil;
import unnamed.NumberUtils;
import unnamed.PageKeyGenerator;
import unnamed.PlaybackCallback;
import unnamed.PlayerManager;
import unnamed.PromptAnimator;
import unnamed.ReporterManager;
import com.huawei.search.utils.ScreenUtils;
import unnamed.ShortVideoAdapter;
import unnamed.ShortVideoListener;
import unnamed.PlaybackManager;
import unnamed.ShortVideoPreloader;
import unnamed.ShortVideoPresenter;
import unnamed.StringUtils;
import unnamed.ThreadPoolManager;
import unnamed.ToastUtil;
import unnamed.VideoUtils;
import unnamed.VideoViewHolder;
import unnamed.ViewUtils2;

public class ShortVideoPageActivity extends VideoBaseActivity
        implements FeedbackView, Handler.Callback, ShortVideoListener, WlanListener.WifiStateCallback {
    private static final String TAG = "ShortVideoPageActivity";

    /**
     * Handler message codes, all dispatched by handleMessage. Each one needs the adapter's current
     * feed holder; when there is none, the message is logged and dropped.
     */
    private static final int MESSAGE_HIDE_CONTROLS = 101;

    private static final int MESSAGE_DIM_HOLDER_VIEWS = 102;

    private static final int MESSAGE_UPDATE_PLAY_TIME = 103;

    private static final int MESSAGE_SMOOTH_MOVE_TO_POSITION = 105;

    /**
     * Posted by createPlayerWhenReady every 200 ms while the video kit is not ready. arg1 carries
     * the attempt count and obj carries the NewsModel to play.
     */
    private static final int MESSAGE_CREATE_PLAYER = 106;

    /**
     * Armed by showLoadingView and cancelled by dismissLoadingView and the player's onRelease
     * callback. If neither cancels it, onBufferTimeout shows the load error.
     */
    private static final int MESSAGE_ANIMATION_TIMEOUT = 107;

    private static final int MESSAGE_CANCEL_PLAYER_ANIMATION = 108;

    /**
     * Sent one second after a forced orientation request so the orientation listener is re-enabled
     * only after the rotation has settled.
     */
    private static final int MESSAGE_ACTIVITY_ORIENTATION_CHANGE = 109;

    /**
     * Debounced by the texture-reset listener: each reset restarts a one-second delay, so only the
     * last one re-adds the video view.
     */
    private static final int MESSAGE_SHORT_VIDEOVIEW_ADDVIEW_CHANGE = 110;

    /**
     * Sent one second after showLoadingView, so the spinner appears only when buffering lasts that
     * long; dismissLoadingView removes it first on a fast start.
     */
    private static final int MESSAGE_SHOW_LOADING_VIEW = 111;

    /**
     * Minimum visible time in ms before reportPageExposure sends a page-duration record; shorter
     * visits are dropped.
     */
    private static final int PAGE_REALTIME_INTERVAL = 300;

    /**
     * 1.5 s window used in three places: a last progress within it of the end is reported as the
     * full duration, and a resume position under it or within it of the end is saved as 0.
     */
    private static final int MIN_CURRENT_DURATION_THRESHOLD = 1500;

    /**
     * Retry cap for createPlayerWhenReady. Attempts 0 through 19 each re-post after 200 ms, so
     * roughly four seconds of waiting before the request is silently abandoned.
     */
    private static final int CREATE_PLAYER_WAITCOUNT = 20;

    /**
     * Cross-fade length in ms for cover images loaded by Glide in loadCovers.
     */
    private static final int GLIDE_ANIM_DURATION = 325;

    /**
     * Buffering timeout: 15 s after showLoadingView without a dismiss, MESSAGE_ANIMATION_TIMEOUT
     * switches the row to its error view.
     */
    private static final long PLAYER_ANIMATION_DELAY = 15000L;

    /**
     * Side padding fraction in PC-mode landscape; for example a 1920 px wide screen gives
     * round(357.12) = 357 px on each side.
     */
    private static final float TRANSLATE_RATIO = 0.186f;

    /**
     * Alpha of title, close and sound icons while highlighted; the dimmed state uses 0.3.
     */
    private static final float DEFAULT_VIEW_ALPHA = 0.9f;

    /**
     * Flow id used when the intent carries no videoFlowId; getFlowId also falls back to
     * videoFlowId for feed items without their own flow id.
     */
    private static final String DEFAULT_ACTIVITY_FLOW_ID = "1840";

    /**
     * Kept so updateFullScreenState can unregister it; registered once in addGlobalLayoutListener.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Created in initListeners; enabled in onResume and one second after each forced orientation,
     * disabled in onStop and while a tap-driven orientation change settles.
     */
    public OrientationEventListener orientationListener;

    /**
     * Height of the display cutout, or 0 when there is none or the API level is below P; 0 turns
     * off the notch branch of updateNotchPadding.
     */
    public int notchHeight;

    /**
     * Left and right padding applied only in PC mode and only in landscape, read from a dimension
     * resource in initPadding.
     */
    public int pcModePadding;

    // 更多弹框关闭后是否继续播放下一条
    public boolean isPlayNextPending;

    /**
     * Top bar holding the back and third icons; hidden in landscape and full screen, and padded in
     * PC landscape.
     */
    public LinearLayout navigationBarContainer;

    /**
     * Created in initViews; showLoadedVideos asks it to check exposure 500 ms after each page
     * arrives.
     */
    public ExposureHelper exposureHelper;

    // 是否跟随传感器旋转
    public boolean isSensorRotation;

    /**
     * 统一上报类
     */
    public ReportFromBean reportFromBean;

    /**
     * 反馈所需要的页面数据
     */
    public FeedbackPageInfo feedbackPageInfo;

    /**
     * Single-thread scheduler that fires progressRunnable every 200 ms while a video plays; it is
     * null whenever stopped, which is how startProgressTimer avoids running two.
     */
    public ScheduledExecutorService progressExecutor;

    /**
     * Only its onScroll hook matters: any finger drag sets isNeedPlayScrollStop back to true so
     * the next scroll stop is treated as a user scroll.
     */
    public GestureDetector gestureDetector;

    /**
     * Read from the intent extra (default false) or the deep-link parameter (default true); it
     * enables presenter feedback and is sent with exposure reports.
     */
    public boolean isChinaRegion;

    /**
     * Built in initAdListeners; owns ad, download and install listener registration and is
     * released in onDestroy.
     */
    public AdActionHandler adActionHandler;

    /**
     * Set while a pull-to-refresh request is in flight, so both load callbacks route to
     * onRefreshLoaded instead of appending.
     */
    public boolean isRefreshing;

    /**
     * True between onResume and onPause; adjustCurrentHolder passes it to the adapter's scroll
     * alignment.
     */
    public boolean isPageResumed;

    /**
     * The next four fields track one video's watch progress in ms, fed by updatePlayProgress and
     * sent by reportPlayStateFeedback; maxProgress is the furthest position seen.
     */
    public int maxProgress;

    public int playedTime;

    public int videoDuration;

    public int lastProgress;

    /**
     * Once-per-video flags for the 4, 6, 8 and 10 second watch milestones; reset when a play type
     * 1 or 2 report starts a new video.
     */
    public boolean isReported4s;

    public boolean isReported6s;

    public boolean isReported8s;

    public boolean isReported10s;

    public ShortVideoAdapter adapter;

    public SuperSwipeRefreshLayout swipeRefreshLayout;

    public HwProgressBar refreshProgressBar;

    /**
     * Page key from the intent (default 0), sent with page-duration reports.
     */
    public int pageKey;

    public VideoRecyclerView recyclerView;

    public String pageTab;

    public WrapContentLinearLayoutManager layoutManager;

    public String tabKey;

    public ShortVideoPresenter presenter;

    public ImageView backIcon;

    public String videoFlowId;

    public ImageView thirdIcon;

    public String sourcePageKey;

    /**
     * Page name from the intent; when present it becomes ExposureTracker's current page during
     * startup.
     */
    public String lastPage;

    /**
     * Host for the video view in full screen; enterFullScreen moves the view in and quitFullScreen
     * moves it back to the row's ad container.
     */
    public RelativeLayout fullScreenContainer;

    /**
     * View type from the intent, passed to the page-duration report.
     */
    public String homeViewType;

    /**
     * Bubble that announces how many videos a refresh brought; hidden until showPromptText runs.
     */
    public TextView promptText;

    public AudioFocusManager audioFocusManager;

    /**
     * Main-looper handler with this activity as its callback, so every MESSAGE_* code runs on the
     * UI thread.
     */
    public Handler handler;

    public MoreDialogFeedbackCallback moreDialogCallback;

    public WlanListener wlanListener;

    /**
     * Parcelable startup data from the intent; backToHome reads it to decide whether and how to
     * return to the home screen.
     */
    public StartupInfo startupInfo;

    /**
     * Set when the footer row is tapped and cleared when a page or a failure arrives.
     */
    public boolean isLoadingMore = false;

    /**
     * Seed ids sent with the first request; clearRequestIds blanks them before refreshes and
     * load-more requests, so later pages are not tied to the entry item.
     */
    public String newsId = "";

    public String cpId = "";

    /**
     * Page counter sent with each request, increased after every page that added items.
     */
    public int pageIndex = 0;

    /**
     * Count of items loaded so far, sent as the offset with each request; a refresh resets it to
     * the refreshed list's size.
     */
    public int loadedCount = 0;

    /**
     * True while the video view lives in fullScreenContainer. It picks which target size resize
     * callbacks fit into and how back and volume keys behave.
     */
    public boolean isFullScreen = false;

    // 懒加载
    public boolean isFirstLoad = true;

    /**
     * Start of the current visible period for page-duration reports, set on each resume.
     */
    public long exposureStartTime = 0L;

    /**
     * False while smoothMoveToPosition's programmatic scroll is running; the scroll-idle handler
     * then plays scrollTargetPosition, and a user drag sets it back to true.
     */
    public boolean isNeedPlayScrollStop = true;

    /**
     * Position the last programmatic scroll aimed at, and the item that playback reports and
     * milestone reports refer to.
     */
    public int scrollTargetPosition = 0;

    // 当前创建播放器的位置
    public int createPlayPosition = -1;

    // 是否滑动超过一个item
    public boolean isScrollOverOneItem = false;

    /**
     * Orientation forced by a tap: -1 none, 0 portrait, 1 landscape. onDeviceOrientationChanged
     * returns to sensor mode once the device physically matches.
     */
    public int lockedOrientation = -1;

    /**
     * Last display rotation seen by updateNotchPadding, so cutout padding is re-applied only when
     * the rotation actually changes.
     */
    public int lastRotation = -1;

    // 列表模式下视频区域的宽高
    public int listVideoWidth = 0;

    /**
     * List video height at 16:9 of listVideoWidth; for example a width of 1040 gives 585.
     */
    public int listVideoHeight = 0;

    // 全屏模式下视频区域的宽高
    public int fullVideoWidth = 0;

    /**
     * Full-screen target size: the screen height, and the screen width minus the cutout height,
     * both computed in updateVideoArea.
     */
    public int fullVideoHeight = 0;

    /**
     * Entry item built from the intent or deep link; it seeds the adapter and feedback info and is
     * compared against feed items in getFlowId.
     */
    public NewsModel newsModel = new NewsModel();

    /**
     * Runs on the executor thread but only posts a message, so the progress UI is updated on the
     * main thread.
     */
    public Runnable progressRunnable = () -> this.handler.sendEmptyMessage(MESSAGE_UPDATE_PLAY_TIME);

    /**
     * First resume time since the last stop; onResume sets it only when it is 0 and onStop clears
     * it.
     */
    public long resumeTime = 0L;

    /**
     * Set by videoAdRetractDisplay when playback moves on past an item. While true, configuration
     * changes skip full-screen handling and onRecyclerScrolled does not skip the selected
     * position; switchVideoToPlay clears it.
     */
    public boolean isAdRetracted = false;

    /**
     * 抗盗链统计Source
     */
    public String reportSource = "1";

    /**
     * Order matters: the auto-rotate state is read before listeners exist, initPadding runs before
     * initViews and updateVideoArea, which read pcModePadding and notchHeight, and updateVideoArea
     * needs recyclerView from initViews to set its side padding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HiSearchLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Trace ids are stored before anything reports, so the first events already carry them.
        initTraceInfo(getIntent());
        setContentView(R.layout.shortvideo_activity);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.isSensorRotation = isAutoRotateEnabled();
        initWindow();
        parseIntent();
        initPadding();
        initViews();
        updateVideoArea();
        hideActionBar();
        // The handler is created before initListeners; the listeners registered there send
        // messages to it when they fire.
        initHandler();
        initListeners();
        initAudioFocus();
        initMoreDialogCallback();
    }

    /**
     * Reads the feed holder once and hands it to the branch; a null holder or an unknown code
     * falls through to the warning and returns false, so the message counts as unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String logMessage;
        VideoViewHolder curViewHolder = this.adapter.getFeedHolder();
        if (curViewHolder == null) {
            logMessage = "handleMessage curViewHolder is null";
        } else {
            switch (msg.what) {
                case MESSAGE_HIDE_CONTROLS:
                    curViewHolder.getVideoView().hideControls();
                    return true;

                case MESSAGE_DIM_HOLDER_VIEWS:
                    dimCurrentHolder();
                    return true;

                case MESSAGE_UPDATE_PLAY_TIME:
                    updatePlayProgress(curViewHolder);
                    return true;

                case MESSAGE_SMOOTH_MOVE_TO_POSITION:
                    // arg1 is the position currently selected; the move targets the item just
                    // below it.
                    int selectedPosition = msg.arg1;
                    int nextPlayPosition = selectedPosition + 1;
                    HiSearchLog.info(TAG, "handleMessage 105 nextPlayPosition " + nextPlayPosition);
                    smoothMoveToPosition(selectedPosition, nextPlayPosition);
                    return true;

                // Retry tick from createPlayerWhenReady; handleCreatePlayerMessage adds one to
                // arg1 before trying again.
                case MESSAGE_CREATE_PLAYER:
                    HiSearchLog.info(TAG, "handleMessage 106 isDmpPlayerPrepared " + NewsUtil.isFeedbackEnabled());
                    handleCreatePlayerMessage(msg);
                    return true;

                case MESSAGE_ANIMATION_TIMEOUT:
                    HiSearchLog.info(TAG, "handleMessage 107 mCreatePlayPos : " + this.createPlayPosition);
                    onBufferTimeout(curViewHolder);
                    return true;

                case MESSAGE_CANCEL_PLAYER_ANIMATION:
                    onSwitchAnimationEnd(curViewHolder);
                    return true;

                case MESSAGE_ACTIVITY_ORIENTATION_CHANGE:
                    enableOrientationListener();
                    return true;

                case MESSAGE_SHORT_VIDEOVIEW_ADDVIEW_CHANGE:
                    repeatAddShortVideoView();
                    return true;

                case MESSAGE_SHOW_LOADING_VIEW:
                    showLoadingAnimation(curViewHolder);
                    return true;

                default:
                    logMessage = "handleMessage invalid message";
                    break;
            }
        }
        HiSearchLog.warn(TAG, logMessage);

        return false;
    }

    /**
     * Chooses between the two startup formats. A deep link replaces newsModel and also sets newsId
     * and cpId, while plain extras are copied field by field by getIntentArgument.
     */
    public final void parseIntent() {
        if (getIntent() == null) {
            HiSearchLog.error(TAG, "getIntentArg Intent is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(getIntent());
        // Read for both formats, since backToHome needs it however the page was opened.
        this.startupInfo = (StartupInfo) safeIntent.getParcelableExtra("home_key_inner_startup_info");
        if (isDeepLink()) {
            this.newsModel = parseDeepLink(safeIntent.getData(), true);
        } else {
            getIntentArgument();
        }
    }

    /**
     * Copies the launch extras into newsModel and the page fields. Missing string extras stay
     * null, and missing ints default to 0.
     */
    public final void getIntentArgument() {
        if (getIntent() == null) {
            HiSearchLog.warn(TAG, "getIntentArgument Intent is null");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(getIntent());
        String newsIdExtra = safeIntent.getStringExtra("new_id");
        String cpIdExtra = safeIntent.getStringExtra("cp_id");
        String flowId = safeIntent.getStringExtra("flowId");
        this.lastPage = safeIntent.getStringExtra("last_page");
        this.homeViewType = safeIntent.getStringExtra("home_view_type");
        // Only a non-empty page name overrides the tracker's current page.
        if (!TextUtils.isEmpty(this.lastPage)) {
            ExposureTracker.setCurrentPage(this.lastPage);
        }
        this.isChinaRegion = safeIntent.getBooleanExtra("isChinaRegion", false);
        this.newsId = newsIdExtra;
        this.cpId = cpIdExtra;
        this.newsModel.setNewsUrl(safeIntent.getStringExtra("url"));
        this.newsModel.setCpName(safeIntent.getStringExtra("cp_name"));
        this.newsModel.setNewsId(newsIdExtra);
        this.newsModel.setFlowId(flowId);
        this.newsModel.setNewsTitle(safeIntent.getStringExtra("title"));
        this.newsModel.setPic1(safeIntent.getStringExtra("imageUrl"));
        this.newsModel.setCpId(cpIdExtra);
        this.newsModel.setNewsDigest(safeIntent.getStringExtra("news_digest"));
        this.newsModel.setNewsType(safeIntent.getIntExtra("news_type", 0));
        this.newsModel.setSource(safeIntent.getStringExtra("news_source"));
        this.newsModel.setVideoUrl(safeIntent.getStringExtra("news_video_url"));
        this.newsModel.setChannelId(safeIntent.getStringExtra("channelId"));
        this.newsModel.setType(safeIntent.getIntExtra("news_card_type", 0));
        this.newsModel.setSource(safeIntent.getStringExtra("news_source"));
        this.newsModel.setTemplate(safeIntent.getIntExtra("news_template", 0));
        this.newsModel.setCurrentDuration(0);
        this.newsModel.setRequestId(safeIntent.getStringExtra("requestId"));
        this.newsModel.setStrategyId(safeIntent.getStringExtra("strategyId"));
        this.pageKey = safeIntent.getIntExtra("page_key", 0);
        this.pageTab = safeIntent.getStringExtra("page_tab");
        this.tabKey = safeIntent.getStringExtra("short_Video_tabkey");
        this.videoFlowId = safeIntent.getStringExtra("videoFlowId");
        this.sourcePageKey = safeIntent.getStringExtra("source_page_key");
        // An empty or missing flow id falls back to the page default so every feedback call has
        // one.
        if (TextUtils.isEmpty(this.videoFlowId)) {
            this.videoFlowId = DEFAULT_ACTIVITY_FLOW_ID;
        }
        this.newsModel.setUnlikeReason(safeIntent.getStringExtra("unlikeReason"));
        this.newsModel.setComplainReason(safeIntent.getStringExtra("complainReason"));
        // Each online setting defaults to true when its extra is absent, and all four are written
        // into the process-wide settings.
        boolean isOnlineRecommend = safeIntent.getBooleanExtra("settings_online_recommend", true);
        boolean isOnlineAds = safeIntent.getBooleanExtra("settings_online_ads", true);
        boolean isOnlineHwAds = safeIntent.getBooleanExtra("settings_online_hw_ads", true);
        boolean isOnlineThirdAds = safeIntent.getBooleanExtra("settings_online_third_ads", true);
        ConfigManager.getInstance().getSettings().setOnlineRecommend(isOnlineRecommend);
        ConfigManager.getInstance().getSettings().setOnlineAds(isOnlineAds);
        ConfigManager.getInstance().getSettings().setOnlineHwAds(isOnlineHwAds);
        ConfigManager.getInstance().getSettings().setOnlineThirdAds(isOnlineThirdAds);
    }

    /**
     * Idempotent: a second call keeps the existing handler and its queued messages.
     */
    public final void initHandler() {
        if (this.handler == null) {
            this.handler = new Handler(getMainLooper(), this);
        }
    }

    public final void initPadding() {
        if (DeviceUtil5.isPcMode()) {
            this.pcModePadding = getResources().getDimensionPixelOffset(R.dimen.home_pc_mode_padding_left);
        }

        // Index 1 of the size array is used as the cutout height; the API level check keeps this
        // to P and later.
        this.notchHeight = (UiUtil.hasNotch() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? ScreenUtils.getNotchSize()[1] : 0;
    }

    /**
     * Installs a custom header whose progress bar stays hidden until onPullEnable reports that
     * releasing would refresh.
     */
    public final void initRefreshLayout() {
        this.swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // 设置刷新视图的背景颜色
        this.swipeRefreshLayout.setHeaderViewBackgroundColor(getColor(com.huawei.hms.mlplugin.asr.R.color.black));
        View headView = LayoutInflater.from(this).inflate(R.layout.swipe_refresh_header, null);
        this.refreshProgressBar = (HwProgressBar) headView.findViewById(R.id.refresh_progressbar);
        this.refreshProgressBar.setVisibility(View.GONE);
        this.swipeRefreshLayout.setHeaderView(headView);
        this.swipeRefreshLayout.setTargetScrollWithLayout(true);
    }

    /**
     * Builds presenter, refresh layout, list, adapter and app bar in that order. The adapter
     * receives the entry item and shared report objects, and the first fetch may start here.
     */
    public final void initViews() {
        this.presenter = new ShortVideoPresenter(this);
        initRefreshLayout();
        this.recyclerView = (VideoRecyclerView) findViewById(R.id.video_recycler_view);
        this.layoutManager = new WrapContentLinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new ShortVideoAdapter(this, this.newsModel, getReportFromBean(), getFeedbackPageInfo());
        this.recyclerView.setAdapter(this.adapter);

        // Removal animation length used when removeCurrentItem deletes the current item.
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setRemoveDuration(300L);
        }

        this.fullScreenContainer = (RelativeLayout) findViewById(R.id.full_screen_container);
        this.presenter.setFeedbackEnabled(this.isChinaRegion);
        this.promptText = (TextView) findViewById(R.id.text_prompt);
        this.promptText.setVisibility(View.GONE);
        this.navigationBarContainer = (LinearLayout) findViewById(R.id.navigation_bar_container);
        // Orientation value 2 is the landscape case elsewhere in this class; the top bar gets the
        // PC left padding only then.
        if (DeviceUtil5.isPcMode() && ScreenUtils.getOrientation() == 2) {
            this.navigationBarContainer.setPadding(this.pcModePadding, 0, 0, 0);
        }
        initAppBar();
        NewsUtil.adaptMirrorIcon(this.backIcon, this);
        // An entry item without a video URL cannot be played, so the feed is fetched right away.
        // Otherwise the fetch waits until position 0 binds, where isFirstLoad is still true.
        if (TextUtils.isEmpty(this.newsModel.getVideoUrl()) && this.isFirstLoad) {
            this.isFirstLoad = false;
            this.presenter.loadShortVideo(this.newsId, this.cpId, this.loadedCount, this.pageIndex, this.videoFlowId, true);
        }
        initExposureHelper();
    }

    /**
     * Each ViewStub can inflate only once; findViewById returns null for a stub already inflated
     * or missing, and the matching icon field is then left unassigned.
     */
    public final void initAppBar() {
        ViewStub viewStub = (ViewStub) findViewById(
                com.huawei.uikit.hwappbarpattern.R.id.hwappbarpattern_navigation_icon_container);
        if (viewStub != null) {
            this.backIcon = (ImageView) viewStub.inflate()
                    .findViewById(com.huawei.uikit.hwappbarpattern.R.id.hwappbarpattern_navigation_icon);
            this.backIcon.setImageResource(R.drawable.ic_back);
            this.backIcon.setVisibility(View.VISIBLE);
        }

        ViewStub thirdIconStub = (ViewStub) findViewById(
                com.huawei.uikit.hwappbarpattern.R.id.hwappbarpattern_third_icon_container);
        if (thirdIconStub != null) {
            this.thirdIcon = (ImageView) thirdIconStub.inflate()
                    .findViewById(com.huawei.uikit.hwappbarpattern.R.id.hwappbarpattern_third_icon);
            this.thirdIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Focus is requested in onResume and abandoned in onStop.
     */
    public final void initAudioFocus() {
        this.audioFocusManager = new AudioFocusManager(this, null);
    }

    /**
     * Any finger drag marks the next scroll stop as user-driven, overriding a pending programmatic
     * move.
     */
    public final void initGestureDetector() {
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                ShortVideoPageActivity.this.isNeedPlayScrollStop = true;
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        };

        this.gestureDetector = new GestureDetector(this, simpleOnGestureListener);
    }

    public final void setItemClickListener() {
        // The holder argument is ignored; onItemClick works from the position only.
        this.adapter.setOnItemClickListener((holder, itemPosition) -> onItemClick(itemPosition));
    }

    /**
     * backToHome may already finish and open the home screen; the back click is reported and the
     * page finished either way.
     */
    public final void setBackClickListener() {
        this.backIcon.setOnClickListener(view -> {
            backToHome();
            ReporterManager.getInstance().reportBackClick(getReportFromBean());
            finish();
        });
    }

    /**
     * Runs on every bind. Ad rows bind with the current player position, video rows are reset
     * unless they own the player, and binding position 0 starts playback and the deferred first
     * load.
     */
    public final void setOnItemBindViewListener() {
        this.adapter.setOnItemBindViewListener((holder, adapterPosition) -> {
            HiSearchLog.info(TAG, "setOnItemBindViewListener position " + adapterPosition);
            if (holder instanceof ExtraViewHolder) {
                // At startup no row owns the player, so an ad row at position 0 claims
                // createPlayPosition 0 and binds as the active item.
                if (adapterPosition == 0 && this.createPlayPosition == -1) {
                    this.createPlayPosition = adapterPosition;
                }

                ExtraViewHolder extraViewHolder = (ExtraViewHolder) holder;
                this.adapter.getModel(adapterPosition).ifPresent(model ->
                        extraViewHolder.bindData(model, adapterPosition, this.createPlayPosition, getReportFromBean()));
                return;
            }

            if (!(holder instanceof VideoViewHolder)) {
                return;
            }

            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

            // Recycled holders can carry the previous item's player UI, so every video row except
            // the one owning the player is reset to the idle state.
            if (this.createPlayPosition != adapterPosition) {
                resetVideoHolder(videoViewHolder, adapterPosition);
            }

            loadCovers(videoViewHolder, adapterPosition);
            setShareVisibleState(videoViewHolder, adapterPosition);
            setVideosText(videoViewHolder, adapterPosition);
            // Position 0 plays automatically: it is selected and lit, playback starts, and it is
            // reported with play type "1".
            if (adapterPosition == 0) {
                setVideoPlayingState(videoViewHolder, adapterPosition, true, true);
                reportVideoPlay(adapterPosition, "1");
                // A landscape launch enters full screen at once; otherwise the activity follows
                // the sensor only when auto-rotate is on.
                if (ScreenUtils.getOrientation() == 2 && isShortVideoViewAvailable()) {
                    enterLandscapeMode();
                } else if (this.isSensorRotation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

                // isFirstLoad is still true here only when initViews skipped its fetch, so this
                // first request uses pageIndex 1 and offset 0.
                if (this.isFirstLoad) {
                    this.loadedCount = 0;
                    this.pageIndex = 1;
                    this.presenter.loadShortVideo(this.newsId, this.cpId, this.loadedCount, this.pageIndex,
                            this.videoFlowId, true);
                }

                this.isFirstLoad = false;
            }
        });
    }

    /**
     * Tags the cover with its position, loads the item's cover when it has a valid URL, and arms
     * the error view as a retry button.
     */
    public final void loadCovers(VideoViewHolder videoViewHolder, int position) {
        videoViewHolder.getVideoView().getVideoCover().setTag(R.id.video_media_player_cover_loaded_flag,
                Integer.valueOf(position));
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(position);
        if (newsModelOptional.isPresent()) {
            NewsModel model = newsModelOptional.get();
            if (StringUtils.isValidUrl(model.getPic1())) {
                // The URL is also the cache signature. RGB_565 uses two bytes per pixel instead of
                // four, and the placeholder shows until the cross-fade.
                Glide.with(this)
                        .load(model.getPic1())
                        .listener(new ImageLoadListener(model.getPic1()))
                        .signature(new ObjectKey(model.getPic1()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade(GLIDE_ANIM_DURATION))
                        .transform(new CenterCrop())
                        .placeholder(R.drawable.bg_screen_load)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(videoViewHolder.getVideoView().getVideoCover());
            }
        }

        // Retry does nothing offline. Online it hides the error and starts playback again with
        // isLighten false, so selection and exposure are not repeated.
        videoViewHolder.getVideoView().getNetErrorView().setOnClickListener(view -> {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                HiSearchLog.info(TAG, "loadCovers network is unavailable");
                return;
            }
            HiSearchLog.info(TAG, "loadCovers retry play video");
            videoViewHolder.getVideoView().getNetErrorView().setVisibility(View.GONE);
            setVideoPlayingState(videoViewHolder, position, true, false);
        });
    }

    /**
     * Registers the shared player's callbacks. View work hops to the UI thread with runOnUiThread,
     * and several callbacks first check that the player belongs to the selected row.
     */
    public final void setPlayerListener() {
        PlaybackManager.getInstance().setPlayCallback(new PlaybackCallback() {
            @Override
            public void onPrepare() {
                HiSearchLog.info(TAG, "setPlayerListener onSeekComplete");
                // Seeks to the current position, then stops the tick timer when the player is not
                // running so progress does not advance while paused.
                PlaybackManager.getInstance().seekTo(PlaybackManager.getInstance().getCurrentPosition());
                if (!PlaybackManager.getInstance().isPlaying()) {
                    ShortVideoPageActivity.this.stopProgressTimer();
                }
            }

            @Override
            public void onResume() {
                VideoViewHolder curViewHolder = ShortVideoPageActivity.this.adapter.getFeedHolder();
                if (curViewHolder == null) {
                    HiSearchLog.warn(TAG, "setPlayerListener curViewHolder is null");
                    return;
                }

                // The player may have been created for a row the user has since left; only a
                // matching row gets its cover hidden and loading dismissed.
                if (ShortVideoPageActivity.this.createPlayPosition
                        == ShortVideoPageActivity.this.adapter.getSelectedPosition()) {
                    ShortVideoPageActivity.this.runOnUiThread(() -> {
                        curViewHolder.getVideoView().getVideoCover().setVisibility(View.GONE);
                        ShortVideoPageActivity.this.dismissLoadingView(curViewHolder, true);
                    });
                } else {
                    ShortVideoPageActivity.this.runOnUiThread(() -> {
                        ShortVideoPageActivity activity = ShortVideoPageActivity.this;
                        // Checked again inside the posted block because the selection can change
                        // before it runs; a stale owner clears createPlayPosition to -1.
                        if (activity.createPlayPosition != activity.adapter.getSelectedPosition()) {
                            activity.createPlayPosition = -1;
                        }
                    });
                    // The stale player's state is reset off the UI thread.
                    ThreadPoolManager.getInstance().submitCalc(() -> {
                        PlaybackManager.getInstance().resetState();
                    });
                }
            }

            @Override
            public void onSeek() {
                VideoViewHolder curViewHolder = ShortVideoPageActivity.this.adapter.getFeedHolder();
                if (curViewHolder == null) {
                    HiSearchLog.warn(TAG, "setOnPlayerListener curViewHolder is null");
                    return;
                }

                // A seek shows the loading state, marks the player as loading and stops the
                // progress ticks until the player resumes.
                ShortVideoPageActivity.this.runOnUiThread(() ->
                        ShortVideoPageActivity.this.showLoadingView(curViewHolder, true));
                PlaybackManager.getInstance().setLoading(true);
                ShortVideoPageActivity.this.stopProgressTimer();
            }

            @Override
            public void onRelease() {
                // Cancels the buffering timeout first, so a recovered stall never shows the error
                // screen.
                ShortVideoPageActivity.this.handler.removeMessages(MESSAGE_ANIMATION_TIMEOUT);
                PlaybackManager.getInstance().setLoading(false);
                VideoViewHolder curViewHolder = ShortVideoPageActivity.this.adapter.getFeedHolder();
                if (curViewHolder == null) {
                    HiSearchLog.warn(TAG, "setOnPlayerListener curViewHolder is null");
                    return;
                }

                // When playing, the full loading view is dismissed; otherwise only the pending
                // spinner and the spinner itself are removed. Ticks restart in both cases.
                if (PlaybackManager.getInstance().isPlaying()) {
                    ShortVideoPageActivity.this.runOnUiThread(() ->
                            ShortVideoPageActivity.this.dismissLoadingView(curViewHolder, true));
                } else {
                    ShortVideoPageActivity.this.handler.removeMessages(MESSAGE_SHOW_LOADING_VIEW);
                    curViewHolder.getVideoView().hideLoadingAnimation();
                }

                ShortVideoPageActivity.this.startProgressTimer();
            }

            @Override
            public void onComplete() {
                HiSearchLog.info(TAG, "setPlayerListener onComplete");
                // Integer.MIN_VALUE is written as the pending seek, so the finished position is
                // not reused for the next start.
                PlaybackManager.getInstance().setPendingSeek(Integer.MIN_VALUE);
                if (ShortVideoPageActivity.this.isShortVideoViewAvailable()) {
                    ShortVideoPageActivity.this.adapter.getFeedHolder().stopVideo();
                }

                // When a post-roll ad exists, it plays instead of advancing. A menu opened in full
                // screen is closed without scheduling the next video, and the progress ticks stop.
                if (ShortVideoPageActivity.this.showAfterAd()) {
                    ShortVideoPageActivity.this.dismissDialogForFullScreen(false);
                    ShortVideoPageActivity.this.stopProgressTimer();
                    return;
                }

                ShortVideoPageActivity.this.runOnUiThread(() ->
                        ShortVideoPageActivity.this.onShortVideoPlayComplete());
            }

            @Override
            public void onPause() {
                HiSearchLog.info(TAG, "setPlayerListener onPause");
                // Window flags and icons change on the UI thread: the screen may sleep again and
                // the play icon shows.
                ShortVideoPageActivity.this.runOnUiThread(() -> {
                    ShortVideoPageActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (ShortVideoPageActivity.this.isShortVideoViewAvailable()) {
                        ShortVideoAdapter videoAdapter = ShortVideoPageActivity.this.adapter;
                        // The pause transition plays only when the view has a pending switch
                        // animation; setManualPause records that the user paused.
                        if (videoAdapter.getFeedHolder().getVideoView().isShowAnimation()) {
                            ShortVideoPageActivity.this.showSwitchAnimation(
                                    R.drawable.shortvideo_icon_feed_media_player_pause_down);
                        }

                        videoAdapter.getFeedHolder().getVideoView().getPlay()
                                .setImageResource(R.drawable.play_white_ic);
                        videoAdapter.getFeedHolder().getVideoView().setManualPause(true);
                    }
                });

                ShortVideoPageActivity.this.stopProgressTimer();
            }

            @Override
            public void onStart() {
                ShortVideoPageActivity.this.onPlayerStart();
            }
        });
    }

    /**
     * Reacts to a player start only when it belongs to the selected row: keeps the screen on,
     * shows the playing icon, hides the error view and clears the manual-pause flag.
     */
    public final void onPlayerStart() {
        HiSearchLog.info(TAG, "setPlayerListener onStart");
        runOnUiThread(() -> {
            if (this.createPlayPosition != this.adapter.getSelectedPosition()) {
                HiSearchLog.info(TAG, "onStart position is error");
                return;
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (isShortVideoViewAvailable()) {
                if (this.adapter.getFeedHolder().getVideoView().isShowAnimation()) {
                    showSwitchAnimation(2131232245);
                }
                this.adapter.getFeedHolder().getVideoView().getPlay().setImageResource(2131231942);
                ViewUtils2.setGone(this.adapter.getFeedHolder().getVideoView().getNetErrorView());
                this.adapter.getFeedHolder().getVideoView().setManualPause(false);
            }
        });
        // The tick timer and preloading sit outside the posted block, so they run even when the
        // position check fails.
        startProgressTimer();
        ShortVideoPreloader.getInstance().preloadFromPlayList(this.adapter);
    }

    /**
     * Fits each new decoded size into the list area or the full-screen area, chosen by
     * isFullScreen when the callback fires; the resize runs on the UI thread.
     */
    public final void setVideoSizeChangedListener() {
        PlaybackManager.getInstance().setResolutionListener((width, height) -> {
            if (!isShortVideoViewAvailable()) {
                return;
            }

            ShortVideoView shortVideoView = this.adapter.getFeedHolder().getVideoView();
            Runnable otherTask;
            if (this.isFullScreen) {
                HiSearchLog.info(TAG,
                        String.format(Locale.ENGLISH, "onVideoSizeChanged fullscreen %d %d %d %d", width, height,
                                this.fullVideoWidth, this.fullVideoHeight));
                otherTask = () -> shortVideoView.resizeVideoTextureView(width, height, this.fullVideoWidth,
                        this.fullVideoHeight);
            } else {
                HiSearchLog.info(TAG,
                        String.format(Locale.ENGLISH, "onVideoSizeChanged list %d %d %d %d", width, height,
                                this.listVideoWidth, this.listVideoHeight));
                otherTask = () -> shortVideoView.resizeVideoTextureView(width, height, this.listVideoWidth,
                        this.listVideoHeight);
            }

            runOnUiThread(otherTask);
        });
    }

    /**
     * Every texture reset restarts a one-second delay, so a burst of resets leads to a single
     * repeatAddShortVideoView.
     */
    public final void setSurfaceChangedListener() {
        PlaybackManager.getInstance().setTextureResetListener(() -> {
            this.handler.removeMessages(MESSAGE_SHORT_VIDEOVIEW_ADDVIEW_CHANGE);
            this.handler.sendEmptyMessageDelayed(MESSAGE_SHORT_VIDEOVIEW_ADDVIEW_CHANGE, 1000L);
        });
    }

    /**
     * Every touch on the list goes through the gesture detector so drags can be told apart from
     * programmatic scrolls.
     */
    public final void setRecyclerTouchListener() {
        this.recyclerView.setOnTouchListener((view, motionEvent) -> this.gestureDetector.onTouchEvent(motionEvent));
    }

    /**
     * Releases per-row resources on recycle: ad rows and list items clean up themselves, and video
     * rows cancel their cover load.
     */
    public final void setOnViewRecycledListener() {
        this.adapter.setOnViewRecycledListener(holder -> {
            if (holder instanceof ExtraViewHolder) {
                ((ExtraViewHolder) holder).onRecycled();
                return;
            }
            if (holder instanceof ListItem) {
                ((ListItem) holder).onRecycled();
                return;
            }
            if (!(holder instanceof VideoViewHolder)) {
                return;
            }
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            if (videoViewHolder != null && videoViewHolder.getVideoView() != null
                    && videoViewHolder.getVideoView().getVideoCover() != null) {
                try {
                    // Glide.with throws IllegalArgumentException for a destroyed activity, so the
                    // clear is skipped while finishing or destroyed and the exception is also
                    // caught.
                    if (!isFinishing() && !isDestroyed()) {
                        Glide.with(this).clear(videoViewHolder.getVideoView().getVideoCover());
                    }
                } catch (IllegalArgumentException e) {
                    HiSearchLog.error(TAG, "setOnViewRecycledListener glide clear fail");
                }
                return;
            }
            HiSearchLog.warn(TAG, "setOnViewRecycledListener holder or shortVideoView or videoCover is null");
        });
    }

    /**
     * Scroll-idle handling picks what plays when the list stops, while onScrolled2 lets
     * onRecyclerScrolled track the row under the finger during the drag.
     */
    public final void setOnScrolledListener() {
        this.recyclerView.setOnScrolledListener(new VideoRecyclerView.OnScrolledListener() {
            @Override
            public void onScrollStateChanged2(int newState, int targetPosition) {
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE; moving and settling states are
                // ignored.
                if (newState != 0) {
                    return;
                }
                ShortVideoPageActivity activity = ShortVideoPageActivity.this;
                // The end of a programmatic move plays the stored target with full selection and
                // re-arms user-scroll handling.
                if (!activity.isNeedPlayScrollStop) {
                    HiSearchLog.info(TAG,
                            "onScrollStateChanged mIsNeedPlayScrollStop is false " + activity.scrollTargetPosition);
                    activity.switchVideoToPlay(activity.scrollTargetPosition, true, true);
                    activity.isNeedPlayScrollStop = true;
                    return;
                }
                // A user drag that never crossed onto another row leaves the current video alone.
                if (!activity.isScrollOverOneItem) {
                    HiSearchLog.info(TAG, "onScrollStateChanged mIsScrollOverOneItem false");
                    return;
                }
                // The last adapter item is the load-more entry, so it is excluded. For a valid
                // target the old row is reported with type 3, the new one with type 1, and
                // playback starts without re-lighting, since onRecyclerScrolled already lit it.
                if (targetPosition >= 0 && targetPosition < activity.adapter.getItemCount() - 1) {
                    activity.isScrollOverOneItem = false;
                    HiSearchLog.info(TAG, "onScrollStateChanged entering");
                    activity.reportPlayStateFeedback(3, activity.scrollTargetPosition, false);
                    activity.reportPlayStateFeedback(1, targetPosition, false);
                    activity.scrollTargetPosition = targetPosition;
                    activity.switchVideoToPlay(targetPosition, true, false);
                    activity.reportVideoPlay(targetPosition, "1");
                } else {
                    HiSearchLog.warn(TAG, "onScrollStateChanged targetViewPosition is invalid " + targetPosition);
                }
            }

            @Override
            public void onScrolled2(int targetPosition, int dy) {
                ShortVideoPageActivity.this.onRecyclerScrolled(targetPosition, dy);
            }
        });
    }

    /**
     * The ad callbacks are wired into the adapter before AdActionHandler registers its ad,
     * download and install listeners.
     */
    public final void initAdListeners() {
        setVideoAdActionListener();
        setItemActionListener();
        PlayerManager.getInstance().init();
        this.adActionHandler = new AdActionHandler(this.recyclerView, this.adapter, getReportFromBean());
        this.adActionHandler.registerAdListener();
        this.adActionHandler.registerDownloadListener();
        this.adActionHandler.registerInstallListener();
    }

    /**
     * After each layout pass, a screen-size change re-applies cutout padding and updates which
     * views screen readers see.
     */
    public final void addGlobalLayoutListener() {
        this.globalLayoutListener = () -> {
            if (ScreenUtils.isSizeChanged(this)) {
                updateNotchPadding();
                this.adapter.setScreenReaderVisibility(this.isFullScreen, this.navigationBarContainer, this.backIcon,
                        this.thirdIcon, this.recyclerView);
            }
        };
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    /**
     * Wires gestures, scroll, player, adapter, ad and layout listeners, then registers the
     * connectivity watcher once and creates the orientation listener, which stays disabled until
     * onResume.
     */
    public final void initListeners() {
        initGestureDetector();

        setRecyclerTouchListener();

        setOnScrolledListener();

        setVideoSizeChangedListener();

        setPlayerListener();

        setOnPlayerErrorListener();

        setItemClickListener();

        setBackClickListener();

        setOnItemBindViewListener();

        setOnViewRecycledListener();

        setSurfaceChangedListener();

        initAdListeners();

        addGlobalLayoutListener();

        setPullRefreshListener();

        if (this.wlanListener == null) {
            this.wlanListener = new WlanListener(this);
            this.wlanListener.register(this);
        }

        // Re-pads for the cutout on every sensor event, then follows the system auto-rotate
        // setting: switching it on returns to sensor mode and clears any lock, and switching it
        // off locks the current orientation.
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                ShortVideoPageActivity activity = ShortVideoPageActivity.this;
                activity.updateNotchPadding();

                if (activity.isAutoRotateEnabled()) {
                    if (!activity.isSensorRotation) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        activity.lockedOrientation = -1;
                        activity.isSensorRotation = true;
                    }

                    activity.onDeviceOrientationChanged(orientation);
                } else if (activity.isSensorRotation) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    activity.isSensorRotation = false;
                }
            }
        };
    }

    /**
     * Wires pull-to-refresh: the header's progress bar follows onPullEnable, and a release starts
     * a refresh request.
     */
    public final void setPullRefreshListener() {
        this.swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int currentY) {

            }

            @Override
            public void onPullEnable(boolean refreshEnable) {
                ShortVideoPageActivity.this.refreshProgressBar.setVisibility(refreshEnable ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRefresh() {
                ShortVideoPageActivity activity = ShortVideoPageActivity.this;
                activity.isRefreshing = true;
                // An ad row stops its own ad; otherwise the main player is paused. onRefreshLoaded
                // resumes whichever was stopped when nothing new arrives.
                if (!activity.stopCurrentAdPlay()) {
                    PlaybackManager.getInstance().setStopped(false);
                    PlaybackManager.getInstance().pause();
                }

                activity.refreshProgressBar.setVisibility(View.VISIBLE);
                // A refresh restarts the offset at 0 and drops the seed ids. isRefreshing routes
                // the answer to onRefreshLoaded.
                activity.loadedCount = 0;
                activity.clearRequestIds();
                activity.presenter.loadShortVideo(activity.newsId, activity.cpId, activity.loadedCount,
                        activity.pageIndex, activity.videoFlowId, true);
            }
        });
    }

    /**
     * Lets the window draw behind system bars, with a transparent navigation bar and a black
     * background behind the video.
     */
    public final void initWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.getDecorView().setBackgroundColor(getColor(com.huawei.hms.mlplugin.asr.R.color.black));
    }

    public final void hideActionBar() {
        HiSearchLog.info(TAG, "hideActionBar");
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Advances to the next row. Index itemCount-2 is the last video before the load-more row; for
     * example, with 12 items, position 10 has no next, so auto-play is enabled, the ad is
     * retracted and the page is forced to portrait.
     */
    public final void playNext() {
        if (this.adapter == null) {
            return;
        }

        RecyclerView.ViewHolder currentViewHolder = findViewHolder(this.adapter.getSelectedPosition());
        int lastPosition = this.adapter.getSelectedPosition();
        int nextPlayPosition = lastPosition + 1;
        // The next position is reported before the branch, so it is reported even at the end of
        // the list.
        reportVideoPlay(nextPlayPosition, "1");
        if (lastPosition != this.adapter.getItemCount() - 2) {
            videoAdRetractDisplay(currentViewHolder, false);
            this.adapter.setAutoPlay(false);
            smoothMoveToPosition(lastPosition, nextPlayPosition);
        } else {
            this.adapter.setAutoPlay(true);
            videoAdRetractDisplay(currentViewHolder, true);

            // Leaving landscape at the end of the list locks portrait, records lock 0 and
            // re-enables the orientation listener one second later.
            if (ScreenUtils.getOrientation() != 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.lockedOrientation = 0;
                this.handler.sendEmptyMessageDelayed(MESSAGE_ACTIVITY_ORIENTATION_CHANGE, 1000L);
            }
        }
    }

    /**
     * Lazily built and synchronized; it captures pageTab, reportSource and tabKey at its first
     * call, so later changes to those fields do not reach it.
     */
    public final synchronized ReportFromBean getReportFromBean() {
        if (this.reportFromBean == null) {
            this.reportFromBean = new ReportFromBean(this.pageTab, this.reportSource, this.tabKey);
        }

        return this.reportFromBean;
    }

    /**
     * Runs on every 200 ms tick. It updates the progress bar, raises maxProgress and adds the
     * elapsed time to playedTime, then checks milestones.
     */
    public final void updatePlayProgress(VideoViewHolder curViewHolder) {
        int currentTime = PlaybackManager.getInstance().getCurrentPosition();
        int duration = PlaybackManager.getInstance().getDuration();
        curViewHolder.getVideoView().updateProgress(duration, currentTime);
        if (this.maxProgress < currentTime) {
            this.maxProgress = currentTime;
        }
        // 进度跳变过大时按定时器间隔累计
        if (Math.abs(currentTime - this.lastProgress) > 400) {
            this.playedTime += 200;
        } else {
            this.playedTime += currentTime - this.lastProgress;
        }
        this.lastProgress = currentTime;
        this.videoDuration = duration;

        reportPlayDurationMilestones();
    }

    /**
     * Each milestone sends one play type 5 report for scrollTargetPosition the first time
     * playedTime reaches it; the flags stop repeats until the next video resets them.
     */
    public final void reportPlayDurationMilestones() {
        if (!this.isReported4s && this.playedTime >= 4000) {
            reportPlayStateFeedback(5, this.scrollTargetPosition, true);
            this.isReported4s = true;
        }

        if (!this.isReported6s && this.playedTime >= 6000) {
            reportPlayStateFeedback(5, this.scrollTargetPosition, true);
            this.isReported6s = true;
        }

        if (!this.isReported8s && this.playedTime >= 8000) {
            reportPlayStateFeedback(5, this.scrollTargetPosition, true);
            this.isReported8s = true;
        }

        if (!this.isReported10s && this.playedTime >= 10000) {
            reportPlayStateFeedback(5, this.scrollTargetPosition, true);
            this.isReported10s = true;
        }
    }

    /**
     * Blank ids make later requests fetch the general feed instead of items tied to the entry
     * video.
     */
    public final void clearRequestIds() {
        this.newsId = "";
        this.cpId = "";
    }

    /**
     * Run by MESSAGE_DIM_HOLDER_VIEWS three seconds after the last highlight.
     */
    public void dimCurrentHolder() {
        dimHolderViews(this.adapter.getFeedHolder());
    }

    public final void dimHolderViews(VideoViewHolder holder) {
        holder.getTitleView().setAlpha(0.3f);
        holder.getCloseIcon().setAlpha(0.3f);
        holder.getSoundIcon().setAlpha(0.3f);
    }

    /**
     * Offset 0 aligns the item's top with the list's top, so the row is attached before a retried
     * lookup.
     */
    public final void scrollToPosition(int position) {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Skipped while a request is running, and stops fetching once the adapter holds 200 models.
     */
    public final void loadMore() {
        if (this.presenter.isLoading()) {
            return;
        }

        if (this.adapter.getModelCount() < 200f) {
            clearRequestIds();
            this.presenter.loadShortVideo(this.newsId, this.cpId, this.loadedCount, this.pageIndex, this.videoFlowId, true);
        }
    }

    /**
     * Offline only shows a toast and still forwards the click. An inline ad model and a post-roll
     * ad attached to the item are both passed to the ad handler.
     */
    public final void onAdClick(int newsPosition) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, R.string.net_unavailable);
        }

        Optional<NewsModel> newsModelOptional = this.adapter.getModel(newsPosition);
        if (!newsModelOptional.isPresent()) {
            return;
        }
        NewsModel model = newsModelOptional.get();
        if (model instanceof HiAdModel) {
            HiAdModel hiAdModel = (HiAdModel) model;
            this.adActionHandler.onAdClick(hiAdModel, newsPosition);
        }

        if (model.getAfterAd() != null) {
            HiAdModel afterAd = model.getAfterAd();
            this.adActionHandler.onAdClick(afterAd, newsPosition);
        }
    }

    /**
     * Feed items without their own flow id report the page's videoFlowId; the entry item keeps its
     * own value even when empty.
     */
    public final String getFlowId(NewsModel model) {
        return TextUtils.isEmpty(model.getFlowId()) && !this.newsModel.equals(model) ? this.videoFlowId
                : model.getFlowId();
    }

    /**
     * Handles a refresh answer. An empty or failed result resumes whatever onRefresh paused, while
     * a non-empty one replaces the list and plays position 0 after the next layout.
     */
    public final void onRefreshLoaded(List<NewsModel> newsList) {
        this.isRefreshing = false;
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }

        ViewUtils2.setGone(this.refreshProgressBar);
        showPromptText(newsList);

        // A null list from showLoadedFailed counts as empty here.
        if (CollectionUtils2.isEmpty(newsList)) {
            if (!resumeCurrentAd()) {
                resumePlayer();
            }

            adjustCurrentHolder();
            return;
        }

        if (this.adapter == null || this.recyclerView == null) {
            return;
        }
        this.pageIndex += 1;
        this.loadedCount = 0;
        // loadedCount becomes exactly the size of the refreshed list, for example 10, before the
        // next load-more request.
        this.loadedCount += newsList.size();
        // The listener removes itself on the first layout after the new data. The play call goes
        // through the thread pool and is posted back, so it runs after that layout completes.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HiSearchLog.info(TAG, "RecyclerView onGlobalLayout play the first");
                ShortVideoPageActivity.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ThreadPoolManager.getInstance().submitCalc(() ->
                        ShortVideoPageActivity.this.recyclerView.post(() -> {
                            ShortVideoPageActivity.this.switchVideoToPlay(0, true, true);
                            ShortVideoPageActivity.this.adjustCurrentHolder();
                        }));
            }
        });

        this.adapter.setModelList(newsList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Sends one "13" feedback record about watch progress for a non-ad item. Call sites use type 1
     * for a newly chosen item, 2 for the auto-next item, 3 for the item being left, 4 for the
     * completed item and 5 for milestones.
     */
    public final void reportPlayStateFeedback(int playType, int itemPosition, boolean isRounded) {
        if (this.adapter == null) {
            return;
        }
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(itemPosition);
        if (!newsModelOptional.isPresent()) {
            return;
        }

        NewsModel model = newsModelOptional.get();
        if (model.isAd()) {
            return;
        }

        // Types 1 and 2 start a new video, so all counters and milestone flags are zeroed before
        // the record, which then carries zeros.
        if (playType == 1 || playType == 2) {
            this.lastProgress = 0;
            this.maxProgress = 0;
            this.playedTime = 0;
            this.videoDuration = 0;
            this.isReported4s = false;
            this.isReported6s = false;
            this.isReported8s = false;
            this.isReported10s = false;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("playType", playType);
            jsonObject.put("pos", itemPosition);
            // A position within 1.5 s of the end is reported as the full duration; for example
            // 58700 of 60000 becomes 60000.
            if (Math.abs(this.lastProgress - this.videoDuration) < MIN_CURRENT_DURATION_THRESHOLD) {
                this.lastProgress = this.videoDuration;
            }
            jsonObject.put("curPosition", this.lastProgress);
            jsonObject.put("maxPosition", this.maxProgress);
            jsonObject.put("playDuration", isRounded ? getRoundedPlayDuration() : this.playedTime);
            jsonObject.put("videoDuration", this.videoDuration);

            NewsUtil.actionFeedback("13", model, jsonObject.toString(), getFlowId(model), getFeedbackPageInfo());
        } catch (JSONException e) {
            HiSearchLog.error(TAG, "reportPlayStateFeedback jsonObject put exception");
        }
    }

    /**
     * Snaps playedTime to a milestone when it lies within 500 ms of it, so milestone reports show
     * round values; for example 4180 becomes 4000 and 7300 stays 7300.
     */
    public final int getRoundedPlayDuration() {
        if (Math.abs(this.playedTime - 4000) < 500) {
            return 4000;
        } else if (Math.abs(this.playedTime - 6000) < 500) {
            return 6000;
        } else if (Math.abs(this.playedTime - 8000) < 500) {
            return 8000;
        } else if (Math.abs(this.playedTime - 10000) < 500) {
            return 10000;
        } else {
            return this.playedTime;
        }
    }

    /**
     * Sends a click record for menu, dislike or complaint actions; ad models are never reported
     * here.
     */
    public final void reportClick(String clickAreaId, NewsModel model) {
        if (model instanceof HiAdModel) {
            return;
        }

        LinkedHashMap<String, String> attrValueMap = new LinkedHashMap<String, String>(16);
        attrValueMap.put("p", "page_videoflow");
        attrValueMap.put("tab", this.tabKey);
        attrValueMap.put("ctp", NewsUtil.toContentType(String.valueOf(model.getNewsType())));
        attrValueMap.put("aid", clickAreaId);
        attrValueMap.put("cid", model.getNewsId());
        ReporterManager.getInstance().reportClick(attrValueMap);
    }

    /**
     * Pending tick messages are removed too, so no queued update runs after a stop. Nulling the
     * executor lets startProgressTimer create a fresh one.
     */
    public final void stopProgressTimer() {
        this.handler.removeMessages(MESSAGE_UPDATE_PLAY_TIME);
        ScheduledExecutorService service = this.progressExecutor;
        if (service != null && !service.isShutdown()) {
            this.progressExecutor.shutdown();
            this.progressExecutor = null;
        }
    }

    /**
     * No-op while a timer exists; a new one fires at once and then every 200 ms.
     */
    public final void startProgressTimer() {
        if (this.progressExecutor == null) {
            this.progressExecutor = Executors.newSingleThreadScheduledExecutor();
            this.progressExecutor.scheduleAtFixedRate(this.progressRunnable, 0L, 200L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Runs during scrolling. It fetches more items near the end, then pre-selects the row under
     * the scroll without starting it, unless a programmatic move is running.
     */
    public final void onRecyclerScrolled(int targetPosition, int dy) {
        RecyclerView.LayoutManager manager = this.recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            int lastRemainNum = this.adapter.getItemCount() - lastVisibleItemPosition;
            // Loads when scrolling down leaves six or fewer items after the last visible one; for
            // example, with 30 items and 24 last visible, 6 remain and a load starts.
            if (dy > 0 && lastRemainNum <= 6) {
                if (NewsUtil.isActive()) {
                    NewsUtil.setActive(false);
                }

                loadMore();
            }
        }

        if (targetPosition == this.adapter.getSelectedPosition() && !this.isAdRetracted) {
            return;
        }

        // Outside the playable range (negative, or the load-more row), the video that played
        // before a post-roll ad is restored.
        if (targetPosition < 0 || targetPosition >= this.adapter.getItemCount() - 1) {
            HiSearchLog.warn(TAG, "onScrolled targetViewPosition is invalid " + targetPosition);
            resumeVideoAfterAd();
            return;
        }

        // During a programmatic move the old video is released as soon as the list scrolls, and
        // the idle handler plays the target.
        if (!this.isNeedPlayScrollStop) {
            HiSearchLog.info(TAG, "onScrolled mIsNeedPlayScrollStop is false");
            releaseCurrentVideo();
            return;
        }

        // Lights the target without playing it; the idle handler then plays it with isNeedLighten
        // false.
        this.isScrollOverOneItem = true;
        switchVideoToPlay(targetPosition, false, true);
    }

    /**
     * Scrolls from one row to another, then lets the idle handler play the target. Child indexes
     * are positions minus the first visible position; for example, with position 3 first and
     * target 5, child 2 is the target.
     */
    public final void smoothMoveToPosition(int curPosition, int tarPosition) {
        int visibleCount = this.recyclerView.getChildCount();
        View firstVisibleItem = this.recyclerView.getChildAt(0);
        View lastVisibleItem = this.recyclerView.getChildAt(visibleCount - 1);
        String msg;
        if (firstVisibleItem == null || lastVisibleItem == null) {
            msg = "smoothMoveToPosition firstChild or lastChild is null";
        } else {
            int firstItemPosition = this.recyclerView.getChildLayoutPosition(firstVisibleItem);
            int lastItemPosition = this.recyclerView.getChildLayoutPosition(lastVisibleItem);
            HiSearchLog.info(TAG,
                    "smoothMoveToPosition visibleCount " + visibleCount
                            + " tarPosition " + tarPosition
                            + " curPosition " + curPosition
                            + " firstItemPos " + firstItemPosition
                            + " lastItemPos " + lastItemPosition);

            // A current row outside the visible children is searched for by tag. When even that
            // fails, all rows are rebound and the move is retried 200 ms later after jumping to
            // the row; when it is found, nothing scrolls.
            if (curPosition < firstItemPosition || curPosition > lastItemPosition) {
                View curChild = this.adapter.findViewByTag(this.recyclerView, curPosition).orElse(null);
                if (curChild == null) {
                    HiSearchLog.warn(TAG, "smoothMoveToPosition child is null");
                    this.adapter.notifyDataSetChanged();

                    this.handler.postDelayed(() -> {
                        scrollToPosition(curPosition);
                        smoothMoveToPosition(curPosition, tarPosition);
                    }, 200L);
                }

                return;
            }

            // Full screen moves almost instantly in 10 ms; Integer.MIN_VALUE is RecyclerView's
            // undefined duration, so the list picks its own speed.
            int duration = this.isFullScreen ? 10 : Integer.MIN_VALUE;
            int tarTop;
            int curTop;
            int endBottom;
            View endChild = this.recyclerView.getChildAt(tarPosition - firstItemPosition);
            View curChild = this.recyclerView.getChildAt(curPosition - firstItemPosition);
            if (curChild != null) {
                if (endChild != null) {
                    curTop = curChild.getTop();
                    tarTop = endChild.getTop();
                    HiSearchLog.info(TAG, "smoothMoveToPosition tarTop " + tarTop + " curTop " + curTop);
                    this.recyclerView.smoothScrollBy(0, tarTop - curTop, null, duration);
                } else {
                    curTop = curChild.getTop();
                    endBottom = curChild.getBottom();
                    HiSearchLog.info(TAG, "smoothMoveToPosition curBottom " + endBottom + " curTop " + curTop);
                    this.recyclerView.smoothScrollBy(0, endBottom - curTop, null, duration);
                }

                // The idle handler reads these two fields to play the target once the scroll
                // stops.
                this.isNeedPlayScrollStop = false;
                this.scrollTargetPosition = tarPosition;
                return;
            }

            msg = "smoothMoveToPosition curChild is null";
        }

        HiSearchLog.warn(TAG, msg);
    }

    /**
     * Applies landscape at startup the way onConfigurationChanged would. A retracted ad or a
     * floating window only re-pads and resizes.
     */
    public final void enterLandscapeMode() {
        updateNotchPadding();
        updateVideoArea();
        if (this.isAdRetracted || UiUtil.isFloatingWindowMode(this)) {
            return;
        }

        setTopBarHidden(true);
        // An ad row that took over the change only needs dialogs, immersive mode, accessibility
        // and alignment updated.
        if (handleAdConfigurationChanged()) {
            dismissDialogForFullScreen(false);
            setSystemNavigationHidden(this.isFullScreen);
            this.adapter.setScreenReaderVisibility(this.isFullScreen, this.navigationBarContainer, this.backIcon,
                    this.thirdIcon, this.recyclerView);
            adjustCurrentHolder();
            return;
        }

        // Offline, the bars are hidden but the top bar stays visible, so the user can still leave.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            setSystemNavigationHidden(true);
            setTopBarHidden(false);
        }

        resizeForOrientation(2);
        this.adapter.setScreenReaderVisibility(this.isFullScreen, this.navigationBarContainer, this.backIcon,
                this.thirdIcon, this.recyclerView);
        adjustCurrentHolder();
    }

    /**
     * Returns true when an ad row handled the configuration change and its result has become
     * isFullScreen. It returns false in a floating window, for a video row not playing an ad, and
     * for other row types.
     */
    public final boolean handleAdConfigurationChanged() {
        if (UiUtil.isFloatingWindowMode(this)) {
            return false;
        }

        boolean isContinuePlayAfterAd;
        RecyclerView.ViewHolder viewHolder = findViewHolder(this.adapter.getSelectedPosition());
        if (viewHolder instanceof ExtraViewHolder) {
            isContinuePlayAfterAd = ((ExtraViewHolder) viewHolder).handleScreenChange(this.fullScreenContainer,
                    this.isFullScreen);
        } else if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            if (!videoViewHolder.isAdPlaying()) {
                return false;
            }

            Optional<NewsModel> newsModelOptional = this.adapter.getModel(this.adapter.getSelectedPosition());
            isContinuePlayAfterAd = videoViewHolder.onAfterAdConfigurationChanged(this.fullScreenContainer,
                    this.isFullScreen, newsModelOptional);
        } else if (viewHolder instanceof ListItem) {
            isContinuePlayAfterAd = ((ListItem) viewHolder).handleScreenChange(this.fullScreenContainer,
                    this.isFullScreen);
        } else {
            return false;
        }
        this.isFullScreen = isContinuePlayAfterAd;

        return true;
    }

    /**
     * Re-aligns the selected row after layout changes; the adapter uses the current orientation
     * and whether the page is resumed.
     */
    public final void adjustCurrentHolder() {
        if (this.adapter == null) {
            return;
        }

        int orientation = ScreenUtils.getOrientation();
        int selectedPosition = this.adapter.getSelectedPosition();
        RecyclerView.ViewHolder currentViewHolder = findViewHolder(selectedPosition);
        this.adapter.scrollWithOffset(currentViewHolder, orientation, selectedPosition, this.layoutManager,
                this.isPageResumed);
    }

    /**
     * Shown only when buffering outlasts the one-second delay armed in showLoadingView.
     */
    public final void showLoadingAnimation(VideoViewHolder videoViewHolder) {
        videoViewHolder.getVideoView().getPlay().setVisibility(View.GONE);
        videoViewHolder.getVideoView().showLoadingAnimation();
        videoViewHolder.getVideoView().updateBackgroundColor();
    }

    /**
     * Only connectivity changes are acted on; the Wi-Fi state callbacks do nothing.
     */
    @Override
    public void onWifiEnabling() {
    }

    @Override
    public void onWifiDisabling() {
    }

    @Override
    public void onWifiEnabled() {
    }

    @Override
    public void onWifiDisabled() {
    }

    @Override
    public void onWifiUnknown() {
    }

    /**
     * Shows the mobile-data warning once while the shared flag is unset, then sets it.
     */
    @Override
    public void onConnectivityChanged() {
        if (!NewsUtil.isMobileToastShown() && NetworkUtils.isMobileConnected(this)) {
            ToastUtil.showLong(this, R.string.toast_no_wifi_connected);
            HiSearchLog.info(TAG, "Toast Hints:No Wi-Fi connection. Using mobile data");
            NewsUtil.setMobileToastShown(true);
        }
    }

    /**
     * A touch on the player controls highlights the row and restarts the three-second dim timer.
     */
    @Override
    public void onControllerTouched() {
        lightenHolderViews(this.adapter.getFeedHolder());
    }

    @Override
    public void onShareClick() {
        openMoreDialog(MoreInfo.DisplayType.SHARE);
    }

    @Override
    public void onMoreClick() {
        openMoreDialog(MoreInfo.DisplayType.ALL);
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    /**
     * When the view reports direction 1 the tap requests landscape full screen; any other value
     * returns to portrait.
     */
    @Override
    public void onFullScreenClick(ShortVideoView videoView) {
        if (videoView.getCurrentDirection() == 1) {
            enterFullScreenOrientation();
        } else {
            exitFullScreenOrientation();
        }
    }

    @Override
    public void onExitFullScreenClick(ShortVideoView videoView) {
        if (videoView.getCurrentDirection() == 0) {
            exitFullScreenOrientation();
        }
    }

    /**
     * Disables the listener so the sensor cannot undo the request, locks sensor landscape, records
     * lock 1 and re-enables listening after one second. The layout switch itself happens in
     * onConfigurationChanged.
     */
    public final void enterFullScreenOrientation() {
        HiSearchLog.info(TAG, "click enter fullscreen");

        this.handler.removeMessages(MESSAGE_ACTIVITY_ORIENTATION_CHANGE);
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.disable();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        this.lockedOrientation = 1;
        this.handler.sendEmptyMessageDelayed(MESSAGE_ACTIVITY_ORIENTATION_CHANGE, 1000L);
    }

    /**
     * Mirrors enterFullScreenOrientation for portrait with lock 0; onDeviceOrientationChanged
     * releases the lock once the device is held upright.
     */
    public final void exitFullScreenOrientation() {
        HiSearchLog.info(TAG, "click exit fullscreen");

        this.handler.removeMessages(MESSAGE_ACTIVITY_ORIENTATION_CHANGE);
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.disable();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.lockedOrientation = 0;
        this.handler.sendEmptyMessageDelayed(MESSAGE_ACTIVITY_ORIENTATION_CHANGE, 1000L);
    }

    public final void resumeVideoAfterAd() {
        VideoViewHolder curViewHolder = this.adapter.getFeedHolder();
        if (curViewHolder == null) {
            return;
        }

        curViewHolder.resumeVideoPlayedAfterAd(this.isFullScreen, this.fullScreenContainer);
    }

    /**
     * Plays the selected item's post-roll ad when one with a native ad exists, and returns true.
     * The ad starts on the UI thread, and the caller handles dialogs and timers.
     */
    public final boolean showAfterAd() {
        if (!isShortVideoViewAvailable()) {
            return false;
        }

        Optional<NewsModel> newsModelOptional = this.adapter.getModel(this.adapter.getSelectedPosition());
        if (newsModelOptional.isPresent()
                && newsModelOptional.get().getAfterAd() != null
                && newsModelOptional.get().getAfterAd().getNativeAd() != null) {
            VideoViewHolder videoViewHolder = this.adapter.getFeedHolder();
            if (videoViewHolder == null) {
                return false;
            }

            runOnUiThread(() -> videoViewHolder.playAfterAd(newsModelOptional.get(), this.adapter,
                    this.isFullScreen, this.fullScreenContainer, getReportFromBean()));
            return true;
        }

        return false;
    }

    /**
     * With the menu open, advancing waits: onDialogDismiss calls playNext when isPlayNextPending
     * is set. Otherwise the finished item is reported with type 4, the next with type 2, and then
     * playNext runs.
     */
    public final void autoPlayNext() {
        if (isMoreDialogShowing()) {
            this.isPlayNextPending = true;
            return;
        }

        if (this.adapter != null) {
            reportPlayStateFeedback(4, this.adapter.getSelectedPosition(), false);
            reportPlayStateFeedback(2, this.adapter.getSelectedPosition() + 1, false);
        }

        playNext();
    }

    /**
     * Updates the cached configuration first, because padding, video area and later calls read it.
     * A retracted ad or a floating window skips the full-screen switch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ScreenUtils.updateConfiguration(newConfig);
        HiSearchLog.info(TAG, "onConfigurationChanged");
        updateNotchPadding();
        updateVideoArea();
        if (this.isAdRetracted || UiUtil.isFloatingWindowMode(this)) {
            super.onConfigurationChanged(newConfig);
            return;
        }

        int orientation = newConfig.orientation;
        // The top bar is hidden in landscape and shown in portrait before any ad or video
        // handling.
        setTopBarHidden(orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (handleAdConfigurationChanged()) {
            dismissDialogForFullScreen(false);
            setSystemNavigationHidden(this.isFullScreen);
            this.adapter.setScreenReaderVisibility(this.isFullScreen, this.navigationBarContainer, this.backIcon,
                    this.thirdIcon, this.recyclerView);
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                setSystemNavigationHidden(orientation == Configuration.ORIENTATION_LANDSCAPE);
                setTopBarHidden(false);
            }

            // Without a live video view there is nothing to resize, so only the framework handler
            // runs.
            if (!isShortVideoViewAvailable()) {
                super.onConfigurationChanged(newConfig);
                return;
            }

            resizeForOrientation(orientation);

            this.adapter.setScreenReaderVisibility(this.isFullScreen, this.navigationBarContainer, this.backIcon,
                    this.thirdIcon, this.recyclerView);
        }

        // Alignment runs for both the ad path and the video path before the framework is notified.
        adjustCurrentHolder();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Portrait leaves full screen and fits the video into the list size; any other value enters
     * full screen and fits the full-screen size. The decoded size is read after the view has
     * moved.
     */
    public final void resizeForOrientation(int orientation) {
        int videoWidth;
        int videoHeight;
        int finalWidth;
        int finalHeight;

        ShortVideoView shortVideoView = this.adapter.getFeedHolder().getVideoView();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.isFullScreen) {
                quitFullScreen(shortVideoView);
            }
            int[] videoSize = PlaybackManager.getInstance().getVideoSize();
            HiSearchLog.info(TAG, String.format(Locale.ENGLISH, "onConfigurationChanged list %d %d %d %d",
                    videoSize[0], videoSize[1], this.listVideoWidth, this.listVideoHeight));
            videoWidth = videoSize[0];
            videoHeight = videoSize[1];
            finalWidth = this.listVideoWidth;
            finalHeight = this.listVideoHeight;
        } else {
            if (!this.isFullScreen) {
                enterFullScreen(this.adapter.getFeedHolder().getVideoView());
            }
            int[] videoSize = PlaybackManager.getInstance().getVideoSize();
            HiSearchLog.info(TAG, String.format(Locale.ENGLISH, "onConfigurationChanged fullscreen %d %d %d %d",
                    videoSize[0], videoSize[1], this.fullVideoWidth, this.fullVideoHeight));
            videoWidth = videoSize[0];
            videoHeight = videoSize[1];
            finalWidth = this.fullVideoWidth;
            finalHeight = this.fullVideoHeight;
        }

        shortVideoView.resizeVideoTextureView(videoWidth, videoHeight, finalWidth, finalHeight);
    }

    /**
     * Computes list and full-screen target sizes from the current screen and centres the list with
     * side padding. Orientation comes from the width and height here, not from the configuration.
     */
    public final void updateVideoArea() {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        int orientation = height > width ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        int translateX;

        if (!UiUtil.isFloatingWindowMode(this)) {
            if (DeviceUtil5.isPadMode()) {
                translateX = getPadPadding(width, height, orientation);
            } else if (DeviceUtil5.isPcMode()) {
                translateX = getPcModePadding(width, orientation);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Phones in landscape pad by half the difference; for example, 2340×1080 gives
                // (2340−1080)/2 = 630 px per side, so the list area is 1080 px wide before its own
                // padding.
                translateX = (Math.max(width, height) - Math.min(width, height)) / 2;
            } else {
                translateX = 0;
            }
        } else {
            translateX = 0;
        }

        // List width is the screen minus both side paddings and the list's own padding; for
        // example, 1080 px with 20 px padding gives 1040 px and a height of 585 px.
        this.listVideoWidth = width - translateX * 2
                - getResources().getDimensionPixelOffset(R.dimen.short_video_recyclerview_padding) * 2;
        this.listVideoHeight = (int) (this.listVideoWidth * 9 / 16f);

        // The cutout side is removed from the full-screen width so the picture does not run under
        // it.
        this.fullVideoWidth = width - this.notchHeight;
        this.fullVideoHeight = height;

        if (this.recyclerView != null) {
            this.recyclerView.setPadding(translateX, 0, translateX, 0);
        }

        // The shared player manager receives the same sizes for its own rendering.
        PlayerManager.getInstance().setVideoAreaSize(this.listVideoWidth, this.listVideoHeight, this.fullVideoWidth,
                this.fullVideoHeight);
    }

    /**
     * PC mode pads only in landscape; for example, a 2560 px wide screen gives round(476.16) = 476
     * px per side.
     */
    public final int getPcModePadding(int width, int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 0;
        }
        return Math.round(width * TRANSLATE_RATIO);
    }

    /**
     * Tablets centre the list in landscape, for example 2560×1600 gives 480 px per side. No
     * padding is used when DeviceManagerUtils.isTahitiExpand() holds.
     */
    public final int getPadPadding(int width, int height, int orientation) {
        if (DeviceManagerUtils.isTahitiExpand()) {
            return 0;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (Math.max(width, height) - Math.min(width, height)) / 2;
        }
        return 0;
    }

    /**
     * In full screen with a live view, back only returns to portrait. Otherwise backToHome runs
     * first, which may finish the page and open the home screen, before the default handling.
     */
    @Override
    public void onBackPressed() {
        if (this.isFullScreen) {
            if (isShortVideoViewAvailable()) {
                exitFullScreenOrientation();
                return;
            }
        } else {
            backToHome();
        }
        super.onBackPressed();
    }

    public final void setSystemNavigationHidden(boolean isHidden) {
        ViewUtils2.setStatusBarImmersive(getWindow(), isHidden);
    }

    /**
     * Only in full screen with the menu open: records whether to advance after the dismiss, then
     * closes the menu.
     */
    public final void dismissDialogForFullScreen(boolean isPlayNextPending) {
        if (this.isFullScreen && isMoreDialogShowing()) {
            this.isPlayNextPending = isPlayNextPending;
            dismissMoreDialog();
        }
    }

    public final void setTopBarHidden(boolean isHidden) {
        this.navigationBarContainer.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    public final void enableOrientationListener() {
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.enable();
        }
    }

    /**
     * Ignored while the list scrolls. The lock is released when the device reaches the locked
     * pose: portrait lock 0 within 10° of 0/360 or of 180, landscape lock 1 within 10° of 90 or of
     * 270; for example, 95 releases lock 1.
     */
    public final void onDeviceOrientationChanged(int rotation) {
        if (this.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        int orientation = this.lockedOrientation;
        // 设备转到与锁定方向一致后恢复跟随传感器
        if (orientation == 0 ? rotation < 10 || rotation > 350 || rotation > 170 && rotation < 190
                : orientation == 1 && (rotation > 80 && rotation < 100 || rotation > 260 && rotation < 280)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            this.lockedOrientation = -1;
        }
    }

    /**
     * Shows a bubble after a refresh: a no-update message for null or empty results, otherwise a
     * plural count such as 8 new videos. It then brings the bubble to front and animates it.
     */
    public final void showPromptText(List<NewsModel> newsModelList) {
        TextView textView = this.promptText;
        if (textView == null) {
            return;
        }

        textView.setVisibility(View.VISIBLE);
        String showText;
        if (newsModelList == null || newsModelList.size() == 0) {
            showText = getString(R.string.short_video_news_no_update);
            this.promptText.setBackgroundResource(R.drawable.news_prompt_bubble_no_update_bkg);
        } else {
            showText = getResources().getQuantityString(
                    R.plurals.short_video_news_recommend, newsModelList.size(), newsModelList.size());
            this.promptText.setBackgroundResource(R.drawable.news_prompt_bubble_recommend_bkg);
        }

        this.promptText.setText(showText);
        this.promptText.bringToFront();
        PromptAnimator.show(this, this.promptText, 40, 200L, 800L);
    }

    /**
     * Stops whatever the selected row is playing: collapses list items, stops inline ads, cancels
     * a pending view re-add and restores a post-roll ad. When the player belongs to that row, it
     * also saves the resume point and pauses.
     */
    public final void releaseCurrentVideo() {
        if (this.adapter == null) {
            return;
        }

        RecyclerView.ViewHolder currentHolder = findViewHolder(this.adapter.getSelectedPosition());
        if (currentHolder != null) {
            if (currentHolder instanceof ListItem) {
                this.adapter.bindExpandState(this.adapter.getSelectedPosition(), (ListItem) currentHolder, false);
            }
            if (currentHolder instanceof ExtraViewHolder) {
                ((ExtraViewHolder) currentHolder).stopAd(this.adapter.getSelectedPosition());
            }
        }
        this.handler.removeMessages(MESSAGE_SHORT_VIDEOVIEW_ADDVIEW_CHANGE);
        VideoViewHolder curViewHolder = this.adapter.getFeedHolder();
        if (curViewHolder == null) {
            HiSearchLog.warn(TAG, "switchVideoToPlay curViewHolder is null");
            return;
        }

        dismissLoadingView(curViewHolder, true);
        curViewHolder.resumeVideoPlayedAfterAd(this.isFullScreen, this.fullScreenContainer);
        if (this.createPlayPosition == this.adapter.getSelectedPosition()) {
            // The position is captured before createPlayPosition is cleared to -1, so the
            // background task still updates the right model.
            int previousPosition = this.createPlayPosition;
            this.createPlayPosition = -1;
            ShortVideoPresenter videoPresenter = this.presenter;
            if (videoPresenter != null) {
                videoPresenter.sendVideoNotPlayFeedback(this.adapter, false, getReportFromBean(), this.videoFlowId,
                        this.newsModel);
            }
            ThreadPoolManager.getInstance().submitIoTask(new ExposureTask("setVideoNotPlay_2") {
                @Override
                public void execute() {
                    int currentPosition = PlaybackManager.getInstance().getCurrentPosition();
                    int duration = PlaybackManager.getInstance().getDuration();
                    // 播放过短或接近结尾时不保存进度
                    int savedPosition = currentPosition < MIN_CURRENT_DURATION_THRESHOLD
                            || Math.abs(duration - currentPosition) < MIN_CURRENT_DURATION_THRESHOLD ? 0 : currentPosition;
                    ShortVideoPageActivity.this.adapter.getModel(previousPosition)
                            .ifPresent(model -> model.setCurrentDuration(savedPosition));
                    if (PlaybackManager.getInstance().isPlaying()) {
                        PlaybackManager.getInstance().pause();
                    }
                }
            });
        }
        // The row returns to its dimmed idle look whether or not it owned the player.
        resetVideoHolder(curViewHolder, this.adapter.getSelectedPosition());
    }

    /**
     * setIntent makes getIntent return the new intent for the checks that follow. A deep link
     * inserts a new item on top, while other intents only refresh the region flag.
     */
    @Override
    public void onNewIntent(Intent intent) {
        HiSearchLog.info(TAG, "onNewIntent");
        super.onNewIntent(intent);
        initTraceInfo(intent);
        setIntent(intent);
        if (isDeepLink()) {
            newIntentDeepLink();
        } else {
            updateIntentArgument();
        }
    }

    /**
     * Inserts the linked item at position 0 without touching the seed ids, stops the current
     * player and plays the new top item after a 200 ms delay.
     */
    public final void newIntentDeepLink() {
        if (getIntent() == null) {
            HiSearchLog.error(TAG, "newIntentDeepLink getIntent is null");
            return;
        }
        NewsModel model = parseDeepLink(getIntent().getData(), false);
        this.adapter.getModels().add(0, model);
        this.adapter.notifyDataSetChanged();
        PlaybackManager.getInstance().stop();
        ThreadPoolManager.getInstance().submitIoTask(() ->
                this.recyclerView.postDelayed(() -> {
                    switchVideoToPlay(0, true, true);
                    adjustCurrentHolder();
                }, 200L));
    }

    /**
     * Only the region flag is taken from a non-deep-link intent; the presenter's feedback switch
     * follows it.
     */
    public final void updateIntentArgument() {
        Intent intent = getIntent();
        if (intent == null) {
            HiSearchLog.warn(TAG, "updateIntentArgument Intent is null");
            return;
        }
        this.isChinaRegion = new SafeIntent(intent).getBooleanExtra("isChinaRegion", false);
        ShortVideoPresenter videoPresenter = this.presenter;
        if (videoPresenter != null) {
            videoPresenter.setFeedbackEnabled(this.isChinaRegion);
        }
    }

    /**
     * A deep link needs a VIEW intent with a hierarchical, valid data URI that starts with the
     * expected prefix.
     */
    public final boolean isDeepLink() {
        if (getIntent() == null) {
            return false;
        }
        if (isInvalidViewIntent(getIntent())) {
            HiSearchLog.info(TAG, "uri get data is empty");
            return false;
        }
        if (!NewsUtil.isValidUri(getIntent().getData())) {
            return false;
        }
        return getIntent().getData().toString().startsWith("hiboard://com.huawei.search/shortVideo");
    }

    /**
     * Opaque URIs cannot be queried, since Uri.getQueryParameter throws for them, so they are
     * rejected with missing data and non-VIEW actions.
     */
    public boolean isInvalidViewIntent(Intent intent) {
        if (intent == null) {
            return true;
        }
        if (!"android.intent.action.VIEW".equals(intent.getAction())) {
            return true;
        }
        Uri data = intent.getData();
        return data == null || data.isOpaque();
    }

    /**
     * Builds an item from URI query parameters. A missing region flag means true, and any value
     * other than "true" means false. News type is fixed at 3, and card type and template default
     * to 19 when not numeric.
     */
    public final NewsModel parseDeepLink(Uri uri, boolean isUpdateRequestIds) {
        NewsModel model = new NewsModel();
        String newsIdParam = SafeUri.getQueryParameter(uri, "new_id");
        String cpIdParam = SafeUri.getQueryParameter(uri, "cp_id");
        String chinaRegionParam = SafeUri.getQueryParameter(uri, "isChinaRegion");
        this.isChinaRegion = TextUtils.isEmpty(chinaRegionParam) ? true : Boolean.parseBoolean(chinaRegionParam);
        // Only the startup path replaces the seed ids; onNewIntent's path leaves them alone.
        if (isUpdateRequestIds) {
            this.newsId = newsIdParam;
            this.cpId = cpIdParam;
        }
        model.setNewsUrl(SafeUri.getQueryParameter(uri, "url"));
        model.setCpName(SafeUri.getQueryParameter(uri, "cp_name"));
        model.setNewsId(newsIdParam);
        model.setNewsTitle(SafeUri.getQueryParameter(uri, "title"));
        model.setPic1(SafeUri.getQueryParameter(uri, "imageUrl"));
        model.setCpId(cpIdParam);
        model.setNewsDigest(SafeUri.getQueryParameter(uri, "news_digest"));
        model.setNewsType(3);
        model.setSource(SafeUri.getQueryParameter(uri, "news_source"));
        model.setVideoUrl(SafeUri.getQueryParameter(uri, "news_video_url"));
        model.setChannelId(SafeUri.getQueryParameter(uri, "channelId"));
        String cardType = SafeUri.getQueryParameter(uri, "news_card_type");
        model.setType(NumberUtils.isNumber(cardType) ? Integer.parseInt(cardType) : 19);
        model.setSource(SafeUri.getQueryParameter(uri, "news_source"));
        String template = SafeUri.getQueryParameter(uri, "news_template");
        model.setTemplate(NumberUtils.isNumber(template) ? Integer.parseInt(template) : 19);
        model.setCurrentDuration(0);
        model.setUnlikeReason(SafeUri.getQueryParameter(uri, "unlikeReason"));
        return model;
    }

    /**
     * Handles player errors for the selected row only: pauses, shows a network or a generic error
     * text and saves the position for a retry. Every path returns true.
     */
    public final void setOnPlayerErrorListener() {
        PlaybackManager.getInstance().setErrorListener((player, what, extra) -> {
            VideoViewHolder curViewHolder = this.adapter.getFeedHolder();
            if (curViewHolder == null) {
                HiSearchLog.warn(TAG, "setOnPlayerErrorListener curViewHolder is null");
                return true;
            }

            // Errors from a player created for a row no longer selected are ignored.
            if (this.createPlayPosition != this.adapter.getSelectedPosition()) {
                HiSearchLog.warn(TAG, "setOnPlayerErrorListener position is error");
                return true;
            }

            PlaybackManager.getInstance().pause();

            Runnable errorRun;
            if (PlayerManager.getInstance().isNetworkError(extra)) {
                HiSearchLog.error(TAG, "setOnPlayerErrorListener network extra " + extra);
                errorRun = () -> {
                    dismissLoadingView(curViewHolder, false);
                    curViewHolder.getVideoView().getBottomToolBar().setVisibility(View.GONE);
                    curViewHolder.getVideoView().getNetErrorView().setText(R.string.shortvideo_load_video_error);
                };
            } else {
                HiSearchLog.error(TAG, "setOnPlayerErrorListener unknown extra " + extra);
                errorRun = () -> {
                    dismissLoadingView(curViewHolder, false);
                    curViewHolder.getVideoView().getBottomToolBar().setVisibility(View.GONE);
                    curViewHolder.getVideoView().getNetErrorView()
                            .setText(R.string.shortvideo_load_video_error_unknow);
                };
            }
            runOnUiThread(errorRun);

            curViewHolder.getVideoView().updateBackgroundColor();

            // The saved position lets the retry button in loadCovers resume from where the error
            // happened.
            int position = PlaybackManager.getInstance().getCurrentPosition();
            this.adapter.getModel(this.createPlayPosition).ifPresent(model -> model.setCurrentDuration(position));

            return true;
        });
    }

    /**
     * 缓冲时间过长时显示加载失败
     *
     * @param viewHolder 当前视频holder
     */
    public final void onBufferTimeout(VideoViewHolder viewHolder) {
        // Acts only when the player belongs to the selected row; the saved position is where a
        // retry resumes.
        if (this.createPlayPosition == this.adapter.getSelectedPosition()) {
            dismissLoadingView(viewHolder, false);
            viewHolder.getVideoView().getNetErrorView().setText(R.string.shortvideo_load_video_error);
            int currentDuration = PlaybackManager.getInstance().getCurrentPosition();
            this.adapter.getModel(this.createPlayPosition).ifPresent(model -> model.setCurrentDuration(currentDuration));
        }
    }

    /**
     * Sends an exposure record for any item, plus a "6" feedback record for non-ad items with
     * type, position, tab and source page.
     */
    public final void reportExposureEvent(int position) {
        if (this.adapter == null) {
            return;
        }

        Optional<NewsModel> newsModelOptional = this.adapter.getModel(position);
        if (!newsModelOptional.isPresent()) {
            return;
        }

        NewsModel model = newsModelOptional.get();

        NewsReportHelper.getInstance().reportVideoExposure(model.getCpId(), model.getNewsId(), position,
                model.isAd(), this.isChinaRegion);
        if (!model.isAd()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", model.getNewsType());
                jsonObject.put("pos", position);
                jsonObject.put("tab", this.tabKey);
                jsonObject.put("source_page", this.sourcePageKey);

                NewsUtil.actionFeedback("6", model, jsonObject.toString(), getFlowId(model), getFeedbackPageInfo());
            } catch (JSONException e) {
                HiSearchLog.error(TAG, "reportExposureEvent jsonObject put exception");
            }
        }
    }

    /**
     * Sends the end-of-play feedback for an ad item through the presenter with that item's flow
     * id.
     */
    public final void reportAdPlayEnd(int position) {
        if (this.presenter == null) {
            return;
        }
        if (this.adapter == null) {
            return;
        }
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(position);
        if (!newsModelOptional.isPresent()) {
            return;
        }
        NewsModel model = newsModelOptional.get();
        this.presenter.sendPlayFeedback(this.adapter, false, position, getFlowId(model));
    }

    /**
     * Runs after a post-roll ad ends. The last video shows the replay state and puts the video
     * view back into the full-screen container or the row, and other positions advance.
     */
    public final void playNextAfterAd() {
        if (!isShortVideoViewAvailable()) {
            return;
        }

        VideoViewHolder curViewHolder = this.adapter.getFeedHolder();
        curViewHolder.setAdPlaying(false);
        int selectedPosition = this.adapter.getSelectedPosition();
        if (selectedPosition == this.adapter.getItemCount() - 2) {
            showReplayState(curViewHolder, selectedPosition);
            curViewHolder.getVideoView().getPlay().setImageResource(R.drawable.play_white_ic);
            ViewUtils2.addViewSafely(this.isFullScreen ? this.fullScreenContainer : curViewHolder.getAdContainer(),
                    curViewHolder.getVideoView());
            this.adapter.setAutoPlay(true);
            return;
        }
        autoPlayNext();
    }

    /**
     * Stops ticks and lets the screen sleep. On the last video it leaves full screen after 200 ms
     * and shows the replay state; otherwise it advances.
     */
    public final void onShortVideoPlayComplete() {
        stopProgressTimer();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isShortVideoViewAvailable()) {
            VideoViewHolder curViewHolder = this.adapter.getFeedHolder();
            curViewHolder.getVideoView().getPlay().setImageResource(R.drawable.play_white_ic);
            int selectedPosition = this.adapter.getSelectedPosition();
            int itemCount = this.adapter.getItemCount();
            HiSearchLog.info(TAG,
                    "shortVideoPlayerComplete curPlayPosition " + selectedPosition + " videoItemCount " + itemCount);
            if (selectedPosition == itemCount - 2) {
                if (this.isFullScreen) {
                    this.handler.postDelayed(this::exitFullScreenOrientation, 200L);
                }
                showReplayState(curViewHolder, selectedPosition);
                this.adapter.setAutoPlay(true);
                return;
            }
            autoPlayNext();
        }
    }

    /**
     * Shows the play or pause transition, hides the play icon and schedules
     * MESSAGE_CANCEL_PLAYER_ANIMATION after 330 ms, which brings the icon back. Clearing the show
     * flag makes the animation a one-shot.
     */
    public final void showSwitchAnimation(int playResId) {
        this.adapter.getFeedHolder().getVideoView().getSwitchAnimator().setImageResource(playResId);
        this.adapter.getFeedHolder().getVideoView().getSwitchAnimator().setVisibility(View.VISIBLE);
        if (this.adapter.getFeedHolder().getVideoView().getSwitchAnimator().getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) this.adapter.getFeedHolder().getVideoView().getSwitchAnimator()
                    .getDrawable()).start();
        }

        this.adapter.getFeedHolder().getVideoView().getPlay().setVisibility(View.GONE);
        this.handler.removeMessages(MESSAGE_CANCEL_PLAYER_ANIMATION);
        this.handler.sendEmptyMessageDelayed(MESSAGE_CANCEL_PLAYER_ANIMATION, 330L);
        this.adapter.getFeedHolder().getVideoView().setShowAnimation(false);
        this.adapter.getFeedHolder().getVideoView().updateBackgroundColor();
    }

    /**
     * Appends a page, or hands it to onRefreshLoaded while refreshing. An exposure check runs 500
     * ms later either way.
     */
    @Override
    public void showLoadedVideos(List<NewsModel> newsModelList) {
        this.swipeRefreshLayout.postDelayed(() -> {
            ExposureHelper helper = this.exposureHelper;
            if (helper != null) {
                helper.checkExposure();
            }
        }, 500L);
        if (this.isRefreshing) {
            this.handler.post(() -> onRefreshLoaded(newsModelList));
            return;
        }

        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.completeRefresh();
        }

        this.isLoadingMore = false;
        int oldSize = this.adapter.getModelCount();

        this.adapter.addVideos(newsModelList);
        ShortVideoPreloader.getInstance().preloadFromPlayList(this.adapter);

        // Growth is measured from the adapter's model count rather than the list size; for example
        // 20 models before and 30 after gives a change of 10.
        int sizeChange = this.adapter.getModelCount() - oldSize;

        if (sizeChange > 0) {
            this.loadedCount += sizeChange;
            this.pageIndex += 1;
            this.recyclerView.post(() -> this.adapter.notifyItemRangeChanged(oldSize, sizeChange));

            // When nothing was added, the footer goes to state 3.
            NewsUtil.setActive(false);
        } else {
            HiSearchLog.info(TAG, "showLoadedVideos itemCount is error");
            if (this.adapter.getLoadMoreHolder() != null) {
                this.recyclerView.post(() -> this.adapter.getLoadMoreHolder().setState(3));
            }
        }
    }

    /**
     * Hands a failure to onRefreshLoaded as an empty result while refreshing. Otherwise it shows a
     * toast, ends the refresh UI and sets the footer state.
     */
    @Override
    public void showLoadedFailed(int errorCode) {
        HiSearchLog.info(TAG, "showLoadedFailed error code: " + errorCode);
        if (this.isRefreshing) {
            this.handler.post(() -> onRefreshLoaded((List<NewsModel>) null));
            return;
        }

        this.recyclerView.post(() -> ToastUtil.show(R.string.video_load_error, 2000L));
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.completeRefresh();
        }
        if (this.isLoadingMore) {
            this.isLoadingMore = false;
        }

        if (this.adapter.getLoadMoreHolder() != null) {
            // Below 201 items the footer goes to state 3, otherwise to state 2; with the footer as
            // the last item, 201 matches the 200-model cap in loadMore.
            if (this.adapter.getItemCount() < 201f) {
                this.recyclerView.post(() -> this.adapter.getLoadMoreHolder().setState(3));
            } else {
                this.recyclerView.post(() -> this.adapter.getLoadMoreHolder().setState(2));
            }
        }
    }

    /**
     * Highlights the row and restarts the three-second timer that dims it again.
     */
    public final void lightenHolderViews(VideoViewHolder videoViewHolder) {
        videoViewHolder.getTitleView().setAlpha(DEFAULT_VIEW_ALPHA);
        videoViewHolder.getCloseIcon().setAlpha(DEFAULT_VIEW_ALPHA);
        videoViewHolder.getSoundIcon().setAlpha(DEFAULT_VIEW_ALPHA);
        this.handler.removeMessages(MESSAGE_DIM_HOLDER_VIEWS);
        this.handler.sendEmptyMessageDelayed(MESSAGE_DIM_HOLDER_VIEWS, 3000L);
    }

    /**
     * Returns true when an ad row handled the resume. It does nothing in the end-of-list auto-play
     * state, and a video row counts as handled only when its post-roll ad resumed.
     */
    public final boolean resumeCurrentAd() {
        if (this.adapter == null || this.adapter.isAutoPlay()) {
            return false;
        }

        RecyclerView.ViewHolder viewHolder = findViewHolder(this.adapter.getSelectedPosition());
        if (viewHolder instanceof ListItem) {
            ((ListItem) viewHolder).resumeAdPlay();
            return true;
        } else if (viewHolder instanceof ExtraViewHolder) {
            ((ExtraViewHolder) viewHolder).resumeAdPlay(getReportFromBean());
            return true;
        } else if (viewHolder instanceof VideoViewHolder) {
            return ((VideoViewHolder) viewHolder).resumePlayingAfterAd(getReportFromBean());
        } else {
            return false;
        }
    }

    /**
     * Always clears the stopped flag. It restarts a player that is prepared, not released and not
     * playing, then reports the selected item with play type "2".
     */
    public final void resumePlayer() {
        PlaybackManager.getInstance().setStopped(false);
        if (this.adapter == null || this.adapter.isAutoPlay()) {
            return;
        }
        VideoViewHolder curViewHolder = this.adapter.getFeedHolder();
        if (curViewHolder == null) {
            return;
        }
        if (curViewHolder.getVideoView() != null && !PlaybackManager.getInstance().isReleased()
                && PlaybackManager.getInstance().isPrepared() && !PlaybackManager.getInstance().isPlaying()) {
            PlaybackManager.getInstance().start();
            int selectedPosition = this.adapter.getSelectedPosition();
            Optional<NewsModel> newsModelOptional = this.adapter.getModel(selectedPosition);
            if (!newsModelOptional.isPresent()) {
                return;
            }
            NewsModel model = newsModelOptional.get();
            ReporterManager.getInstance().reportVideoPlay(model.getCpId(), model.getNewsId(),
                    String.valueOf(selectedPosition), "2", getReportFromBean());
        }
    }

    /**
     * Returns true when an ad row stopped its ad; for a video row only a paused post-roll ad
     * counts. A false return tells callers to pause the main player.
     */
    public final boolean stopCurrentAdPlay() {
        RecyclerView.ViewHolder viewHolder = findViewHolder(this.adapter.getSelectedPosition());
        if (viewHolder instanceof ListItem) {
            HiSearchLog.info(TAG, "onStopAdPlay InList pic ad");
            ((ListItem) viewHolder).stopAdPlay();
            return true;
        }

        if (viewHolder instanceof ExtraViewHolder) {
            HiSearchLog.info(TAG, "onStopAdPlay InList video ad");
            ((ExtraViewHolder) viewHolder).stopAdPlay();
            return true;
        }

        if (viewHolder instanceof VideoViewHolder) {
            return ((VideoViewHolder) viewHolder).pausePlayingAfterAd();
        }

        return false;
    }

    /**
     * 根据当前屏幕方向切换全屏或列表播放
     *
     * @return 是否已处理
     */
    public final boolean updateFullScreenState() {
        if (UiUtil.isFloatingWindowMode(this)) {
            return false;
        }
        RecyclerView.ViewHolder viewHolder = findViewHolder(this.adapter.getSelectedPosition());
        if (viewHolder == null) {
            return false;
        }

        // The size-change layout listener is removed for good on the first call, so
        // setScreenReaderVisibility no longer runs from it.
        if (this.globalLayoutListener != null) {
            this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            this.globalLayoutListener = null;
        }

        boolean isContinuePlayAfterAd;
        // Ad rows handle the change themselves and their result becomes isFullScreen.
        if (viewHolder instanceof ExtraViewHolder) {
            isContinuePlayAfterAd = ((ExtraViewHolder) viewHolder).handleScreenChange(this.fullScreenContainer,
                    this.isFullScreen);
        } else if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            if (videoViewHolder.isAdPlaying()) {
                Optional<NewsModel> newsModelOptional = this.adapter.getModel(this.adapter.getSelectedPosition());
                this.isFullScreen = videoViewHolder.onAfterAdConfigurationChanged(this.fullScreenContainer,
                        this.isFullScreen, newsModelOptional);
            } else {
                if (!isShortVideoViewAvailable()) {
                    return false;
                }
                // Orientation value 1 leaves full screen; anything else enters it and briefly
                // shows the controls.
                if (ScreenUtils.getOrientation() == 1) {
                    quitFullScreen(this.adapter.getFeedHolder().getVideoView());
                    this.isFullScreen = false;
                } else {
                    enterFullScreen(this.adapter.getFeedHolder().getVideoView());
                    this.adapter.getFeedHolder().getVideoView().showControlsDelayed();
                    this.isFullScreen = true;
                }
            }
            return true;
        } else if (viewHolder instanceof ListItem) {
            isContinuePlayAfterAd = ((ListItem) viewHolder).handleScreenChange(this.fullScreenContainer,
                    this.isFullScreen);
        } else {
            return false;
        }
        this.isFullScreen = isContinuePlayAfterAd;

        return true;
    }

    /**
     * The payload must be a NewsModel; the feed holder is read again at retry time, so a holder
     * change in between is picked up.
     */
    public final void handleCreatePlayerMessage(Message msg) {
        Object payload = msg.obj;
        if (payload instanceof NewsModel) {
            NewsModel model = (NewsModel) payload;
            createPlayerWhenReady(this.adapter.getFeedHolder(), model, msg.arg1 + 1);
        }
    }

    /**
     * Puts the last video into a replay state: the controller is detached, cover and play icon are
     * shown, the resume point is zeroed and the player is marked completed. Tapping play releases
     * the old texture and starts again.
     */
    public final void showReplayState(VideoViewHolder holder, int position) {
        holder.getVideoView().setShortVideoViewController(null);
        holder.getVideoView().hideLoadingAnimation();
        holder.getVideoView().getTextureViewContainer().setVisibility(View.GONE);
        holder.getVideoView().getBottomToolBar().setVisibility(View.GONE);
        holder.getVideoView().getBottomProgress().setVisibility(View.GONE);
        holder.getVideoView().getNetErrorView().setVisibility(View.GONE);
        holder.getVideoView().getSurfaceMask().setVisibility(View.VISIBLE);
        holder.getVideoView().getPlay().setVisibility(View.VISIBLE);
        holder.getVideoView().getVideoCover().setVisibility(View.VISIBLE);
        holder.getVideoView().updateBackgroundColor();
        holder.getCloseIcon().setAlpha(DEFAULT_VIEW_ALPHA);
        holder.getSoundIcon().setAlpha(DEFAULT_VIEW_ALPHA);
        holder.getTitleView().setAlpha(DEFAULT_VIEW_ALPHA);
        this.handler.removeMessages(MESSAGE_HIDE_CONTROLS);
        this.handler.removeMessages(MESSAGE_DIM_HOLDER_VIEWS);
        holder.getVideoView().getPlay().setOnClickListener(view -> {
            holder.getVideoView().releaseTextureView();
            setVideoPlayingState(holder, position, true, true);
        });
        this.adapter.getModel(position).ifPresent(model -> model.setCurrentDuration(0));
        PlaybackManager.getInstance().setCompleted(true);
    }

    /**
     * Re-registers any of the four player listeners that are missing before each play.
     */
    public final void ensurePlayerListeners() {
        if (PlaybackManager.getInstance().getPlayCallback() == null) {
            setPlayerListener();
        }

        if (PlaybackManager.getInstance().getErrorListener() == null) {
            setOnPlayerErrorListener();
        }

        if (PlaybackManager.getInstance().getResolutionListener() == null) {
            setVideoSizeChangedListener();
        }

        if (PlaybackManager.getInstance().getTextureResetListener() == null) {
            setSurfaceChangedListener();
        }
    }

    /**
     * Starts playback for a row whose top layout is clickable; setVideoPlayingState makes it
     * clickable first, and resetVideoHolder clears it, so reset rows never start.
     */
    public final void createPlayer(VideoViewHolder holder, NewsModel model) {
        String message;
        if (model != null && holder != null && holder.getVideoView() != null
                && holder.getVideoView().getTextureViewContainer() != null) {
            if (holder.getTopLayout().isClickable()) {
                long currentTime = System.currentTimeMillis() / 1000L;
                long expireTime = model.getUrlExpire();
                ReporterManager reporterManager;
                String videoUrl;
                String refreshFlag;
                // 防盗链地址即将过期时先刷新地址
                if (expireTime != 0L && expireTime != -1L && expireTime - currentTime < 60L) {
                    AntiTheftRequestData data = new AntiTheftRequestData();
                    data.setCardId(model.getNewsId());
                    data.setCpId(model.getCpId());
                    data.setVideoUrl(model.getVideoUrl());
                    HiSearchLog.info(TAG, "AntiTheft expireTime :" + expireTime + "  currentTime :" + currentTime);
                    // Success and failure both start the player, the latter with the old URL; the
                    // report flag is "1" for this path.
                    addSubscription(HttpHelper.queryAntiTheftUrl(data).subscribe(response -> {
                        HiSearchLog.info(TAG,
                                "AntiTheft original url : " + model.getVideoUrl() + " realUrl : " + response.getRealUrl());
                        model.setVideoUrl(response.getRealUrl());
                        startPlayer(holder, model);
                    }, throwable -> {
                        HiSearchLog.error(TAG, "AntiTheft queryAntiTheftUrl error");
                        startPlayer(holder, model);
                    }));
                    reporterManager = ReporterManager.getInstance();
                    videoUrl = model.getVideoUrl();
                    refreshFlag = "1";
                } else {
                    HiSearchLog.debug(TAG, "current url is not anti theft url or not timeout");
                    startPlayer(holder, model);
                    // A URL with no expiry is not reported; one with time left reports flag "0".
                    if (expireTime <= 0L) {
                        return;
                    }
                    reporterManager = ReporterManager.getInstance();
                    videoUrl = model.getVideoUrl();
                    refreshFlag = "0";
                }
                reporterManager.reportAntiTheft(refreshFlag, videoUrl);
                return;
            }
            message = "createPlayer titleAreaContainer is not clickable!";
        } else {
            message = "createPlayer object is null";
        }
        HiSearchLog.warn(TAG, message);
    }

    /**
     * Plays at once when the video kit is ready: listeners are ensured, the playing position
     * recorded and the work queued on the IO pool. Otherwise it retries every 200 ms until
     * waitCount reaches 20.
     */
    public final void createPlayerWhenReady(VideoViewHolder holder, NewsModel model, int waitCount) {
        HiSearchLog.info(TAG, "createPlayer,waitCount:" + waitCount);
        if (VideoUtils.isVideoKitReady()) {
            ensurePlayerListeners();
            PlaybackManager.getInstance().setPlayingPosition(this.adapter.getSelectedPosition());
            ThreadPoolManager.getInstance().executeIo(new PlayerPlayTask(holder, model, this));
        } else if (waitCount < CREATE_PLAYER_WAITCOUNT) {
            // A fresh request (waitCount 0) removes retries still queued for an earlier item, so
            // only the latest selection keeps waiting.
            if (waitCount == 0) {
                this.handler.removeMessages(MESSAGE_CREATE_PLAYER);
            }
            Message message = Message.obtain();
            message.arg1 = waitCount;
            message.obj = model;
            message.what = MESSAGE_CREATE_PLAYER;
            this.handler.sendMessageDelayed(message, 200L);
        }
    }

    /**
     * isLighten makes the row the selected feed holder and sends exposure feedback. isPlay arms
     * its controls, starts the player and shows loading; otherwise the play icon is armed to start
     * it later.
     */
    public final void setVideoPlayingState(VideoViewHolder holder, int itemPosition, boolean isPlay,
            boolean isLighten) {
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(itemPosition);
        if (!newsModelOptional.isPresent()) {
            HiSearchLog.warn(TAG, "setVideoPlayingState isPresent false");
            return;
        }

        if (isLighten) {
            setVideoSelected(holder, itemPosition);

            NewsModel model = newsModelOptional.get();
            if (!model.isAd()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", model.getNewsType());
                    jsonObject.put("pos", itemPosition);
                    jsonObject.put("tab", this.tabKey);
                    jsonObject.put("source_page", this.sourcePageKey);

                    NewsUtil.actionFeedback("6", model, jsonObject.toString(), getFlowId(model), getFeedbackPageInfo());
                } catch (JSONException jsonException) {
                    HiSearchLog.error(TAG, "setVideoPlayingState jsonObject put exception");
                }
            }
        }

        // The top layout becomes clickable before createPlayerWhenReady, because createPlayer
        // refuses rows whose top layout is not clickable.
        if (isPlay) {
            holder.getTopLayout().setClickable(true);
            setTopLayoutClickListener(holder);
            NewsModel model = newsModelOptional.get();
            createPlayerWhenReady(holder, model, 0);
            holder.getCloseIcon().setClickable(true);
            holder.getCloseIcon().setOnClickListener(view -> {
                lightenHolderViews(holder);
                openMoreDialog(MoreInfo.DisplayType.SHARE);
            });
            holder.getSoundIcon().setClickable(true);
            holder.getSoundIcon().setOnClickListener(view -> {
                lightenHolderViews(holder);
                openMoreDialog(MoreInfo.DisplayType.ALL);
            });
            showLoadingView(holder, false);
            holder.getVideoView().setShortVideoViewController(this);
            holder.getVideoView().bindData(model, itemPosition, getReportFromBean());
        } else {
            holder.getVideoView().getPlay().setClickable(true);
            // Tapping play later starts playback without re-lighting the row.
            holder.getVideoView().getPlay().setOnClickListener(view ->
                    setVideoPlayingState(holder, itemPosition, true, false));
            holder.getVideoView().setShortVideoViewController(this);
            if (holder.getPictureView().isPresent()) {
                holder.getPictureView().get().setCurrentSelected(false);
            }
        }

        holder.getVideoView().updateBackgroundColor();
    }

    /**
     * Other methods act on the row through getFeedHolder and getSelectedPosition, so both are
     * updated here together.
     */
    public final void setVideoSelected(VideoViewHolder holder, int itemPosition) {
        holder.getVideoView().getVideoCover().setVisibility(View.VISIBLE);

        lightenHolderViews(holder);
        ViewUtils2.setViewTransitionDrawable(holder.itemView, R.drawable.feed_media_no_read_bg, 600);
        this.adapter.setSelectedPosition(itemPosition);
        this.adapter.setFeedHolder(holder);
    }

    /**
     * Once a model exists at the position, the close icon and share button are hidden.
     */
    public final void setShareVisibleState(VideoViewHolder holder, int itemPosition) {
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(itemPosition);
        if (!newsModelOptional.isPresent()) {
            HiSearchLog.warn(TAG, "setShareVisibleState isPresent false");
            return;
        }
        NewsModel model = newsModelOptional.get();
        holder.getCloseIcon().setVisibility(View.GONE);
        holder.getVideoView().getShare().setVisibility(View.GONE);
    }

    /**
     * Fills both titles, the source and the duration; the expiry of a time-limited URL is only
     * logged.
     */
    public final void setVideosText(VideoViewHolder holder, int itemPosition) {
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(itemPosition);
        if (!newsModelOptional.isPresent()) {
            HiSearchLog.warn(TAG, "setVideosText isPresent false");
            return;
        }

        NewsModel model = newsModelOptional.get();
        holder.getVideoView().getTopTitle().setText(model.getNewsTitle());
        holder.getTitleView().setText(model.getNewsTitle());
        holder.getSubtitleView().setText(model.getSource());
        holder.getVideoView().getFullAction().setVideoDuration(model.getVideoDuration());

        if (model.getUrlExpire() > 0) {
            HiSearchLog.debug(TAG, "AntiTheft urlExpire = " + model.getUrlExpire() + "  title = " + model.getNewsTitle());
            HiSearchLog.debug(TAG,
                    "AntiTheft timeout = " + (model.getUrlExpire() - (System.currentTimeMillis() / 1000L)) + " 秒");
        }
    }

    /**
     * Tapping the top area highlights the current feed holder, which can differ from the row the
     * listener is on.
     */
    public final void setTopLayoutClickListener(VideoViewHolder holder) {
        holder.getTopLayout().setOnClickListener(view -> lightenHolderViews(this.adapter.getFeedHolder()));
    }

    /**
     * Returns a row to its idle look: player surface hidden, controls and listeners removed, cover
     * shown and icons dimmed to 0.3. The cleared top-layout clickable flag also blocks
     * createPlayer for this row.
     */
    public final void resetVideoHolder(VideoViewHolder holder, int itemPosition) {
        if (holder.getVideoView().getTextureView() != null) {
            holder.getVideoView().getTextureView().setVisibility(View.GONE);
        }
        holder.getVideoView().setShortVideoViewController(null);
        holder.getVideoView().hideLoadingAnimation();

        holder.getVideoView().getPlay().setImageResource(R.drawable.play_white_ic);
        holder.getVideoView().getTextureViewContainer().setVisibility(View.GONE);
        holder.getVideoView().getBottomToolBar().setVisibility(View.GONE);
        holder.getVideoView().getBottomProgress().setVisibility(View.GONE);
        holder.getVideoView().getNetErrorView().setVisibility(View.GONE);
        holder.getVideoView().getPlay().setVisibility(View.GONE);
        holder.getVideoView().getPlay().setClickable(false);
        holder.getVideoView().getVideoCover().setVisibility(View.VISIBLE);
        holder.getVideoView().getVideoCover().setClickable(false);
        holder.getVideoView().getShare().setOnClickListener(null);
        holder.getVideoView().updateBackgroundColor();
        holder.getTopLayout().setOnClickListener(null);
        holder.getTopLayout().setClickable(false);
        holder.getCloseIcon().setOnClickListener(null);
        holder.getCloseIcon().setClickable(false);
        holder.getCloseIcon().setAlpha(0.3f);
        holder.getSoundIcon().setOnClickListener(null);
        holder.getSoundIcon().setClickable(false);
        holder.getSoundIcon().setAlpha(0.3f);
        holder.getTitleView().setAlpha(0.3f);
        ViewUtils2.setViewForeground(holder.itemView, R.drawable.feed_media_read_bg);
    }

    /**
     * Sets the source and queues a seek to the saved resume point. On the UI thread it records the
     * owning position and attaches a fresh texture view to the player.
     */
    public final void startPlayer(VideoViewHolder videoViewHolder, NewsModel news) {
        // The second argument says whether the item's CP id equals "901".
        PlaybackManager.getInstance().setDataSource(news.getVideoUrl(), "901".equals(news.getCpId()));
        HiSearchLog.info(TAG, "createPlayer video url " + news.getVideoUrl());
        PlaybackManager.getInstance().setPendingSeek(news.getCurrentDuration());

        runOnUiThread(() -> {
            // This is the value player callbacks compare with the adapter's selection to tell
            // current players from stale ones.
            this.createPlayPosition = this.adapter.getSelectedPosition();
            videoViewHolder.getVideoView().releaseTextureView();
            videoViewHolder.getVideoView().addTextureView();
            videoViewHolder.getVideoView().getTextureViewContainer().setVisibility(View.VISIBLE);
            videoViewHolder.getVideoView().getTextureView().setVisibility(View.VISIBLE);
            // A re-layout 10 ms later lets the new texture view measure inside its container.
            videoViewHolder.getVideoView().getTextureView().postDelayed(() ->
                    videoViewHolder.getVideoView().getTextureView().requestLayout(), 10L);
            PlaybackManager.getInstance().setTextureView(videoViewHolder.getVideoView().getTextureView());
        });
    }

    /**
     * Shows the buffering state: mask on, play icon only when asked for and auto-play is allowed,
     * and the switch animation stopped. The spinner is delayed one second and the 15 s timeout is
     * armed.
     */
    public final void showLoadingView(VideoViewHolder videoViewHolder, boolean isShowPlay) {
        videoViewHolder.getVideoView().setShowAnimation(false);
        this.handler.removeMessages(MESSAGE_CANCEL_PLAYER_ANIMATION);

        videoViewHolder.getVideoView().getSurfaceMask().setVisibility(View.VISIBLE);
        videoViewHolder.itemView.setForeground(new ColorDrawable(getColor(R.color.short_video_mask_color)));
        if (isShowPlay && videoViewHolder.getVideoView().canAutoPlay()) {
            videoViewHolder.getVideoView().getPlay().setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.getVideoView().getPlay().setVisibility(View.GONE);
        }
        stopAnimation(videoViewHolder.getVideoView().getSwitchAnimator());
        this.handler.removeMessages(MESSAGE_SHOW_LOADING_VIEW);
        this.handler.sendEmptyMessageDelayed(MESSAGE_SHOW_LOADING_VIEW, 1000L);

        // 缓冲动画超时处理
        this.handler.removeMessages(MESSAGE_ANIMATION_TIMEOUT);
        this.handler.sendEmptyMessageDelayed(MESSAGE_ANIMATION_TIMEOUT, PLAYER_ANIMATION_DELAY);

        ViewUtils2.setGone(videoViewHolder.getVideoView().getNetErrorView());
        videoViewHolder.getVideoView().updateBackgroundColor();
    }

    /**
     * Ends the loading state. Failure pauses and shows cover, mask and error view, while success
     * hides the error and shows either the play icon or the progress bar depending on the toolbar.
     * Spinner, timeout and pending create retries are cancelled in both cases.
     */
    public final void dismissLoadingView(VideoViewHolder holder, boolean isSuccess) {
        HiSearchLog.info(TAG, "dismissLoadingView isLoadSuccess:" + isSuccess);
        holder.getVideoView().getVideoCover().setClickable(true);
        if (!isSuccess) {
            if (PlaybackManager.getInstance().isPlaying()) {
                PlaybackManager.getInstance().pause();
            }

            holder.getVideoView().getVideoCover().setVisibility(View.VISIBLE);
            holder.getVideoView().getNetErrorView().setVisibility(View.VISIBLE);
            holder.getVideoView().getSurfaceMask().setVisibility(View.VISIBLE);
            holder.getVideoView().getPlay().setVisibility(View.GONE);
            holder.getVideoView().getTextureViewContainer().setVisibility(View.VISIBLE);
            holder.getVideoView().getBottomProgress().setVisibility(View.GONE);
        } else {
            holder.getVideoView().getNetErrorView().setVisibility(View.GONE);
            holder.getVideoView().getTextureViewContainer().setVisibility(View.VISIBLE);
            if (holder.getVideoView().getBottomToolBar().getVisibility() == View.VISIBLE) {
                if (holder.getVideoView().canAutoPlay()) {
                    holder.getVideoView().getPlay().setVisibility(View.VISIBLE);
                }
            } else {
                holder.getVideoView().getSurfaceMask().setVisibility(View.GONE);
                holder.getVideoView().getBottomProgress().setVisibility(View.VISIBLE);
            }
        }

        this.handler.removeMessages(MESSAGE_SHOW_LOADING_VIEW);
        holder.getVideoView().hideLoadingAnimation();
        this.handler.removeMessages(MESSAGE_ANIMATION_TIMEOUT);
        this.handler.removeMessages(MESSAGE_CREATE_PLAYER);
        holder.getVideoView().updateBackgroundColor();
    }

    /**
     * Runs 330 ms after showSwitchAnimation: the play icon returns and the animation is stopped
     * and cleared.
     */
    public final void onSwitchAnimationEnd(VideoViewHolder holder) {
        holder.getVideoView().getPlay().setVisibility(View.VISIBLE);
        stopAnimation(holder.getVideoView().getSwitchAnimator());
        holder.getVideoView().updateBackgroundColor();
    }

    /**
     * Uses the adapter's binder hooks as click callbacks: an image tap on another row scrolls
     * there and on the current row opens the menu, a layout tap acts as an item click, and a text
     * tap plays the next video.
     */
    public final void setItemActionListener() {
        this.adapter.setActionListener(new ItemViewBinder() {
            @Override
            public void bindImage(ImageView imageView, int position) {
                ShortVideoPageActivity activity = ShortVideoPageActivity.this;
                if (activity.adapter != null) {
                    int lastPosition = activity.adapter.getSelectedPosition();
                    if (position != lastPosition) {
                        activity.smoothMoveToPosition(lastPosition, position);
                    } else {
                        activity.openMoreDialog(MoreInfo.DisplayType.ALL);
                    }
                }
            }

            @Override
            public void bindLayout(LinearLayout layout, int position) {
                ShortVideoPageActivity.this.onItemClick(position);
            }

            @Override
            public void bindText(TextView textView, int position) {
                if (ShortVideoPageActivity.this.adapter != null) {
                    ShortVideoPageActivity.this.playNext();
                }
            }

            @Override
            public void bindItem(ListItem listItem, int position) {
            }
        });
    }

    /**
     * onItemAction may remove the current item before the dialog's own handling; dismissing runs a
     * pending playNext, and dislike or complaint choices are reported as clicks.
     */
    public final void initMoreDialogCallback() {
        this.moreDialogCallback = new MoreDialogFeedbackCallback() {
            @Override
            public void onItemAction(Context context, MoreDialog moreDialog, MoreInfo result) {
                ShortVideoPageActivity.this.onMoreItemAction(result);
                super.onItemAction(context, moreDialog, result);
            }

            @Override
            public void onDialogDismiss(MoreDialog moreDialog, MoreInfo result) {
                super.onDialogDismiss(moreDialog, result);
                if (ShortVideoPageActivity.this.isPlayNextPending) {
                    ShortVideoPageActivity.this.playNext();
                }
            }

            @Override
            public void onFeedbackSelected(MoreInfo.ItemType itemType, MoreInfo result) {
                NewsModel model = result.getNewsModel();
                String value = (itemType == MoreInfo.ItemType.DISINTERESTED
                        ? ClickType2.TYPE_DISLIKE
                        : ClickType2.TYPE_COMPLAIN).getValue();
                ShortVideoPageActivity.this.reportClick(value, model);
            }
        };

        this.moreDialogCallback.setReportInfo(getReportFromBean(), getFeedbackPageInfo());
    }

    /**
     * Maps the adapter's ad callbacks: cover taps act as item clicks, image taps scroll or open
     * the menu, errors forward an ad click and the loading hook advances after a post-roll ad.
     */
    public final void setVideoAdActionListener() {
        this.adapter.setVideoCallback(new ImageCallbacks() {
            @Override
            public void showDefault() {

            }

            @Override
            public void showImageRes(int position) {
                HiSearchLog.info(TAG, "ViedoAdActionListener onClickCoverInList");
                ShortVideoPageActivity.this.onItemClick(position);
            }

            @Override
            public void loadInto(ImageView imageView, int position) {
                ShortVideoPageActivity activity = ShortVideoPageActivity.this;
                int lastPosition = activity.adapter.getSelectedPosition();
                if (position != lastPosition) {
                    activity.smoothMoveToPosition(lastPosition, position);
                    return;
                }
                activity.openMoreDialog(MoreInfo.DisplayType.ALL);
            }

            @Override
            public void hide() {
                HiSearchLog.info(TAG, "ViedoAdActionListener onAfterAdComplete");
            }

            @Override
            public void showError(int position) {
                ShortVideoPageActivity.this.onAdClick(position);
            }

            @Override
            public void showLoading() {
                ShortVideoPageActivity.this.playNextAfterAd();
            }

            @Override
            public void showEmpty() {

            }
        });
    }

    /**
     * Hides the view, stops any frame animation and drops the drawable so it is not held after the
     * animation.
     */
    public final void stopAnimation(ImageView imageView) {
        imageView.setVisibility(View.GONE);
        Drawable playDrawable = imageView.getDrawable();
        if (playDrawable != null) {
            if (playDrawable instanceof AnimationDrawable) {
                ((AnimationDrawable) playDrawable).stop();
            }

            imageView.setImageDrawable(null);
        }
    }

    /**
     * Puts the video view back into the selected row's ad container after a texture reset.
     */
    public final void repeatAddShortVideoView() {
        if (!isShortVideoViewAvailable()) {
            HiSearchLog.warn(TAG, "repeatAddShortVideoView isShortVideoViewAvailable false");
            return;
        }

        VideoViewHolder curViewHolder = this.adapter.getFeedHolder();
        ShortVideoView shortVideoView = curViewHolder.getVideoView();
        ViewUtils2.addViewSafely(curViewHolder.getAdContainer(), shortVideoView);
    }

    /**
     * Stores the trace id and source extras for all later reports; a null intent changes nothing.
     */
    public final void initTraceInfo(Intent intent) {
        if (intent == null) {
            return;
        }

        BaseReporter.setTraceInfo(intent.getStringExtra("key_trace_id"), intent.getStringExtra("fm"));
    }

    /**
     * True only when the adapter, its feed holder and that holder's video view all exist.
     */
    public final boolean isShortVideoViewAvailable() {
        ShortVideoAdapter videoAdapter = this.adapter;
        return videoAdapter != null && videoAdapter.getFeedHolder() != null
                && this.adapter.getFeedHolder().getVideoView() != null;
    }

    /**
     * Lazily built from the entry item and page fields at the first call, with page key "2"; later
     * field changes are not copied in.
     */
    @Override
    public FeedbackPageInfo getFeedbackPageInfo() {
        if (this.feedbackPageInfo == null) {
            this.feedbackPageInfo = new FeedbackPageInfo();
            this.feedbackPageInfo.setTabKey(this.tabKey);
            this.feedbackPageInfo.setFromCardId(this.newsModel.getNewsId());
            this.feedbackPageInfo.setFromCpId(this.newsModel.getCpId());
            this.feedbackPageInfo.setPageKey("2");
            this.feedbackPageInfo.setSourcePageKey(this.sourcePageKey);
            this.feedbackPageInfo.setNewsModel(this.newsModel);
            this.feedbackPageInfo.setDefaultFlowId(this.videoFlowId);
        }
        return this.feedbackPageInfo;
    }

    /**
     * Only for launches from inside the app: backMode "1" just finishes, otherwise the home screen
     * is opened with the startup info, entry key and launch type before finishing. Other launches
     * are left to the default back handling.
     */
    public void backToHome() {
        StartupInfo info = this.startupInfo;
        if (info != null && PageKeyGenerator.isInnerLaunch(info)) {
            if (PageKeyGenerator.isInnerLaunch(this.startupInfo)
                    && "1".equals(SafeUri.getQueryParameter(this.startupInfo.getUri(), "backMode"))) {
                finish();
                return;
            }
            Intent intent = new Intent(this, HomeActivity.class);
            StartupInfo startup = this.startupInfo;
            if (startup != null) {
                intent.putExtra("home_key_inner_startup_info", startup);
            }
            String enterKey = this.startupInfo.getAppId();
            if (!TextUtils.isEmpty(enterKey)) {
                intent.putExtra("home_enter_inner_key", enterKey);
            }
            intent.putExtra("home_key_inner_launch_type", "home_inner_launch_h5_home");
            AppInstallChecker2.startActivitySafely(this, intent, DeviceUtil5.getStartOptions());
            finish();
        }
    }

    /**
     * The last row is the load-more entry, so tapping it fetches more. Tapping another row reports
     * leave and enter, scrolls there and reports play type "2"; tapping the current last video
     * replays it.
     */
    public final void onItemClick(int position) {
        if (position == this.adapter.getItemCount() - 1) {
            this.isLoadingMore = true;
            clearRequestIds();
            this.presenter.loadShortVideo(this.newsId, this.cpId, this.loadedCount, this.pageIndex, this.videoFlowId, true);
            return;
        }
        int selectedPosition = this.adapter.getSelectedPosition();
        if (position != selectedPosition) {
            reportPlayStateFeedback(3, selectedPosition, false);
            smoothMoveToPosition(selectedPosition, position);
            reportPlayStateFeedback(1, position, false);
            reportVideoPlay(position, "2");
        } else if (selectedPosition == this.adapter.getItemCount() - 2) {
            switchVideoToPlay(selectedPosition, true, true);
        }
    }

    public final void reportVideoPlay(int position, String playType) {
        List<NewsModel> list = this.adapter.getModels();
        // Reports only positions inside the model list.
        if (list != null && list.size() > position) {
            NewsModel model = list.get(position);
            if (model != null) {
                ReporterManager.getInstance().reportVideoPlay(model.getCpId(), model.getNewsId(),
                        String.valueOf(position), playType, getReportFromBean());
            }
        }
    }

    /**
     * Moves an ad out of full screen back into its row. isAdRetracted becomes true unless this is
     * the last item, and list items learn whether to auto-advance.
     */
    public final void videoAdRetractDisplay(RecyclerView.ViewHolder holder, boolean isLastItem) {
        if (holder == null) {
            return;
        }
        this.isAdRetracted = !isLastItem;
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).restoreAfterAd(this.fullScreenContainer);
        } else if (holder instanceof ExtraViewHolder) {
            ((ExtraViewHolder) holder).retractToList(this.fullScreenContainer);
        } else if (holder instanceof ListItem) {
            ListItem listItem = (ListItem) holder;
            listItem.retractToList(this.fullScreenContainer);
            if (isLastItem) {
                listItem.setAutoPlayNext(true);
            } else {
                listItem.setAutoPlayNext(false);
            }
            this.adapter.setAutoPlay(false);
        } else {
            HiSearchLog.error(TAG, "videoAdRetractDisplay-viewHolder is error");
        }
    }

    /**
     * Opens the menu for the selected item. Items without a URL get the OTHER layout without share
     * data, ad items cannot be favourited, and a pending auto-advance is cancelled.
     */
    public final void openMoreDialog(MoreInfo.DisplayType type) {
        if (this.adapter == null) {
            return;
        }
        int selectedPosition = this.adapter.getSelectedPosition();
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(selectedPosition);
        if (!newsModelOptional.isPresent()) {
            return;
        }
        this.isPlayNextPending = false;
        NewsModel model = newsModelOptional.get();
        MoreInfo info = new MoreInfo();
        if (model instanceof HiAdModel) {
            info.setDisFavorited(false);
        }
        if (TextUtils.isEmpty(model.getNewsUrl())) {
            info.setDisplayType(MoreInfo.DisplayType.OTHER);
        } else {
            info.setDisplayType(type);
            info.setMoreShareInfo(new MoreInfo.MoreShareInfo(model.getNewsTitle(), model.getPic1(),
                    model.getNewsDigest(), model.getNewsUrl(), 0));
        }
        info.setNewsModel(model);
        if (this.moreDialogCallback == null) {
            initMoreDialogCallback();
        }
        showMoreDialog(info, this.moreDialogCallback, selectedPosition);
        reportClick(ClickType2.TYPE_MENU.getValue(), model);
    }

    /**
     * A dislike or complaint removes the item at once, but only in a floating window or when the
     * orientation value is 1; it also cancels any pending advance.
     */
    public final void onMoreItemAction(MoreInfo info) {
        MoreInfo.ItemType itemType = info.getActionResult().getItemType();
        if ((itemType == MoreInfo.ItemType.DISINTERESTED || itemType == MoreInfo.ItemType.COMPLAINTS)
                && (UiUtil.isFloatingWindowMode(this) || ScreenUtils.getOrientation() == 1)) {
            this.isPlayNextPending = false;
            removeCurrentItem(info);
        }
    }

    /**
     * Closes a native ad with its position id, removes the selected row and finishes when nothing
     * is left. Otherwise it plays the row now at that index, or the one above it when that index
     * is the load-more row; for example, with four items, selection 3 steps back to 2.
     */
    public final void removeCurrentItem(MoreInfo result) {
        if (this.adapter == null) {
            return;
        }

        RecyclerView.ViewHolder currentHolder = this.adapter.getCurrentHolder();
        if (currentHolder instanceof NativeViewProvider) {
            Optional<PPSNativeView> ppsNativeViewOptional = ((NativeViewProvider) currentHolder).getNativeView();
            if (ppsNativeViewOptional.isPresent()) {
                PPSNativeView ppsNativeView = ppsNativeViewOptional.get();
                Object additionalInfo = result.getActionResult().getAdditionalInfor();
                DeviceUtil5.checkNotNull(additionalInfo);
                String posId = (String) additionalInfo;
                List<String> posIdList = new ArrayList<String>();
                posIdList.add(posId);
                ppsNativeView.onClose(posIdList);
            }
        }
        NewsUtil.setActive(true);
        this.adapter.removeItem(this.adapter.getSelectedPosition());
        if (this.adapter.getItemCount() == 0) {
            finish();
            return;
        }
        final int nextPosition = this.adapter.getSelectedPosition() == this.adapter.getItemCount() - 1
                ? this.adapter.getSelectedPosition() - 1
                : this.adapter.getSelectedPosition();

        // Plays after the removal has been laid out, then waits another 500 ms so the removal
        // animation can finish.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HiSearchLog.info(TAG, "RecyclerView onGlobalLayout nextPlayPosition = " + nextPosition);
                ShortVideoPageActivity.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ThreadPoolManager.getInstance().submitIoTask(() ->
                        ShortVideoPageActivity.this.recyclerView.postDelayed(() ->
                                ShortVideoPageActivity.this.switchVideoToPlay(nextPosition, true, true), 500L));
            }
        });
    }

    /**
     * Makes one row current. It finds the row by tag, retrying after 200 ms when the row is not
     * attached, except in a floating window. With lighting it reports exposure and releases the
     * previous video, then dispatches by row type.
     */
    public final void switchVideoToPlay(int curPosition, boolean isNeedPlay, boolean isNeedLighten) {
        if (this.adapter == null || this.recyclerView == null
                || !(this.recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        HiSearchLog.info(TAG, "switchVideoToPlay targetViewPosition " + curPosition
                + " isNeedPlay=" + isNeedPlay + "  isNeedLighten = " + isNeedLighten);
        View curChild = this.adapter.findViewByTag(this.recyclerView, curPosition).orElse(null);
        if (curChild == null) {
            if (UiUtil.isFloatingWindowMode(this)) {
                return;
            }

            HiSearchLog.warn(TAG, "switchVideoToPlay child is null");
            this.adapter.notifyDataSetChanged();

            this.handler.postDelayed(() -> {
                scrollToPosition(curPosition);
                switchVideoToPlay(curPosition, isNeedPlay, isNeedLighten);
            }, 200L);
            return;
        }

        RecyclerView.ViewHolder curViewHolder = this.recyclerView.getChildViewHolder(curChild);
        this.adapter.setCurrentHolder(curViewHolder);

        if (isNeedLighten) {
            updateExposure(curViewHolder, curPosition);
            releaseCurrentVideo();
        }

        if (curViewHolder instanceof VideoViewHolder) {
            resumeVideoAfterAd();
            setVideoPlayingState((VideoViewHolder) curViewHolder, curPosition, isNeedPlay, isNeedLighten);
        } else if (curViewHolder instanceof ExtraViewHolder) {
            HiSearchLog.info(TAG, "switchVideoToPlay InListAd type");
            ((ExtraViewHolder) curViewHolder).switchToPlay(curPosition, isNeedPlay, isNeedLighten);
            this.adapter.setSelectedPosition(curPosition);
        } else if (curViewHolder instanceof ListItem) {
            ShortVideoAdapter videoAdapter = this.adapter;
            if (videoAdapter != null) {
                videoAdapter.bindExpandState(curPosition, (ListItem) curViewHolder, isNeedPlay);
            } else {
                HiSearchLog.warn(TAG, "switchVideoToPlay No instance found in viewHolder.");
            }
        } else {
            HiSearchLog.warn(TAG, "switchVideoToPlay No instance found in viewHolder.");
        }

        this.isAdRetracted = false;
        // Starting playback clears the end-of-list auto-play state, syncs full screen with the
        // orientation and zeroes the watch counters.
        if (isNeedPlay) {
            this.adapter.setLastPosition(curPosition);
            this.adapter.setAutoPlay(false);
            updateFullScreenState();
            this.adapter.setScreenReaderVisibility(this.isFullScreen, this.navigationBarContainer, this.backIcon,
                    this.thirdIcon, this.recyclerView);
            this.playedTime = 0;
            this.maxProgress = 0;
        }
    }

    /**
     * Ends a previous ad's play report when the selected row held an ad, then sends an exposure
     * report for non-video rows that were not the last exposed; video rows report exposure in
     * setVideoPlayingState.
     */
    public final void updateExposure(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder currentHolder = findViewHolder(this.adapter.getSelectedPosition());
        int playingPosition = this.adapter.getLastPosition();
        int selectedPosition = this.adapter.getSelectedPosition();
        if (selectedPosition == playingPosition && currentHolder != null
                && !(currentHolder instanceof VideoViewHolder)) {
            this.adapter.setLastPosition(-1);
            reportAdPlayEnd(selectedPosition);
        }
        if (position != this.adapter.getExposedPosition() && !(holder instanceof VideoViewHolder)) {
            reportExposureEvent(position);
        }
        this.adapter.setExposedPosition(position);
    }

    /**
     * Scans the attached rows for the one tagged with the position, and falls back to the
     * adapter's current holder when none matches.
     */
    public final RecyclerView.ViewHolder findViewHolder(int position) {
        if (this.recyclerView == null) {
            return null;
        }
        for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
            View childAt = this.recyclerView.getChildAt(i);
            if (((Integer) childAt.getTag()).intValue() == position) {
                RecyclerView.ViewHolder childViewHolder = this.recyclerView.getChildViewHolder(childAt);
                if (childViewHolder != null) {
                    return childViewHolder;
                }
            }
        }
        return this.adapter.getCurrentHolder();
    }

    /**
     * Needs an attached texture view and a normal window. It moves the video view from its row
     * into the full-screen container, hides bars and reports full screen with flag "1".
     */
    public final void enterFullScreen(ShortVideoView videoView) {
        if (videoView.getTextureView() == null) {
            HiSearchLog.info(TAG, "enterFullScreen TextureView null");
            return;
        }
        if (UiUtil.isFloatingWindowMode(this)) {
            HiSearchLog.info(TAG, "enterFullScreen fail, activity floating window mode");
            return;
        }
        VideoViewHolder holder = this.adapter.getFeedHolder();
        if (holder != null) {
            holder.getAdContainer().removeAllViews();
            holder.setFullScreen(true);
        }
        setSystemNavigationHidden(true);
        setTopBarHidden(true);
        ViewUtils2.addViewSafely(this.fullScreenContainer, videoView);
        this.fullScreenContainer.setVisibility(View.VISIBLE);
        this.isFullScreen = true;
        if (this.adapter == null) {
            return;
        }
        int selectedPosition = this.adapter.getSelectedPosition();
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(selectedPosition);
        if (!newsModelOptional.isPresent()) {
            return;
        }
        NewsModel model = newsModelOptional.get();
        ReporterManager.getInstance().reportFullScreen(selectedPosition, model.getCpId(), model.getNewsId(), "1",
                getReportFromBean());
    }

    /**
     * Moves the video view back into its row and reports flag "0". The navigation bar stays hidden
     * while the menu is open.
     */
    public final void quitFullScreen(ShortVideoView videoView) {
        if (videoView != null && videoView.getTextureView() != null) {
            this.fullScreenContainer.setVisibility(View.GONE);
            this.fullScreenContainer.removeAllViews();
            this.fullScreenContainer.setOnClickListener(null);
            this.isFullScreen = false;
            setSystemNavigationHidden(isMoreDialogShowing());
            setTopBarHidden(false);
            VideoViewHolder holder = this.adapter.getFeedHolder();
            if (holder != null) {
                ViewUtils2.addViewSafely(holder.getAdContainer(), videoView);
                holder.setFullScreen(false);
            }
            reportExitFullScreen();
            return;
        }
        HiSearchLog.info(TAG, "quitFullScreen TextureView null");
    }

    public final void reportExitFullScreen() {
        if (this.adapter == null) {
            return;
        }
        int selectedPosition = this.adapter.getSelectedPosition();
        Optional<NewsModel> newsModelOptional = this.adapter.getModel(selectedPosition);
        if (!newsModelOptional.isPresent()) {
            return;
        }
        NewsModel model = newsModelOptional.get();
        ReporterManager.getInstance().reportFullScreen(selectedPosition, model.getCpId(), model.getNewsId(), "0",
                getReportFromBean());
    }

    /**
     * Reports leaving the current item before the adapter's models are cleared, since the report
     * reads them. It then releases the player, preloader, listeners, timers, queued messages and
     * background tasks.
     */
    @Override
    public void onDestroy() {
        HiSearchLog.info(TAG, "onDestroy");
        super.onDestroy();
        ScreenUtils.clear();
        NewsUtil.setActive(false);
        reportPlayStateFeedback(3, this.scrollTargetPosition, false);
        this.presenter.release();
        this.adapter.clearModels();
        PlaybackManager.getInstance().releasePlayer();
        PlayerManager.getInstance().release();
        ShortVideoPreloader.getInstance().release();
        WlanListener listener = this.wlanListener;
        if (listener != null) {
            listener.unregister();
            this.wlanListener = null;
        }
        stopProgressTimer();
        if (isShortVideoViewAvailable()) {
            ShortVideoView videoView = this.adapter.getFeedHolder().getVideoView();
            videoView.hideLoadingAnimation();
            stopAnimation(videoView.getSwitchAnimator());
            videoView.setShortVideoViewController(null);
        }
        this.handler.removeCallbacksAndMessages(null);
        AdActionHandler adHandler = this.adActionHandler;
        if (adHandler != null) {
            adHandler.release();
        }
        ThreadPoolManager.getInstance().cancelAll();
    }

    /**
     * In full screen, the volume keys change the row's sound volume by one step from the current
     * music volume and consume the event; for example 7 becomes 8 or 6.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        VideoViewHolder holder = this.adapter.getFeedHolder();
        if (this.isFullScreen && holder != null
                && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            int volume = DeviceUtil3.getMusicVolume(getApplicationContext());
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                volume++;
            }
            holder.setSoundVolume(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? volume - 1 : volume);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entering or leaving multi-window rebinds every row so sizes are recomputed.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        RecyclerView.Adapter videoAdapter = this.adapter;
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pauses preloading, both players and page timing, and sends the not-played feedback.
     * isPageResumed is cleared first.
     */
    @Override
    public void onPause() {
        HiSearchLog.info(TAG, "onPause");
        this.isPageResumed = false;
        super.onPause();
        ShortVideoPreloader.getInstance().pause();
        ShortVideoPresenter videoPresenter = this.presenter;
        if (videoPresenter != null) {
            videoPresenter.sendVideoNotPlayFeedback(this.adapter, true, getReportFromBean(), this.videoFlowId, this.newsModel);
        }
        if (PlaybackManager.getInstance().isPlaying()) {
            PlaybackManager.getInstance().pause();
        }
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause();
        }
        reportPageExposure(false);
        ReporterManager.getInstance().onPagePause();
    }

    /**
     * Resumes an ad or else the player. The orientation listener is enabled immediately and the
     * pending delayed enable is cancelled. It requests audio focus, resumes preloading and starts
     * page timing.
     */
    @Override
    public void onResume() {
        HiSearchLog.info(TAG, "onResume");
        this.isPageResumed = true;
        super.onResume();
        if (!resumeCurrentAd()) {
            resumePlayer();
        }
        this.handler.removeMessages(MESSAGE_ACTIVITY_ORIENTATION_CHANGE);
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.enable();
        }
        AudioFocusManager focusManager = this.audioFocusManager;
        if (focusManager != null) {
            focusManager.requestFocus();
        }
        ShortVideoPreloader.getInstance().resume();
        if (this.resumeTime == 0L) {
            this.resumeTime = System.currentTimeMillis();
        }
        ReporterManager.getInstance().onPageResume(getReportFromBean());
        reportPageExposure(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        DeviceUtil3.onAppForeground();
    }

    /**
     * Stops an ad, or else marks the player stopped and re-seeks to its current position. It then
     * abandons focus, clears resumeTime and disables the orientation listener.
     */
    @Override
    public void onStop() {
        HiSearchLog.info(TAG, "onStop");
        AudioFocusManager focusManager = this.audioFocusManager;
        if (focusManager != null) {
            focusManager.abandonFocus();
        }
        if (!stopCurrentAdPlay()) {
            PlaybackManager.getInstance().setStopped(true);
            PlaybackManager.getInstance().seekTo(PlaybackManager.getInstance().getCurrentPosition());
        }
        this.resumeTime = 0L;
        this.handler.removeMessages(MESSAGE_ACTIVITY_ORIENTATION_CHANGE);
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.disable();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        HiSearchLog.info(TAG, "onWindowFocusChanged hasFocus : " + hasFocus);
        // In landscape, immersive mode is re-applied on every focus change.
        if (ScreenUtils.getOrientation() == 2) {
            HiSearchLog.info(TAG, "onWindowFocusChanged hideOrShowNavigationBar");
            setSystemNavigationHidden(true);
        }
    }

    /**
     * Auto-rotate counts only when the system setting is on and the page is not in a floating
     * window.
     */
    public final boolean isAutoRotateEnabled() {
        return DeviceUtil5.isAutoRotateOn() && !UiUtil.isFloatingWindowMode(this);
    }

    public final void initExposureHelper() {
        this.exposureHelper = new ExposureHelper();
        this.exposureHelper.bindRecyclerView(this.recyclerView);
        this.exposureHelper.bindAdapter(this.adapter);
    }

    /**
     * PC mode pads the full-screen container on both sides and the top bar on the left in
     * landscape only. On cutout devices, rotation 1 (Surface.ROTATION_90) pads the left, 3
     * (ROTATION_270) pads the right, and other rotations clear the padding.
     */
    public final void updateNotchPadding() {
        if (DeviceUtil5.isPcMode()) {
            if (ScreenUtils.getOrientation() == 2) {
                RelativeLayout container = this.fullScreenContainer;
                int padding = this.pcModePadding;
                container.setPadding(padding, 0, padding, 0);
                this.navigationBarContainer.setPadding(this.pcModePadding, 0, 0, 0);
            } else {
                this.fullScreenContainer.setPadding(0, 0, 0, 0);
                this.navigationBarContainer.setPadding(0, 0, 0, 0);
            }
            return;
        }
        if (this.notchHeight == 0) {
            return;
        }
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == this.lastRotation) {
            return;
        }
        this.lastRotation = rotation;
        if (rotation == 1) {
            this.fullScreenContainer.setPadding(this.notchHeight, 0, 0, 0);
        } else if (rotation == 3) {
            this.fullScreenContainer.setPadding(0, 0, this.notchHeight, 0);
        } else {
            this.fullScreenContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Becoming visible starts the timer and names the page; becoming hidden reports the elapsed
     * time when it is at least 300 ms. Nothing happens when reporting is disabled.
     */
    public final void reportPageExposure(boolean isVisible) {
        if (!DeviceUtil5.isReportEnabled()) {
            return;
        }
        if (isVisible) {
            this.exposureStartTime = System.currentTimeMillis();
            ExposureTracker.setCurrentPage("VideoPlaying");
            return;
        }
        if (this.exposureStartTime <= 0L) {
            HiSearchLog.error(TAG, "exposure time value is invalid.");
            return;
        }
        long duration = Math.abs(System.currentTimeMillis() - this.exposureStartTime);
        if (duration < PAGE_REALTIME_INTERVAL) {
            HiSearchLog.warn(TAG, "exposure time is too short! Ignore report.");
            return;
        }
        ReporterManager.getInstance().reportPageDuration(this.homeViewType, "VideoPlaying", this.pageKey, duration, 4);
    }

    /**
     * Returning false from both Glide callbacks lets Glide update the target as usual; failures
     * are only logged with the URL.
     */
    public static class ImageLoadListener implements RequestListener<Drawable> {
        public String imageUrl;

        public ImageLoadListener(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object model,
                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            HiSearchLog.error(TAG,
                    e == null ? "onLoadFailed mImageUrl " + imageUrl
                            : "onLoadFailed mImageUrl " + imageUrl + " exception " + e.getMessage());
            return false;
        }
    }

    /**
     * Runs createPlayer on an IO thread. The weak reference keeps a queued task from holding a
     * finished activity, and the task does nothing once the activity is invalid.
     */
    public static class PlayerPlayTask extends ExposureTask {
        public VideoViewHolder holder;

        public NewsModel news;

        public WeakReference<ShortVideoPageActivity> activityRef;

        public PlayerPlayTask(VideoViewHolder holder, NewsModel news, ShortVideoPageActivity activity) {
            super("PlayerPlayTask");
            this.holder = holder;
            this.news = news;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void execute() {
            ShortVideoPageActivity activity = activityRef.get();
            if (ActivityUtils.isInvalid(activity)) {
                return;
            }
            activity.createPlayer(holder, news);
        }
    }
}
