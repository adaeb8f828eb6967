/*
 * Loads hot search tabs and shows them in a quick card, reporting results to view. buildQuickView
 * starts two loads through hotSearchProvider.loadHotTabs(): one subscribed directly, and one gated
 * by a channel check and a timeout. Each non-empty result passes through renderQuickCard,
 * createQuickCard and loadQuickData, which preloads, renders and binds the card. A successful
 * render stores the tabs and the default tab's key, which isTabChanged and saveSelectedTab read
 * later; UI events update tabPosition. Failures on the card path call view.onSuccess(null), so
 * null means no card.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.load.QuickCardInfo;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.ui.main.home.bean.HotSearchQuickBean;

import java.util.List;
import io.reactivex.rxjava3.core.Observable;

public class HotSearchPresenter extends BasePresenter<LoadCallback> implements HotWordContract {
    private static final String TAG = "HotSearchPresenter";

    /**
     * Source for both tab loads, taken from ServiceRegistry at construction.
     */
    public final HotWordProvider hotSearchProvider;

    /**
     * Set only after a card renders successfully; saveSelectedTab and isTabChanged treat null or
     * empty as nothing loaded.
     */
    public List<HotSearchTab> hotSearchTabs;

    /**
     * 获取热搜底部栏高度
     */
    public int bottomHeight;

    /**
     * Index into hotSearchTabs, updated from UI events; it must be in range when saveSelectedTab
     * runs.
     */
    public int tabPosition;

    /**
     * Key of the default tab at the last successful render, compared by isTabChanged.
     */
    public String selectedTabKey;

    public HotSearchPresenter() {
        hotSearchProvider = ServiceRegistry.getSessionModule();
    }

    /**
     * Logs and returns null when the data is null or the built card has an empty instance id. The
     * card is tied to the current default tab key.
     */
    public final BaseQuickCard createQuickCard(QuickCard2Data quickCard2Data) {
        String errorMsg;

        if (quickCard2Data == null) {
            errorMsg = "createQuickCard failure : quickCard2Data is null";
        } else {
            BaseQuickCard quickCard = new QuickCardImpl(quickCard2Data, CategoryUtils.getCurrentDefaultTabKey());

            if (TextUtils.isEmpty(quickCard.getInstanceId())) {
                errorMsg = "createQuickCard instanceId is null";
            } else {
                return quickCard;
            }
        }

        HiSearchLog.logErrorMessage(TAG, errorMsg);
        return null;
    }

    /**
     * Affects only cards bound after this call, because loadQuickData copies the height into the
     * bind JSON at bind time.
     */
    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void buildQuickView(Context context, QuickCardInfo quickCardInfo) {
        DataInitializer.initialize(context);

        // A null info ends with onSuccess(null) and starts no loads; the initializer above still
        // runs.
        if (quickCardInfo == null) {
            String errorMsg = "buildQuickView fail: quickCardInfo is null";
            HiSearchLog.logErrorMessage(TAG, errorMsg);

            view.onSuccess(null);
            return;
        }

        refreshHotSearch(context, quickCardInfo);
    }

    public final void loadQuickData(Context context, final BaseQuickCard quickCard, List<HotSearchTab> data) {
        // Empty tabs end with onSuccess(null) before any card work.
        if (CollectionUtils2.isEmpty2(data)) {
            String errorMsg = "loadQuickData error: data is null";
            HiSearchLog.logErrorMessage(TAG, errorMsg);
            view.onSuccess(null);
            return;
        }

        // preload() runs inside the observable, composed through RxUtil.ioToMain(). Its boolean
        // result decides whether the subscriber renders.
        addSubscription(Observable.<Boolean>create(emitter -> {
            boolean status = quickCard.preload();
            emitter.onNext(status);
            emitter.onComplete();
        }).compose(RxUtil.ioToMain()).subscribe(o -> {
            if (o) {
                // 渲染卡片
                boolean status = quickCard.render(context);
                HiSearchLog.logVerbose(TAG, "rendQuickCard status : " + status);

                if (status) {
                    this.hotSearchTabs = data;

                    // Example: if getDefaultTabIndex returns 2, the bean carries position "2" and
                    // selectedTabKey becomes the key of the third tab.
                    int position = CacheCleaner.getDefaultTabIndex(hotSearchTabs);
                    HotSearchQuickBean hotSearchQuickBean = new HotSearchQuickBean();
                    hotSearchQuickBean.setHotSearchTabs(data);
                    hotSearchQuickBean.setBottomHeight(bottomHeight);
                    hotSearchQuickBean.setPosition(String.valueOf(position));
                    selectedTabKey = HotWordUtil.getTabKey(hotSearchTabs.get(position));
                    // 绑定数据
                    status = quickCard.bindData(JsonUtil.toJson(hotSearchQuickBean));
                    // A failed bind still leaves hotSearchTabs and selectedTabKey updated, but the
                    // view receives null.
                    HiSearchLog.logInfo(TAG, "loadQuickData bindStatus: " + status);

                    // 成功处理
                    view.onSuccess(status ? quickCard : null);
                    return;
                }
            }
            // Reached when preload or render returns false.
            HiSearchLog.logErrorMessage(TAG, "downLoadQuickCard preLoad failure");
            view.onSuccess(null);
        }));
    }

    /**
     * ui组件通信
     */
    @Override
    public void onEvent(MessageEvent<?> event) {
        super.onEvent(event);

        // Other codes are ignored here after the base class has handled the event.
        switch (event.getCode()) {
            case 104: {
                // Code 104 updates the index only when the value is an Integer, then stores the
                // selected tab's key.
                if (event.getValue() instanceof Integer) {
                    tabPosition = (int) event.getValue();
                    saveSelectedTab();
                }
                break;
            }
            case 11: {
                // Code 11 casts without a type check, so its value must be a non-null Integer. It
                // also saves the index under hotWordTabPosition.
                tabPosition = (int) event.getValue();
                view.onProgress(tabPosition);
                SharedPrefsUtil.putInt("SysParamConfig", "hotWordTabPosition",
                        tabPosition);
                break;

            }
        }
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public final void refreshHotSearch(Context context, QuickCardInfo quickCardInfo) {
        // onComplete is signaled before either load starts, so it does not mean data has arrived.
        view.onComplete();

        // 渲染缓存数据
        subscribeHotData(context, quickCardInfo);

        // 渲染最新数据
        requestHotDataFromNet(context, quickCardInfo);
    }

    /**
     * quickCardInfo must be non-null here. Only type "0" builds a card, so any other type ends in
     * onSuccess(null).
     */
    public final void renderQuickCard(Context context, QuickCardInfo quickCardInfo,
            List<HotSearchTab> data) {
        BaseQuickCard quickCard = null;

        if (TextUtils.equals(quickCardInfo.getQuickCardType(), "0")) {
            QuickCard2Data quickCard2Data = new QuickCard2Data();
            quickCard2Data.setCardId(quickCardInfo.getQuickCardID());
            quickCard2Data.setCardUri(quickCardInfo.getQuickCardURL());
            quickCard = createQuickCard(quickCard2Data);
        }

        if (quickCard == null) {
            // 无内容返回
            view.onSuccess(null);
        } else {
            loadQuickData(context, quickCard, data);
        }
    }

    public final void subscribeHotData(Context context, QuickCardInfo quickCardInfo) {
        // Empty results are ignored and errors are only logged, so a failure on this path never
        // reaches the view.
        addSubscription(hotSearchProvider.loadHotTabs().subscribe(data -> {
            if (CollectionUtils2.isEmpty2(data)) {
                return;
            }

            renderQuickCard(context, quickCardInfo, data);
        }, throwable -> HiSearchLog.logErrorMessage(TAG, "subscribeHotData error " + throwable.getMessage())));
    }

    /**
     * 获取最后一次请求时间
     *
     * @return 最后一次请求时间
     */
    public long getLastRequestTime() {
        // Returns 0 when no time has been stored.
        return SharedPrefsUtil.getLong("HotDataCommonInfo",
                "NewLastTimeRequestOutHotWordsData", 0L);
    }

    public final void requestHotDataFromNet(Context context, QuickCardInfo quickCardInfo) {
        final boolean isRealTime = CacheCleaner.isRealTime();
        // Skips the request only when shouldRequestNet is false and the network is also
        // unavailable; if either is true, the request proceeds.
        if (!CacheCleaner.shouldRequestNet(isRealTime) && !NetworkUtils.isNetworkAvailable(HwSearchApp.getInstance())) {
            HiSearchLog.logInfo(TAG, "requestFromNet, isNeed: NO, isRealTime:%s", isRealTime);
            return;
        }

        // Captured before subscribing, so the elapsed time includes the channel check.
        long startRequestTime = System.currentTimeMillis();
        addSubscription(HotWordUtil.checkChannelEnabled("1000001000").flatMap(enabled -> {
            if (enabled) {
                HiSearchLog.logInfo(TAG, "mProvider.getHotData()");
                return hotSearchProvider.loadHotTabs();
            }
            // A disabled channel completes without data, so neither callback runs and the view is
            // not notified.
            return Observable.empty();
        }).compose(RxUtil.ioToMain()).subscribe(data -> {
            long requestTime = System.currentTimeMillis() - startRequestTime;
            // Example: if getRequestTimeout() returns 3000, a result after 3200 ms is silently
            // discarded, while one at 2500 ms is rendered.
            if (requestTime <= CacheCleaner.getRequestTimeout()) {
                renderQuickCard(context, quickCardInfo, data);
            }
        }, throwable -> {
            String errorMsg = "loadQuickData error " + throwable.getMessage();
            HiSearchLog.logErrorMessage(TAG, errorMsg);

            // 错误处理
            view.onError(throwable);
        }));
    }

    /**
     * tab是否改变了
     *
     * @return 是否改变
     */
    public boolean isTabChanged() {
        // Returns false when nothing has been loaded or selected yet.
        if (TextUtils.isEmpty(selectedTabKey) || CollectionUtils2.isEmpty2(hotSearchTabs)) {
            return false;
        }

        // Example: if the stored key is "a" but the saved selected index now points at a tab keyed
        // "b", the result is true.
        int tabPosition = CacheCleaner.getSelectedTabIndex(hotSearchTabs);
        HotSearchTab currentTab = hotSearchTabs.get(tabPosition);
        String tabKey = HotWordUtil.getTabKey(currentTab);
        return !selectedTabKey.equals(tabKey);
    }

    /**
     * 保存选择的tab对应的key
     */
    public final void saveSelectedTab() {
        if (CollectionUtils2.isEmpty2(hotSearchTabs)) {
            return;
        }
        // tabPosition must be within hotSearchTabs, or get() throws.
        HotSearchTab selectTab = hotSearchTabs.get(tabPosition);
        if (selectTab == null) {
            return;
        }
        CacheCleaner.saveSelectedTabKey(HotWordUtil.getTabKey(selectTab));
    }
}
