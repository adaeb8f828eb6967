/*
 * Fills the home search bar with either a single hint word or a list of hot words. It also passes
 * search parameters, voice input, bus events and fold changes on to the home view. updateSearchBar
 * and showHint each build a SearchBarInfo on the lightweight executor and hand it to showHintWord
 * on the main scheduler. Each first disposes the earlier request of the same kind. A deep-link
 * word, while set, blocks both paths, and hintPending lets showHint load only once until
 * onVisibilityChanged re-arms it. sourceKey and channelKey keep the last from/source pair so a
 * visibility change can reload the hint for it.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.report.ValueActionHotList;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.ui.home.bean.SearchBarInfo;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * search view presenter
 */
public class HomePresenter extends BasePresenter<HomeView> implements SearchResultObserver {
    /**
     * Non-null while a deep-link word is shown; updateSearchBar and showHint return early as long
     * as it is set.
     */
    public HotWordItem2 deepLinkWord;

    /**
     * Pending hint load, disposed by disposeHint before a new one starts so an older result is not
     * delivered after a newer request.
     */
    public Disposable hintDisposable;
    /**
     * Pending search-bar load, disposed by disposeUpdate before each new updateSearchBar request
     * for the same reason.
     */
    public Disposable updateDisposable;

    public final HotWordProvider hotWordProvider = ServiceRegistry.getSessionModule();

    /**
     * Whether the hint still needs to be shown
     */
    public boolean hintPending = true;

    /**
     * Last from and source given to updateSearchBar, reused by onVisibilityChanged; both are null
     * until the first call.
     */
    public String sourceKey;
    public String channelKey;

    /**
     * Fold state seen by the last checkStateChanged call, first read when the presenter is
     * created.
     */
    public boolean cachedFoldState = ConfigManager.getInstance().isFolded();

    /**
     * Only type 2 in compact mode changes, to 1; for example 2 stays 2 outside compact mode and 3
     * stays 3 in it.
     */
    public final int mapSearchType(int searchType) {
        if (view.isCompactMode() && searchType == 2) {
            return 1;
        }
        return searchType;
    }

    /**
     * Prefers the hot-word list and falls back to one hint item for the same from/source when
     * queryHotWords returns nothing; runs on the background executor.
     */
    public final SearchBarInfo buildSearchBarInfo(String from, String source) {
        List<HotWordItem2> hotWords = queryHotWords(from, source);

        if (!CollectionUtils2.isEmpty2(hotWords)) {
            return SearchBarInfo.create(source, hotWords);
        }

        return SearchBarInfo.create(source, buildHintItem(from, source));
    }

    /**
     * Report hot word click event
     */
    public void reportHotWordClick(HotWordEx hotWord, String source, int itemIdx, int searchType) {
        // Overseas clicks with a non-null hot word go to the page_home report and stop; every
        // other click, including a null hot word, goes to the click report with a link code from
        // the index and mapped search type.
        if (Utilities.isOverseas() && hotWord != null) {
            ValueActionHotList actionHotList = HotWordDao.toActionHotList(hotWord, itemIdx);
            SearchReporter.getInstance().reportEvent("page_home", "click", actionHotList);
            return;
        }

        String link = ActionLinkUtil.resolveCode(itemIdx, mapSearchType(searchType));
        ReporterManager.getInstance().reportClick(hotWord, source, 1, link);
    }

    /**
     * A hint word wins over the hot-word list; if neither is present the view is left as it is,
     * and hintPos matters only for hot words.
     */
    public final void showHintWord(SearchBarInfo data, int hintPos) {
        if (data.getHintWord() != null) {
            view.showHintWord(data.getHintWord());
        } else if (!CollectionUtils2.isEmpty2(data.getHotWordList())) {
            view.showHotWords(data.getChannelKey(), data.getHotWordList(), hintPos);
        }
    }

