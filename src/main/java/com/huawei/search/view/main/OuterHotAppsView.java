/*
 * Shows a card of recommended apps and hides it whenever there is no data or the shown count is
 * below a minimum. init inflates the layout and wires the button; updateView then checks region,
 * consent, switches and the entry flag before filling the grid from cold-start data or a fresh
 * load, and every path ends in updateHotAppView and setSources, which push the list into the
 * adapter. expandOrFold flips the shared more-open flag in HotAppManager, reloads and animates the
 * height by one row, with isAnimating blocking overlap until the animator listener or a failed
 * load clears it. An event-bus subscription held between attach and detach feeds onEvent2, and
 * exposure reports use the times stored by markStartTime.
 */
package com.huawei.search.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.common.bdreporter.snapshot.bean.ModuleInfo;
import com.huawei.openalliance.ad.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.ui.main.home.tab.view.MasksRecommendView;
import com.huawei.search.ui.views.ClickEffectImageView;
import com.huawei.search.ui.views.HotAppRecyclerView;
import com.huawei.search.utils.UiUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import unnamed.CollectionUtils2;
import unnamed.MaintainReporterManager;
import unnamed.ThreadPoolManager;
import unnamed.HotAppDataFactory;
import unnamed.StringUtils;
import unnamed.AnimInterpolators;
import unnamed.ConfigManager;
import unnamed.ReporterManager;
import unnamed.HotAppExposeUtil;
import unnamed.ToastUtil;
import unnamed.HomeModules;
import unnamed.ModuleInfoProvider;
import unnamed.HotAppManager;
import unnamed.HotAppLocalCache;
import unnamed.HotAppAdapter;
import unnamed.RxEventBus;
import unnamed.ComponentFactory;
import unnamed.Utilities;
import unnamed.AccessibilityUtil3;
import unnamed.DeviceUtil5;
import unnamed.SeadHubManager2;
import unnamed.HiSearchLog;
import unnamed.WallpaperBlurCompat;
import unnamed.HandlerSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.MessageEvent;

/**
 * 热门应用卡片 view
 */
public class OuterHotAppsView extends LinearLayout implements ModuleInfoProvider {

    private static final String TAG = "OuterHotAppsView";
    public HotAppRecyclerView hotAppRecyclerView;
    public LinearLayout refreshButton;
    /**
     * 收起悬浮View箭头按钮
     */
    public ClickEffectImageView functionalButton;
    public HotAppAdapter hotAppAdapter;
    public Context context;
    /**
     * Base time for the exposure durations in reportHotApps, set by markStartTime.
     */
    public long startTime;
    /**
     * Set from init; when true a button click expands or folds the card, otherwise it redraws from
     * cached data, and updateHotAppView resets the height only in this mode.
     */
    public boolean isFolded = true;
    /**
     * 箭头是否朝上，默认 true
     */
    public boolean arrowExpanded = true;

    /**
     * Rule value last acted on; checkRuleChange compares it with ruleEnabled, which event code 4
     * updates, and notifies the local cache only when they differ.
     */
    public boolean cachedRule = true;
    public boolean ruleEnabled = true;
    public View rootView;
    /**
     * Zero means no expansion has been timed; reportHotApps then falls back to startTime for the
     * rows below the first.
     */
    public long expandStartTime = 0;
    /**
     * Null means not subscribed; subscribeEvents creates it only when null, so a repeated attach
     * does not subscribe twice.
     */
    public volatile Disposable eventSubscription;


    public OuterHotAppsView(Context context) {
        super(context);
    }

    public OuterHotAppsView(Context context, AttributeSet attrs) {
        // Only this constructor applies the background blur; the other two leave it out.
        super(context, attrs);
        //设置背景模糊
        WallpaperBlurCompat.applyMainCardBlur(getContext(), this, attrs, true);
    }

