/*
 * Shows a full-screen complaint popup that points at an anchor view. show reads the anchor's
 * window position and size, caches the config under a fresh key, prepares the host activity window
 * and displays the popup. Layout runs once: at once, or from the first window-insets callback on
 * notched landscape screens. It computes side insets, picks the panel below or above the anchor by
 * whether the anchor's center is in the upper half, sets that panel's vertical margin and clamps
 * the arrow inside the insets. Every dismissal restores the saved system UI flags, broadcasts a
 * close event and unregisters the receiver.
 */
package com.huawei.search.news.complaint;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.openalliance.ad.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.UUID;

import unnamed.TaskExecutor;
import unnamed.BroadcastSender;
import unnamed.AnchorConfig;
import unnamed.ConfigCache;
import unnamed.ClickThrottle;
import unnamed.ContextUtil;
import unnamed.BooleanCallback;
import unnamed.Logger;
import unnamed.FoldScreenUtil;
import unnamed.ViewVisibilityUtil2;
import unnamed.DisplayCutoutHelper;
import unnamed.ConstraintState;

public class ComplaintPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private static final String TAG = "ComplaintPopupWindow";

    /**
     * Arrow width in dp, converted to pixels in positionArrow and used as the popup size when
     * clamping the arrow.
     */
    private static final int ARROW_WIDTH = 29;

    /**
     * Extra dp inset kept between the arrow and each side inset in positionArrow.
     */
    private static final int ARROW_INVALID = 12;

    /**
     * Dp amount subtracted from every result of computeVerticalSpace.
     */
    private static final int ALPHA_DIVISOR = 7;

    private static final float SCREEN_CENTIRE = 0.14F;

    private static final float SCREEN_CENTIRE_PAD = 0.186F;

    private static final float CURVE_SCREEN_CENTIRE = 0.14F;

    private static final String COMPLAINT_EVENT_ACTION = "COMPLAINT_EVENT_ACTION";

    private static final String FEEDBACK_CLOSE_TYPE = "feedback_close_type";

    private static final String CONSTANT_INFO = "COMPLAINT_EVENT_ADDITIONINFO";

    private static final String CONSTANT_KEY = "COMPLAINT_EVENT_KEY";

    private static final String ACTIVITY_FINISH_ACTION = "COMPLAINT_ACTIVITY_FINISH_ACTION";

    private static final int LIGHT_STATUS_BAR = 0x2000;

    private static final int ANCHOR_ARRAY_LENGTH = 2;

    private static final int PORTRAIT = 1;

    private static final int LANDSCAPE = 2;

    /**
     * Used as both 16 sp and 16 dp in applyConstraints to measure how much font scaling enlarges
     * text.
     */
    private static final int LEFT = 16;

    /**
     * Dp gap between the anchor and the panel in computeVerticalSpace.
     */
    private static final int BACK_RADIO = 24;

    public final Context context;

    public ConstraintLayout rootLayout;

    public View contentView;

    public ComplaintView secondaryComplaintView;

    public ComplaintView primaryComplaintView;

    public ComplaintView activeComplaintView;

    public ImageView arrowIconUp;

    public ImageView arrowIconDown;

    public boolean isDarkTheme;

    /**
     * True when the anchor's center is in the upper half of the screen: the primary panel and the
     * up arrow are used and space is measured below the anchor.
     */
    public boolean anchoredTop;

    public boolean hasStatusBarMode;

    public boolean isNotchScreen;

    public boolean isVisibleAfterAdjust;

    /**
     * Set when setTargetPosition already added popupOffset to targetY, so computeVerticalSpace
     * does not add it a second time.
     */
    public boolean wasShifted;

    public boolean notchLeft = false;

    public boolean notchRight = false;

    public boolean alignAtStart = false;

    public boolean showComplainModule = true;

    public boolean showFeelingModule = false;

    /**
     * Guards applyLayoutOnce so repeated insets callbacks lay out only once per instance.
     */
    public boolean positionApplied;

    /**
     * Navigation bar height for the current orientation, read in readDisplayMetrics.
     */
    public int popupOffset;

    /**
     * Filled from the notch height and added to targetX or targetY on the side where the cutout
     * sits.
     */
    public int navBarHeight;

    /**
     * Left horizontal inset; with targetY (right inset) it is passed to the panel's padding and
     * bounds the arrow.
     */
    public int targetX;

    public int targetY;

    public int orientation;

    /**
     * Measured width and height of the anchor, taken in readConfig.
     */
    public int[] anchorSize;

    /**
     * Anchor's x and y in window coordinates, taken in readConfig.
     */
    public int[] anchorLocation;

    /**
     * System UI flags captured at construction and written back in onDismiss, undoing
     * setLightStatusBar.
     */
    public int savedSystemUiVisibility;

    public int screenHeight;

    public int screenWidth;

    public int displayMode;

    /**
     * Key under which the AnchorConfig is cached; sent in every complaint broadcast to pair the
     * event with that config.
     */
    public String callbackKey;

    public String titleText;

    public String subtitleText;

    public String detailText;

    public CloseReceiver closeReceiver;

    /**
     * Full-screen, focusable popup; clipping is disabled so it may extend under the system bars,
     * and this object is its own dismiss listener, so every dismissal reaches onDismiss.
     */
    public ComplaintPopupWindow(Context inContext) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        context = inContext;
        View contentView = View.inflate(inContext, 2131558925, null);
        setContentView(contentView);
        bindViews(contentView);
        saveSystemUiVisibility();
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);
    }

    /**
     * Used on foldable devices: outside portrait or with the fold expanded the inset is 14% of the
     * width, else a fixed dimension.
     */
    public final int getScaledSpacing(int space, int orientation) {
        if (orientation != PORTRAIT || ContextUtil.isFoldScreenExpanded()) {
            return (int) (SCREEN_CENTIRE * space);
        } else {
            return UiUtil.getDimensionPixelSize(2131166090);
        }
    }

    /**
     * Used with side margins: portrait or multi-window uses a fixed dimension, other cases 14% of
     * the width.
     */
    public final int getScaledPadding(int inPadding, int scene) {
        if (scene == PORTRAIT || UiUtil.isInMultiWindow(ContextUtil.getTopActivity())) {
            return UiUtil.getDimensionPixelSize(2131166090);
        } else {
            return (int) (CURVE_SCREEN_CENTIRE * inPadding);
        }
    }

    /**
     * Used on tablets: 14% of the width in portrait, 18.6% otherwise; for example, a landscape
     * width of 2560 gives (int) 476.16 = 476.
     */
    public final int getScaledWidth(int mPadding, int width) {
        if (width == PORTRAIT) {
            return (int) (SCREEN_CENTIRE * mPadding);
        } else {
            return (int) (SCREEN_CENTIRE_PAD * mPadding);
        }
    }

    /**
     * Space for the panel above or below the anchor. Anchored top at density 1 with screenHeight
     * 2000, anchor y 300 and height 100: 2000 - (300 + 100 + 24) - 7 = 1569.
     */
    public final int computeVerticalSpace() {
        int padBottom = ContextUtil.dpToPx(context, BACK_RADIO);
        if (!anchoredTop) {
            padBottom = anchorLocation[1] - padBottom;
        } else {
            // Adds the navigation bar height to the gap unless setTargetPosition already shifted
            // for it.
            if (hasStatusBarMode && !wasShifted) {
                padBottom += popupOffset;
            }
            padBottom = screenHeight
                    - (anchorLocation[1] + anchorSize[1] + padBottom);
        }
        return padBottom - ContextUtil.dpToPx(context, ALPHA_DIVISOR);
    }

    /**
     * Example: anchor x 100, width 200, popup 80 gives 100 + 100 - 40 = 160, kept if it lies in
     * [left, right]; alignAtStart overrides the result with left in RTL or right in LTR.
     */
    public final int clampToBounds(int left, int popupSize, int right) {
        // center the popup on the anchor, then keep it inside [left, right]
        int centerStart = anchorLocation[0]
                + (anchorSize[0] >> 1)
                - (popupSize >> 1);
        if (centerStart < left) {
            centerStart = left;
        }
        if (centerStart > right) {
            centerStart = right;
        }
        if (alignAtStart) {
            centerStart = UiUtil.isRtlLayout() ? left : right;
        }
        return centerStart;
    }

    /**
     * In landscape multi-window the width is half the screen minus a dimension, so the arrow stays
     * within the popup's half.
     */
    public final int getAvailableWidth() {
        int intWidth = screenWidth;
        if (orientation == LANDSCAPE && UiUtil.isInMultiWindow(ContextUtil.getTopActivity())) {
            intWidth = screenWidth / 2 - UiUtil.getDimensionPixelSize(2131166456);
        }
        return intWidth;
    }

    /**
     * Device checks run in order foldable, side margin, tablet; the first match picks the scaling,
     * else 14% of the width, for example 1080 * 0.14 = (int) 151.2 = 151.
     */
    public final int getArrowOffset() {
        int availableWidth = screenWidth;
        int displayScene = orientation;
        if (ContextUtil.isFoldableDevice()) {
            return getScaledSpacing(availableWidth, displayScene);
        } else if (FoldScreenUtil.getInstance().hasSideMargin()) {
            return getScaledPadding(availableWidth, displayScene);
        } else if (ContextUtil.isTablet()) {
            return getScaledWidth(availableWidth, displayScene);
        }
        return (int) (screenWidth * SCREEN_CENTIRE);
    }

    /**
     * Must run after chooseActiveView, because getArrowIcon depends on anchoredTop; the arrow is
     * centered on the anchor and clamped between the left inset plus offset and the width minus
     * right inset, offset and arrow width.
     */
    public final void positionArrow() {
        ImageView complaintArrow = getArrowIcon();
        int arrowWidth = ContextUtil.dpToPx(context, ARROW_WIDTH);
        int arrowOffset = ContextUtil.dpToPx(context, ARROW_INVALID);
        int boundary = getAvailableWidth();
        complaintArrow.setX(clampToBounds(targetX + arrowOffset, arrowWidth,
                boundary - targetY - arrowOffset - arrowWidth));
    }

    /**
     * Shows the arrow matching anchoredTop, hides the other and returns the shown one.
     */
    public final ImageView getArrowIcon() {
        ImageView stateArrow;
        if (anchoredTop) {
            ViewVisibilityUtil2.setGone(arrowIconDown);
            ViewVisibilityUtil2.setVisible(arrowIconUp);
            stateArrow = arrowIconUp;
        } else {
            ViewVisibilityUtil2.setGone(arrowIconUp);
            ViewVisibilityUtil2.setVisible(arrowIconDown);
            stateArrow = arrowIconDown;
        }
        return stateArrow;
    }

    /**
     * FEELINGS maps to "3", DISINTERESTED to "1", any other type including null to "2".
     */
    public final String getCloseTypeCode(ComplaintView.ComplaintType aClass) {
        if (aClass == ComplaintView.ComplaintType.FEELINGS) {
            return "3";
        } else if (aClass == ComplaintView.ComplaintType.DISINTERESTED) {
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * Defers layout until the first insets dispatch, when cutout bounds are known.
     */
    public final void listenForDisplayCutout() {
        if (getActivityWindow() == null || getActivityWindow().getDecorView() == null) {
            return;
        }
        getActivityWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            try {
                DisplayCutout displayCutout = insets.getDisplayCutout();
                // Only the natural rotation and the first bounding rectangle are checked to decide
                // which side the cutout is on.
                if (displayCutout != null && UiUtil.getDisplayRotation() == 0) {
                    List<Rect> boundingRects = displayCutout.getBoundingRects();
                    if (boundingRects.size() != 0) {
                        Rect rect = boundingRects.get(0);
                        notchLeft = UiUtil.isCutoutOnLeft(rect);
                        notchRight = UiUtil.isCutoutOnRight(rect);
                    }
                }
            } catch (NoSuchMethodError e) {
                Logger.error(TAG, "adapterNotchInScreen NoSuchMethodError");
            }
            applyLayoutOnce();
            // Passes the insets on to the view's default handling after laying out.
            return view.onApplyWindowInsets(insets);
        });
    }

    public final void applyLayoutOnce() {
        if (positionApplied) {
            return;
        }
        positionApplied = true;
        applyBackground();
        layoutAt(getArrowOffset());
    }

    /**
     * Layout steps run inside the callback because setTargetPosition may answer later, after an
     * asynchronous navigation bar check.
     */
    public final void layoutAt(int padTop) {
        setTargetPosition(padTop, (value) -> {
            updateAnchorLayout();
            bindComplaintView();
            positionArrow();
        });
    }

    public final void applyNotchOffset() {
        // Adds the cutout height to the inset on whichever side the cutout occupies.
        if (notchLeft) {
            targetX += navBarHeight;
        }
        if (notchRight) {
            targetY += navBarHeight;
        }
    }

    /**
     * Sizes and places contentView over the anchor's rectangle using the window coordinates, but
     * only under ConstraintLayout params.
     */
    public final void updateAnchorLayout() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
            layoutParams.width = anchorSize[0];
            layoutParams.height = anchorSize[1];
            layoutParams.setMargins(anchorLocation[0],
                    anchorLocation[1], 0, 0);
            contentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Both insets start at padTop. Only full-screen landscape applies notch offsets and may shift
     * the right inset by the navigation bar height when the bar is hidden. Every branch calls back
     * with true.
     */
    public final void setTargetPosition(int padTop, BooleanCallback<Boolean> callback) {
        targetX = padTop;
        targetY = padTop;
        if (orientation == LANDSCAPE && !UiUtil.isInMultiWindow(ContextUtil.getTopActivity())) {
            if (isNotchScreen) {
                applyNotchOffset();
            }
            if (hasStatusBarMode) {
                UiUtil.checkNavigationBarVisible(context, visibility -> {
                    isVisibleAfterAdjust = visibility;
                    if (!isVisibleAfterAdjust) {
                        targetY += popupOffset;
                        wasShifted = true;
                    }
                    callback.onResult(true);
                });
            } else {
                callback.onResult(Boolean.valueOf(true));
            }
        } else {
            callback.onResult(Boolean.valueOf(true));
        }
    }

    /**
     * The background color follows the theme; in multi-window the root is clipped to a rounded
     * rectangle.
     */
    public final void applyBackground() {
        int color = isDarkTheme ? 2131099842 : 2131099843;
        rootLayout.setBackgroundColor(context.getColor(color));
        if (UiUtil.isInMultiWindow(ContextUtil.getTopActivity())) {
            rootLayout.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                            UiUtil.getDimensionPixelSize(R.dimen.ui_24_dp));
                }
            });
            rootLayout.setClipToOutline(true);
        }
    }

    public final void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root);
        contentView = view.findViewById(R.id.container);
        secondaryComplaintView = view.findViewById(R.id.complaintViewTop);
        primaryComplaintView = view.findViewById(R.id.complaintViewBottom);
        arrowIconUp = view.findViewById(R.id.arrowIconUp);
        arrowIconDown = view.findViewById(R.id.arrowIconDown);

        // Taps on the root outside the panel dismiss the popup.
        rootLayout.setOnClickListener(view1 -> dismiss());
    }

    public final void chooseActiveView() {
        // Example: screenHeight 2000, anchor y 800, height 300: center 950 <= 1000, so the primary
        // panel is used and anchoredTop becomes true.
        if (anchorLocation[1] + (anchorSize[1] >> 1)
                <= (screenHeight >> 1)) {
            ViewVisibilityUtil2.setGone(secondaryComplaintView);
            activeComplaintView = primaryComplaintView;
            anchoredTop = true;
        } else {
            ViewVisibilityUtil2.setGone(primaryComplaintView);
            activeComplaintView = secondaryComplaintView;
            anchoredTop = false;
        }
    }

    public final void bindComplaintView() {
        chooseActiveView();
        activeComplaintView.setShowComplainModule(showComplainModule);
        activeComplaintView.setShowFeelingModule(showFeelingModule);
        activeComplaintView.setPaddingValues(targetX, targetY);
        activeComplaintView.setComplaintReasons(titleText, detailText, null);
        // The complaint is broadcast before dismiss, so it goes out before the close event sent by
        // onDismiss.
        activeComplaintView.setComplaintActionCallBack(((pClass, s) -> {
            sendComplaintEvent(s, pClass);
            dismiss();
        }));
        applyConstraints();
    }

    /**
     * Requires chooseActiveView and setTargetPosition first, since computeVerticalSpace reads
     * anchoredTop and wasShifted.
     */
    public final void applyConstraints() {
        int bottomDistance = computeVerticalSpace();
        // When 16 sp is larger than 16 dp because of font scaling, the difference is subtracted
        // from the margin; for example, 20 px minus 16 px removes 4 px.
        int verticalSpaceDiffer = ContextUtil.spToPx(context, LEFT) - ContextUtil.dpToPx(context, LEFT);
        if (verticalSpaceDiffer > 0) {
            bottomDistance = bottomDistance - verticalSpaceDiffer;
        }
        ConstraintState constraintSetBuilder = new ConstraintState();
        constraintSetBuilder.clone(rootLayout);
        constraintSetBuilder.setVerticalMargin(activeComplaintView.getId(), bottomDistance);
        constraintSetBuilder.applyTo(rootLayout);
    }

    /**
     * Without an application instance the event is only logged and no broadcast is sent.
     */
    public final void sendComplaintEvent(String additionInfo, ComplaintView.ComplaintType pClass) {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            Logger.error(TAG, "sendComplaintEventBroadcast context is null");
            return;
        }
        Intent complaintEvent = new Intent();
        complaintEvent.setAction(COMPLAINT_EVENT_ACTION);
        complaintEvent.putExtra(FEEDBACK_CLOSE_TYPE, getCloseTypeCode(pClass));
        complaintEvent.putExtra(CONSTANT_INFO, additionInfo);
        complaintEvent.putExtra(CONSTANT_KEY, callbackKey);
        BroadcastSender.getInstance(application).sendBroadcast(complaintEvent);
    }

    /**
     * A rapid repeat click is rejected like a null argument: logged, with nothing shown.
     */
    public void show(Context context, AnchorConfig config) {
        if (context == null || config == null || config.getAnchorView() == null
                || ClickThrottle.isRapidRepeat()) {
            Logger.error(TAG, "openComplaintActivity context or config is null");
            return;
        }
        readConfig(config);
        if (isInvalidAnchor(anchorLocation) || isInvalidAnchor(anchorSize) || callbackKey == null) {
            Logger.error(TAG, "anchor param is invalid or callbackKey is null");
            return;
        }
        setupWindow();
        Logger.info(TAG, "popupWindow showAtLocation");
        if (UiUtil.isShowAsDropDown(ContextUtil.getTopActivity())) {
            showAsDropDown(config.getAnchorView());
        } else {
            // With MATCH_PARENT size the popup is placed at the window origin and covers it.
            showAtLocation(config.getAnchorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Rejects null or any array whose length is not two.
     */
    public final boolean isInvalidAnchor(int[] anchor) {
        return anchor == null || anchor.length != ANCHOR_ARRAY_LENGTH;
    }

    /**
     * Order matters: display metrics must be read before layout, and receivers are registered
     * before layout starts.
     */
    public final void setupWindow() {
        fitCurvedScreen();
        readDisplayMetrics();
        setRootFitsSystemWindows();
        UiUtil.applyWindowStyle(getActivityWindow());
        applyStatusBarStyle();
        if (getActivityWindow() != null) {
            getActivityWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        registerReceivers();

        if (isNotchScreen && orientation == LANDSCAPE) {
            Logger.info(TAG, "NotchInScreen and LandScape adapterNotchInScreen");
            listenForDisplayCutout();
        } else {
            applyLayoutOnce();
        }
    }

    public final void readDisplayMetrics() {
        isDarkTheme = UiUtil.isDarkMode(context);
        navBarHeight = UiUtil.getNotchHeight(context);
        screenWidth = ContextUtil.getScreenWidth(ContextUtil.getTopActivity());
        screenHeight = ContextUtil.getScreenHeight(ContextUtil.getTopActivity());
        // Portrait only when height exceeds width; a square screen counts as landscape.
        orientation = screenHeight > screenWidth ? PORTRAIT : LANDSCAPE;
        hasStatusBarMode = UiUtil.hasStatusBarMode();
        isNotchScreen = UiUtil.isNotchScreen();
        popupOffset = ContextUtil.getNavigationBarHeight(context, orientation);
    }

    public final void readConfig(AnchorConfig config) {
        View anchor = config.getAnchorView();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int[] locationOnScreen = new int[2];
        anchor.getLocationOnScreen(locationOnScreen);
        int[] size = new int[]{anchor.getMeasuredWidth(), anchor.getMeasuredHeight()};
        // Elapsed time plus a random UUID gives a fresh key per show, so each config gets its own
        // cache entry.
        String key = SystemClock.elapsedRealtime() + UUID.randomUUID().toString();
        ConfigCache.getInstance().put(key, config);
        String title = config.getTitle();
        String subTitle = config.getSubtitle();
        String detail = config.getDetail();
        anchorLocation = location;
        anchorSize = size;
        callbackKey = key;
        // Empty or null texts are stored as empty strings.
        titleText = TextUtils.isEmpty(title) ? "" : title;
        subtitleText = TextUtils.isEmpty(subTitle) ? "" : subTitle;
        detailText = TextUtils.isEmpty(detail) ? "" : detail;
        displayMode = config.getDisplayMode();
        showComplainModule = config.isShowComplainModule();
        showFeelingModule = config.isShowFeelingModule();
        alignAtStart = config.isAlignAtStart();
    }

    /**
     * The same receiver gets two filters: status bar clicks, restricted to senders holding the
     * permission, now, and close-system-dialogs registered on the executor.
     */
    public final void registerReceivers() {
        closeReceiver = new CloseReceiver();
        IntentFilter filter = new IntentFilter("com.huawei.intent.action.CLICK_STATUSBAR");
        context.registerReceiver(closeReceiver, filter,
                "huawei.permission.CLICK_STATUSBAR_BROADCAST", null);
        TaskExecutor.getInstance().execute((Runnable) this::registerCloseReceiver);
    }

    /**
     * Returns early when no receiver exists, since registration may run later on another thread.
     */
    public final void registerCloseReceiver() {
        if (closeReceiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(closeReceiver, filter);
    }

    /**
     * Unregistering removes every filter registered for this receiver.
     */
    public final void unregisterCloseReceiver() {
        if (closeReceiver != null) {
            context.unregisterReceiver(closeReceiver);
        }
    }

    @Override
    public void dismiss() {
        // Clears the root before the platform dismissal triggers onDismiss.
        ViewVisibilityUtil2.clear(rootLayout);
        super.dismiss();
    }

    public final Window getActivityWindow() {
        Activity activity = ContextUtil.getTopActivity();
        if (activity == null) {
            return null;
        }
        return activity.getWindow();
    }

    public final void applyStatusBarStyle() {
        // Light status bar icons only in display mode 0 with a light theme.
        setLightStatusBar(displayMode == 0 && !isDarkTheme);
    }

    public final void setRootFitsSystemWindows() {
        Activity activity = ContextUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        // Stops the first child of the content view from fitting system windows so the popup
        // layout can reach under the bars.
        View winContent = activity.findViewById(android.R.id.content);
        ContextUtil.checkNotNull(winContent);
        ViewGroup winContentViewGroup = (ViewGroup) winContent;
        if (winContentViewGroup == null || winContentViewGroup.getChildCount() == 0) {
            Logger.error(TAG, "setRootViewFitsSystemWindows winContent is null");
            return;
        }
        View firstChild = winContentViewGroup.getChildAt(0);
        ContextUtil.checkNotNull(firstChild);
        ViewGroup mContent = (ViewGroup) firstChild;
        if (mContent != null) {
            mContent.setFitsSystemWindows(false);
        }
    }

    public final void setLightStatusBar(boolean on) {
        if (getActivityWindow() == null) {
            return;
        }
        View decorView = getActivityWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        int nowFlags = decorView.getSystemUiVisibility();
        // Sets or clears only the light status bar bit, keeping every other flag.
        decorView.setSystemUiVisibility(on ? nowFlags | LIGHT_STATUS_BAR : nowFlags & ~LIGHT_STATUS_BAR);
    }

    public final void saveSystemUiVisibility() {
        if (getActivityWindow() == null) {
            return;
        }
        View decorView = getActivityWindow().getDecorView();
        if (decorView != null) {
            savedSystemUiVisibility = decorView.getSystemUiVisibility();
        }
    }

    public final void restoreSystemUiVisibility() {
        if (getActivityWindow() == null) {
            return;
        }
        View decorView = getActivityWindow().getDecorView();
        if (decorView != null) {
            decorView.setSystemUiVisibility(savedSystemUiVisibility);
        }
    }

    public final void fitCurvedScreen() {
        Window window = getActivityWindow();
        if (window == null) {
            Logger.error(TAG, "fitCurvedScreen window is null");
            return;
        }
        WindowManager.LayoutParams mDLpCompat = window.getAttributes();
        DisplayCutoutHelper.CutoutLayoutParams cutoutLayoutParams =
                new DisplayCutoutHelper.CutoutLayoutParams(mDLpCompat);
        try {
            // Lets the window draw into the short-edge cutout; platforms lacking these members
            // skip it, and the attributes are still written back.
            mDLpCompat.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            cutoutLayoutParams.setDisplaySideMode(DisplayCutoutHelper.CutoutLayoutParams.DISPLAY_SIDE_MODE);
        } catch (NoSuchMethodError | NoSuchFieldError e) {
            Logger.error(TAG, "NoSuchMethodError or NoSuchFieldError setDisplaySideMode");
        }
        window.setAttributes(mDLpCompat);
    }

    public final void sendCloseEvent() {
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            Logger.error(TAG, "sendCloseEvent context is null");
            return;
        }
        Intent dismissPopupWindow = new Intent();
        dismissPopupWindow.setAction(ACTIVITY_FINISH_ACTION);
        BroadcastSender.getInstance(application).sendBroadcast(dismissPopupWindow);
    }

    /**
     * Runs on every dismissal: restores UI flags, tells listeners via broadcast and drops the
     * receiver.
     */
    @Override
    public void onDismiss() {
        restoreSystemUiVisibility();
        sendCloseEvent();
        unregisterCloseReceiver();
    }

    public class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Either a system-dialog close or a status bar click dismisses the popup.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                    || "com.huawei.intent.action.CLICK_STATUSBAR".equals(action)) {
                dismiss();
            }
        }
    }
}