    public void onSearchParams(SearchParams params) {
        // Voice input takes priority over the query; an empty voice source defaults to "1", and
        // the flag and source are cleared afterwards so the same params do not start recognition
        // again.
        if (params.isVoiceInput()) {
            view.clearSearchFocus();
            String voiceSource = params.getVoiceSource();
            if (TextUtils.isEmpty(voiceSource)) {
                voiceSource = "1";
            }

            view.startVoiceRecognize(voiceSource);
            params.setVoiceInput(false);
            params.setVoiceSource(null);
        } else if (!TextUtils.isEmpty(params.getQuery())) {
            view.searchWithParams(params);
        } else {
            view.clearSearchFocus();
        }
    }

    public void updateSearchBar(String from, String source, int hintPos) {
        if (view == null) {
            HiSearchLog.logInfo("HomePresenter", "view is null");
            return;
        }

        // Stored before the deep-link check, so onVisibilityChanged still gets these keys even
        // when this call shows nothing.
        channelKey = source;
        sourceKey = from;

        if (hasDeepLinkWord()) {
            HiSearchLog.logInfo("HomePresenter", "deepLink showing, not updateSearchBar");
            return;
        }

        // Clears the old hot words and cancels a running update so only the latest from/source
        // result reaches showHintWord.
        view.resetHotWords();

        disposeUpdate();

        // Any exception thrown while building the info goes to the error consumer, which only logs
        // it.
        updateDisposable = Observable.create((ObservableEmitter<SearchBarInfo> emitter)
                -> emitter.onNext(buildSearchBarInfo(from, source)))
                .subscribeOn(Dispatchers.getLightweightExecutor())
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(data -> showHintWord(data, hintPos),
                        error -> HiSearchLog.logErrorMessage("HomePresenter", "updateSearchBar, error: " + error.getMessage()));
        addSubscription(updateDisposable);
    }

    /**
     * Setting a word clears hintPending, and clearing it with null does not restore it, so
     * showHint stays silent until onVisibilityChanged re-arms the flag.
     */
    public void setDeepLinkWord(HotWordItem2 hotWord) {
        this.deepLinkWord = hotWord;
        if (hotWord != null) {
            // Avoid update SearchView when has deepLink word
            hintPending = false;
        }
    }

    @Override
    public void onEvent(MessageEvent<?> event) {
        super.onEvent(event);
        // Codes 8 and 123 forward only a Bundle payload and ignore any other type; 17 resets the
        // search state, 18 passes the raw value, and other codes get only the superclass handling.
        switch (event.getCode()) {
            case 8:
                if (event.getValue() instanceof Bundle) {
                    view.handleIntentQuery((Bundle) event.getValue());
                }
                break;
            case 17:
                view.resetSearchState(false);
                break;
            case 18:
                view.updateSearchBarData(event.getValue());
                break;
            case 123:
                if (event.getValue() instanceof Bundle) {
                    view.dispatchDockerBundle((Bundle) event.getValue());
                }
                break;
            default:
                break;
        }
    }

    /**
     * On home screen visibility Changed
     */
    public void onVisibilityChanged(boolean foldState) {
        // The hint is re-armed only when the channel key status is valid and no hint is
        // visible. The fold state is forwarded in every case.
        if (!ServiceRegistry.getLogModule().isKeyStatusInvalid()
                && !view.isSearchEditFocused()) {
            // Re-armed here; showHint still returns early if a deep-link word is set.
            hintPending = true;

            showHint(sourceKey, channelKey);
        }

        view.setSearchViewExpanded(foldState);
    }

    public final boolean isDockerButtonSearch(String from) {
        return "dockerButtonSearch".equals(from);
    }

    public final HotWordItem2 buildHintItem(String from, String source) {
        return HotWordItem2.create(0, HintDao.getHintByQuery(from, source));
    }

