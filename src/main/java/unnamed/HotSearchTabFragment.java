/*
 * Shows one quick card, built by the presenter, inside a container that sits in a pull-to-refresh
 * view, and keeps that card up to date. Requests start on first visibility, on a tab switch, on a
 * pull, on a click or when the network comes back, and the presenter answers through onSuccess,
 * onError, onComplete and onProgress. A new card is attached at once after a tab switch; otherwise
 * it is posted 150 ms later through resultRunnable. postAutoRefresh starts a 10 s timer that ends
 * in the failure path unless a card arrives first. At the start of a pull a Boolean tag is stored
 * on the hint view, and at the end of the pull that tag decides whether the card is requested
 * again.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.search.model.server.load.QuickCardInfo;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.main.home.bean.MoveStatus;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.tab.view.SwipePullWithInnerSlipView;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Optional;

/**
 * 此类只是对 QuickCardView 构建结果的处理和显示。
 */
public class HotSearchTabFragment extends BaseTabFragment<HotSearchPresenter> implements LoadCallback {

    /**
     * Age in ms (60 s) that the presenter's last request must reach before becoming visible again,
     * or a pull, asks for a fresh card.
     */
    private static final int AUTO_REFRESH_TIME = 60000;

    /**
     * Timeout in ms after postAutoRefresh: unless a card arrives in the next 10 s,
     * onAutoRefreshTimeout shows the failure state.
     */
    private static final int DELAY_REFRESH_TIME = 10000;

    /**
     * Main-thread handler that only ever carries refreshRunnable, so removeCallbacks on it cancels
     * the pending timeout.
     */
    public Handler handler2 = new Handler(Looper.getMainLooper());

    /**
     * First entry of the argument list, passed to every buildQuickView call; it stays null when
     * that list is empty.
     */
    public QuickCardInfo quickCardInfo;

    /**
     * Card now attached to container; null means no card is shown, which makes refreshQuickCard
     * build a card instead of starting a pull.
     */
    public BaseQuickCard quickCardView;

    public TextView refreshHintView;

    public FrameLayout container;

    public SwipePullWithInnerSlipView swipeView;

    /**
     * Time at which the last pull started. While it is 0 the "last refreshed" text uses the
     * presenter's request time instead.
     */
    public long lastRefreshTime = 0L;

    /**
     * Set only by onPostLoad for the next pull; onRefreshStart clears it and skips detachNavigator
     * while it is set.
     */
    public boolean manualRefresh = false;

    /**
     * Last value taken from the move broadcast, or Integer.MIN_VALUE when the intent lacks the
     * extra.
     */
    public int moveStatus;

