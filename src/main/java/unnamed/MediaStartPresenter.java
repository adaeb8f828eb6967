/*
 * Presenter for a media start page. It loads quick cards, routes searches, suggestion clicks and
 * hot-word actions to the view, and reports them. loadData reads cached cards for the current app
 * id and falls back to a network request when the cache is empty. Each card is preloaded into a
 * view model before it is shown. The state field records the load phase: -1 error, 0 empty, 1
 * loading, 2 shown. The network listener reads it to decide when to reload. Subclasses supply
 * handleHotWordAction.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.server.load.QuickCardInfo;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 影音开始页基础类
 */
public abstract class MediaStartPresenter<T extends SearchHomeView> extends BasePresenter<T>
    implements PresentableView<T> {
    /**
     * Its app id drives card loading, default tab lookup and every report.
     */
    public AppType searchMode = AppType.NORMAL;

    public final LoadConfigProvider startupRepo = ServiceRegistry.getLogModule();

    public final MediaQuickCardProvider quickCardRepo = ServiceRegistry.getCacheModule();

    /**
     * The view models currently shown. They are destroyed and cleared before a new set replaces
     * them, and on detach.
     */
    public final List<QuickCardViewModel> quickCards = new ArrayList<>();

    /**
     * Handed to HotWordUtil.jumpAction. route marks the search source as "out_hot_word" before
     * showing it; navigate passes prepared parameters straight through.
     */
    public final ClickRouter hotWordListener = new ClickRouter() {
        @Override
        public void route(String category, String hotWord) {
            SearchParams searchParams = new SearchParams();
            searchParams.setTabKey(category);
            searchParams.setQuery(hotWord);
            searchParams.setQuerySource("out_hot_word");
            ReporterManager.getInstance().setSearchInfo("weather", "",
                "page_home_weather");
            view.showSearchParams(searchParams);
        }

        @Override
        public void navigate(SearchParams searchParams) {
            view.showSearchParams(searchParams);
        }
    };

    /**
     * Starts at 0, the same value showEmpty sets.
     */
    public int state;

    public NetworkStatusChangedManager.NetworkChangeListener networkListener = (hasInternet, type) -> {
        if (view == null) {
            return;
        }
        // 网络恢复且当前未在加载或已加载成功时重新加载
        if (state != 1 && state != 2
            && hasInternet && type == 1) {
            loadData();
        }
    };
    public String defaultTabKey;

    /**
     * 获取默认tabKey
     */
    public String getDefaultTabKey() {
        // The key of the app's first tab is looked up once and cached. While no tab is found, each
        // call looks again. setSearchMode does not clear the cached key.
        if (!TextUtils.isEmpty(defaultTabKey)) {
            return defaultTabKey;
        }
        ResultTabConfig firstTab = CategoryUtils.getFirstTabOfApp(searchMode.getAppId());
        if (firstTab != null) {
            defaultTabKey = firstTab.getTabKey();
        }
        return defaultTabKey;
    }

    /**
     * 设置当前搜索模式
     */
    public void setSearchMode(AppType appType) {
        searchMode = appType;
    }

    @Override
    public void attachView(T view) {
        super.attachView(view);
        // Registered under a fixed name, which detach uses to remove the same listener.
        NetworkStatusChangedManager.getInstance().addListener("MediaStartPresenter", networkListener);
    }

    @Override
    public void detach() {
        super.detach();
        // Destroys the shown cards so they do not outlive the view.
        clearQuickCards();
        NetworkStatusChangedManager.getInstance().removeListener("MediaStartPresenter", networkListener);
    }

    @Override
    public void onEvent(MessageEvent<?> event) {
        super.onEvent(event);
        // Code 124 goes to the subclass's handleHotWordAction and code 125 to handleHotWordJump.
        // Other codes, and values that are not CardDataObject, are ignored.
        switch (event.getCode()) {
            case 124:
                if (event.getValue() instanceof CardDataObject) {
                    CardDataObject cardData = (CardDataObject) event.getValue();
                    handleHotWordAction(cardData);
                }
                break;
            case 125:
                if (event.getValue() instanceof CardDataObject) {
                    CardDataObject cardData = (CardDataObject) event.getValue();
                    handleHotWordJump(cardData);
                }
                break;
            default:
                break;
        }
    }

    public final void handleHotWordJump(CardDataObject cardData) {
        String tabKey = cardData.getString("tabName");
        CardDataObject actionData = cardData.getCardDataObject("actionList");
        String hotWordName = cardData.getString("hotWordName");
        int index = cardData.getIntValue("position", -1);
        HiSearchLog.logInfo("MediaStartPresenter", "jumpHotAction tabKey:%s, hotWordName: %s, position:%d", tabKey,
            hotWordName, index);
        if (actionData == null || actionData.getOriginalObject() == null) {
            HiSearchLog.logError("MediaStartPresenter", "jumpHotAction", "actionData null");
            return;
        }
        // The card's action list is turned back into JSON text and parsed as ActionInfo entries. A
        // parse failure leaves the list null, so the empty check below ends the call.
        String actionListJson = actionData.getOriginalObject().toString();
        if (TextUtils.isEmpty(actionListJson)) {
            HiSearchLog.logError("MediaStartPresenter", "jumpHotAction", "actionListJson isEmpty");
            return;
        }
        List<ActionInfo> actionInfoList = null;
        try {
            actionInfoList = JSON.parseArray(actionListJson, ActionInfo.class);
        } catch (JSONException e) {
            HiSearchLog.logError("MediaStartPresenter", "jumpHotAction", "action list json parse error");
        }
        if (CollectionUtils2.isEmpty2(actionInfoList)) {
            HiSearchLog.logError("MediaStartPresenter", "jumpHotAction", "action list empty");
            return;
        }
        HotWordUtil.jumpAction(actionInfoList, hotWordName, tabKey, hotWordListener);
    }

    /**
     * 处理搜索
     *
     * @param position      搜索位置
     * @param query         查询的关键字
     * @param tabKey        标签KEY
     * @param fromSugList   是否从sug列表选择的搜索
     * @param sugInfos      sug列表
     */
    public void handleSearchQuery(int position, String query, String tabKey, boolean fromSugList,
        List<SugInfo> sugInfos) {
        // Null, empty and whitespace-only queries are rejected. Handling then goes in order: an
        // exact suggestion match (looked for only on the default tab), then a web address, then a
        // plain input search.
        if (TextUtils.isEmpty(query)) {
            HiSearchLog.logErrorMessage("MediaStartPresenter", "search query empty");
            return;
        }
        if (TextUtils.isEmpty(query.trim())) {
            HiSearchLog.logErrorMessage("MediaStartPresenter", "search text empty");
            return;
        }
        SugInfo sugInfo = null;
        if (TextUtils.equals(tabKey, getDefaultTabKey())) {
            sugInfo = findMatchedSugInfo(sugInfos, query);
        }
        if (sugInfo != null) {
            SearchParams searchParams = buildSearchParams(query, "suggest_words");
            openSuggestion(sugInfo, searchParams);
            reportSearchEvent(position, query, searchParams.getTabKey());
            HiSearchLog.logInfo("MediaStartPresenter", "handler complete match sugInfo search");
            return;
        }
        if (handleWebUrl(query)) {
            HiSearchLog.logInfo("MediaStartPresenter", "handler search webUrl");
            return;
        }
        SearchParams searchParams = buildSearchParams(query, "input");
        // Uses the default tab of the current page type only when the query came from the
        // suggestion list while the view reports empty; otherwise "weather".
        String category =
            (fromSugList && view.isEmpty()) ? CategoryUtils.getDefaultTabKey(CategoryUtils.getCurrentPageType())
                : "weather";
        String pageName = view.isEmpty() ? "page_sugg" : "page_home_weather";
        ReporterManager.getInstance().setSearchInfo(category, "", pageName);
        view.showSearchParams(searchParams);
        reportSearchEvent(position, query, searchParams.getTabKey());
    }

    /**
     * 处理sug列表点击
     */
    public void handleSugClick(SugInfo sugInfo, int position, SearchParams curSearchParams) {
        if (sugInfo == null) {
            HiSearchLog.logInfo("MediaStartPresenter", "sugInfo null");
            return;
        }
        // A web address is opened directly and the rest of the suggestion handling is skipped.
        if (handleWebUrl(sugInfo.getName())) {
            HiSearchLog.logInfo("MediaStartPresenter", "handler search webUrl");
            return;
        }
        SearchParams searchParams = buildSearchParams(sugInfo.getName(), "suggest_words");
        boolean inResult = curSearchParams != null && curSearchParams.isResultPage();
        // Uses the current default tab only when the caller is already on a result page.
        String curTabKey = inResult ? CategoryUtils.getCurrentDefaultTabKey() : "weather";
        ReporterManager.getInstance().setSearchInfo(curTabKey, "", "page_sugg");
        openSuggestion(sugInfo, searchParams);
        reportChannelClick(position, searchParams.getTabKey(), searchParams.getQuery());
    }

    /**
     * 打开在线建议
     */
    public void openSuggestion(SugInfo sugInfo, SearchParams searchParams) {
        view.showSearchParams(searchParams);
    }

    public void loadData() {
        String appId = searchMode.getAppId();
        if (TextUtils.isEmpty(appId)) {
            HiSearchLog.logError("MediaStartPresenter", "loadData", "media appId null");
            return;
        }
        // A non-empty cache is shown with clearCardInfo true, so showQuickCards may then refresh
        // from the network. An empty cache goes straight to the network. A failure shows the retry
        // message.
        addSubscription(quickCardRepo.getQuickCards(appId).compose(RxUtil.ioToMain()).subscribe(quickCards -> {
            if (!CollectionUtils2.isEmpty2(quickCards)) {
                showLoading();
                loadQuickCards(quickCards, true);
            } else {
                loadQuickCardsFromNet(appId);
            }
        }, throwable -> {
            showLoadResult(R.drawable.ic_no_network, R.string.something_is_broken_retry);
        }));
    }

    public void reportTabClick(String key) {
        ReporterManager.getInstance().reportTabClick(0, searchMode.getAppId(), key);
    }

    public void loadDefaultTabKey() {
        if (TextUtils.isEmpty(searchMode.getAppId())) {
            HiSearchLog.logError("MediaStartPresenter", "loadDefaultTabKey", "media appId null");
            return;
        }
        // Emits only a non-empty key. When none is found the stream completes without calling
        // showMessage.
        addSubscription(Observable.<String>create(qk -> {
            String tabKey = getDefaultTabKey();
            if (!TextUtils.isEmpty(tabKey)) {
                qk.onNext(tabKey);
            }
            qk.onComplete();
        }).compose(RxUtil.ioToMain()).subscribe(tabKey -> this.view.showMessage(tabKey)));
    }

    /**
     * 刷新页面显示
     */
    public void refreshView() {
        StartupInfo startupInfo = startupRepo.getStartupInfo();
        String info = (startupInfo == null) ? "" : startupInfo.getSource();
        // Loading is not shown when the log module's mode is not NORMAL and the startup source is
        // "0".
        if (ServiceRegistry.getLogModule().getMode() != AppType.NORMAL
            && "0".equals(info)) {
            return;
        }
        view.showLoading();
    }

    public boolean isOffline() {
        // Returns true whenever child mode is off.
        return !ChildModeUtil.isChildMode();
    }

    public final void reportSearchEvent(int position, String query, String searchQuery) {
        ReporterManager reporterManager = ReporterManager.getInstance();
        // Position 0 is reported as a typed search and 1 as a suggestion search; other positions
        // are not reported.
        switch (position) {
            case 0:
                reporterManager.reportSearch(query, searchMode.getAppId(), searchQuery);
                break;
            case 1:
                reporterManager.reportSugSearch(query, searchMode.getAppId(), searchQuery);
                break;
            default:
                break;
        }
    }

    /**
     * 获取搜索参数
     */
    public SearchParams buildSearchParams(String query, String querySource) {
        SearchParams searchParams = new SearchParams();
        searchParams.setQuery(query);
        searchParams.setQuerySource(querySource);
        return searchParams;
    }

    @SuppressLint("CheckResult")
    public final void loadQuickCardsFromNet(String appId) {
        // With no connection the error state is shown at once. After a request, success re-reads
        // the cache, while failure yields an empty list that ends in showEmpty.
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            showLoadResult(R.drawable.ic_no_network, R.string.network_broken_retry);
            return;
        }
        showLoading();
        addSubscription(quickCardRepo.requestQuickCardsFromNet()
            .flatMap(success -> success ? quickCardRepo.getQuickCards(appId) : Observable.just(Collections.<QuickCardInfo>emptyList()))
            .compose(RxUtil.ioToMain())
            .subscribe(quickCards -> {
                    if (CollectionUtils2.isEmpty2(quickCards)) {
                        HiSearchLog.logInfo("MediaStartPresenter", "load quickCard data empty");
                        showEmpty();
                    } else {
                        loadQuickCards(quickCards, false);
                    }
                },
                throwable -> {
                    showLoadResult(R.drawable.ic_no_network, R.string.something_is_broken_retry);
                }));
    }

    public final void showLoadResult(int stateImg, int messageText) {
        // While the view is refreshing, neither the state nor the view changes; showLoading and
        // showEmpty follow the same rule.
        if (view.isRefreshing()) {
            return;
        }
        setState(-1);
        view.setRange(stateImg, messageText);
    }

    @SuppressLint("CheckResult")
    public final void loadQuickCards(List<QuickCardInfo> quickCards, boolean clearCardInfo) {
        // The SDK is initialised before any view model is built. Cards whose preload fails are
        // dropped, and toList gathers the rest into one list, which may be empty.
        initQuickCardSdk();
        addSubscription(
            Observable.fromIterable(quickCards).flatMap(createQuickCardMapper()).toList().compose(
                RxUtil.<List<QuickCardViewModel>>singleIoToMain()).subscribe(
                (Consumer<List<QuickCardViewModel>>) cps -> showQuickCards(cps, clearCardInfo)
            ));
    }

    public final void showQuickCards(List<QuickCardViewModel> cards, boolean clearCardInfo) {
        view.showHistory();
        if (CollectionUtils2.isEmpty2(cards)) {
            HiSearchLog.logInfo("MediaStartPresenter", "show quick card empty");
            showEmpty();
            return;
        }
        setState(2);
        // The new cards are handed to the view before the old ones are destroyed and replaced.
        cards.forEach(cps -> view.showCards(cps));
        clearQuickCards();
        this.quickCards.addAll(cards);
        // Only the cache path passes true. The network path passes false, so showing network
        // results never starts another request.
        if (clearCardInfo && shouldRequestCardInfo()) {
            loadQuickCardsFromNet(searchMode.getAppId());
        }
    }

    public final Function<QuickCardInfo, ObservableSource<QuickCardViewModel>> createQuickCardMapper() {
        return qk -> {
            QuickCardViewModel baseQuickCard = new QuickCardViewModel(qk);
            // A card that fails to preload becomes an empty stream, so it is left out of the list
            // instead of failing the whole load.
            if (baseQuickCard.preload()) {
                return Observable.just(baseQuickCard);
            } else {
                HiSearchLog.logError("MediaStartPresenter", "loadQuickCard", "download quick card fail");
                return Observable.empty();
            }
        };
    }

    public final void initQuickCardSdk() {
        DataInitializer.init(HwSearchApp.getInstance());
    }

    public final boolean shouldRequestCardInfo() {
        // The repository decides whether cached cards need a network refresh.
        if (!this.quickCardRepo.shouldRefreshQuickCards()) {
            HiSearchLog.logInfo("MediaStartPresenter", "requestCardInfoFromNet not need request");
            return false;
        } else {
            return true;
        }
    }

    public final void showLoading() {
        if (view.isRefreshing()) {
            return;
        }
        setState(1);
        view.hideLoading();
    }

    public final void showEmpty() {
        if (view.isRefreshing()) {
            return;
        }
        setState(0);
        view.refresh();
    }

    public final void clearQuickCards() {
        // Each card's destroyCard runs before the list is emptied.
        if (quickCards.isEmpty()) {
            return;
        }
        quickCards.forEach(BaseQuickCard::destroyCard);
        quickCards.clear();
    }

    public final boolean handleWebUrl(String query) {
        // Returns true for any address that passes both checks, even when child-usage time stops
        // it from opening, so callers treat the query as handled either way. When a query check is
        // needed, the address is set only after the check returns RESULT_OK.
        boolean start = !DeviceUtil5.isExcluded(query) && DeviceUtil5.isWebUrl(query);
        // 处理网址搜索
        if (start && !HmsAccountLogic.isChildUsingTime()) {
            if (ChildModeUtil.needQueryCheck()) {
                view.showResults(history -> {
                    if (history.getResultCode() == Activity.RESULT_OK) {
                        view.setQuery(query);
                    }
                });
            } else {
                view.setQuery(query);
            }
        }
        return start;
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * 上报搜索事件
     *
     * @param position   当前位置
     * @param tabKey     tabKey
     * @param cardInfo   查询词
     */
    public final void reportChannelClick(int position, String tabKey, String cardInfo) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Positions are reported from 1, so position 0 becomes "1". The LinkedHashMap keeps the
        // keys in insertion order for the reporter.
        map.put("position", String.valueOf(position + 1));
        map.put("page", String.valueOf(0));
        map.put("query", cardInfo);
        map.put("channelkey", tabKey);
        map.put("channel", searchMode.getAppId());
        ReporterManager.getInstance().reportChannelClick(map);
    }

    public abstract void handleHotWordAction(CardDataObject data);
}