    public OuterHotAppsView(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each code is checked in turn and a given code matches at most one branch; events arrive on
     * the main scheduler set in subscribeEvents.
     */
    public final void onEvent2(MessageEvent<Object> event) {
        if (4 == event.getCode()) {
            // Only the in-memory flag changes here; the cache learns of it later, in
            // checkRuleChange when the window becomes visible.
            ruleEnabled = ConfigManager.getInstance().isRuleEnabled();
        }

        if (13 == event.getCode()) {
            Object value = event.getValue();
            /**
             * 防止存在出现失效后刷新和不该刷新的情况
             */
            if ((value instanceof Boolean) && ((Boolean) value != HotAppDataFactory.getInstance()
                .isShowNewRule())) {
                HiSearchLog.info(TAG, "onEvent refresh not match rule");
                return;
            }
            HiSearchLog.info(TAG, "onEvent refresh hotapp");
            // syncColdStart is false, so the card is not hidden in advance just because the
            // current data list is empty.
            updateView(false, "expired");
            ReporterManager.getInstance()
                .reportHotAppLoad(HotAppDataFactory.getInstance().isShowNewRule(), "expired");
        }

        // The String array carries a display name in slot 0, used in the toast, and a package name
        // in slot 1, which is hidden from later lists.
        if (event.getCode() == 121 && event.getValue() instanceof String[]) {
            HiSearchLog.info(TAG, "onEvent() called with: event = [" + event + "]");
            boolean isWifiConnected = Utilities.isWifiConnected(HwSearchApp.getInstance());
            // Without Wi-Fi nothing is shown, hidden or refreshed.
            if (!isWifiConnected) {
                String condition =
                    String.format(Locale.ENGLISH, "hotapp ItemInstallClick() called return : "
                        + "isWifiConnected = [%1$s]", isWifiConnected);
                HiSearchLog.info(TAG, condition);
                return;
            }

            String[] results = (String[]) event.getValue();
            // Needs at least two entries and a non-empty name; an empty package in slot 1 still
            // passes.
            if (results.length < 2 || TextUtils.isEmpty(results[0])) {
                return;
            }

            ToastUtil.showToast(HwSearchApp.getInstance(),
                StringUtils.getAppFormatString(R.string.outer_card_download, results[0]));
            HotAppManager.addHiddenPackage(results[1]);
            // The entry flag is cleared before updateView, which hides the card while isShowEntry
            // reports false.
            HotAppManager.setShowEntry(false);
            updateView(false, "installing");
        }
    }

    /**
     * 初始化
     *
     * @param isFolded 是否收起
     */
    public void init(boolean isFolded) {
        setOrientation(VERTICAL);
        // Both fields start from the same value, so checkRuleChange sees no change until an event
        // updates ruleEnabled.
        cachedRule = ConfigManager.getInstance().isRuleEnabled();
        ruleEnabled = cachedRule;
        this.isFolded = isFolded;
        context = getContext();
        HiSearchLog.info(TAG, "init");
        // Returning here leaves rootView null, and updateView then keeps the card hidden.
        if (context == null) {
            return;
        }

        //配置悬浮View背景
        setBackgroundResource(UiUtil.getCardBackgroundRes());

        //加载悬浮界面布局
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_outer_hot_apps, this);

        //特定平板调整卡片左右间距
        if (DeviceUtil5.isCustomTablet()) {
            int paddingStart = UiUtil.getDimensionPixelSize(R.dimen.ui_24_dp);
            int paddingEnd = UiUtil.getDimensionPixelSize(R.dimen.hotapp_padding_end);
            setPadding(paddingStart, getPaddingTop(), paddingEnd, getPaddingBottom());
        }

        hotAppRecyclerView = rootView.findViewById(R.id.outer_Your_Hot_Apps_View);
        //单 卡片视图，初始化表格布局
        hotAppRecyclerView.setupAdapter();
        hotAppRecyclerView.setVisibility(VISIBLE);

        //单 卡片视图，初始化此单卡片适配器
        hotAppAdapter = (HotAppAdapter) hotAppRecyclerView.getAdapter();

        //取悬浮框内的主按钮
        functionalButton = rootView.findViewById(R.id.hotapps_recommend_button);
        AccessibilityUtil3.setButtonAccessibility(functionalButton);

        //悬浮按钮监听事件
        refreshButton = rootView.findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(view -> {
            // The entry flag is cleared on every click, before the 300 ms debounce and the enabled
            // check.
            HotAppManager.setShowEntry(false);

            //300毫秒内的重复点击不处理
            if (Utilities.isFastClick(300)) {
                return;
            }
            // A disabled arrow button blocks both expand/fold and refresh.
            if (!functionalButton.isEnabled()) {
                return;
            }

            // The mode comes from the isFolded value given to init, not from any later state.
            if (this.isFolded) {
                //展开或收起卡片
                expandOrFold();
            } else {
                HotAppManager.setHotAppEnabled(true);
                //刷新快应用列表
                refreshHotApp();
            }
        });

        //初始化展开收起状态和文案
        if (isFolded) {
            // Folded cards take their arrow from the stored more-open state; unfolded cards get a
            // fixed icon and the refresh description.
            setArrowDirection();
        } else {
            functionalButton.setImageResource(R.drawable.ic_base_reduce_up);
            Resources res = getResources();
            if (res == null) {
                HiSearchLog.error(TAG, "init resources is null");
                // Returning here also skips registering the exposure callback below.
                return;
            } else {
                functionalButton.setContentDescription(res.getString(R.string.hotapp_recommend_refresh));
            }
        }
        // The weak reference lets exposure checks run without keeping this view alive; exposure is
        // allowed only while the grid is visible on screen.
        HotAppExposeUtil.getInstance()
            .setCallback(new WeakViewChecker(this));
    }


