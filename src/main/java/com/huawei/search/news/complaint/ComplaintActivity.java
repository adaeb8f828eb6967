/*
 * Shows a feedback popup pinned to a view elsewhere in the app, with an uninterested option and a
 * complaint option. The static open method measures the anchor, caches the news data in static
 * fields, watches the anchor for movement and starts the activity with the measurements as extras.
 * onCreate reads those extras and collects screen, notch and navigation bar metrics, then lays out
 * once. computeTopInset and computeOffsets set the side boundaries, a copy of the anchor is placed
 * over the original, the top or bottom complaint view is picked by the half of the screen that
 * holds the anchor, and the arrow is put under the anchor. A choice is reported, broadcast locally
 * with the callback key and closes the activity; anchor movement, a status bar tap, closing system
 * dialogs, a configuration change or a click on the root layout also close it.
 */
package com.huawei.search.news.complaint;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import com.huawei.search.shortvideo.model.ReportFromBean;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import unnamed.ThreadPoolManager;
import unnamed.WebUtils;
import unnamed.ViewHelper;
import unnamed.ConstraintState;
import unnamed.NewsUtil;
import unnamed.ReporterManager;
import unnamed.DeviceUtil3;
import unnamed.ScreenSizeUtils;
import unnamed.ViewTrackInfo;
import unnamed.Open3rdUtil;
import unnamed.DisplayUtil;
import unnamed.ComplaintEventManager;
import unnamed.Utilities;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.WindowUtil;
import unnamed.ResultCallback3;
import unnamed.CastUtils;
import unnamed.ClickType2;

/*
 * 新闻投诉Activity
 */
public class ComplaintActivity extends Activity {
    /**
     * pendingNewsModel
     */
    public static NewsModel pendingNewsModel;

    /**
     * pendingNewsModel认为被点击的新闻的位置
     */
    public static int pendingPosition = -1;

    /**
     * pendingNewsModel认为被点击的新闻的报文bean对象
     */
    public static ReportFromBean pendingReportBean;

    /**
     * Read from the system in readScreenMetrics. When it is set in landscape, onCreate waits for
     * window insets before laying out.
     */
    public boolean hasNotch;

    // 手机屏幕宽度
    public int screenWidth;

    // 手机屏幕高度
    public int screenHeight;

    // app真实高度
    public int rootViewHeight;

    // 横屏还是竖屏,1竖屏2横屏
    public int orientation;

    // 状态栏高度
    public int statusBarHeight;

    // 锚点View
    public View anchorView;

    // 底部投诉框
    public ComplaintView bottomComplaintView;

    // 顶部投诉框
    public ComplaintView topComplaintView;

    // 容纳complaintView和anchorView
    public ConstraintLayout rootLayout;

    // 底部指示三角
    public ImageView bottomArrow;

    // 顶部指示三角
    public ImageView topArrow;

    // 状态栏模式，0跟随深色模式，1不使用亮色状态栏
    public int statusBarMode;

    // 锚点位置
    public int[] anchorLocation;

    // 锚点大小
    public int[] anchorSize;

    // 是否深色模式
    public boolean darkMode;

    // 回调Key
    public String callbackKey;

    // 不感兴趣文本
    public String uninterestedText;

    // 投诉文本
    public String complaintsText;

    // 有无底部虚拟导航栏
    public boolean navBarShown;

    // 底部导航栏高度
    public int navBarHeight;

    // 是否包含下方导航栏
    public boolean navBarVisible;

    // 屏幕是否为左刘海屏模式
    public boolean leftNotch = false;

    // 右刘海屏屏幕模式
    public boolean rightNotch = false;

    // 右侧边界是否已加上导航栏高度
    public boolean navBarAdjusted;

    /**
     * True when the anchor's vertical center is in the upper half of the screen. It selects
     * topComplaintView and topArrow, and layoutComplaintView then measures the margin from the
     * anchor's bottom edge to the bottom of the screen.
     */
    public boolean anchorAtBottom;

    /**
     * Registered in registerListeners for the status bar tap, and again in registerAnchorReceiver
     * for anchor movement and closing system dialogs. A single unregisterReceiver in onDestroy
     * removes both registrations.
     */
    public AnchorLocationReceiver anchorReceiver;

    /**
     * Filled from the ViewTrackInfo title by open; when it is empty, reportFeedbackClick sends
     * nothing.
     */
    public String newsId;

    public String newsType;

    // 当前投诉VIEW
    public ComplaintView activeComplaintView;

    // 左右边界偏移
    public int leftBoundary;

    /**
     * Counterpart of leftBoundary for the right side; computeOffsets may also add the navigation
     * bar height to it.
     */
    public int rightBoundary;