    /**
     * Creates the fragment with its arguments.
     *
     * @param contentKey      newInstance parameter
     * @param quickCardInfos  newInstance parameter
     * @param refreshInterval newInstance parameter
     * @return HotSearchTabFragment
     */
    public static HotSearchTabFragment newInstance(String contentKey, ArrayList<QuickCardInfo> quickCardInfos,
                                              int refreshInterval) {
        // The keys written here must match those the fragment reads back from getArguments in
        // onViewReady.
        HiSearchLog.logInfo("HotSearchTabFragment", "newInstance");
        HotSearchTabFragment fragment = new HotSearchTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_key", contentKey);
        bundle.putParcelableArrayList("keyQuickList", quickCardInfos);
        bundle.putInt("refresh_interval_key", refreshInterval);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True until the fragment is first hidden. While it is true, becoming visible builds the card
     * and selectTab ignores labels.
     */
    public boolean isFirstShow = true;

    /**
     * Guards addRefreshHintView so the header and the loading placeholder are attached only once.
     */
    public boolean placeholderAdded = false;

    // 给 QuickCard 请求设置是否需要延迟的标志，如果Tab切换的时候需要立即刷新，则直接刷新显示，否则 post 执行
    public boolean postDelayEnabled = true;


    /**
     * A null card means failure; onAutoRefreshTimeout passes null on purpose to reach that branch.
     * The hint text is chosen before the container check, so it changes even when no card can be
     * shown.
     */
    @Override
    public void onSuccess(BaseQuickCard baseQuickCard) {
        if (refreshHintView != null) {
            refreshHintView.setText(getString(baseQuickCard == null ? 2131821570 : 2131821571));
        }
        if (null == container) {
            HiSearchLog.logErrorMessage("HotSearchTabFragment", "buildTabQuickResult error: container is null");
            return;
        }
        // Each delayed post first removes the pending one, so only the last of several quick
        // results is shown: with two cards 100 ms apart, the first is never attached.
        if (baseQuickCard != null) {
            // selectTab clears this flag. Setting it back here means only the single result that
            // follows a tab switch skips the 150 ms delay.
            if (!postDelayEnabled) {
                // 不需要 delay 直接贴上就好
                postDelayEnabled = true;
                replaceQuickCard(baseQuickCard);
            } else {
                // 移除之前的请求，将新的请求post到任务队列中
                container.removeCallbacks(resultRunnable);
                resultRunnable.setResult(baseQuickCard);
                container.postDelayed(resultRunnable, 150);
            }
            HiSearchLog.logVerbose("HotSearchTabFragment", "buildTabQuickResult success");
            // delete the delay refresh quickCard
            handler2.removeCallbacks(refreshRunnable);
            hideNoNetworkLayout();
        } else {
            // Failure uses code 1000, the same code onError uses for errors that are not
            // ApiException, and then shows the error placeholder.
            handleRefreshError(1000);
            showPlaceholder(1);
            HiSearchLog.logErrorMessage("HotSearchTabFragment", "buildTabQuickResult fail");
        }
        // The pull header is closed on both success and failure.
        Optional.ofNullable(swipeView).ifPresent(SwipePullWithInnerSlipView::stopRefresh);
    }

    /**
     * One shared instance, so container.removeCallbacks always cancels whichever card is still
     * pending, and the runnable holds only the latest result.
     */
    public final PendingResultRunnable resultRunnable = new PendingResultRunnable();

    /*
     * 用新构建的 QuickCard 替换当前显示的卡片
     */
    public final void replaceQuickCard(BaseQuickCard baseQuickCard) {
        // The new card is attached before the old one is destroyed. quickCardView must be updated
        // before updateSwipeEnable, which reads it.
        if (container == null) {
            return;
        }
        container.removeAllViews();
        baseQuickCard.addToView(container);
        if (quickCardView != null) {
            quickCardView.destroyCard();
            quickCardView = null;
        }
        hideNoNetworkLayout();
        quickCardView = baseQuickCard;
        updateSwipeEnable();
    }

    /**
     * quickcard加载失败回调该方法
     */
    @Override
    public void onError(Throwable throwable) {
        // An ApiException supplies its own code; any other throwable maps to 1000.
        int errorCode;
        if (throwable instanceof ApiException) {
            errorCode = ((ApiException) throwable).getCode();
        } else {
            errorCode = 1000;
        }
        handleRefreshError(errorCode);
    }

    @Override
    public void onComplete() {
        // Called with 2, so showPlaceholder shows the loading state; refreshQuickCard also calls
        // this before building a card.
        showPlaceholder(2);
    }

    /**
     * quickcard加载切换回调该方法
     *
     * @param postTabLabel 更新界面展示内容
     */
    @Override
    public void onProgress(int postTabLabel) {
        // The label is forwarded as a tab index; selectTab does nothing until the fragment has
        // been hidden once.
        selectTab(postTabLabel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_search_tab;
    }

    @Override
    public HotSearchPresenter createPresenter() {
        return new HotSearchPresenter();
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        swipeView = view.findViewById(R.id.swipe_target);
        container = view.findViewById(R.id.qucik_card_container);
    }

    @Override
    public ViewGroup getContentContainer() {
        return null;
    }

    /**
     * Retry path: it requests the card again and restarts the 10 s timeout.
     */
    @Override
    public void showLoadingState() {
        HiSearchLog.logVerbose("HotSearchTabFragment", "reTry");
        presenter.buildQuickView(activityContext, quickCardInfo);
        postAutoRefresh();
    }

    /**
     * With no arguments only the error placeholder is shown and no timer starts. An empty card
     * list shows the error state but still starts the timer, with quickCardInfo left null.
     */
    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            HiSearchLog.logErrorMessage("HotSearchTabFragment", "initParams  bundle is null");
            showPlaceholder(1);
            return;
        }
        SafeBundle safeBundle = new SafeBundle(arguments);
        int curTabPos = safeBundle.getInt("keyChoosePos");
        presenter.setTabPosition(curTabPos);

        ArrayList<QuickCardInfo> quickCardInfoList = safeBundle.getParcelableArrayList("keyQuickList");
        if (CollectionUtils2.isEmpty2(quickCardInfoList)) {
            HiSearchLog.logErrorMessage("HotSearchTabFragment", "initParams  quickCardInfoList is null");
            showPlaceholder(1);
        } else {
            quickCardInfo = quickCardInfoList.get(0);
        }
        postAutoRefresh();
    }

