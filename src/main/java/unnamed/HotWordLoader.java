/*
 * Loads hot-search words for a card. requestData reads tabs from the repository and then starts a
 * network fetch, and a successful fetch runs refreshFromNet, which decides whether to reload by
 * elapsed time, visibility and a force flag. Reloads also come from a local broadcast registered
 * in onCreate, from event codes 1 and 4, and from visibility changes, and each path checks the
 * agreement config first. The paths share three pieces of state: forceRefresh, mIsFragmentShow,
 * which records whether words were last shown, and requestDisposable, the single network fetch in
 * flight.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.net.util.RxUtil;

import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 热词数据加载逻辑
 */
public class HotWordLoader extends BaseCardLoader {

    /**
     * Taken from the construction context. onCreate registers updateReceiver with it and onDestroy
     * unregisters it, so the two calls must stay paired.
     */
    public final LocalBroadcastManager broadcastManager;

    /**
     * Holds the latest fetch so that requestFromNet can dispose an unfinished one before starting
     * another.
     */
    public Disposable requestDisposable;

    /**
     * Set by onGrsUpdate to bypass the interval check in refreshFromNet. It is cleared after a
     * reload there, when requestFromNet finds no request is needed, and when the fetch completes
     * with false.
     */
    public boolean forceRefresh = false;

    /**
     * Reacts only to the PPS load-success action. Null intents and other actions are ignored.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "broadcast_action_hot_pps_load_success_update".equals(intent.getAction())) {
                refreshFromPps();
            }
        }
    };
    /**
     * 热词Fragment可见性
     */
    public boolean mIsFragmentShow;

    public final HotWordProvider repository = ServiceRegistry.getSessionModule();