    // 三角箭头是否固定在末端显示
    public boolean triangleShowRight = false;

    /**
     * Root view height minus content view height, measured at open time. In floating window mode
     * it is subtracted from the anchor's y and from rootViewHeight.
     */
    public int floatWindowBarHeight;

    // 设置是否展示举报模块
    public boolean showComplainModule = true;

    // 是否已完成布局
    public boolean layoutDone;

    /**
     * 新闻投诉方法
     *
     * @param context            Context
     * @param viewTrackInfo      viewTrackInfo
     * @param newsModel          newsModel
     * @param position           position
     * @param reportFromBean reportFromBean
     */
    public static void open(Context context, ViewTrackInfo viewTrackInfo, NewsModel newsModel, int position,
            ReportFromBean reportFromBean) {
        // A positive isFastDoubleClick(500) check also returns here, before anything is cached or
        // any listener is attached.
        if (context == null || viewTrackInfo == null || viewTrackInfo.getView() == null
                || Utilities.isFastDoubleClick(500)) {
            HiSearchLog.logErrorMessage("ComplaintActivity", "openComplaintActivity context or config is null");
            return;
        }

        // 保存数据
        cachePendingData(newsModel, position, reportFromBean);

        // getRootView可能为null
        View view = viewTrackInfo.getView();
        // When the anchor has no root view, this falls back to ScreenSizeUtils.getScreenWidth.
        int rootViewHeight = Optional.ofNullable(view.getRootView()).map(View::getHeight)
                .orElse(ScreenSizeUtils.getScreenWidth());
        // Space taken above the content view: root height minus content height, or 0 when either
        // view is missing. Example: root 2400 and content 2300 give 100.
        int floatWindowBarHeight = Optional.ofNullable(view.getRootView())
                .map(rootView -> (View) rootView.findViewById(android.R.id.content)).map(rootView -> rootViewHeight -
                rootView.getHeight()).orElse(0);

        int[] anchorLocation = new int[2];
        // Window coordinates go to the activity; the screen coordinates below are kept only to
        // detect movement.
        view.getLocationInWindow(anchorLocation);

        int[] anchorScreenLocation = new int[2];
        view.getLocationOnScreen(anchorScreenLocation);

        int[] anchorSize = new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};