    /**
     * 更新快应用卡片：满足条件时加载数据并刷新界面，否则隐藏卡片
     *
     * @param syncColdStart 为 true 时若当前无数据先隐藏卡片
     * @param event 加载原因
     */
    public void updateView(boolean syncColdStart, String event) {
        // The gates run in order: region, then consent, support and the user switch, then the
        // entry flag and an inflated rootView; any failure hides the card and returns before any
        // load or report.
        boolean allowHotApp = HotAppManager.isHotAppSupported();
        boolean isAgree = DeviceUtil5.isAgreed();
        if (Utilities.isOverseas()) {
            setVisibility(View.GONE);
            HiSearchLog.info(TAG, "updateView isOversea hideHotAppView GONE");
            return;
        }
        HiSearchLog.info(TAG, "updateView getRecentUsedApps isAgree = " + isAgree);
        if (!isAgree || !allowHotApp || !HotAppManager.isShowHotAppSwitchOn()) {
            setVisibility(View.GONE);
            HiSearchLog.warn(TAG, "updateView", "not match condition agree = " + isAgree);
            return;
        }
        if (!HotAppManager.isShowEntry() || rootView == null) {
            setVisibility(View.GONE);
            HiSearchLog.warn(TAG, "updateView", "not match condition");
            return;
        }

        // The rule is refreshed before any isShowNewRule read below, so logs, reports and the
        // empty check all see the same rule.
        HotAppDataFactory.getInstance().refreshRule();

        HiSearchLog
            .info(TAG, "updateView suggestNewRule " + HotAppManager.isNewHotAppInterface() + " runNewRule "
                + HotAppDataFactory.getInstance().isShowNewRule());

        // On a cold start with no data yet the card is hidden but the method goes on; a later
        // updateHotAppView can show it again.
        if (syncColdStart && CollectionUtils2
            .isEmpty2(HotAppDataFactory.getInstance().getDataList())) {
            setVisibility(GONE);
        }

        boolean lightMode = HotAppManager
            .isHotAppsEmpty(HotAppDataFactory.getInstance().isShowNewRule());
        // When HotAppManager reports no apps for the current rule, the card stays hidden and no
        // load is started.
        if (lightMode) {
            setVisibility(View.GONE);
            HiSearchLog.warn(TAG, "updateView", "HotAppsUtil.getCacheDataSize() == 0");
            return;
        }

        List<Object> coldData = HotAppDataFactory.getInstance()
            .consumeHotData();
        // Cold-start data is drawn at once and reported as "coldstart"; otherwise the caller's
        // event is reported and a load starts.
        if (!CollectionUtils2.isEmpty2(coldData)) {
            HiSearchLog.info(TAG, "updateView getColdStartHotData start");
            ReporterManager.getInstance()
                .reportHotAppLoad(HotAppDataFactory.getInstance().isShowNewRule(), "coldstart");
            updateHotAppView(coldData);
        } else {
            ReporterManager.getInstance().reportHotAppLoad(HotAppDataFactory.getInstance().isShowNewRule(), event);
            Observable<List<Object>> dataSource;
            Consumer<List<Object>> success;
            Consumer<Throwable> error;
            // With async fetch the load is moved through ioToMain so updateHotAppView runs on the
            // main thread; the other path subscribes on whatever thread loadData uses. Both reset
            // the factory after drawing, and errors only log and leave visibility unchanged.
            if (HotAppManager.isAsyncFetchEnabled()) {
                dataSource = HotAppDataFactory.getInstance()
                    .loadData(true, isFolded, event)
                    .compose(RxUtil.ioToMain());
                success = list -> {
                    updateHotAppView(list);
                    HotAppDataFactory.getInstance().reset();
                };
                error = throwable -> HiSearchLog
                    .warn(TAG, "updateView", "loadData throwable async");
            } else {
                dataSource = HotAppDataFactory.getInstance().loadData(true, isFolded, event);
                success = list -> {
                    updateHotAppView(list);
                    HotAppDataFactory.getInstance().reset();
                };
                error = throwable -> HiSearchLog.warn(TAG, "updateView", "loadData throwable sync");
            }

            // The Disposable is not kept, so a pending load is not cancelled on detach.
            dataSource.subscribe(success, error);
        }
        // Visibility is read right after the load starts; when the data comes later this reflects
        // the state before it arrives. "0" means visible, "1" anything else.
        String lastStatus = (getVisibility() == View.VISIBLE) ? "0" : "1";
        MaintainReporterManager.getInstance().reportDeviceCardShow("", lastStatus);
        ReporterManager.getInstance().reportHotAppShow();
    }

