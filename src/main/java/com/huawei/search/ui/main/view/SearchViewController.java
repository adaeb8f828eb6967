/*
 * Drives a SearchBarView's buttons, hot words, edit state and background according to the current
 * page (0 home, 1 result, 2 suggest) and the page type. Typing reaches handleTextChanged through
 * textWatcher, which switches single buttons on or off. applySearchBarState instead resets
 * stateHolder, fills it for the page and pushes every flag at once. Calls that arrive before the
 * bar is inflated are parked: hot words go into channelKey and contentList, and state updates go
 * into pendingTasks, and init replays them. A lifecycle observer releases the bar's text watcher
 * on ON_DESTROY, and create returns the tab variant on tab layouts.
 */
package com.huawei.search.ui.main.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.utils.UiUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.CollectionUtils2;
import unnamed.ComponentFactory;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.HotWordItem2;
import unnamed.ISearchViewController;
import unnamed.SimpleTextWatcher;
import unnamed.TabSearchViewController;
import unnamed.Utilities;
import unnamed.WallpaperBlurCompat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Search view controller for controlling searchBar state
 */
public class SearchViewController implements ISearchViewController {
    /**
     * Only the value 1 counts, in isEditActive. applyHomeState resets it to -1, so moving to the
     * home page turns edit mode off until setPageType sets 1 again.
     */
    public int pageType;

    /**
     * channelKey and contentList hold the hot-word category and list that applyHotWords keeps
     * while the bar is not inflated. init hands both to the bar and then nulls them.
     */
    public String channelKey;
    /**
     * 根据当前的热点词载入的一个list的列表当中的内容
     */
    public List<HotWordItem2> contentList;
    /**
     * 根据当前设置的一个searchPage，，默认设置为-1
     */
    public int searchPage = -1;

    public final SearchBarView searchBar;
    /**
     * 当设置是再次还是初步的设置
     */
    public boolean isFirstShow = true;

    /**
     * 进行设置更多按钮是是否进行enbale权限
     */
    public boolean moreButtonEnable;

