/*
 * Shows search history as a flow of chips in a home card and lets the user expand or collapse it,
 * long-press to delete one entry, clear all through a confirm dialog, or open an entry. The
 * presenter delivers items through showHistory, which fills HistoryListAdapter and creates the
 * FlowLayout on first data. The adapter reports ExpandState back through onExpandChanged.
 * Expanding rotates the arrow and animates the layout height over 250 ms, while the animating flag
 * blocks repeat taps and defers arrow updates. Lifecycle and configuration callbacks cancel the
 * animation, close popups and recompute the width.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.common.bdreporter.snapshot.bean.ModuleInfo;
import com.huawei.openalliance.ad.R;
import com.huawei.search.ui.history.views.FlowLayout;
import com.huawei.search.utils.UiUtil;

import java.util.List;

/**
 * 搜索历史Fragment
 */
public class HistoryFragment
        extends TabFragment<HistoryPresenter>
        implements ModuleInfoProvider, HistoryView2 {

    /**
     * {@link HistoryFragment} 的布局ID
     */
    private static final int LAYOUT_RESOURCE = 2131558679;

    private static final String TAG = "HistoryFragment";

    /**
     * 容器
     */
    public ViewGroup container;

    /**
     * 展开收起Viw
     */
    public ImageView arrowView;

    /**
     * 历史记录列表
     */
    public FlowLayout flowLayout;

    /**
     * 清除历史对话框
     */
    public ClearDialogHelper clearDialog;

    /**
     * 删除Item对应的PopupWindow
     */
    public ItemDeletePopupWindow deletePopup;

    /**
     * 展开收起动画
     */
    public AnimatorSet animatorSet;

    /**
     * 展开状态信息
     */
    public ExpandState expandState;

    /**
     * 历史记录列表的适配器
     */
    public HistoryListAdapter adapter;

    /**
     * Column counts from DeviceUtil5.getColumnCount. previousColumnCount is set only in
     * onConfigurationChanged, and its 0 means no change has been seen yet, which checkColumnChange
     * treats as nothing to compare.
     */
    public int previousColumnCount;
    public int columnCount;

    /**
     * 是否展开
     */
    public boolean expanded;

    /**
     * 是否处于动画过程中
     */
    public boolean animating;

    /**
     * 上报历史数据是否展开
     *
     * @param isExpand Boolean
     */
    public final void reportExpandEvent(boolean isExpand) {
        // The report inverts the flag: "0" means expanded and "1" collapsed. Expanded counts every
        // child view, collapsed only the first line, and items are trimmed to that count: 12 items
        // with 5 first-line views reports the first 5.
        String expanded = isExpand ? "0" : "1";
        String iconStyle = "0";
        List<AdItem> items = null;
        if (adapter != null && flowLayout != null) {
            int num = isExpand ? flowLayout.getChildCount() : flowLayout.getFirstLineViewCount();
            items = adapter.getItems().size() > num ? adapter.getItems().subList(0, num)
                    : adapter.getItems();
        }
        presenter.reportHistoryEvent(expanded, iconStyle, getHostPosition(), items);
    }

    /**
     * 容器测量高度为0时重新布局
     */
    public final Runnable measureCheckRunnable = this::requestLayoutIfNeeded;

    /**
     * 执行展开收起动画
     *
     * @param isExpand Boolean 是否展开
     */
    public final void animateExpand(boolean isExpand) {
        // Ends any running animation first so two animations never drive the layout height at
        // once.
        cancelAnimation();
        // 1. 旋转动画
        int fromDegree = isExpand ? 0 : 180;
        // The arrow flips about the X axis, 0 to 180 degrees when expanding and 180 to 0 when
        // collapsing, matching the rotation updateExpandView sets.
        int toDegree = !isExpand ? 0 : 180;
        ObjectAnimator rotateAnim =
                ObjectAnimator.ofFloat(arrowView, "rotationX", fromDegree, toDegree);
        rotateAnim.setRepeatCount(0);

        // 2. 高度动画
        int minHeight = expandState.getCollapsedHeight();
        int maxHeight = expandState.getExpandedHeight();
        // The height runs from collapsed to expanded when expanding and the reverse when
        // collapsing; onAnimatorUpdate writes each value into the layout params.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(isExpand ? minHeight : maxHeight,
                isExpand ? maxHeight : minHeight);
        valueAnimator.addUpdateListener(animatorUpdateListener);

        // 3. 执行动画
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotateAnim, valueAnimator);
        // The set's duration applies to both animators, so rotation and height finish together.
        animatorSet.setDuration(250L);
        animatorSet.addListener(expandAnimatorListener);
        animatorSet.start();

        // 无障碍播报
        AccessibilityUtil3.announceAccessibility(getContext(),
                getString(isExpand ? 2131821653 : 2131821651));

        //埋点
        String expanded = isExpand ? "0" : "1";
        // Same code convention as the history report: "0" for the expanded target state, "1" for
        // collapsed.
        ReporterManager.getInstance().reportHistoryExpand(expanded);
    }

    /**
     * 更新箭头description
     *
     * @param isExpand Boolean
     */
    public final void updateArrowDescription(boolean isExpand) {
        // The description describes the state passed in; toggleExpand passes the state being
        // entered.
        int descriptionId = isExpand ? 2131821652 : 2131821650;
        arrowView.setContentDescription(getResources().getString(descriptionId));
    }

    /**
     * 首次展示
     */
    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // Closes any popup or dialog left over before the card is first shown.
        dismissAllPopups();
    }

    /**
     * 检查列数是否发生改变
     */
    public final void checkColumnChange() {
        if (adapter == null) {
            return;
        }

        // 列数变小的时候通知一次
        if (previousColumnCount != 0 && previousColumnCount > columnCount) {
            // Observers are refreshed only when the count shrank after a configuration change,
            // e.g. 4 columns to 2; growth, equal counts and a previousColumnCount of 0 do nothing.
            adapter.notifyObservers();
        }
    }

    /**
     * 切换展开收缩
     */
    public final void toggleExpand() {
        // Without an ExpandState, or when the content fits without expanding, the tap is logged
        // and ignored.
        if (expandState == null || !expandState.canExpand()) {
            Logger2.logErrorMessage(TAG, "checkStartAnimation error, " +
                    "flowLayout not support expand");
            return;
        }

        // 1. 更新展开状态
        expanded = expandState.isExpanded();
        // expanded holds the state before the tap; the description and the animation target its
        // opposite.
        updateArrowDescription(!expanded);

        // 2. 执行动画
        animating = true;
        // animating is set before starting so clickListener ignores further arrow taps and
        // onExpandChanged defers arrow updates until onAnimationEnd clears it.
        animateExpand(!expanded);
    }

    /**
     * 重置展开状态
     */
    public final void resetExpandState() {
        // 取消动画
        cancelAnimation();

        // 关闭Popup
        dismissAllPopups();
    }

    /**
     * 点击清除历史按钮
     */
    public final void onClearHistoryClick() {
        // Nothing to clear until history has been shown and the flow layout exists.
        if (flowLayout == null) {
            return;
        }

        // 1. 关闭之前的弹框
        cancelClearDialog();

        // 2. 弹出确认清除弹框（延迟发送）
        flowLayout.postDelayed(showClearRunnable, 50L);

        // 3. 埋点
        ReporterManager.getInstance().reportHistoryClear(0);
    }

    /**
     * 取消动画
     */
    public final void cancelAnimation() {
        // Only a running set is ended; end() jumps the animators to their final values and fires
        // onAnimationEnd, which also clears animating.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
            animating = false;
        }
    }

    /**
     * 处理所有弹框的消失，包括：
     * <p>
     * - 长按弹框
     * - 清除历史弹框
     */
    public final void dismissAllPopups() {
        // 1. 取消删除弹框
        dismissDeletePopup();

        // 2. 取消清除历史弹框
        cancelClearDialog();
    }

    /**
     * expanded holds the state before the toggle. When expanding, the adapter state switches at
     * the start and the height returns to WRAP_CONTENT at the end. When collapsing, the adapter
     * state switches only at the end. Either way the end reports the new state.
     */
    public final AnimatorListenerAdapter expandAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (!expanded) {
                updateExpandState();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
            reportExpandEvent(!expanded);
            if (expanded) {
                updateExpandState();
            } else {
                if (flowLayout != null) {
                    // Releases the fixed pixel height the animation left, so the expanded list
                    // resizes with its content.
                    flowLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }
    };

    /**
     * 添加历史记录的FlowLayout
     */
    public final void addFlowLayout() {
        // Runs on the first showHistory. On large screens the width is computed from screen size
        // and insets instead of matching the parent.
        container.setVisibility(View.VISIBLE);
        flowLayout = new FlowLayout(getContext());
        flowLayout.setAdapter(adapter);
        int layoutWidth = DeviceUtil5.isLargeScreen() ? computeFlowWidth() :
                ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(flowLayout, new ViewGroup.LayoutParams(layoutWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Posted so the check runs after a layout pass; if the container still measures 0 high,
        // requestLayoutIfNeeded asks it and its parent to lay out again.
        container.post(measureCheckRunnable);
    }

    /**
     * 取消弹出的清除历史对话框
     */
    public final void cancelClearDialog() {
        // Removing the runnable covers a clear tap still inside its 50 ms delay; the dialog check
        // covers one already on screen.
        if (flowLayout != null) {
            // 延迟弹出的Runnable
            flowLayout.removeCallbacks(showClearRunnable);
        }

        // 已经弹出的对话框
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
    }

    /**
     * 关闭Popup
     */
    public final void dismissDeletePopup() {
        // The reference is dropped only when the popup was showing; a popup closed some other way
        // stays referenced until showDeletePopup replaces it.
        if (isDeletePopupShowing()) {
            deletePopup.dismiss();
            deletePopup = null;
        }
    }

    /**
     * 如果容器测量高度为0，则触发父View的layout
     */
    public final void requestLayoutIfNeeded() {
        ViewParent parent = container.getParent();
        if (container.getMeasuredHeight() <= 0 && parent != null) {
            container.requestLayout();
            parent.requestLayout();
        }
    }

    /**
     * 计算卡片的宽度
     *
     * @return int 历史记录卡片的宽度
     */
    public final int computeFlowWidth() {
        // Width is screen width minus left and right padding minus one more dimension, and in
        // landscape each side's padding adds that side's inset. A 1000 px screen with 24 px
        // padding, 40 px left inset, 0 right inset and a 16 px extra gives 1000 - 64 - 24 - 16 =
        // 896.
        int padding = UiUtil.getDimensionPixel(2131166440);
        int leftPadding = DeviceUtil5.isLandscape() ? (int) (padding + DeviceUtil5.getLeftInset()) : padding;
        int rightPadding = DeviceUtil5.isLandscape() ? (int) (padding + DeviceUtil5.getRightInset()) : padding;
        float screenWidth =
                DeviceUtil5.isLandscape() ? DeviceUtil5.getLandscapeWidth() : DeviceUtil5.getPortraitWidth();
        return (int) (screenWidth - leftPadding - rightPadding -
                UiUtil.getDimensionPixel(2131166449));
    }

    /**
     * 是否显示删除弹框
     */
    public final boolean isDeletePopupShowing() {
        return deletePopup != null && deletePopup.isShowing();
    }

    /**
     * 弹出历史记录的清除对话框
     */
    public final void showClearDialog() {
        // No dialog is shown when the fragment is detached (null context) or its activity is
        // finishing.
        Context context = getContext();
        if (context == null) {
            Logger2.logErrorMessage(TAG, "showHistoryClearDialog error, context is null");
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The dialog is built once and reused for later clear taps until onDestroy drops it.
        if (clearDialog == null) {
            ClearDialogHelper.Builder2 builder = new ClearDialogHelper.Builder2();
            builder.configure(context, clearClickListener);
            clearDialog = builder.build();
        }
        clearDialog.show();
    }

    /**
     * 点击监听
     */
    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener clickListener = view -> {
        // Taps within 600 ms of the previous one are dropped for both buttons; arrow taps are also
        // ignored while the expand animation runs.
        if (Utilities.isFastDoubleClick(600)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_clear_icon: // 清除历史
                onClearHistoryClick();
                break;

            case R.id.iv_expand_arrow: // 展开收起
                if (animating) {
                    return;
                }
                toggleExpand();
                break;

            default:
                break;
        }
    };

    /**
     * 更新展开按钮
     *
     * @param expandState 展开状态信息
     */
    public final void updateExpandView(final ExpandState expandState) {
        // The arrow is hidden when the content fits without expanding. Otherwise its rotation (180
        // when expanded, 0 when collapsed) matches the end values of animateExpand.
        if (!expandState.canExpand()) {
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setImageResource(2131231949);
            arrowView.setRotationX(expandState.isExpanded() ? 180f : 0f);
            arrowView.setVisibility(View.VISIBLE);
            updateArrowDescription(expandState.isExpanded());
        }
    }

    /**
     * Fragment初始化
     *
     * @param view 跟View
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The container stays hidden until addFlowLayout shows it on the first data.
        container = view.findViewById(R.id.container);
        container.setBackgroundResource(UiUtil.getCardBackground());
        container.setVisibility(View.GONE);
        if (DeviceUtil5.isLargeScreen()) {
            // On large screens the container consumes generic motion events other than scroll, so
            // only scroll events pass on.
            container.setOnGenericMotionListener(
                    (v, event) -> event.getAction() != MotionEvent.ACTION_SCROLL);
        }

        // 清除历史按钮
        view.findViewById(R.id.iv_clear_icon).setOnClickListener(clickListener);

        // 展开收缩按钮
        arrowView = view.findViewById(R.id.iv_expand_arrow);
        AccessibilityUtil3.setButtonAccessibility(arrowView);
        arrowView.setOnClickListener(clickListener);
        // The arrow's touch area grows by the same padding on every side.
        int padding = UiUtil.getDimensionPixel(2131166480);
        DeviceUtil5.expandTouchArea(arrowView, padding, padding, padding, padding);

        WallpaperBlurCompat.applyMainCardBlur(getContext(), container, null, true);

        if (DeviceUtil5.isLargeScreen()) {
            // Large screens override only the left and right padding and keep the current top and
            // bottom.
            container.setPadding(UiUtil.getDimensionPixel(R.dimen.ui_24_dp),
                    container.getPaddingTop(),
                    UiUtil.getDimensionPixel(2131166420),
                    container.getPaddingBottom());
        }

        // 适配器
        adapter = new HistoryListAdapter();
        // The adapter exists before any data arrives. Its listener routes item clicks, long clicks
        // and expand-state changes back to this fragment.
        adapter.setListener(adapterListener);
    }

    /**
     * 弹出删除popup
     */
    public final void showDeletePopup(View anchor, AdItem adItem) {
        // Only one delete popup exists at a time: an open one is closed before a new one is
        // anchored to the long-pressed view.
        dismissDeletePopup();
        deletePopup = new ItemDeletePopupWindow(anchor.getContext(), adItem);
        deletePopup.setListener(deleteListener);
        deletePopup.showAtLocation(anchor);
    }

    /**
     * 删除popup的监听器
     */
    public final ItemDeletePopupWindow.DeleteListener deleteListener = adItem ->
            presenter.removeHistoryItem(adItem);

    /**
     * Item点击的listener
     */
    public final HistoryListAdapter.Listener adapterListener =
            new HistoryListAdapter.Listener() {
                @Override
                public void onItemClick(View view, AdItem adItem) {
                    // Item taps are ignored within 100 ms of the last one and while a delete popup
                    // is open.
                    if (Utilities.isRapidClick100ms()) {
                        return;
                    }
                    if (isDeletePopupShowing()) {
                        return;
                    }
                    presenter.onItemClick(adItem, getHostPosition(), adItem.getUrl());
                }

                @Override
                public void onItemLongClick(View view, AdItem adItem) {
                    showDeletePopup(view, adItem);
                    ReporterManager.getInstance().reportHistoryLongClick();
                }

                @Override
                public void onExpandChanged(ExpandState expandState) {
                    // The latest state is always stored, but the arrow is redrawn only when no
                    // animation runs, because updateExpandView sets the rotation directly.
                    HistoryFragment.this.expandState = expandState;
                    if (!animating) {
                        updateExpandView(expandState);
                    }
                }
            };

    /**
     * 确认清除历史按钮的回调
     */
    public final DialogInterface.OnClickListener clearClickListener =
            (dialog, which) -> presenter.clearHistory();

    /**
     * 延迟弹出清除历史对话框
     */
    public final Runnable showClearRunnable = this::showClearDialog;

    /**
     * 创建View的布局ID
     *
     * @return int 返回布局ID
     */
    @Override
    public int getLayoutId() {
        return LAYOUT_RESOURCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribing once the view exists lets the presenter call showHistory with items.
        presenter.subscribeHistory();
    }

    /**
     * 首页卡片可见性变更回调
     *
     * @param isVisible 是否可见
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // The current count is refreshed on every visibility change, while previousColumnCount
        // changes only on configuration changes.
        columnCount = DeviceUtil5.getColumnCount();
        presenter.onVisibilityChanged(isVisible);
        // Hiding the card cancels the animation and closes popups.
        if (!isVisible) {
            resetExpandState();
        }
        if (isVisible) {
            container.setBackgroundResource(UiUtil.getCardBackground());

            // 1. 500毫秒后发送曝光
            container.postDelayed(() -> {
                List<AdItem> items = null;
                if (adapter != null && flowLayout != null) {
                    // After 500 ms the exposed items are reported. That is every child view when
                    // the adapter is enabled, else only the first line, trimmed to that count.
                    // With no layout yet, items stays null.
                    int num = adapter.isEnabled() ? flowLayout.getChildCount() :
                            flowLayout.getFirstLineViewCount();
                    items = adapter.getItems().size() > num ? adapter.getItems().subList(0, num) :
                            adapter.getItems();

                }
                presenter.reportHistoryExposure(getHostPosition(), items);
            }, 500);

            // 2. 检查列数是否改变
            checkColumnChange();
        }
        if (flowLayout != null) {
            flowLayout.cancelPendingReset(isVisible);
        }
    }

    /**
     * View销毁时的回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetExpandState();
        // Nulling these makes showClearDialog build a new dialog and showHistory build a fresh
        // layout if used again.
        clearDialog = null;
        flowLayout = null;
    }

    /**
     * 开始跳转搜索历史
     */
    @Override
    public void startSearchHistory(String keyword, String url) {
        // 1. 尝试处理url
        if (handleDeepLink(keyword, url)) {
            Logger2.logInfo(TAG, "startSearchHistory, go to url page success");
            return;
        }

        // 2. 默认处理：发起搜索
        ReporterManager.getInstance().setSearchInfo("home", "", "page_home");
        // When the entry is not opened as a URL, it runs as a search with source "history" and the
        // open is recorded.
        getSearchManager().jumpWithQuery(keyword, "history");
        ServiceRegistry.getEventModule().recordHistoryOpen(keyword, url);
    }

    /**
     * 处理深度链接
     *
     * @param query String
     * @param from  String
     * @return boolean
     */
    public final boolean handleDeepLink(String query, String from) {
        // The entry opens directly only when it is a non-empty web URL and the child usage-time
        // check is false; returning false sends it to the normal search path.
        if (DeviceUtil5.isEmptyText(query)||!DeviceUtil5.isWebUrl(query)
                || HmsAccountLogic.isChildUsingTime()) {
            return false;
        }
        FragmentActivity activity = getActivity();
        // When child mode needs confirmation, the open is recorded as pending and the URL opens
        // only after the launched check returns RESULT_OK. The method still returns true at once,
        // so no search starts in either case.
        if (ChildModeUtil.needConfirm()) {
            ServiceRegistry.getEventModule().recordPendingOpen(query);
            getResultRegistry().getModel().launchHealthWithCallback(result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    DeviceUtil5.openUrl(activity, query);
                    ServiceRegistry.getEventModule().recordHistoryOpen(query, from);
                }
            });
        } else {
            DeviceUtil5.openUrl(activity, query);
            ServiceRegistry.getEventModule().recordHistoryOpen(query, from);
        }
        return true;
    }

    @Override
    public <D> void onDataChanged(D data) {
        super.onDataChanged(data);
        // Changes before the view is ready are ignored; onViewCreated subscribes then anyway.
        if (!isViewReady()) {
            return;
        }
        presenter.subscribeHistory();
    }

    @Override
    public void showHistory(List<AdItem> items, boolean isExpand) {
        // 1. 更新数据
        adapter.setItems(items);
        // The presenter's expand flag becomes the adapter's enabled flag, the same flag
        // updateExpandState sets.
        adapter.setEnabled(isExpand);

        // 2. 更新View
        if (flowLayout == null) {
            // The first delivery creates and shows the flow layout; later ones only notify
            // observers.
            addFlowLayout();
        } else {
            adapter.notifyObservers();
        }
    }

    public final void updateExpandState() {
        if (!expandState.canExpand()) {
            return;
        }
        // enabled is the opposite of the current ExpandState. Enabling starts loading and
        // disabling notifies observers, and the presenter's editable flag follows the same value.
        boolean enabled = !expandState.isExpanded();
        adapter.setEnabled(enabled);
        if (enabled) {
            adapter.startLoading();
        } else {
            adapter.notifyObservers();
        }
        presenter.setEditable(enabled);
    }

    public final ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
            this::onAnimatorUpdate;

    public final void onAnimatorUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // Each animated height is written into the layout params and reapplied so a new layout
        // pass runs; nothing happens once the layout is gone.
        if (flowLayout != null && animatedValue instanceof Integer) {
            ViewGroup.LayoutParams params = flowLayout.getLayoutParams();
            params.height = (Integer) animatedValue;
            flowLayout.setLayoutParams(params);
        }
    }

    @Override
    public ModuleInfo getModuleInfo() {
        ModuleInfo moduleInfo = HomeModules.createHistoryModule();
        moduleInfo.setPos(String.valueOf(getHostPosition()));
        if (expandState != null) {
            // Reports "0" only when the list can expand and is expanded, else "1"; without an
            // ExpandState the field is left unset.
            boolean isExpand = expandState.canExpand() && expandState.isExpanded();
            moduleInfo.setIsExpand(isExpand ? "0" : "1");
        }
        return moduleInfo;
    }

    /**
     * 创建Presenter
     *
     * @return HistoryPresenter
     */
    @Override
    public HistoryPresenter createPresenter() {
        return new HistoryPresenter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old count is kept before reading the new one, so the next visible checkColumnChange
        // can detect shrinking.
        previousColumnCount = columnCount;
        columnCount = DeviceUtil5.getColumnCount();

        // 1. 取消动画 & 关闭Popup
        resetExpandState();

        // 2. 重新更新布局参数
        if (flowLayout != null) {
            // A height fixed by an interrupted animation returns to WRAP_CONTENT and the width is
            // recomputed for the new size or orientation.
            flowLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            flowLayout.getLayoutParams().width = DeviceUtil5.isLargeScreen() ? computeFlowWidth() :
                    ViewGroup.LayoutParams.MATCH_PARENT;
            flowLayout.requestLayout();
        }
    }
}