    // ==================== 更新卡片&布局 ====================

    /**
     * 展开或收起卡片：更新箭头，加载数据并执行高度动画
     */
    public void expandOrFold() {
        // 如果没有有效子控件，直接返回
        if (hotAppRecyclerView == null || hotAppRecyclerView.getChildCount() <= 0) {
            return;
        }

        // isAnimating is set here and cleared by the animator listener, by the load failure
        // handler or by the early returns below, so a second click during a run is ignored.
        if (isAnimating) {
            HiSearchLog.info(TAG, "expandOrFold is collapsing");
            return;
        }
        isAnimating = true;

        //显示按钮点击动画
        animateMoreArrow();

        //获取当前高度与单行高度，单位px
        int originHeight = getMeasuredHeight();
        // A card that has not been measured yet cannot be animated; the flag is cleared so the
        // next click can try again.
        if (originHeight <= 0) {
            isAnimating = false;
            return;
        }
        // The first child's height is taken as one row; the target adds or removes one row plus
        // the bottom margin. Example: origin 300 px, row 120 px, margin 24 px gives 444 px when
        // opening and 156 px when closing.
        int rowHeight = hotAppRecyclerView.getChildAt(0).getMeasuredHeight();
        if (rowHeight <= 0) {
            isAnimating = false;
            return;
        }
        // isOpen is the toggled state. It is saved before the data loads and restored if the load
        // fails, since the height then never changes.
        boolean isOpen = !HotAppManager.isHotAppsMoreOpen();
        int targetHeight;
        if (isOpen) {
            targetHeight = originHeight + rowHeight
                + UiUtil.getDimensionPixelSize(R.dimen.hotapp_margin_bottom_after_expand);
            //记录首次展开时间
            if (expandStartTime <= 0) {
                // Only the first expansion since the last markStartTime is timed; later expansions
                // keep the earlier time.
                expandStartTime = System.currentTimeMillis();
            }
        } else {
            targetHeight = originHeight - rowHeight
                - UiUtil.getDimensionPixelSize(R.dimen.hotapp_margin_bottom_after_expand);
        }
        //存下展开关闭状态
        HotAppManager.setHotAppsMoreOpen(isOpen);

        //上报点击事件
        ReporterManager.getInstance().reportExpandClick(isOpen);
        // The lambda needs an effectively final copy of the target height.
        int finalTargetHeight = targetHeight;
        HotAppDataFactory.getInstance()
            .loadData(true, isFolded, "expand")
            .compose(RxUtil.ioToMain())
            .subscribe(list -> {
                // The grid is refilled before the animation starts from originHeight; when the
                // animation ends the listener restores WRAP_CONTENT and clears isAnimating.
                updateHotAppView(list);
                animateHeight(originHeight, finalTargetHeight);
                HotAppExposeUtil.getInstance().exposeHotAg(true, isOpen);
            }, throwable -> {
                // The load failed, so the height never changed: the flag is put back and the next
                // click is allowed. The arrow animation and click report already done are not
                // undone.
                HotAppManager.setHotAppsMoreOpen(!isOpen);
                isAnimating = false;
                HiSearchLog.warn(TAG, "expandOrFold", "loadData throwable");
            });
    }