    /**
     * manualRefresh is set before refreshQuickCard, so a pull started from here skips
     * detachNavigator in onRefreshStart.
     */
    @Override
    public void onPostLoad() {
        HiSearchLog.logVerbose("HotSearchTabFragment", "refreshByDockerClick");
        manualRefresh = true;
        refreshQuickCard();
    }

    @Override
    public void refreshPlaceHolder() {
        HiSearchLog.logVerbose("HotSearchTabFragment", "refreshByTabClick");
        refreshQuickCard();
    }

    /**
     * Swipe state is updated first; a pull is started only when isComing is true.
     */
    @Override
    public void onLoadStateChanged(final boolean isComing) {
        HiSearchLog.logVerbose("HotSearchTabFragment", "netChangeRefresh: " + isComing);
        updateSwipeEnable();
        if (isComing) {
            refreshQuickView();
        }
    }

    @Override
    public void onPreloadChanged(boolean isComing) {
        if (swipeView != null) {
            swipeView.setVisibility(isComing ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (swipeView != null) {
            swipeView.setRefreshEnable(isConnected);
        }
    }

    /**
     * Visible: on first show build the card, otherwise report the shown card after 200 ms. Then,
     * if a request was ever made, rebuild on a tab change or pull when it is 60 s old. Example:
     * request at t, visible at t+61000 with a card and the same tab, so refreshQuickView runs.
     */
    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        HiSearchLog.logVerbose("HotSearchTabFragment", "onVisibilityChanged: " + isVisible);
        if (isVisible) {
            if (!placeholderAdded) {
                addRefreshHintView();
                placeholderAdded = true;
            }
            // 第一次显示时直接请求卡片
            if (isFirstShow) {
                presenter.buildQuickView(activityContext, quickCardInfo);
            } else {
                // 已经有卡片时，只延迟上报卡片展示
                Optional.ofNullable(quickCardView).ifPresent(view -> container.postDelayed(reportRunnable, 200));
            }
            // 0 means the presenter has not recorded a request yet, so there is no age to compare.
            long lastRequestTime = presenter.getLastRequestTime();
            if (lastRequestTime == 0) {
                return;
            }

            if (presenter.isTabChanged()) {
                presenter.buildQuickView(activityContext, quickCardInfo);
                return;
            } else {
                // 距上次请求超过60秒，并且已有卡片时刷新
                boolean auto = (System.currentTimeMillis() - lastRequestTime) >= AUTO_REFRESH_TIME;
                if (auto && quickCardView != null) {
                    refreshQuickView();
                }
            }
        } else {
            // Once cleared this never becomes true again, so later showings only report the card
            // and selectTab starts working.
            isFirstShow = false;
        }
    }

    /**
     * All four conditions must hold; the flag is cleared so the card built for the new tab
     * replaces the old one without the 150 ms delay.
     */
    public void selectTab(final int labelIndex) {
        HiSearchLog.logVerbose("HotSearchTabFragment", "selectTab : " + labelIndex);
        if (presenter != null && activityContext != null && quickCardInfo != null && !isFirstShow) {
            postDelayEnabled = false;
            presenter.setTabPosition(labelIndex);
            presenter.buildQuickView(activityContext, quickCardInfo);
        }
    }

    /**
     * Only 2 shows the loading state; any other code, such as the 1 used on failures, shows the
     * error state.
     */
    public final void showPlaceholder(final int errorCode) {
        HiSearchLog.logVerbose("HotSearchTabFragment", "showPlaceholder : " + errorCode);
        if (errorCode == 2) {
            showPlaceHolderLoading();
        } else {
            showErrorState();
        }
    }

    /**
     * 在容器中添加显示刷新进度的View
     */
    public final void addRefreshHintView() {
        // Needs swipeView from initViews. It puts the loading placeholder in the container and
        // sets refreshHintView. The header is transparent only in docker style outside night mode.
        if (swipeView == null) {
            return;
        }
        Context context = swipeView.getContext();
        attachPlaceHolder(container, R.string.loading);

        boolean transparent = ConfigManager.getInstance().getUserSettings().isDockerStyle() && !UiUtil.isNightMode(activityContext);
        int layoutId = transparent ? R.layout.layout_refresh_head_view_transparent : R.layout.layout_refresh_head_view;
        View headView = LayoutInflater.from(context).inflate(layoutId, null);
        View progressView = headView.findViewById(R.id.loadingView);
        progressView.setVisibility(View.VISIBLE);
        refreshHintView = headView.findViewById(R.id.tv_refresh_hint);

        swipeView.setHeadView(headView);
        swipeView.setRefreshListener(refreshListener);
    }

    /**
     * Used when a pull ends without a forced request: it sets the hint text and closes the header.
     */
    public final Runnable hintRunnable = () -> {
        if (refreshHintView == null || swipeView == null) {
            return;
        }
        refreshHintView.setText(getString(2131821570));
        swipeView.stopRefresh();
    };

    /**
     * A single method-reference instance, so handler2.removeCallbacks matches the same object that
     * postAutoRefresh posted.
     */
    public final Runnable refreshRunnable = this::onAutoRefreshTimeout;

    /**
     * Visibility is checked again when the runnable runs, because the fragment may be hidden
     * during the 200 ms delay.
     */
    public final Runnable reportRunnable = () -> {
        if (!isUserVisible) {
            return;
        }
        if (quickCardView != null) {
            quickCardView.evaluateScript("showCardReport()");
        }
    };

    /**
     * 下拉刷新的回调
     */
    public final SwipePullWithInnerSlipView.RefreshListener refreshListener = new SwipePullWithInnerSlipView.RefreshListener() {
        /**
         * 触发下拉刷新
         */
        @Override
        public void onRefreshStart() {
            // The tag decides onRefreshEnd. Request 30 s ago: diff false, tag false, so the header
            // just closes. Request 90 s ago, or none (0): tag true, so the card is rebuilt.
            long nowTime = System.currentTimeMillis();
            long lastRequestTime = presenter.getLastRequestTime();
            long timeToCompare = lastRefreshTime == 0 ? lastRequestTime : lastRefreshTime;
            String refTime = StringUtils.formatTimeAgo(timeToCompare);

            if (!TextUtils.isEmpty(refTime)) {
                refreshHintView.setText(getResources().getString(
                        R.string.string_reflush_last, refTime));
            }
            lastRefreshTime = nowTime;
            // 如果上次请求超过60秒，刷新结束时重新请求
            boolean hasRefreshTime = lastRequestTime != 0;
            boolean diff = (nowTime - lastRequestTime) > AUTO_REFRESH_TIME;
            refreshHintView.setTag(!(hasRefreshTime && !diff));
            if (!manualRefresh && !isNavigatorReady()) {
                detachNavigator();
            }
            manualRefresh = false;
        }

        /**
         * 下拉刷新完成
         */
        @Override
        public void onRefreshEnd() {
            // Without a Boolean tag from onRefreshStart, or without the views, nothing is done.
            if (refreshHintView == null || refreshHintView.getTag() == null || !(refreshHintView.getTag() instanceof Boolean) || swipeView == null) {
                HiSearchLog.logErrorMessage("HotSearchTabFragment", "onFinishRefresh error : mTvRefreshHint is null or tag is null");
                return;
            }

            boolean isForceRefresh = (boolean) refreshHintView.getTag();

            // A forced refresh rebuilds the card, and onSuccess closes the header when the result
            // arrives; otherwise the header closes after 100 ms.
            if (isForceRefresh) {
                // 这里是请求QuickView，刷新当前卡片
                presenter.buildQuickView(activityContext, quickCardInfo);
            } else {
                refreshHintView.postDelayed(hintRunnable, 100L);
            }
        }

        @Override
        public void onMoveStatusChanged(MoveStatus val) {
        }

        @Override
        public void onHeightChanged(int height) {

        }

        // Only the start of refreshing is acted on; the end of refreshing does nothing.
        @Override
        public void onRefreshStatusChanged(final boolean refreshing) {
            if (refreshing) {
                disableCollapseScroll();
            }
        }
    };


    /**
     * Integer.MIN_VALUE is stored when the intent lacks the extra.
     */
    public final void updateMoveStatus(SafeIntent intent) {
        String key = "hotSearchMoveStatus";
        this.moveStatus = intent.getIntExtra(key, Integer.MIN_VALUE);
        HiSearchLog.logVerbose("HotSearchTabFragment", "updateQuickMoveStatus :" + moveStatus);
    }

    /**
     * With no card it shows loading and builds one; with a card it starts a pull. Both paths
     * restart the 10 s timeout.
     */
    public final void refreshQuickCard() {
        if (quickCardView == null) {
            onComplete();
            presenter.buildQuickView(activityContext, quickCardInfo);
        } else {
            refreshQuickView();
        }

        postAutoRefresh();
    }

    /**
     * Offline it only logs, so no pull starts and the swipe state is left unchanged.
     */
    public final void refreshQuickView() {
        HiSearchLog.logVerbose("HotSearchTabFragment", "refreshQuickView");
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            HiSearchLog.logErrorMessage("HotSearchTabFragment", "refreshQuickView fail: net isn't Connected");
            return;
        }
        Optional.ofNullable(swipeView).ifPresent(SwipePullWithInnerSlipView::startRefresh);
    }