    public HotWordLoader(Context context, EventReporter logWriter) {
        super(context, logWriter);
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Returns now when the repository reports 0. Callers then compute an elapsed time of 0, which
     * passes the interval check for any non-negative interval.
     */
    public final long resolveLastRefreshTime(long now) {
        long timestamp = repository.getUiRefreshTimestamp();
        if (timestamp != 0) {
            return timestamp;
        }

        // 获取不到上次刷新时间时，使用传入的当前时间
        return now;
    }

    /**
     * The type records the origin of the load: 1 from requestData, 2 from refreshFromNet and 3
     * from refreshFromPps. It is passed through to onHotWordsLoaded. On failure, showError clears
     * the cached tabs.
     */
    public final void requestHotWords(int type) {
        addSubscription(repository.loadHotTabsRx().subscribe(data -> {
            onHotWordsLoaded(data, type);
        }, throwable -> {
            showError(getCardType());
            HiSearchLog.logError("DL_HotWordLoader", "requestHotWords", "load failed");
        }));
    }

    public final void onHotWordsLoaded(List<HotSearchTab> data, int type) {
        EventReporter logWriter = getLogWriter();
        // An empty result takes the error path, which clears tabs and resets mIsFragmentShow.
        if (CollectionUtils2.isEmpty2(data)) {
            showError(getCardType());
            HiSearchLog.logError("DL_HotWordLoader", "refreshData", "empty data");
            return;
        }
        logWriter.reportParam("type_hot_word_out");
        // The type is recorded only if words were already showing. The first load after a reset
        // just marks the fragment as shown.
        if (mIsFragmentShow) {
            logWriter.setParam("type_hot_word_out", type);
        }
        mIsFragmentShow = true;
        MaintainReporterManager.getInstance().reportDeviceShow("", "0");
    }

    /**
     * 默认事件订阅分发
     *
     * @param object 回调值
     */
    @Override
    public void onEvent(MessageEvent<?> object) {
        super.onEvent(object);
        // Code 1 handles a GRS update and code 4 a visibility change. Any other code gets only the
        // parent's handling.
        switch (object.getCode()) {
            case 1:
                onGrsUpdate();
                break;
            case 4:
                onVisibleChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public String getCardType() {
        return "type_hot_word_out";
    }

    @Override
    public boolean isConfigSupported() {
        return HotSearchConfig.isAgreed();
    }

    /**
     * Both hooks start loading as a side effect and return Disposable.empty(), so disposing the
     * returned value cancels nothing. The real subscriptions go through addSubscription.
     */
    @Override
    public Disposable createDataObservable() {
        // 实际去请求的逻辑
        requestData();
        return Disposable.empty();
    }

    @Override
    public Disposable createRefreshObservable() {
        requestData();
        return Disposable.empty();
    }

    public final void requestData() {
        requestHotWords(1);
        requestFromNet();
    }

    /**
     * Resetting mIsFragmentShow here means the next refreshFromNet reloads whenever the card is
     * visible, even inside the interval.
     */
    @Override
    public void showError(String msgSource) {
        HiSearchLog.logInfo("DL_HotWordLoader", "deactivated");
        repository.clearHotTabs();
        super.showError(msgSource);
        mIsFragmentShow = false;
    }

    /**
     * If agreement is withdrawn, it unsubscribes and drops the card's log parameter instead of
     * loading. Otherwise it forces a reload, unless requestFromNet finds no request is needed and
     * clears the flag again.
     */
    public final void onGrsUpdate() {
        if (!isConfigSupported()) {
            HiSearchLog.logInfo("DL_HotWordLoader", "protocol update to not agree");
            unsubscribe();
            getLogWriter().removeParam(getCardType());
            return;
        }

        HiSearchLog.logInfo("DL_HotWordLoader", "load data when grs update");
        forceRefresh = true;
        requestFromNet();
    }

    /**
     * State and tabs are always cleared, but a reload happens only when the config is agreed and
     * the card is visible.
     */
    public final void onVisibleChanged() {
        HotWordsHandler.resetState();
        repository.clearHotTabs();
        if (isConfigSupported() && isVisible()) {
            HotWordsHandler.prepareReload();
            requestData();
        }
    }

    public final void refreshFromNet() {
        if (!isConfigSupported()) {
            return;
        }
        getLogWriter().setParam("type_hot_word_inner", true);
        boolean isCardVisible = isVisible();
        long currentTimeMillis = System.currentTimeMillis();
        long refreshCostTime = currentTimeMillis - resolveLastRefreshTime(currentTimeMillis);
        long netRefreshTime = HotSearchConfig.getNetRefreshTime();
        // Example: with the last refresh 300000 ms ago and an interval of 600000 ms, update is
        // true. At 900000 ms it is false.
        boolean update = refreshCostTime <= netRefreshTime;
        // This branch only logs. The decision below still reloads in the visible-but-not-shown and
        // forced cases.
        if (!update && !forceRefresh) {
            HiSearchLog.logError("DL_HotWordLoader", "refreshFromNet",
                "netRefreshTime:" + netRefreshTime + " ,cost:" + refreshCostTime);
        }
        HiSearchLog.logInfo("DL_HotWordLoader",
            "refreshFromNet, isCardVisible:%s, mIsFragmentShow:%s, update:%s, netRefreshTime:%s, cost:%s",
            isCardVisible,
            mIsFragmentShow,
            update,
            netRefreshTime,
            refreshCostTime);

        // Tabs are cleared on every pass, even when no reload follows.
        repository.clearHotTabs();
        // Reloads when inside the interval, when the card is visible but words are not marked
        // shown, or when forced.
        if (update || (isCardVisible && !mIsFragmentShow) || forceRefresh) {
            requestHotWords(2);
            forceRefresh = false;
        }
    }

    public final void refreshFromPps() {
        if (!isConfigSupported()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long refreshCostTime = currentTimeMillis - resolveLastRefreshTime(currentTimeMillis);
        long netRefreshTime = HotSearchConfig.getNetRefreshTime();
        // Unlike refreshFromNet, this path reloads only on the interval check and ignores
        // visibility and forceRefresh.
        boolean update = refreshCostTime <= netRefreshTime;
        HiSearchLog.logInfo("DL_HotWordLoader", "update HotWord from pps net, update:%s", update);

        repository.clearHotTabs();
        if (update) {
            requestHotWords(3);
        }
    }

    /**
     * 请求热词网络数据
     */
    public final void requestFromNet() {
        boolean isRealTime = HotSearchConfig.isRealTime();
        // When no request is needed, a pending force flag is dropped so it cannot affect a later
        // refresh.
        if (!HotSearchConfig.isNeedRequest(isRealTime)) {
            HiSearchLog.logInfo("DL_HotWordLoader", "requestFromNet, isNeed: NO, isRealTime:%s", isRealTime);
            forceRefresh = false;
            return;
        }

        HiSearchLog.logInfo("DL_HotWordLoader", "requestFromNet start, isRealTime:%s", isRealTime);
        // Cancels a fetch that is still running, so only the latest request can call back into
        // refreshFromNet.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        AnalyticsEvent event = new AnalyticsEvent("HomePage", "hotWord_Net");

        // The event receives the fetch's start, response and parse callbacks, then its finish and
        // outcome.
        requestDisposable = HotWordUtil
            .fetchHotWords("1000001000", event::onRequestStart, event::onResponse, event::onParsed)
            .compose(RxUtil.ioToMain())
            .subscribe(success -> {
                event.onFinish();
                // On true, refreshFromNet runs before success is reported. On false, the force
                // flag is dropped.
                if (success) {
                    refreshFromNet();
                    event.reportSuccess();
                } else {
                    forceRefresh = false;
                    event.reportError("error");
                }
            }, throwable -> {
                event.onFinish();
                event.reportError("error");
            });
        addSubscription(requestDisposable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_action_hot_pps_load_success_update");
        broadcastManager.registerReceiver(updateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent's teardown and resets the shown flag to false.
        broadcastManager.unregisterReceiver(updateReceiver);
        mIsFragmentShow = false;
        super.onDestroy();
    }
}