    /**
     * Redraws from the cached data when fromCache is set; loads again through updateView unless
     * only that redraw was asked for (forceLoad false).
     */
    public void updateData(boolean syncColdStart, boolean fromCache, boolean forceLoad) {
        // fromCache with forceLoad false only redraws the cache; with forceLoad true it redraws
        // and then loads; without fromCache only updateView runs.
        if (fromCache) {
            refreshHotApp();
            if (!forceLoad) {
                return;
            }
        }
        updateView(syncColdStart, "updateData");
    }

    /**
     * 用缓存中的快应用数据刷新卡片
     */
    public final void refreshHotApp() {
        HiSearchLog.info(TAG, "refreshHotApp");

        List<Object> cachedData = HotAppDataFactory.getInstance().getCachedData();
        // An empty cache leaves the card as it is, visibility included.
        if (CollectionUtils2.isEmpty2(cachedData)) {
            return;
        }
        // The two exposure calls bracket the redraw, first with false and then with true as the
        // second flag.
        HotAppExposeUtil.getInstance().exposeHotAg(false, false);
        setSources(cachedData);
        HotAppExposeUtil.getInstance().exposeHotAg(false, true);
    }

    /**
     * 根据数据显示或隐藏卡片并刷新卡片内容
     *
     * @param hotApps 热点应用
     */
    public final void updateHotAppView(List<Object> hotApps) {
        HiSearchLog.info(TAG, "updateHotAppView start");
        // An empty list hides the card; the VISIBLE set next still passes through the overridden
        // setVisibility, which can force GONE.
        if (DeviceUtil5.isEmpty(hotApps)) {
            setVisibility(View.GONE);
            HiSearchLog.warn(TAG, "showOuterAppsNow", "mHotApps is empty");
            return;
        }

        setVisibility(View.VISIBLE);
        if (hotAppRecyclerView == null) {
            setVisibility(View.GONE);
            HiSearchLog.warn(TAG, "showOuterAppsNow", "mHotAppRecyclerView is null");
            return;
        }
        // 设置刷新按钮显示
        setRefreshBtnVisible(HotAppDataFactory.getInstance().isDataLoaded());

        // 刷新卡片上的应用数据
        setSources(hotApps);

        // 折叠模式下重置高度
        if (isFolded) {
            // Clears any fixed pixel height left from an earlier animation so the card fits the
            // new rows.
            resetHeight();
        }
    }

    /**
     * 设置可见性，应用数量不足时强制隐藏卡片
     *
     * @param visibility 可见性
     */
    @Override
    public void setVisibility(int visibility) {
        // Every call, from this class too, is forced to GONE when the display count is zero or
        // below, or below the minimum (3 in compact layout, 4 otherwise) unless one of the two
        // skip flags is set; && binds before ||. Example: count 3, not compact, no skips gives
        // GONE; in compact layout the requested value is kept. The count comes from the last
        // setSources.
        int hotAppCurNum = HotAppManager.getDisplayCount();

        //应用数量不足时隐藏卡片
        if (hotAppCurNum < (UiUtil.isCompactLayout() ? 3 : 4) && !Utilities.isHotAppMinCountSkipped()
            && !UiUtil.isHotAppMinCountIgnored() || hotAppCurNum <= 0) {
            super.setVisibility(GONE);
            HiSearchLog.error(TAG, " setVisibility hotAppCurNum " + hotAppCurNum);
        } else {
            super.setVisibility(visibility);
        }
    }