    /**
     * Navigation height in dp, plus the dock card position when the dock is showing, is converted
     * to px and then 10 and 12 px are taken off. Example: 40 dp at density 3 is 120, so 98, and
     * the script is refreshHeight(98).
     */
    @Override
    public void onNavigationChanged(NavParams post) {
        if (post == null) {
            return;
        }
        CardViewHost2 cardViewHost2 = getDockManager();
        int refreshBaseHeight = 10;
        int navigatorHeight = calcNavigationHeight(post);
        navigatorHeight += cardViewHost2.isShowing() ? cardViewHost2.getCardPosition() : 0;
        int pullHeadHeightTablet = 12;
        int bottomHeight = UiUtil.dpToPx((float) navigatorHeight) - refreshBaseHeight - pullHeadHeightTablet;
        presenter.setBottomHeight(bottomHeight);
        if (quickCardView != null) {
            quickCardView.evaluateScript(formatRefreshHeight(bottomHeight));
        }
    }

    /**
     * Builds the script call sent to the card, for example refreshHeight(98).
     */
    public final String formatRefreshHeight(int height) {
        return "refreshHeight(" + height + ")";
    }

    /**
     * auto refresh.
     */
    public final void postAutoRefresh() {
        // Removing before posting keeps at most one pending timeout, and every call restarts the
        // full 10 s.
        handler2.removeCallbacks(refreshRunnable);
        handler2.postDelayed(refreshRunnable, DELAY_REFRESH_TIME);
    }