    /**
     * Constructor of SearchViewController
     *
     * @param owner     lifecycle owner
     * @param searchBar search bar instance
     */
    public SearchViewController(LifecycleOwner owner, SearchBarView searchBar) {
        // Field initializers such as textWatcher and lifecycleObserver run before this body, so
        // both are non-null here even though they are declared further down.
        this.searchBar = searchBar;
        searchBar.setControllerTextWatcher(textWatcher);
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Factory method of SearchViewController
     *
     * @param owner     lifecycle owner
     * @param searchBar search bar instance
     * @return SearchViewController instance
     */
    public static ISearchViewController create(LifecycleOwner owner, SearchBarView searchBar) {
        // The layout check is made once, at creation, and the tab subclass receives the same owner
        // and bar.
        if (DeviceUtil5.isTabLayout()) {
            return new TabSearchViewController(owner, searchBar);
        }
        return new SearchViewController(owner, searchBar);
    }

    /**
     * Get current search page
     *
     * @return search page
     */
    @Override
    public int getSearchPage() {
        return searchPage;
    }

    /**
     * After each edit, this updates the page controls and then picks the search button's drawable
     * and label. Example: under the legal-age model isSearchable is false whatever the text is, so
     * the web-search label is shown.
     */
    public final TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            String content = editable.toString();
            handleTextChanged(content);
            boolean isSearchable =
                    !HmsAccountLogic.isUnderLegalAgeModel()
                            && !DeviceUtil5.isBlockedQuery(content) && DeviceUtil5.isCommandQuery(content);
            int drawableId = ComponentFactory.createTertiaryFactory().getSearchButtonMode(isSearchable);
            getSearchBar().setSearchButtonStyle(drawableId);
            int searchButtonTextId;
            if (isSearchable) {
                searchButtonTextId = R.string.search_in_command_mode_search_third_app;
            } else {
                searchButtonTextId = R.string.search_in_command_mode_search_web;
            }
            getSearchBar().setSearchButtonText(
                    getSearchBar().getResources().getString(searchButtonTextId));
        }
    };



    /**
     * handle text change event
     *
     * @param text text Content
     */
    public void handleTextChanged(String text) {
        // Home trims the text before testing, so "  " counts as empty there, but suggest does not
        // trim, so "  " counts as text. Voice is shown for non-empty text on home but for empty
        // text on suggest. The result page leaves the bar as applySearchBarState and
        // applyResultState set it.
        switch (searchPage) {
            // home page
            case 0:
                // Returns before any control changes, so the home bar stays exactly as it was.
                if (DeviceUtil5.shouldSkipHomeUpdate()) {
                    return;
                }
                boolean isTextEmpty = TextUtils.isEmpty(text.trim());
                searchBar.setDisplayHotWord(isTextEmpty);
                updateVoiceButton(!isTextEmpty);
                searchBar.setDisplayClearButton(!isTextEmpty);
                // More and scan are further gated by moreButtonEnable and by the platform check
                // inside their update methods.
                updateMoreButton(isTextEmpty);
                updateScanButton(isTextEmpty);
                break;
            // result page
            case 1:
                break;
            // suggest page
            case 2:
                isTextEmpty = TextUtils.isEmpty(text);
                updateVoiceButton(isTextEmpty);
                searchBar.setDisplayClearButton(!isTextEmpty);
                searchBar.setDisplayHotWord(isTextEmpty);
                // Outside overseas builds, the suggest page leaves the scan button untouched while
                // typing.
                if (Utilities.isOverseas()) {
                    updateScanButton(isTextEmpty);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Apply hot-words
     *
     * @param categoryName category name
     * @param words        all hot words
     * @param version      version
     */
    @Override
    public void applyHotWords(String categoryName, List<HotWordItem2> words, int version) {
        // When the bar is inflated, the hint is cleared before the hot words are shown. Otherwise
        // only the category and list are kept; version is dropped, and init later calls
        // setHotWordList without it.
        if (searchBar.isInflated()) {
            searchBar.setHintText("");
            searchBar.updateHotWords(words, version);
        } else {
            this.channelKey = categoryName;
            this.contentList = words;
        }
    }

    /**
     * Show Deep Link
     *
     * @param hotWordItem hot-word entity
     */
    @Override
    public void showDeepLink(HotWordItem2 hotWordItem) {
        searchBar.clearHint();
        searchBar.setDeepLinkWord(hotWordItem);
    }

    /**
     * Set background show as white or wallpaper
     *
     * @param isShowWhiteBackground is show white background
     */
    @Override
    public void applyBackground(boolean isShowWhiteBackground) {
        // The background resource is set even before inflation. Only the white flag waits for
        // inflation, and init does not replay it.
        searchBar.setBackgroundResource(
                isShowWhiteBackground ? R.drawable.searchbar_white_bg : getBackgroundDrawableRes());
        if (!searchBar.isInflated()) {
            return;
        }
        searchBar.setWhite(isShowWhiteBackground);
    }

    public final int getBackgroundDrawableRes() {
        // The checks run in order: tab layout first, then night mode, then blur support. A tab
        // layout therefore gets its own drawable in night mode too.
        if (DeviceUtil5.isTabLayout()) {
            return R.drawable.tab_search_bar_margin;
        }
        if (!UiUtil.isDayMode(HwSearchApp.getInstance())) {
            return R.drawable.searchbar_wallpaper_night_bg;
        }
        return WallpaperBlurCompat.isBlurSupported() ? R.drawable.searchbar_blur_bg
                : R.drawable.searchbar_no_blur_bg;
    }

    /**
     * Set current page
     *
     * @param searchPage current search page
     */
    @Override
    public void setSearchPage(int searchPage) {
        // The page is recorded first because a deferred task reads searchPage when it runs, so the
        // newest page is applied. Repeated calls before inflation fill the same slot, so the state
        // is applied only once.
        this.searchPage = searchPage;
        HiSearchLog.logInfo("SearchViewController",
                "setSearchBarStateBySearchPage, searchPage:" + searchPage);
        // Don't apply state holder when search bar is not inflated
        if (!searchBar.isInflated()) {
            pendingTasks[PENDING_SEARCH_BAR_STATE_INDEX] = searchBarStateTask;
            return;
        }
        applySearchBarState();
    }

    /**
     * Set searchPage page type
     *
     * @param pageType page type from SearchActivity
     */
    @Override
    public void setPageType(int pageType) {
        // As with setSearchPage, the deferred task reads the fields when it runs. It applies the
        // result state only if searchPage is 1 at that moment.
        this.pageType = pageType;
        // Don't apply state holder when search bar is not inflated
        if (!searchBar.isInflated()) {
            pendingTasks[PENDING_RESULT_CATEGORY_INDEX] = resultCategoryTask;
            return;
        }
        applyResultState();
    }

    /**
     * Controller for update more button
     *
     * @param enabled more button enable
     */
    @Override
    public void setMoreEnabled(boolean enabled) {
        // Pushes the raw value at once, even on pages where a blank-text check would hide the
        // button. Later updates combine the stored value with that check.
        this.moreButtonEnable = enabled;
        searchBar.setMoreButtonEnable(enabled);
    }

    /**
     * Get SearchBar view
     *
     * @return SearchBar view
     */
    public SearchBarView getSearchBar() {
        return searchBar;
    }

    /**
     * Update current page
     *
     * @param searchPage now search page
     */
    @Override
    public void updateSearchPage(int searchPage) {
        // Only records the page; nothing is applied or queued. The bar keeps its old state until
        // text changes or applySearchBarState runs.
        this.searchPage = searchPage;
    }

    /**
     * Update SearchBar state when visibility change
     *
     * @param isVisibleToUser visibility
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // isFirstShow makes the first visible call skip reapplying the state. It is cleared on
            // that call even when the bar is not inflated, so later calls reapply once the bar is
            // inflated.
            if (!isFirstShow && searchBar.isInflated()) {
                HiSearchLog.logVerbose("SearchViewController",
                        "onVisibilityChanged handleSearchBarState");
                applySearchBarState();
            }
            isFirstShow = false;
            // home page
            if (searchPage == 0) {
                searchBar.clearBlankText();
            }
        } else {
            // Hiding the page closes any popup the bar has open.
            searchBar.dismissPopup();
        }
    }

    /**
     * Apply category state by page type
     */
    public final void applyResultState() {
        searchBar.disableSelectAllOnFocus();
        // Overseas only, the scan button follows the platform check alone, whatever the text.
        if (Utilities.isOverseas()) {
            searchBar.setScanButtonEnable(searchBar.isSearchPlatformEnabled());
        }

        // Edit mode and clickability are opposites. An editable bar shows clear and takes input;
        // otherwise the bar is made clickable, loses focus and its text field is disabled.
        if (isEditActive()) {
            searchBar.setDisplayClearButton(true);
            searchBar.setClickable(false);
            searchBar.setEditTextEnable(true);
        } else {
            searchBar.setDisplayClearButton(false);
            searchBar.setClickable(true);
            searchBar.getSearchEdit().clearFocus();
            searchBar.setEditTextEnable(false);
        }
    }

    /**
     * The button is enabled only when the caller allows it and setMoreEnabled last passed true.
     */
    public final void updateMoreButton(boolean enabled) {
        searchBar.setMoreButtonEnable(enabled && moreButtonEnable);
    }

    public final void applySearchBarState() {
        // Resetting first means any flag a page method leaves unset is pushed as false. searchPage
        // starts at -1, which matches no case, so before a page is set every control is pushed as
        // off.
        stateHolder.reset();
        switch (searchPage) {
            // home page
            case 0:
                applyHomeState();
                break;
            // result page
            case 1:
                applyResultPageState();
                break;
            // suggest page
            case 2:
                applySuggestState();
                break;
            default:
                break;
        }
        searchBar.setScanButtonEnable(stateHolder.scanEnabled);
        searchBar.setVoiceButtonEnable(stateHolder.voiceEnabled);
        searchBar.setMoreButtonEnable(stateHolder.moreEnabled);
        searchBar.setEditTextEnable(stateHolder.editTextEnabled);
        // One clickable flag governs both the hot words and the bar itself.
        searchBar.setHotWordClickable(stateHolder.clickable);
        searchBar.setClickable(stateHolder.clickable);
        searchBar.setDisplayClearButton(stateHolder.clearVisible);
        searchBar.setDisplayHotWord(stateHolder.hotWordVisible);
    }

    public final void updateScanButton(boolean canShowButton) {
        boolean enable = canShowButton && searchBar.isSearchPlatformEnabled();
        searchBar.setScanButtonEnable(enable);
    }

    public final void updateVoiceButton(boolean canShowButton) {
        boolean enable = canShowButton && isVoiceAvailable();
        searchBar.setVoiceButtonEnable(enable);
    }

    public final boolean isVoiceAvailable() {
        return ComponentFactory.createTertiaryFactory().isFeatureSupported();
    }

    /**
     * True only when the bar is not white and pageType is 1; isEditable and hasQueryText both
     * build on it.
     */
    public final boolean isEditActive() {
        return !searchBar.isWhite() && this.pageType == 1;
    }

    /**
     * Indicate whether SearchBar has query text or not.
     *
     * @return True if the search bar is editable and has a non-empty query, false otherwise.
     */
    public boolean hasQueryText() {
        return isEditActive() && !TextUtils.isEmpty(searchBar.getText());
    }

    /**
     * Indicate whether SearchBar is active.
     *
     * @return True if the search bar is not white and the page type is 1, false otherwise.
     */
    public boolean isEditable() {
        return isEditActive();
    }

    @Override
    public void init() {
        // Stored hot words are handed over only if the list is non-empty. A null or empty list
        // leaves both fields as they are.
        if (!CollectionUtils2.isEmpty2(contentList)) {
            searchBar.setChannelKey(channelKey);
            searchBar.setHotWordList(contentList);
            channelKey = null;
            contentList = null;
        }

        // Tasks run in array order, so the bar state is applied before the result-category state,
        // and the latter's clear button, clickability and edit settings win. Clearing the array
        // afterwards keeps a later init from running them again.
        Arrays.stream(pendingTasks).filter(Objects::nonNull).forEach(Runnable::run);
        Arrays.fill(pendingTasks, null);
    }

    // SearchBar state holder for applying state according controller action
    public final SearchBarState stateHolder = new SearchBarState();

    /**
     * Holds one flag per bar control, all false by default and after reset, which
     * applySearchBarState pushes in a single pass.
     */
    public static class SearchBarState {
        public boolean clickable = false;
        public boolean scanEnabled = false;
        public boolean voiceEnabled = false;
        public boolean editTextEnabled = false;
        public boolean moreEnabled = false;
        public boolean clearVisible = false;
        public boolean hotWordVisible = false;

        public void reset() {
            clickable = false;
            scanEnabled = false;
            voiceEnabled = false;
            editTextEnabled = false;
            moreEnabled = false;
            clearVisible = false;
            hotWordVisible = false;
        }
    }

    public final void applyHomeState() {
        // The text is trimmed, so whitespace-only text counts as blank and keeps scan and more
        // eligible.
        boolean searchBarBlank = TextUtils.isEmpty(searchBar.getText().trim());
        stateHolder.scanEnabled = searchBarBlank && searchBar.isSearchPlatformEnabled();
        // The bar is editable when it is not white and the channel content type is null or "1".
        // Any other type makes the bar clickable instead.
        stateHolder.editTextEnabled =
                !searchBar.isWhite()
                        && (searchBar.getChannelContentType() == null || "1".equals(
                        searchBar.getChannelContentType()));
        stateHolder.clickable = !stateHolder.editTextEnabled;
        stateHolder.moreEnabled = searchBarBlank && moreButtonEnable;
        // Hot words always show on home, while voice and clear stay false from the reset.
        stateHolder.hotWordVisible = true;
        // This turns isEditActive false until setPageType sets 1 again.
        pageType = -1;
    }

    public final void applyResultPageState() {
        // Example: text "  " trims to empty, so voice is off even if the feature is supported.
        stateHolder.voiceEnabled =
                !TextUtils.isEmpty(searchBar.getText().trim()) && isVoiceAvailable();
        // Both flags depend on isEditActive, so a white bar or a pageType other than 1 gives a
        // clickable, non-editable bar with no clear button.
        stateHolder.editTextEnabled = isEditable();
        stateHolder.clearVisible = hasQueryText();
        stateHolder.clickable = !stateHolder.editTextEnabled;
        stateHolder.scanEnabled =
                Utilities.isOverseas() && searchBar.isSearchPlatformEnabled();
    }

    public final void applySuggestState() {
        // The text is not trimmed here, unlike home, so "  " counts as a query: voice and hot
        // words are hidden and clear is shown. More and clickable stay false.
        boolean queryEmpty = TextUtils.isEmpty(searchBar.getText());
        stateHolder.editTextEnabled = true;
        stateHolder.voiceEnabled = queryEmpty && isVoiceAvailable();
        stateHolder.clearVisible = !queryEmpty;
        stateHolder.hotWordVisible = queryEmpty;
        stateHolder.scanEnabled =
                Utilities.isOverseas() && queryEmpty && searchBar.isSearchPlatformEnabled();
    }

    /**
     * Apply state observer for lifecycle event ON_DESTROY to release SearchBar's TextWatcher
     */
    public final LifecycleObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner owner,
                              Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                searchBar.releaseTextWatcher();
            }
        }
    };

    // Pending task index
    private static final int PENDING_SEARCH_BAR_STATE_INDEX = 0;
    /**
     * The index order fixes the order in which init runs the tasks.
     */
    private static final int PENDING_RESULT_CATEGORY_INDEX = 1;
    private static final int PENDING_TASK_COUNT = 2;

    // Pending task array
    public final Runnable[] pendingTasks = new Runnable[PENDING_TASK_COUNT];

    /**
     * Reads searchPage when it runs, not when it is queued.
     */
    public final Runnable searchBarStateTask = () -> {
        HiSearchLog.logInfo("SearchViewController",
                "set SearchBar state by runnable");
        applySearchBarState();
    };

    /**
     * Does nothing unless the page is the result page at the moment init runs it.
     */
    public final Runnable resultCategoryTask = () -> {
        // result page
        if (searchPage == 1) {
            HiSearchLog.logInfo("SearchViewController",
                    "set result category state by runnable");
            applyResultState();
        }
    };
}