    // ==================== 折叠展开动画 ====================
    public void resetHeight() {
        // 获取布局参数
        ViewGroup.LayoutParams mCollapseParams = getLayoutParams();
        // WRAP_CONTENT replaces the fixed heights the height animator writes on each frame.
        mCollapseParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * 高度动画结束后恢复自适应高度并清除动画标记
     */

    public boolean isAnimating = false;
    /**
     * One listener is shared by every height animation; its end callback restores the height and
     * clears isAnimating.
     */
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            resetHeight();
            isAnimating = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }
    };

    public final void animateHeight(int originHeight, int value) {
        // The animator is not stored, so it cannot be cancelled from elsewhere.
        ValueAnimator mExpandAnimator = createHeightAnimator(this, originHeight, value);
        mExpandAnimator.addListener(animatorListener);
        mExpandAnimator.start();
    }

    public final ValueAnimator createHeightAnimator(final View view, int originHeight,
        int value) {
        // Height runs in whole pixels over 250 ms with the shared interpolator; each frame writes
        // the value to the layout params and requests a layout.
        ValueAnimator animator = ValueAnimator.ofInt(originHeight, value);
        animator.setDuration(250);
        animator.setInterpolator(AnimInterpolators.defaultInterpolator);
        animator.addUpdateListener(animation -> {
            if (animation == null) {
                HiSearchLog.error(TAG, "animation null");
                return;
            }
            Object animatedValue = animation.getAnimatedValue();
            // Values that are not Integer leave the height as it was, but a layout is still
            // requested.
            if (animatedValue instanceof Integer) {
                view.getLayoutParams().height = (Integer) animatedValue;
            }
            view.requestLayout();
        });
        return animator;
    }

    // ==================== 事件绑定 ====================
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, so touches on the card do not reach views behind it.
        return true;
    }

    public final void subscribeEvents() {
        if (eventSubscription == null) {
            // observeOn the main scheduler makes onEvent2, and the updateView calls it makes, run
            // on the main thread.
            eventSubscription = RxEventBus.getInstance()
                .ofType(MessageEvent.class)
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(this::onEvent2);
        }
    }

    public final void unsubscribeEvents() {
        if (eventSubscription != null) {
            eventSubscription.dispose();
            // Clearing the field lets the next attach subscribe again.
            eventSubscription = null;
        }
    }

    // ==================== 内部类 ====================
    public static class WeakViewChecker implements HotAppExposeUtil.ExposeFlagProvider {
        public final WeakReference<OuterHotAppsView> viewRef;

        public WeakViewChecker(OuterHotAppsView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public boolean canExpose() {
            OuterHotAppsView view = viewRef.get();
            // Returns false once the view has been collected or its grid is off screen.
            return view != null && UiUtil.isVisibleOnScreen(view.hotAppRecyclerView);
        }
    }

    // ==================== 公共方法 ====================
    public void reportExposure() {
        // The list, position and time are taken on the calling thread, then reported on the IO
        // pool, so durations end at the moment of this call.
        if (hotAppRecyclerView == null) {
            return;
        }
        HotAppAdapter adapter = hotAppAdapter;
        if (adapter == null) {
            return;
        }
        List<Object> visibleApps = adapter.getHotAppObjects();
        int position = getHotAppsPosition();
        long now = System.currentTimeMillis();
        ThreadPoolManager.getInstance().executeIo(() -> reportHotApps(visibleApps, position, now));
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
        // If the extra rows are already open when timing starts they share startTime; otherwise
        // zero marks them as not yet expanded.
        expandStartTime = HotAppManager.isHotAppsMoreOpen() ? startTime : 0;
    }

    public void setAdapterCollapsed(boolean isFold) {
        if (hotAppAdapter != null) {
            // Before init sets the adapter this does nothing.
            hotAppAdapter.scheduleRefresh(isFold);
        }
    }

    public void checkRuleChange() {
        boolean isEnable = ruleEnabled;
        // Only a real change is passed on to the local cache, with the rule currently shown.
        if (isEnable != cachedRule) {
            cachedRule = isEnable;
            HotAppLocalCache.onRuleChanged(HotAppDataFactory.getInstance().isShowNewRule());
        }
    }

    // ==================== 生命周期 ====================
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription lives from attach to detach, so events are handled only while the view
        // is in a window.
        subscribeEvents();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribeEvents();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Rule changes are checked only when the window becomes visible.
        if (visibility == VISIBLE) {
            checkRuleChange();
        }
    }

    // ==================== 辅助方法 ====================

    /**
     * 获取快应用卡片显示的位置，从0开始
     *
     * @return int
     */
    private int getHotAppsPosition() {
        int position = 0;
        MasksRecommendView parentView = null;
        try {
            // A parent of another type makes the cast fail; the exception is caught and the
            // position stays 0.
            parentView = (MasksRecommendView) getParent();
        } catch (Exception e) {
            HiSearchLog.error(TAG, "getHotAppsPosition exception");
        }

        if (parentView != null) {
            // Counts the visible siblings before this card; hidden siblings are skipped. Example:
            // children [A visible, B gone, C visible, this card] give 2. The result is also stored
            // as the factory's data index.
            for (int index = 0; index < parentView.getChildCount(); ++index) {
                View tabView = parentView.getChildAt(index);
                if (tabView.getVisibility() == View.VISIBLE) {
                    if (tabView instanceof OuterHotAppsView) {
                        break;
                    } else {
                        position++;
                    }
                }
            }
        }
        HotAppDataFactory.getInstance().setDataIndex(position);
        return position;
    }

    /**
     * 上报卡片中各快应用的曝光，第一行之后的应用按展开时间计算时长
     */
    public void reportHotApps(List<Object> infos, int position, long now) {
        if (CollectionUtils2.isEmpty2(infos)) {
            HiSearchLog.error(TAG, "reportHotApps hotAppObjects is empty");
            return;
        }
        // Durations are whole seconds by integer division. Example: 12,500 ms since startTime
        // gives 12; with expandStartTime 0 the expanded duration equals this.
        long finalDuration = (now - startTime) / 1000;
        long expanded = expandStartTime > 0 ? (now - expandStartTime) / 1000 : finalDuration;

        int count = infos.size();
        // "0" when the extra rows are open, "1" otherwise.
        String atBottom = HotAppManager.isHotAppsMoreOpen() ? "0" : "1";
        for (int i = 0; i < count; i++) {
            Object item = infos.get(i);
            // Items at or past the column count sit below the first row and get the expanded
            // duration. Example: 4 columns gives items 0–3 the full duration and item 4 onward the
            // expanded one.
            String durationStr =
                i >= UiUtil.getHotAppColumnCount() ? String.valueOf(expanded) : String.valueOf(finalDuration);
            ComponentFactory.createSecondaryFactory().reportItemClick(i, position, durationStr, atBottom, item);
            if (item instanceof RecommendInfo) {
                RecommendInfo rec = (RecommendInfo) item;
                // Items whose source is "sead" also get a separate exposure report built from
                // their JSON.
                if ("sead".equals(rec.getSource())) {
                    SeadHubManager2.getInstance().reportExposureClick(rec.getSeadJson());
                }
            }
        }
    }

    @Override
    public ModuleInfo getModuleInfo() {
        ModuleInfo moduleInfo = HomeModules.createHotAppModule();
        // Working out the position here also updates the factory's data index.
        moduleInfo.setPos(String.valueOf(getHotAppsPosition()));

        boolean canExpand = refreshButton != null && refreshButton.getVisibility() == View.VISIBLE;
        boolean isExpanded = HotAppManager.isHotAppsMoreOpen() && canExpand;
        // "0" only when the rows are open and the refresh button is visible; otherwise "1".
        moduleInfo.setIsExpand(isExpanded ? "0" : "1");
        return moduleInfo;
    }

    public final void animateMoreArrow() {
        // Nothing rotates when data is empty, the button is missing, all apps fit in one row or
        // resources are null. Example: 4 columns and 4 apps returns early.
        List<Object> dataList = HotAppDataFactory.getInstance().getDataList();

        if (CollectionUtils2.isEmpty2(dataList)) {
            HiSearchLog.error(TAG, "mHotApps is null");
            return;
        }

        if (functionalButton == null) {
            HiSearchLog.error(TAG, "mFunctionalButton is null");
            return;
        }
        // 应用只有一行，不执行任何逻辑
        int hotAppLines = UiUtil.getHotAppColumnCount();
        if (dataList.size() <= hotAppLines) {
            HiSearchLog.error(TAG, "HotApp is only one row");
            return;
        }
        Resources res = getResources();
        if (res == null) {
            HiSearchLog.error(TAG, "moreAnim resources is null");
            return;
        }
        // expandOrFold calls this before flipping the flag, so moreOpen is the state before the
        // click.
        boolean moreOpen = HotAppManager.isHotAppsMoreOpen();
        functionalButton.clearAnimation();
        // Angles follow arrowExpanded, which only setArrowDirection sets. Example: arrowExpanded
        // true gives 180 to 0 when moreOpen is true and 0 to 180 otherwise.
        int startValue = arrowExpanded ? 180 : 0;
        int targetData = arrowExpanded ? 0 : 180;
        String moreCloseDesc;
        String openDesc;
        String closeDesc;
        // Each branch sets the button description and then announces the matching accessibility
        // text.
        if (moreOpen) {
            // 代表上来了，需要 下去箭头
            HiSearchLog.info(TAG, "m:moreAnim arrow need down");
            final ObjectAnimator objectAnim =
                ObjectAnimator.ofFloat(functionalButton, "rotationX", startValue, targetData);
            objectAnim.setRepeatCount(0);
            objectAnim.setDuration(250);
            objectAnim.start();

            moreCloseDesc = res.getString(R.string.hotapp_recommend_more);
            functionalButton.setContentDescription(moreCloseDesc);

            openDesc = res.getString(R.string.click_to_expand_for_more_hotapp);
            AccessibilityUtil3.announceAccessibility(getContext(), openDesc);
        } else {
            // 代表下来了，需要 上去箭头
            HiSearchLog.info(TAG, "m:moreAnim arrow need up");
            final ObjectAnimator objectAnim =
                ObjectAnimator.ofFloat(functionalButton, "rotationX", targetData, startValue);
            objectAnim.setRepeatCount(0);
            objectAnim.setDuration(250);
            objectAnim.start();

            moreCloseDesc = res.getString(R.string.hotapp_recommend_reduce_up);
            functionalButton.setContentDescription(moreCloseDesc);

            closeDesc = res.getString(R.string.click_to_collapse_for_more_hotapp);
            AccessibilityUtil3.announceAccessibility(getContext(), closeDesc);
        }
    }

    public final void setSources(List<Object> hotApps) {
        // The count is stored first so the setVisibility calls below test the new size.
        int listSize = (hotApps == null) ? 0 : hotApps.size();
        HotAppManager.setDisplayCount(listSize);

        int minCount;
        if (UiUtil.isCompactLayout()) {
            minCount = 3;
        } else {
            minCount = 4;
        }

        // Same rule as setVisibility: an empty list, or fewer than 3 (compact) or 4 apps with
        // neither skip flag set, hides the card before the adapter is touched.
        if ((listSize < minCount && !Utilities.isHotAppMinCountSkipped() && !UiUtil.isHotAppMinCountIgnored())
            || listSize <= 0) {
            setVisibility(GONE);
            HiSearchLog.warn(TAG, "setSources", "list size < " + minCount);
            return;
        } else {
            // Only GONE is turned back to VISIBLE; an INVISIBLE card stays invisible.
            if (getVisibility() == View.GONE) {
                setVisibility(View.VISIBLE);
            }
        }
        if (hotAppAdapter != null) {
            HotAppManager.setAutoDownloadEnabled(HotAppDataFactory.getInstance().isShowNewRule());

            // The adapter gets the list together with the current rule and slot properties; the
            // grid layout is updated before notifyDataSetChanged so the rows are rebuilt against
            // it.
            hotAppAdapter.updateData(hotApps, HotAppDataFactory.getInstance().isShowNewRule(),
                HotAppDataFactory.getInstance().getSlotProperties());
            hotAppRecyclerView.updateGridLayout();
            hotAppAdapter.notifyDataSetChanged();
            HiSearchLog.info(TAG, "updateData size = " + listSize);
        } else {
            HiSearchLog.warn(TAG, "updateData", "mHotAppAdapter is null");
        }

    }

    /**
     * 设置刷新按钮隐藏&显示
     *
     * @param visible 是否显示刷新按钮
     */
    private void setRefreshBtnVisible(boolean visible) {
        if (refreshButton != null) {
            // Called from updateHotAppView with the factory's data-loaded flag.
            refreshButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置悬浮窗箭头方向
     */
    public final void setArrowDirection() {
        boolean moreOpen = HotAppManager.isHotAppsMoreOpen();
        //根据数据看是否展开，进行配置文案
        int arrowRes = moreOpen ? R.drawable.ic_base_down_dark : R.drawable.ic_base_up_dark;
        // Keeps arrowExpanded opposite to moreOpen so animateMoreArrow's start angle matches the
        // icon drawn here; functionalButton must already be set by init.
        arrowExpanded = !moreOpen;
        functionalButton.setImageResource(arrowRes);

        Resources res = getResources();
        if (res == null) {
            HiSearchLog.error(TAG, "setArrowDirection resources is null");
            return;
        }
        String description = moreOpen ? res.getString(R.string.hotapp_recommend_reduce_up)
            : res.getString(R.string.hotapp_recommend_more);
        functionalButton.setContentDescription(description);
    }
}