    /**
     * auto refresh time out.
     */
    public final void onAutoRefreshTimeout() {
        // The failure goes through onSuccess(null), which also sets the hint text, handles the
        // error, shows the placeholder and closes the header.
        updateRefreshHint(false);
        onSuccess((BaseQuickCard) null);
        handler2.removeCallbacks(refreshRunnable);
    }

    /**
     * 更新头部刷新提示并停止刷新
     *
     * @param refresh selects which hint text is shown
     */
    public final void updateRefreshHint(final boolean refresh) {
        // getString needs the fragment to be attached, so a missing context returns before any
        // text is set.
        if (refreshHintView == null || swipeView == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        refreshHintView.setText(refresh ? getString(2131821571) : getString(2131821569));
        swipeView.stopRefresh();
    }

    /**
     * The receiver registered here is unregistered in onDestroy with the same activityContext.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_hotSearch_move");
        LocalBroadcastManager.getInstance(activityContext).registerReceiver(moveReceiver, intentFilter);
    }

    /**
     * Only action_hotSearch_move updates moveStatus; the filter already restricts the action, and
     * the check repeats it.
     */
    public final BroadcastReceiver moveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent safeIntent = new SafeIntent(intent);
            if (TextUtils.equals(safeIntent.getAction(), "action_hotSearch_move")) {
                updateMoveStatus(safeIntent);
            }
        }
    };

    /**
     * Every pending runnable and the listener are removed before the card is destroyed, so no
     * delayed callback touches a destroyed card.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (swipeView != null) {
            swipeView.setRefreshListener(null);
        }

        if (refreshHintView != null) {
            refreshHintView.removeCallbacks(hintRunnable);
        }

        if (container != null) {
            container.removeCallbacks(resultRunnable);
            container.removeCallbacks(reportRunnable);
        }

        if (quickCardView != null) {
            quickCardView.destroyCard();
            quickCardView = null;
        }

        if (handler2 != null) {
            handler2.removeCallbacks(refreshRunnable);
        }
        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(moveReceiver);
    }

    /**
     * Nothing happens when the container is null. Pull stays enabled with no card; with a card it
     * follows the network, so a card shown offline disables it.
     */
    public final void updateSwipeEnable() {
        HiSearchLog.logVerbose("HotSearchTabFragment", "updateSwipeEnable");
        Optional.ofNullable(container).flatMap(view -> Optional.of(quickCardView == null)).ifPresent(noQuickCard -> {
            boolean swipeEnable = noQuickCard || NetworkStatusChangedManager.getInstance().isConnected();
            Optional.ofNullable(swipeView).ifPresent(view -> view.setRefreshEnable(swipeEnable));
        });
    }

    /**
     * Shows a built quick card when it runs.
     */
    public class PendingResultRunnable implements Runnable {
        public BaseQuickCard result;

        public void setResult(BaseQuickCard result) {
            this.result = result;
        }

        @Override
        public void run() {
            replaceQuickCard(result);
        }
    }
}