    public final List<HotWordItem2> queryHotWords(String from, String source) {
        // Hot words load only for the docker button source on a folded device, outside child usage
        // time and below extra-large font scale; otherwise the empty list makes buildSearchBarInfo
        // use the hint.
        boolean needLoadHotWords = isDockerButtonSearch(from) && ConfigManager.getInstance().isFolded()
                && !HmsAccountLogic.isChildUsingTime() && !UiUtil.isFontScaleXLarge();
        if (!needLoadHotWords) {
            return Collections.emptyList();
        }

        if (CacheCleaner.isHotSearchDisabled()) {
            return Collections.emptyList();
        }

        List<HotWordEx> hotWordExes = hotWordProvider.findHotWordsByChannel(source);
        if (CollectionUtils2.isEmpty2(hotWordExes) || Utilities.isOverseas()) {
            // if no hotWordExes found, or is overseas, use inner
            hotWordExes = HotWordDao.getInnerHotWords();
        }

        List<HotWordItem2> hotWords;
        // An empty inner list still yields an empty list rather than null.
        if (CollectionUtils2.isEmpty2(hotWordExes)) {
            hotWords = new ArrayList<>();
        } else {
            hotWords = hotWordExes.stream().map(HotWordItem2::create).collect(Collectors.toList());
        }

        // Overseas, the converted list goes through HotWordMerger.merge with a source the merger
        // builds; elsewhere it is returned unchanged.
        return Utilities.isOverseas() ? HotWordMerger.merge(hotWords, HotWordMerger.getInstance().buildSource(HwSearchApp.getInstance(), 3)) : hotWords;
    }

    /**
     * Does nothing if no hint request was made or it has already been disposed.
     */
    public final void disposeHint() {
        if (hintDisposable != null && !hintDisposable.isDisposed()) {
            hintDisposable.dispose();
        }
    }

    public void saveSearchWord(String searchWord, String searchSrc) {
        // Search words are recorded only in AppType.NORMAL mode; other modes drop them.
        if (ServiceRegistry.getLogModule().getMode() != AppType.NORMAL) {
            return;
        }

        // save search word
        ServiceRegistry.getEventModule().recordSearchWord(searchWord, searchSrc);
    }

    public final void disposeUpdate() {
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
    }

    /**
     * The flag is cleared before the async load, so a second call before the result arrives also
     * returns early; unlike updateSearchBar this never loads hot words and always shows at
     * position 1.
     */
    public void showHint(String from, String source) {
        if (hasDeepLinkWord()) {
            HiSearchLog.logInfo("HomePresenter", "has deepLinkWord, not show hint");
            return;
        }

        if (!hintPending) {
            // is already displayed hint
            HiSearchLog.logInfo("HomePresenter", "hint already displayed, isShowHint:%s", hintPending);
            return;
        }

        // do show hint
        hintPending = false;

        disposeHint();

        hintDisposable = Observable.create((ObservableEmitter<SearchBarInfo> emitter)
                -> emitter.onNext(SearchBarInfo.create(source, buildHintItem(from, source))))
                .subscribeOn(Dispatchers.getLightweightExecutor())
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(data -> showHintWord(data, 1),
                        error -> HiSearchLog.logErrorMessage("HomePresenter", "showHint, error: " + error.getMessage()));
        addSubscription(hintDisposable);
    }

    public void refreshSearchBar(String from, String source) {
        updateSearchBar(from, source, 1);
    }

    public boolean hasDeepLinkWord() {
        return this.deepLinkWord != null;
    }

    public boolean needsRefresh() {
        // checkStateChanged is last in the && chain. It runs, and updates the cached fold state,
        // only when the region is supported and the version is not basic. Otherwise a fold change stays
        // unrecorded and is reported by a later call.
        return DeviceUtil5.isRegionSupported()
                && !ServiceRegistry.getLogModule().isBasicVersion() && checkStateChanged();
    }

    /**
     * Returns whether the fold state differs from the last check and stores the new state; for
     * example cached unfolded, now folded returns true, and the next call returns false unless it
     * changes again.
     */
    public final boolean checkStateChanged() {
        boolean currentState = cachedFoldState;
        cachedFoldState = ConfigManager.getInstance().isFolded();
        return currentState != cachedFoldState;
    }
}
