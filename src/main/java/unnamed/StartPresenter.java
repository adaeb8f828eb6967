/*
 * Presenter for a search start page that decides, for the banner, history and guess-search
 * sections, whether to call showSuggestion or showHint on the view. loadStartPage stores the
 * button type and handles the banner from dock-button config. It then loads history and, once that
 * answer arrives, guess-search words from the cache and possibly the network. historyObserver
 * repeats the history check when the repository notifies it, while it is registered through
 * setListening, and detach unregisters it.
 */
package unnamed;

import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.GuessSearchResp;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.ResultTabHotWordRes;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.model.server.load.OperationInfo;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.net.util.RxUtil;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import io.reactivex.rxjava3.core.Observable;

public class StartPresenter extends BasePresenter<SearchPageView> implements SearchResultListener {

    public final EventModule searchRepository = ServiceRegistry.getEventModule();
    public final LoadConfigProvider dockRepository = ServiceRegistry.getLogModule();
    /**
     * Set only by loadDockerBanner when a banner entry is found and never cleared, so
     * getDockerOperationInfo may return an earlier banner or null.
     */
    public OperationInfo mOperationInfo;
    public String buttonType;

    /**
     * On each notification this reloads history: a non-empty list goes to updateHistoryState and
     * an empty one to showHint("history").
     */
    public final DataObserver historyObserver = () -> addSubscription(getHistoryList()
        .subscribe(adItems -> {
            if (!CollectionUtils2.isEmpty2(adItems)) {
                updateHistoryState();
            } else {
                view.showHint("history");
            }
        }));

    @Override
    public void detach() {
        super.detach();
        // Unregistering here stops the observer from reaching the view after detach.
        searchRepository.unregisterObserver(historyObserver);
    }

    public void loadStartPage(String buttonType) {
        this.buttonType = buttonType;
        // The banner is looked up only for the shopping dock button when isChildUsingTime is
        // false; otherwise the banner hint is shown.
        if ("dockerButtonShopping".equals(buttonType) && !HmsAccountLogic.isChildUsingTime()) {
            loadDockerBanner();
        } else {
            view.showHint("banner");
        }
        addSubscription(getHistoryList().subscribe(adList -> {
            if (!CollectionUtils2.isEmpty2(adList)) {
                view.showSuggestion("history", 2131362585);
            } else {
                view.showHint("history");
            }
            HiSearchLog.logInfo("StartPresenter", "loadGuessSearch by loadData");
            // Guess-search loading waits for the history answer, so the two sections are settled
            // in that order.
            loadGuessSearch();
        }));
    }

    public void showMessage(String message, String messageType, int messageCategory) {
        if (view == null) {
            return;
        }
        view.navigateTo(HintDao.getHintByQueryAndType(message, messageType, messageCategory));
    }

    /**
     * Empty data calls showHint. Otherwise a section not yet in history gets showSuggestion, while
     * one already there is saved only when includeSource is true, as after a network refresh, and
     * is left alone on the cached pass.
     */
    public final void updateGuessSearch(List<HotWordEx> data, boolean includeSource) {
        if (CollectionUtils2.isEmpty2(data)) {
            view.showHint("guess_search");
            return;
        }
        if (!view.isInHistory("guess_search")) {
            view.showSuggestion("guess_search", 2131362420);
        } else if (includeSource) {
            view.saveHistory("guess_search");
        }
    }

    @Override
    public void onEvent(MessageEvent<?> event) {
        super.onEvent(event);
        // Only code 129 with a Boolean value changes the search box; other events are left to the
        // base class.
        if (event.getCode() == 129 && (event.getValue() instanceof Boolean)) {
            view.setSearchBoxEnabled((Boolean) event.getValue());
        }
    }

    public void setListening(boolean shouldListen) {
        if (shouldListen) {
            searchRepository.registerObserver(historyObserver);
        } else {
            searchRepository.unregisterObserver(historyObserver);
        }
    }

    public final void updateHistoryState() {
        if (view.isInHistory("history")) {
            view.saveHistory("history");
        } else {
            view.showSuggestion("history", 2131362585);
        }
    }