        // Runs on each layout pass of the anchor's view tree. A screen position of 0,0 only
        // removes the listener, and an unchanged position keeps listening. Any other position
        // removes the listener and sends ANCHOR_LOCATION_CHANGE_ACTION, which
        // AnchorLocationReceiver turns into finish.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] newLoc = new int[2];
                view.getLocationOnScreen(newLoc);
                if (newLoc[0] == 0 && newLoc[1] == 0) {
                    HiSearchLog.logInfo("ComplaintActivity", "anchorView onGlobalLayout newLoc[x,y] =0,0");
                    // 位置为0,0时不做处理
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                if (anchorScreenLocation[0] == newLoc[0] && anchorScreenLocation[1] == newLoc[1]) {
                    return;
                }

                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                HiSearchLog.logInfo("ComplaintActivity", "anchorView location change" + " newLoc[x,y] = " + newLoc[0]
                        + "," + newLoc[1] + "-oldLoc[x,y] = " + anchorScreenLocation[0] + ","
                        + anchorScreenLocation[1]);
                // 锚点位置变化时发送广播，关闭投诉页面
                try {
                    Intent changeBroadcast = new Intent();
                    // setPackage limits delivery of this broadcast to receivers in this app.
                    changeBroadcast.setPackage(context.getPackageName());
                    changeBroadcast.setAction("ANCHOR_LOCATION_CHANGE_ACTION");
                    context.sendBroadcast(changeBroadcast);
                } catch (IllegalArgumentException e) {
                    HiSearchLog.logErrorMessage("ComplaintActivity", "IllegalArgumentException in setPackage");
                }
            }
        };

        viewTrackInfo.setListener(listener);

        // callbackKey为开机时长 + UUID
        String callbackKey = SystemClock.elapsedRealtime() + UUID.randomUUID().toString();

        // 缓存ViewTrackInfo
        ComplaintEventManager.getInstance().addComplaint(callbackKey, viewTrackInfo);

        // 滚动检测，实现自动消失逻辑
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        final Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra("ANCHOR_LOCATION", anchorLocation);
        intent.putExtra("ANCHOR_SIZE", anchorSize);
        intent.putExtra("ANCHOR_ROOTVIEW_HEIGHT", rootViewHeight);
        intent.putExtra("FLOAT_WINDOW_BAR_HEIGHT", floatWindowBarHeight);
        // The extra name CALLBACK_KET must match the one readIntentExtras reads; if the key is
        // missing, the activity closes at once.
        intent.putExtra("CALLBACK_KET", callbackKey);
        // Filled from the ViewTrackInfo position. readIntentExtras defaults it to 0, and
        // applyStatusBarStyle acts only on 0 and 1.
        intent.putExtra("STATUS_BAR_MODE", viewTrackInfo.getPosition());
        String complaints = viewTrackInfo.getUrl();
        // Empty or null texts are sent as empty strings.
        if (TextUtils.isEmpty(complaints)) {
            complaints = "";
        }
        intent.putExtra("COMPLAINTS", complaints);

        String uninterested = viewTrackInfo.getKey();
        if (TextUtils.isEmpty(uninterested)) {
            uninterested = "";
        }
        intent.putExtra("uninterested", uninterested);

        intent.putExtra("news_id", viewTrackInfo.getTitle());
        intent.putExtra("news_type", viewTrackInfo.getSubtitle());
        intent.putExtra("is_show_complain_module", viewTrackInfo.isVisible());
        intent.putExtra("is_triangle_show_right", viewTrackInfo.isExpanded());
        // Required for starting an activity when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 拉起投诉Activity，以及拉起动画
        Open3rdUtil.openLocalActivityByAnim(context, intent, R.anim.feedback_anim_in, R.anim.feedback_anim_out);
    }

    /**
     * 讲新闻数据保存，用来上报
     *
     * @param newsModel  newsModel
     * @param position   position
     * @param reportFromBean reportFromBean
     */
    public static void cachePendingData(NewsModel newsModel, int position, ReportFromBean reportFromBean) {
        // A null newsModel leaves all three pending fields as they were, including the previous
        // position and report bean.
        if (newsModel != null) {
            ComplaintActivity.pendingNewsModel = newsModel;
            ComplaintActivity.pendingPosition = position;
            ComplaintActivity.pendingReportBean = reportFromBean;
        }
    }

    /**
     * Used for landscape notch screens, so the notch side is known before layout. Only the first
     * cutout rectangle decides left or right notch. applyLayout runs on every insets dispatch but
     * works only once because of layoutDone, and a NoSuchMethodError from the cutout API is caught
     * so that layout still runs.
     */
    public final void listenWindowInsets() {
        // 检测刘海部分
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            try {
                DisplayCutout cutout = insets.getDisplayCutout();
                // Notch sides are read only when UiUtil.getDisplayCutoutMode returns 0; otherwise
                // leftNotch and rightNotch stay false.
                if (cutout != null && UiUtil.getDisplayCutoutMode() == 0) {
                    List<Rect> rectList = cutout.getBoundingRects();
                    if (rectList.size() != 0) {
                        // 取第一个刘海区域
                        Rect rect = rectList.get(0);
                        leftNotch = UiUtil.isLeftNotch(rect);
                        rightNotch = UiUtil.isRightNotch(rect);
                        HiSearchLog.logInfo("ComplaintActivity", "onApplyWindowInsets mIsLeftNotchScreen = "
                                + leftNotch + "-mIsRightNotchScreen=" + rightNotch);
                    }
                }
            } catch (NoSuchMethodError e) {
                // 没有该方法，不处理
                HiSearchLog.logErrorMessage("ComplaintActivity", "NoSuchMethodError onApplyWindowInsets");
            }

            applyLayout();

            return view.onApplyWindowInsets(insets);
        });
    }

    /**
     * Order matters: computeTopInset gives the starting boundary, and computeOffsets must finish
     * before the anchor, complaint view and arrow are placed.
     */
    public final void applyLayout() {
        if (layoutDone) {
            return;
        }

        layoutDone = true;

        applyBackgroundColor();

        relayout(computeTopInset());
    }

    /**
     * The three steps run inside the computeOffsets callback, which may come later when the
     * navigation bar is checked, so leftBoundary and rightBoundary are final before they are read.
     */
    public final void relayout(int topInset) {
        computeOffsets(topInset, relayoutPossible -> {
            applyAnchorLayout();

            setupComplaintView();

            positionArrow();
        });
    }

    /**
     * Both boundaries start at topInset and grow only in landscape outside split screen. Example:
     * topInset 200, statusBarHeight 80 and a left notch make left 280 and keep right at 200; a
     * shown but not visible navigation bar also adds navBarHeight on the right. When navBarShown
     * is true, the callback comes from checkNavigationBarVisible, and the early return stops it
     * from firing twice.
     */
    public final void computeOffsets(int topInset, ResultCallback3<Boolean> callback) {
        leftBoundary = topInset;
        rightBoundary = topInset;

        // 需要预留内边距
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !UiUtil.isSplitScreenMode(this)) {
            if (hasNotch) {
                // 自身带Notch屏幕，Notch部分被遮挡了
                if (leftNotch) {
                    leftBoundary += statusBarHeight;
                }

                if (rightNotch) {
                    rightBoundary += statusBarHeight;
                }
            }

            // 有虚拟导航栏，也需要预留右侧区域
            if (navBarShown) {
                // 手动获取虚拟导航栏是否展示
                UiUtil.checkNavigationBarVisible(this, visible -> {
                    navBarVisible = visible;
                    if (!navBarVisible) {
                        // Records that the bar height is already in rightBoundary, so
                        // layoutComplaintView does not reserve it again.
                        navBarAdjusted = true;
                        // 右侧预留导航栏高度
                        rightBoundary += navBarHeight;
                    }

                    callback.onResult(true);
                });

                return;
            }
        }

        callback.onResult(true);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process get it.
     * feedback_close_type is "1" for DISINTERESTED and "2" for any other type.
     */
    public final void sendComplaintEvent(String additionInfo, ComplaintView.ComplaintType type) {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            HiSearchLog.logErrorMessage("ComplaintActivity", "sendComplaintEventBroadcast context is null");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("COMPLAINT_EVENT_ACTION");
        intent.putExtra("COMPLAINT_EVENT_KEY", callbackKey);
        intent.putExtra("COMPLAINT_EVENT_ADDITIONINFO", additionInfo);
        intent.putExtra("feedback_close_type",
                type == ComplaintView.ComplaintType.DISINTERESTED ? "1" : "2");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // 反馈弹窗点击上报
    public final void reportFeedbackClick(ComplaintView.ComplaintType type) {
        // Nothing is reported without a news id. aid is the value of TYPE_DISLIKE for
        // DISINTERESTED and of TYPE_COMPLAIN for any other type.
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        // LinkedHashMap keeps the keys in insertion order in the report.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        map.put("p", "page_home");
        map.put("tab", FeedbackPageInfo.getHomeLastChannelKey());
        map.put("ctp", NewsUtil.toContentType(String.valueOf(newsType)));
        String clickType = (type == ComplaintView.ComplaintType.DISINTERESTED ? ClickType2.TYPE_DISLIKE
                : ClickType2.TYPE_COMPLAIN).getValue();
        map.put("aid", clickType);
        map.put("cid", newsId);
        ReporterManager.getInstance().reportEventMap(map);
    }

    /**
     * Any configuration change, such as a rotation, closes the popup, because every position was
     * measured in the old configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置变化时直接关闭
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 在super.onCreate之前适配曲面屏
        fitCurvedScreen();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_news_menu);
        // When the extras are invalid, finish has already been called; the views are never looked
        // up, so the layout methods must not run.
        if (!readIntentExtras()) {
            return;
        }
        readScreenMetrics();
        disableFitsSystemWindows();
        UiUtil.setupWindow(getWindow());
        applyStatusBarStyle();

        // With a translucent navigation bar, content can draw behind the bar, so the layout code
        // reserves the bar height itself.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        rootLayout = findViewById(R.id.menu_root_layout);
        anchorView = findViewById(R.id.ivMore);
        bottomComplaintView = findViewById(R.id.complaint_view_bottom);
        topComplaintView = findViewById(R.id.complaint_view_top);
        topArrow = findViewById(R.id.arrow_top);
        bottomArrow = findViewById(R.id.arrow_bottom);
        // 注册状态栏监听广播
        registerListeners();
        // 绑定消失点击区域，如果点在投诉框外面，则消失掉投诉界面
        bindDismissClick();
        // 刘海屏处理，判断是否横屏的刘海屏
        if (hasNotch && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            HiSearchLog.logInfo("ComplaintActivity", "NotchInScreen and LandScape adapterNotchInScreen");
            // 横屏刘海屏，在Insets回调中布局
            listenWindowInsets();
        } else {
            // Layout runs at once here, and leftNotch and rightNotch are still false.
            applyLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close broadcast is also sent from finish, so receivers can get it more than once for
        // one popup.
        sendCloseEvent();
        unregisterAnchorReceiver();
        // Clears the static pending data so the next popup does not reuse it; pendingPosition is
        // left unchanged.
        if (pendingNewsModel != null) {
            pendingNewsModel = null;
        }
        if (pendingReportBean != null) {
            pendingReportBean = null;
        }
    }

    @Override
    public void finish() {
        // Runs on every dismissal path, including the early finish from readIntentExtras, which
        // happens before rootLayout is assigned.
        super.finish();
        // 释放根布局
        ViewHelper.release(rootLayout);
        overridePendingTransition(0, R.anim.feedback_anim_out);
        // 发送关闭广播
        sendCloseEvent();
    }

    // 取消根布局的fitsSystemWindows
    public final void disableFitsSystemWindows() {
        // Changes only the first child of the content frame, the root of the inflated layout; an
        // empty frame is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View content = findViewById(android.R.id.content);
            DeviceUtil5.requireNonNull(content);
            ViewGroup winContent = (ViewGroup) content;
            if (winContent != null && winContent.getChildCount() != 0) {
                View child = winContent.getChildAt(0);
                DeviceUtil5.requireNonNull(child);
                ViewGroup rootView = (ViewGroup) child;

                if (rootView != null) {
                    rootView.setFitsSystemWindows(false);
                }
            } else {
                HiSearchLog.logErrorMessage("ComplaintActivity", "setRootViewFitsSystemWindows winContent is null");
            }
        }
    }

    /**
     * Mode 0 sets the light status bar flag in day mode and clears it in dark mode. Mode 1 always
     * clears it, and other values leave it alone.
     */
    public final void applyStatusBarStyle() {
        if (statusBarMode == 0) {
            // 不是深色模式，应展示亮色
            setLightStatusBar(!darkMode);
        }

        if (statusBarMode == 1) {
            // 展示深色的状态栏
            setLightStatusBar(false);
        }
    }

    public final void setLightStatusBar(boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                int visibility = decorView.getSystemUiVisibility();
                // Toggles only the light status bar bit and keeps every other system UI flag.
                decorView.setSystemUiVisibility(isLight
                        ? visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public final void unregisterAnchorReceiver() {
        if (anchorReceiver != null) {
            // anchorReceiver is created in registerListeners, so this is skipped only when
            // onCreate stopped early.
            unregisterReceiver(anchorReceiver);
        }
    }

    /**
     * 获取左右边距
     *
     * @return 左右边距
     */
    public final int computeTopInset() {
        // The result becomes both side boundaries in computeOffsets. Split screen uses a fixed
        // dimension. A foldable that is unfolded or not in portrait, a phone in landscape, a
        // tablet in portrait or any other device uses 14% of the screen width; a tablet in
        // landscape uses 18.6%. Example: a phone in landscape with width 2400 gives (int) (2400 *
        // 0.14F) = 336.
        int topInset;
        int screenWidth = DisplayUtil.getScreenWidth();
        int screenDirection = DisplayUtil.getScreenOrientation();
        // 特殊分屏模式处理
        if (UiUtil.isSplitScreenMode(this)) {
            topInset = UiUtil.getDimensionPixelSize(R.dimen.feedback_top_margin);
        } else if (DeviceUtil5.isFoldableDevice()) {
            boolean isUnfold = DeviceUtil5.isUnfolded();
            if (isUnfold || screenDirection != Configuration.ORIENTATION_PORTRAIT) {
                topInset = (int) (screenWidth * 0.14F);
            } else {
                topInset = UiUtil.getDimensionPixelSize(R.dimen.feedback_top_margin);
            }
        } else if (WebUtils.isPhone()) {
            boolean splitScreenMode = UiUtil.isSplitScreenMode(this);
            if (screenDirection == Configuration.ORIENTATION_PORTRAIT || splitScreenMode) {
                // A phone in portrait gets the fixed margin, plus 12dp when
                // DeviceUtil3.needExtraTopMargin is true.
                topInset = UiUtil.getDimensionPixelSize(R.dimen.feedback_top_margin)
                        + (DeviceUtil3.needExtraTopMargin()
                        ? UiUtil.getDimensionPixelSize(R.dimen.height_12dp) : 0);
            } else {
                topInset = (int) (screenWidth * 0.14F);
            }
        } else if (DeviceUtil5.isTablet()) {
            // 平板
            if (screenDirection == Configuration.ORIENTATION_PORTRAIT) {
                topInset = (int) (screenWidth * 0.14F);
            } else {
                topInset = (int) (screenWidth * 0.186F);
            }
        } else {
            topInset = (int) (screenWidth * 0.14F);
        }

        return topInset;
    }

    public final void setupComplaintView() {
        // In multi-window mode, the root view height passed in the extras replaces the screen
        // height.
        final int centerY;
        final int realScreenHeight;
        if (!isInMultiWindowMode()) {
            realScreenHeight = screenHeight;
        } else {
            realScreenHeight = rootViewHeight;
        }

        // 使用锚点是否超过屏幕中间点 距离底部距离=realScreenHeight - 锚点顶部坐标
        // 距离顶部距离 = 锚点顶部坐标
        centerY = realScreenHeight >> 1;

        // Compares the anchor's vertical center with half the height. Example: height 2400, anchor
        // y 1000 and anchor height 100 give 1050 <= 1200, so the top view is used and
        // anchorAtBottom is true.
        if (anchorLocation[1] + (anchorSize[1] >> 1) <= centerY) {
            ViewHelper.hide(bottomComplaintView);
            activeComplaintView = topComplaintView;
            anchorAtBottom = true;
        } else {
            // 按钮在下半屏，则渲染底部投诉View
            ViewHelper.hide(topComplaintView);
            activeComplaintView = bottomComplaintView;
            anchorAtBottom = false;
        }

        activeComplaintView.setPaddingValues(leftBoundary, rightBoundary);
        activeComplaintView.setShowComplainModule(showComplainModule);

        // 设置投诉文本
        activeComplaintView.setComplaintReasons(complaintsText, uninterestedText, pendingNewsModel);

        // 投诉点击回调
        activeComplaintView.setComplaintActionCallBack((type, additionInfo) -> {
            // The news-specific report runs only while pendingNewsModel is set; the expand word is
            // 1 for uninterested and 2 for complaints. The feedback report, the event broadcast
            // and finish follow in that order, so the event is sent before the close broadcast.
            if (pendingNewsModel != null) {
                if (type == ComplaintView.ComplaintType.DISINTERESTED) {
                    pendingReportBean.setExpandWord("1");
                } else if (type == ComplaintView.ComplaintType.COMPLAINTS) {
                    pendingReportBean.setExpandWord("2");
                }
                ReporterManager.getInstance().reportComplaintClick(String.valueOf(pendingPosition),
                        pendingNewsModel.getCpId(), pendingNewsModel.getNewsId(), pendingReportBean);
            }

            // 点击上报
            reportFeedbackClick(type);

            // 发送投诉事件广播
            sendComplaintEvent(additionInfo, type);

            // 关闭投诉
            finish();
        });

        // 调整投诉框位置
        layoutComplaintView();
    }

    public final void readScreenMetrics() {
        darkMode = UiUtil.isDarkMode(this);
        statusBarHeight = UiUtil.getStatusBarHeight((Context) this);
        // ScreenSizeUtils names the sides the other way round: its getScreenHeight is the real width.
        screenWidth = ScreenSizeUtils.getScreenHeight();
        screenHeight = ScreenSizeUtils.getScreenWidth();
        // Orientation comes from the two sizes, not from the configuration; equal sizes count as
        // landscape.
        orientation = screenHeight > screenWidth ? Configuration.ORIENTATION_PORTRAIT :
                Configuration.ORIENTATION_LANDSCAPE;
        navBarShown = UiUtil.isNavigationBarShow();
        hasNotch = UiUtil.hasNotchInScreen();
        // The bar height depends on orientation, so orientation must already be set.
        navBarHeight = DeviceUtil5.getNavigationBarHeight(this, orientation);
        HiSearchLog.logInfo("ComplaintActivity", "screenWidth = " + screenWidth
                + " screenHeight = " + screenHeight + " orientation = " + orientation + "-mStatusBarHeight = "
                + statusBarHeight + "-mIsNavigationBarShow=" + navBarShown + "-hasNotchInScreen=" + hasNotch);
    }

    public final void positionArrow() {
        // 显示对应的箭头并更新X坐标
        final ImageView arrow;
        if (anchorAtBottom) {
            ViewHelper.hide(bottomArrow);
            ViewHelper.show(topArrow);
            arrow = topArrow;
        } else {
            ViewHelper.hide(topArrow);
            ViewHelper.show(bottomArrow);
            arrow = bottomArrow;
        }

        // 箭头宽度29dp
        int angleViewWidth = DeviceUtil5.dp2px(this, 29);

        // 两边默认都有12dp的边距
        int startBoundary = DeviceUtil5.dp2px(this, 12);
        // Example at density 3: leftBoundary 0 plus 12dp (36 px) gives a start limit of 36.
        int startSafeX = leftBoundary + startBoundary;
        // In landscape split screen, the end limit is half the screen width minus the content max
        // width; otherwise it is the full screen width.
        int endSafeX = (UiUtil.isSplitScreenMode(this) && orientation == Configuration.ORIENTATION_LANDSCAPE)
            ? screenWidth / 2 - UiUtil.getDimensionPixelSize(R.dimen.feedback_content_max_width) : screenWidth;
        // The arrow's own width is subtracted so that its right edge stays inside. Example: width
        // 1080, rightBoundary 0, 36 px margin and 87 px arrow give 957.
        endSafeX = endSafeX - rightBoundary - startBoundary - angleViewWidth;

        // 调整到anchor view的中心位置，减去箭头宽度的一半
        int arrowX = anchorLocation[0] + (anchorSize[0] >> 1) - (angleViewWidth >> 1);

        // 不能超出左右的安全区
        if (arrowX < startSafeX) {
            arrowX = startSafeX;
        }

        // This clamp runs last, so the end limit wins if the two limits cross.
        if (arrowX > endSafeX) {
            arrowX = endSafeX;
        }

        // 固定显示在末端，RTL时为起始端
        if (triangleShowRight) {
            // The clamped center is dropped: the arrow goes to the end limit, or to the start
            // limit in right-to-left layouts.
            boolean isRtl = UiUtil.isRtl();
            if (isRtl) {
                arrowX = startSafeX;
            } else {
                arrowX = endSafeX;
            }
        }

        arrow.setX(arrowX);
    }

    public final void registerListeners() {
        // 注册点击状态栏的广播
        anchorReceiver = new AnchorLocationReceiver();
        // 收到状态栏被点击，直接finish掉自己
        IntentFilter intentFilter = new IntentFilter("com.huawei.intent.action.CLICK_STATUSBAR");
        // Only senders that hold the named permission can deliver the status bar tap to this
        // receiver.
        registerReceiver(anchorReceiver, intentFilter, "huawei.permission.CLICK_STATUSBAR_BROADCAST", null);

        // 异步注册锚点位置变化广播
        ThreadPoolManager.getInstance().executeCalc(this::registerAnchorReceiver);
    }

    // 发送反馈关闭广播
    public final void sendCloseEvent() {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            HiSearchLog.logErrorMessage("ComplaintActivity", "sendComplaintCloseEvent context is null");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("COMPLAINT_ACTIVITY_FINISH_ACTION");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Works out the vertical margin of the active complaint view in pixels. With anchorAtBottom
     * set, it is the space from the anchor's bottom edge to the bottom of the screen, less 24dp
     * and less the navigation bar unless rightBoundary already holds it. Otherwise it is the
     * anchor's top less 24dp. Both cases then lose 7dp for the arrow, plus any extra height caused
     * by a font scale above 1.
     */
    public final void layoutComplaintView() {
        int offsetY = 0;
        int compactOffset = DeviceUtil5.dp2px(this, 24);
        if (anchorAtBottom) {
            // 预留导航栏高度
            int navBarCompactOffsetY = compactOffset;
            if (navBarShown && !navBarAdjusted) {
                navBarCompactOffsetY += navBarHeight;
            }

            // Example: screenHeight 2400, anchor y 300, anchor height 100, 24dp = 72 px and bar
            // 130 px give 2400 - (300 + 100 + 202) = 1798.
            offsetY = screenHeight - (anchorLocation[1] + anchorSize[1] + navBarCompactOffsetY);
            if (isInMultiWindowMode()) {
                // Multi-window mode measures against rootViewHeight and reserves no navigation
                // bar.
                offsetY = rootViewHeight - (anchorLocation[1] + anchorSize[1]
                        + DeviceUtil5.dp2px(this, 24));
            }
        } else {
            offsetY = anchorLocation[1] - compactOffset;
        }

        // 减去箭头的高度 7dp
        int angleViewHeight = DeviceUtil5.dp2px(this, 7);
        offsetY -= angleViewHeight;

        // 16sp与16dp的差值
        int fontScaleOffset = DeviceUtil5.sp2px(this, 16) - DeviceUtil5.dp2px(this, 16);
        // Only a font scale above 1 makes 16sp larger than 16dp; smaller scales change nothing.
        if (fontScaleOffset > 0) {
            offsetY -= fontScaleOffset;
        }

        ConstraintState set = new ConstraintState();
        // clone原来的ConstraintLayout，然后再调整
        set.clone(rootLayout);
        set.setVerticalMargin(activeComplaintView.getId(), offsetY);
        // 实施调整
        set.applyTo(rootLayout);
    }

    public final void fitCurvedScreen() {
        Window window = this.getWindow();
        if (window == null) {
            HiSearchLog.logErrorMessage("ComplaintActivity", "fitCurvedScreen window is null");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowUtil.WindowParamsBuilder windowParamsBuilder = new WindowUtil.WindowParamsBuilder(layoutParams);
        try {
            // Short-edges cutout mode lets the window extend into the notch area. Either line may
            // be missing on the running system; the error is caught, and whatever was set is still
            // applied by setAttributes.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            windowParamsBuilder.setDisplaySideMode(WindowUtil.WindowParamsBuilder.sideMode);
        } catch (NoSuchMethodError | NoSuchFieldError e) {
            HiSearchLog.logErrorMessage("ComplaintActivity", "NoSuchMethodError or NoSuchFieldError "
                    + "setDisplaySideMode");
        }

        window.setAttributes(layoutParams);
    }

    public final boolean readIntentExtras() {
        // 提前读取Intent里面需要的数据
        anchorLocation = IntentUtils.safeGetIntArrayExtra(getIntent(), "ANCHOR_LOCATION");
        anchorSize = IntentUtils.safeGetIntArrayExtra(getIntent(), "ANCHOR_SIZE");
        callbackKey = IntentUtils.safeGetStringExtra(getIntent(), "CALLBACK_KET");
        uninterestedText = IntentUtils.safeGetStringExtra(getIntent(), "uninterested");
        complaintsText = IntentUtils.safeGetStringExtra(getIntent(), "COMPLAINTS");
        statusBarMode = IntentUtils.safeGetIntExtra(getIntent(), "STATUS_BAR_MODE", 0);
        // A missing extra falls back to ScreenSizeUtils.getScreenWidth, the same fallback open
        // uses when the anchor has no root view.
        rootViewHeight = IntentUtils.safeGetIntExtra(getIntent(), "ANCHOR_ROOTVIEW_HEIGHT",
                ScreenSizeUtils.getScreenWidth());
        floatWindowBarHeight = IntentUtils.safeGetIntExtra(getIntent(), "FLOAT_WINDOW_BAR_HEIGHT", 0);
        showComplainModule = IntentUtils.safeGetBooleanExtra(getIntent(), "is_show_complain_module", true);
        triangleShowRight = IntentUtils.safeGetBooleanExtra(getIntent(), "is_triangle_show_right", false);

        newsId = IntentUtils.safeGetStringExtra(getIntent(), "news_id");
        newsType = IntentUtils.safeGetStringExtra(getIntent(), "news_type");

        // 参数无效时直接关闭
        if (isInvalidLocation(anchorLocation) || isInvalidLocation(anchorSize) || callbackKey == null) {
            // Finishes when either array does not hold exactly two ints or the callback key is
            // missing; onCreate then stops setup.
            finish();
            return false;
        }

        // In floating window mode, the bar above the content is removed from the anchor's y and
        // from the usable height, so both are measured from the top of the content. Example: y 500
        // with a 100 px bar becomes 400.
        if (CastUtils.isFloatingWindowMode(this)) {
            anchorLocation[1] -= floatWindowBarHeight;
            rootViewHeight -= floatWindowBarHeight;
        }
        return true;
    }

    // 长度不为2视为无效
    public final boolean isInvalidLocation(int[] location) {
        return location == null || location.length != 2;
    }

    public final void registerAnchorReceiver() {
        // Adds the anchor-moved action and ACTION_CLOSE_SYSTEM_DIALOGS to the receiver already
        // registered for the status bar tap.
        if (anchorReceiver == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter("ANCHOR_LOCATION_CHANGE_ACTION");
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(anchorReceiver, intentFilter);
    }

    // 按锚点位置和大小布局anchorView
    public final void applyAnchorLayout() {
        // Gives the local anchorView the original anchor's size and puts it at the same window
        // position through its top and left margins. Layout params of any other type leave it
        // unchanged.
        ViewGroup.LayoutParams lp = anchorView.getLayoutParams();
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) lp;
            clp.width = anchorSize[0];
            clp.height = anchorSize[1];

            clp.setMargins(anchorLocation[0], anchorLocation[1], 0, 0);

            // 设置Margin
            anchorView.setLayoutParams(clp);
        }
    }

    public final void applyBackgroundColor() {
        rootLayout.setBackgroundColor(getColor(darkMode ? R.color.feedback_dismiss_bg
                : R.color.feedback_dismiss_bg_day));
    }

    public final void bindDismissClick() {
        // Any click that reaches the root layout closes the popup.
        rootLayout.setOnClickListener(v -> finish());
    }

    /**
     * Each of the three accepted actions only finishes the activity; other actions and a null
     * intent are ignored.
     */
    public class AnchorLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // 锚点位置改变、关闭系统弹窗或点击状态栏时关闭页面
            if ("ANCHOR_LOCATION_CHANGE_ACTION".equals(action)
                    || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                    || "com.huawei.intent.action.CLICK_STATUSBAR".equals(action)) {
                ComplaintActivity.this.finish();
            }
        }
    }
}