    public void checkStartupState() {
        StartupInfo startupInfo = ServiceRegistry.getLogModule().getStartupInfo();
        String sourceData = startupInfo == null ? "" : startupInfo.getSource();
        // A valid startup with source "0" is consumed once: the source is cleared and the refresh
        // skipped, so the next call refreshes. Null startup info gives an empty source and so
        // always refreshes.
        if (PageKeyGenerator.isValidStartup(startupInfo) && "0".equals(sourceData)) {
            startupInfo.setSource("");
            return;
        }
        view.refreshPage();
    }

    public OperationInfo getDockerOperationInfo() {
        return mOperationInfo;
    }

    public StartPageEnterType getPageType() {
        String channelId = ServiceRegistry.getLogModule().getChannelKey();
        // Null is mapped to "" because switching on a null String throws; "1" gives HIBOARD, "2"
        // gives WIDGET and anything else gives OTHER.
        if (channelId == null) {
            channelId = "";
        }
        switch (channelId) {
            case "1":
                return StartPageEnterType.HIBOARD;
            case "2":
                return StartPageEnterType.WIDGET;
            default:
                return StartPageEnterType.OTHER;
        }
    }

    public final void loadDockerBanner() {
        Optional<DockButtons> dockButtonOpt = dockRepository.getDockButtons2().stream()
            .filter(
                item -> "1".equals(item.getDockerContentType())
            ).findFirst();
        // Takes the first dock button with content type "1", then its first operation with display
        // type "0". With no such button, or an empty operation list, the method returns without
        // touching the view.
        if (dockButtonOpt.isPresent()) {
            List<OperationInfo> dockOperations = dockButtonOpt.get().getDockerOperationInfo();
            if (CollectionUtils2.isEmpty2(dockOperations)) {
                return;
            }
            Optional<OperationInfo> bannerOpt = dockOperations.stream()
                .filter(
                    item -> "0".equals(item.getOperationDisplayType())
                ).findFirst();
            if (bannerOpt.isPresent()) {
                this.mOperationInfo = bannerOpt.get();
                view.showSuggestion("banner", 2131361977);
            } else {
                view.showHint("banner");
            }
        }
    }

    public final void loadGuessSearch() {
        updateGuessSearch(getHotWords(), false);
        // Cached words are shown first, and the network is asked only when
        // HotWordCache.shouldRequest allows it.
        if (HotWordCache.shouldRequest()) {
            loadGuessSearchFromNetwork();
        }
    }

    public final List<HotWordEx> getHotWords() {
        return HotWordCache.getHotWordsByTab("dockerButtonShopping".equals(this.buttonType) ? "startPageShopping" : "startPage");
    }

    public final Observable<List<AdItem>> getHistoryList() {
        if (!ConfigManager.getInstance().isHistoryOpen()) {
            // With history turned off an empty list is emitted, which leads callers to
            // showHint("history").
            return Observable.just(Collections.emptyList());
        } else {
            return searchRepository.loadHistory();
        }
    }

    public void onBackPressed() {
        if (PageKeyGenerator.shouldFinishOnBack(ServiceRegistry.getLogModule().getStartupInfo())) {
            view.finish();
        } else {
            view.hideKeyboard();
        }
    }

    public final void loadGuessSearchFromNetwork() {
        addSubscription(Observable.<GuessSearchResp>create(emitter -> {
            Optional<GuessSearchResp> response = HttpHelper.guessSearchWords();
            // An absent response emits nothing, so the success handler does not run.
            if (response.isPresent()) {
                emitter.onNext(response.get());
                emitter.onComplete();
            }
        }).compose(RxUtil.ioToMain()).subscribe(
            guessSearch -> {
                ResultTabHotWordRes webResp = guessSearch.getResultTabHotWordRes();
                // A reply without the hot-word part leaves the cache and the view unchanged.
                if (webResp == null) {
                    return;
                }
                HotWordCache.saveGuessSearch(webResp);
                // Passing true lets a section already in history be saved rather than shown again.
                updateGuessSearch(getHotWords(), true);
            },
            throwable -> {
                HiSearchLog.logErrorMessage("StartPresenter", "guessSearchWords throwable");
                HiSearchLog.logError("StartPresenter", "guessSearchWords", throwable.getMessage());
            }
        ));
    }
}
