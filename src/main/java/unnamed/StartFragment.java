/*
 * Search start page: a search bar, a suggestion list for typed text, and a docker area that holds
 * child section fragments such as banner, history and guess search. searchParams holds the page
 * state, including query, search word, docker key and result-page flag. It is restored in
 * onCreate, replaced by onSearchParams, and used to derive categoryId. Typed text goes through
 * searchTextListener, which switches between the suggestion list and the docker. Submitted words
 * go from handleSearchWord to searchText and searchAndNavigate, which report the search, jump or
 * open a web address, then call resetSearchState. Presenter callbacks add, show, hide or remove
 * child fragments by tag. Methods that touch views need initViews to have run.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.openalliance.ad.R;
import com.huawei.search.adapter.AssWordsAdapter;
import com.huawei.search.model.SearchWord;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.server.load.OperationInfo;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.main.view.SearchBarView;
import com.huawei.search.ui.main.view.SearchViewController;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.AssWordsView;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.Arrays;
import java.util.Collections;
import androidx.fragment.app.FragmentTransaction;

public class StartFragment extends SearchPageBase<StartPresenter> implements SearchPageView,
        DeviceFlagUtils.VoiceListener, CardInfo2 {
    /**
     * Derived from searchParams by updateCategoryId. It selects suggestions, hints, report tab
     * names and the jump target.
     */
    public int categoryId;

    /**
     * Final so that listeners always see the same object; new state is copied into it rather than
     * replacing it.
     */
    public final SearchParams searchParams = new SearchParams();

    public ActionChecker searchHelper;

    public SearchBarView searchBar;

    public ISearchViewController searchController;

    public ImageButton searchButton;

    public AssWordsView assWordsView;

    public ViewGroup dockerLayout;

    public ViewGroup cardLayout;

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    /**
     * Does nothing until views exist. On becoming visible while the log module switch reads "0" in
     * any case, only the stored query is cleared; the text box is not touched here. The icon and
     * the history sections are refreshed on both show and hide.
     */
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (!isViewInitialized()) {
            return;
        }
        if (visible && "0"
                .equalsIgnoreCase(ServiceRegistry.getLogModule().getSwitch())) {
            searchParams.setQuery("");
        }
        updateSearchIcon();
        refreshHistoryFragments();
    }

    @Override
    public boolean consumeBackPress() {
        refreshAssWords();
        presenter.onBackPressed();
        return true;
    }

    /**
     * Listener wiring, background, controller init and restoreSearchBar all run in the inflate
     * callback. A restoreSearchBar call made before inflation therefore returns early and is
     * redone here.
     */
    public final void initSearchBar(View view) {
        searchBar = view.findViewById(com.bumptech.glide.R.id.search_bar);

        searchController = SearchViewController.create(this, searchBar);
        searchController.setSearchPage(2);
        searchBar.inflateLayout(getContext(), (inflatedView, resId, parent) -> {
            searchBar.setOnSearchActionListener(searchTextListener);
            searchController.applyBackground(isCompactMode());
            searchController.init();
            restoreSearchBar();
        });
    }

    public final void restoreSearchBar() {
        if (!searchBar.isInflated()) {
            return;
        }
        // On the result page, hot words are off. A non-empty query is put back into the box. With
        // no query, the box gets the hint of the page's category.
        if (searchParams.isResultPage()) {
            searchBar.setHotWordEnable(false);
            if (!TextUtils.isEmpty(searchParams.getQuery())) {
                searchBar.setText(searchParams.getQuery());
            } else {
                presenter.showMessage(null, null, categoryId);
            }
            return;
        }
        SearchWord word = searchParams.getSearchWord();
        // A word taken as a hot word leaves the input empty and ends editing. Any other word, or
        // no word, gives the box its plain hint instead.
        if (word != null && handleSpecialWord(word)) {
            searchBar.clearSearchInput();
            searchBar.clearFocus();
        } else {
            updateDockerVisibility();
        }
    }

    /**
     * A hot word wins over the type. Type 2 without a hot word is shown as a deep link. For
     * example, a word of type 2 with no hot word calls showDeepLink and returns true. Returns
     * false when neither case applies, so the caller falls back to the plain hint.
     */
    public final boolean handleSpecialWord(SearchWord word) {
        if (word.getHotWord() != null) {
            searchController.applyHotWords(null,
                    Collections.singletonList(HotWordItem2.create(word.getHotWord())), 1);
            return true;
        } else if (word.getType() == 2) {
            searchController.showDeepLink(HotWordItem2.create(2, word.getWord()));
            return true;
        }
        return false;
    }

    /**
     * Each tag is looked up separately. A missing tag or a fragment that is not a BaseFragment is
     * skipped. The sections are always told they are visible.
     */
    public final void refreshHistoryFragments() {
        FragmentManager fm = getChildFragmentManager();
        Arrays.stream(new String[]{"history", "guess_search"}).forEach(tag -> {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onVisibleChanged(true);
            }
        });
    }

    public final SearchWordCallback searchTextListener = new SearchWordCallback() {
        @Override
        public void onWordClick(SearchWord word, int categoryId) {
            handleSearchWord(word);
        }

        @Override
        public void onQueryChanged(String text) {
            // Trimming makes whitespace-only text count as empty. For example, "shoes " becomes
            // "shoes": the docker hides and suggestions load for "shoes".
            String keyWord = text.trim();
            boolean isTextEmpty = TextUtils.isEmpty(keyWord);
            // An empty box drops any stale query or word and restores the plain hint before the
            // suggestion check below.
            if (isTextEmpty) {
                updateHintByTextChange();
            }
            // When the category does not show suggestions, the list is hidden and the docker is
            // left as it is.
            if (!AssociateWordManager.getInstance().isNeedShowAssWords(categoryId)) {
                HiSearchLog.logErrorMessage("StartFragment", "TextWatcher isNeedShowAssWords is false");
                refreshAssWords();
                return;
            }
            if (isTextEmpty) {
                refreshAssWords();
                showDockerLayout();
            } else {
                hideDockerLayout();
                assWordsView.showAndLoad(categoryId,
                        keyWord, searchParams.isResultPage());
            }
        }

        @Override
        public void onShow() {
            ReporterManager.getInstance().reportSearchBarShow();
        }

        @Override
        public void onHide() {
            launchVoiceSearch();
        }

    };

    /**
     * No-op before initAssWords has set the view. The result-page flag is passed so the view can
     * hide in the right mode.
     */
    public final void refreshAssWords() {
        AssWordsView assWordsView = this.assWordsView;
        if (assWordsView == null) {
            return;
        }
        assWordsView.hide(searchParams.isResultPage());
    }

    /**
     * Runs only when both controller and button exist. assWordsView is then used without a null
     * check, which holds after initViews because initAssWords runs before this.
     */
    public final void updateSearchIcon() {
        if (searchController != null && searchButton != null) {
            searchController.applyBackground(isCompactMode());
            assWordsView.setCompactMode(isCompactMode());
            searchButton.setImageResource(isCompactMode() ? R.drawable.ic_damian_back_d :
                    R.drawable.ic_public_back_n);
        }
    }

    public final void showDockerLayout() {
        // This returns early, so the sections load once per transition to visible and not on
        // every empty query.
        if (dockerLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        dockerLayout.setVisibility(View.VISIBLE);
        presenter.loadStartPage(searchParams.getDockerKey());
        setUserVisible(true);
    }

    /**
     * Like showDockerLayout, this returns early when the docker is already in the target state.
     * Visible DockFragment children are hidden, not removed, so showSuggestion can show them again
     * later.
     */
    public final void hideDockerLayout() {
        if (dockerLayout.getVisibility() == View.GONE) {
            return;
        }
        dockerLayout.setVisibility(View.GONE);
        FragmentManager manager = getChildFragmentManager();
        manager.getFragments().forEach(this::removeChildFragment);
        setUserVisible(false);
    }

    public final void removeChildFragment(Fragment fragment) {
        if (fragment.isVisible() && fragment instanceof DockFragment) {
            getChildFragmentManager().beginTransaction()
                    .hide(fragment)
                    .commit();
        }
    }

    /**
     * Handles a hot word whose action leads to a search. The tab key chooses the category. Then
     * the source "inner_hot_word" is used for the jump, the event module and the search report
     * alike.
     */
    public final ClickRouter hotWordClickListener = (tabKey, query) -> {
        int categoryId = CategoryUtils.findCategoryByTabKey(tabKey);
        ActivityJumpListener listener = getSearchManager();
        ReporterManager.getInstance().setSearchInfo("", "",
                "page_search");
        listener.jumpToSearch(categoryId, query, "inner_hot_word");
        ServiceRegistry.getEventModule().onSearch(query,
                "inner_hot_word");
        reportSearchEvent(true, "inner_hot_word",
                DeviceUtil5.getTabName(categoryId), query);
    };

    /**
     * Only the first field differs: "1" for a search and "0" otherwise.
     */
    public final void reportSearchEvent(boolean isSearch, String type, String tab, String keyword) {
        if (isSearch) {
            ReporterManager.getInstance().reportSearch("1",
                    3, type, tab, keyword);
        } else {
            ReporterManager.getInstance().reportSearch("0",
                    3, type, tab, keyword);
        }
    }

    /**
     * Compact mode must match the search bar's background, which updateSearchIcon also keeps in
     * step later. The word listener closes the input method for the view it is given.
     */
    public final void initAssWords(View view) {
        assWordsView = view.findViewById(R.id.ass_words_view);
        assWordsView.setCompactMode(isCompactMode());
        assWordsView.initViews(false);
        assWordsView.setOnItemClickListener(assWordsItemListener);
        assWordsView.setOnAssWordListener(v ->
                UiUtil.hideInputMethod(context, v));
    }

    public final AssWordsAdapter.OnItemClickListener assWordsItemListener =
            new AssWordsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SugInfo sugInfo) {
            UiUtil.hideInputMethod(context, searchBar);
            searchText(sugInfo.getName(), "suggest_words");
        }

        @Override
        public void onKeywordClick(String text) {
            EditText searchEdit = searchBar.getSearchEdit();
            if (searchEdit == null) {
                return;
            }
            searchEdit.setText(text);
            searchEdit.setTag(null);
            UiUtil.moveCursorToEnd(searchEdit);
        }
    };

    @Override
    public void finish() {
        moveToBackground();
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Returning false removes the handler after it runs once, so the keyboard opens on one idle
     * pass only.
     */
    public final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            if (searchBar != null) {
                KeyboardUtil.openKeyBoard(searchBar.getSearchEdit());
            }
            return false;
        }
    };

    // open the soft keyboard once the main thread becomes idle
    @Override
    public void showKeyboardWhenIdle() {
        // Removing before adding keeps repeated calls from queuing the handler more than once.
        Looper.getMainLooper().getQueue().removeIdleHandler(idleHandler);
        Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
    }

    public void onPauseSearch() {
        // Drops a pending idle handler so the keyboard cannot open after the page has paused.
        Looper.getMainLooper().getQueue().removeIdleHandler(idleHandler);
        if (searchBar != null) {
            searchBar.clearFocus();
            KeyboardUtil.hideKeyBoard(searchBar.getSearchEdit());
        }
    }

    public boolean isShoppingDocker() {
        return "dockerButtonShopping".equals(searchParams.getDockerKey());
    }

    @Override
    public String getLink() {
        return searchParams.getResultSearchId();
    }

    @Override
    public String getTitle() {
        return "dockerButtonShopping".equals(searchParams.getDockerKey()) ?
                "startPageShopping" : "startPage";
    }

    @Override
    public String getSubtitle() {
        String subTitle = null;
        StartPageEnterType enterType = searchParams.getStartPageEnterType();
        if (searchParams.isResultPage()) {
            subTitle = searchParams.getTabKey();
        } else if (enterType != null) {
            subTitle = enterType.getType();
        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = presenter.getPageType().getType();
        }
        return subTitle;
    }

    @Override
    public void onPageEnter(boolean isVisible) {
        super.onPageEnter(isVisible);
        if (searchController != null) {
            searchController.onVisibilityChanged(isVisible);
        }
        presenter.setListening(isVisible);
        if (isVisible) {
            FloatingIconUtil.getInstance().updateViewData(getContext(), null);
            // The sections load again each time the page returns while the docker is visible.
            if (isDockerVisible()) {
                presenter.loadStartPage(searchParams.getDockerKey());
            }
            presenter.checkStartupState();
            getSearchManager().updateNavStyle(!isCompactMode(), !isCompactMode());
        } else {
            onPauseSearch();
            getSearchManager().updateNavStyle(!isCompactMode(),
                    BgManager.getInstance().canShowWallpaper());
        }
        // Suggestion exposure is tracked only while the list is shown, and docker sections only
        // while the docker is shown.
        if (assWordsView.getVisibility() == View.VISIBLE) {
            assWordsView.trackExposure(isVisible, searchParams.isResultPage());
        }
        if (dockerLayout.getVisibility() == View.VISIBLE) {
            setUserVisible(isVisible);
        }
        updateRecommendState();
    }

    public final void updateRecommendState() {
        // The page counts as selected only when it is added, not hidden, attached to a window and
        // visible to the user. Missing any of these turns the background back on.
        View view = getView();
        boolean selectCurrent = isAdded() && !isHidden() && view != null
                && view.getWindowToken() != null && getUserVisibleHint();
        // The background is off while this page is selected. The host hears of the change only
        // when its gradient is on and a background should show; otherwise only the flag changes.
        if (getSearchManager().isGradientEnabled()
                && BgManager.getInstance().shouldShowBackground()) {
            BgManager.getInstance().setEnabled(!selectCurrent);
        } else {
            BgManager.getInstance().setEnabledSilently(!selectCurrent);
        }
    }


    @Override
    public void showHint(String hint) {
        FragmentManager manage = getChildFragmentManager();
        Fragment fragment = manage.findFragmentByTag(hint);
        if (fragment != null) {
            manage.beginTransaction()
                    .remove(fragment)
                    .commit();
        }
    }

    @Override
    public void showSuggestion(String tag, int order) {
        FragmentManager manage = getChildFragmentManager();
        Fragment fragment = manage.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createFragment(tag);
        }
        if (fragment.isVisible()) {
            HiSearchLog.logInfo("StartFragment", "fragment is visible: true");
            return;
        }
        FragmentTransaction transactionWrapper = manage.beginTransaction();
        if (!fragment.isAdded()) {
            transactionWrapper.add(order, fragment, tag);
        } else {
            transactionWrapper.show(fragment);
        }
        transactionWrapper.commit();
    }

    public final BaseFragment<?> createFragment(String tag) {
        byte fragmentIndex = -1;
        // Routes on the tag's hash, then confirms with equals. An unmatched hash or a failed
        // equals leaves the index at -1, which reaches the default and throws.
        switch(tag.hashCode()) {
            case -1396342996:
                if (tag.equals("banner")) {
                    fragmentIndex = 0;
                }
                break;
            case 910705936:
                if (tag.equals("guess_search")) {
                    fragmentIndex = 2;
                }
                break;
            case 926934164:
                if (tag.equals("history")) {
                    fragmentIndex = 1;
                }
        }

        switch(fragmentIndex) {
            case 0:
                return BannerFragment.newInstance();
            case 1:
                return DockHistoryFragment.newInstance();
            case 2:
                return GuessSearchFragment.newInstance();
            default:
                throw new IllegalArgumentException("illegal argument:" + tag);
        }
    }

    @Override
    public void navigateTo(String hint) {
        searchBar.setHintText(hint);
    }

    /** Tells the visible dock pages that they are shown again. */
    public void onPageShown() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof DockFragment && fragment.isVisible()) {
                ((DockFragment) fragment).onPageShown();
            }
        }
    }

    @Override
    public void saveHistory(String tag) {
        // Only a DockFragment has its content reloaded. Other fragments, or no fragment, are
        // ignored.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DockFragment) {
            ((DockFragment) fragment).onPageShown();
        }
    }

    @Override
    public boolean isInHistory(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    @Override
    public void setSearchBoxEnabled(boolean enabled) {
        getChildFragmentManager().getFragments().forEach(fragment -> {
            if (fragment.isVisible() && fragment instanceof DockFragment) {
                ((DockFragment) fragment).setUserVisible(enabled);
            }
        });
    }

    /**
     * Clicks from any view other than the search icon are ignored.
     */
    public final View.OnClickListener backClickListener = view -> {
        if (view.getId() == R.id.search_icon) {
            ReporterManager.getInstance().reportBackClick();
            consumeBackPress();
        }
    };

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        searchButton = view.findViewById(R.id.search_icon);
        searchButton.setOnClickListener(backClickListener);

        dockerLayout = view.findViewById(R.id.docker_layout_1);
        dockerLayout.setOnTouchListener(new ViewTouchListener());

        cardLayout  = view.findViewById(R.id.card_layout);
        applyStatusBarPadding(view.findViewById(R.id.rl_search_bar));
        initSearchBar(view);
        initAssWords(view);
        updateSearchIcon();
        updateDockerVisibilityState();
        DeviceFlagUtils.getInstance().addOnRealTimeVoiceListener(this);
    }

    /**
     * The top padding becomes the status bar height only for an immersive status bar that is not
     * skipped; otherwise it is 0, replacing any earlier top padding. It is reapplied on
     * configuration change.
     */
    public final void applyStatusBarPadding(View viewById) {
        FragmentActivity activity = getActivity();
        int statusBarPaddingTop =
                !DeviceUtil5.shouldSkipStatusBarPadding() && UiUtil.isImmersiveStatusBar(activity)
                        ? UiUtil.getStatusBarHeight((Context) activity) : 0;
        viewById.setPadding(viewById.getPaddingLeft(), statusBarPaddingTop,
                viewById.getPaddingRight(), viewById.getPaddingBottom());
    }

    public final void updateDockerVisibilityState() {
        // In the non-hidden branch the docker is made visible directly, without the section load
        // that showDockerLayout makes (entering the page loads them).
        if (isResultWithQuery()) {
            hideDockerLayout();
        } else {
            dockerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three must hold: result page, non-empty query, and a category that shows suggestions.
     */
    public final boolean isResultWithQuery() {
        return searchParams.isResultPage()
                && !TextUtils.isEmpty(searchParams.getQuery())
                && AssociateWordManager.getInstance().isNeedShowAssWords(categoryId);
    }

    public final ActionChecker getSearchHelper() {
        // Created on first use and then reused.
        if (searchHelper == null) {
            searchHelper = new ActionChecker();
        }
        return searchHelper;
    }


    /**
     * Handles a clicked search word according to its type.
     *
     * @param word the clicked search word
     */
    public final void handleSearchWord(SearchWord word) {
        // A type 1 word without hot word data does nothing. After a hot word action the state is
        // reset, because the action navigates by itself and does not pass through
        // searchAndNavigate.
        int type = word.getType();
        if (type == 0) {
            // input search words
            searchText(word.getWord(), "input");
        } else if (type == 1) {
            // hot search words
            HotWordEx extra = word.getHotWord();
            if (extra != null) {
                getSearchHelper().handleAction(extra.getActionInfo(), extra.getName(),
                        true, hotWordClickListener);
                resetSearchState();
            }
        } else if (type == 2) {
            // deeplink
            searchText(word.getWord(), "deepLink");
        } else {
            HiSearchLog.logInfo("StartFragment", "wordType: %s no support search", word.getType());
        }
    }

    /** A page entered other than by a fresh start-up link opens the keyboard for typing. */
    @Override
    public void refreshPage() {
        showKeyboardWhenIdle();
    }

    public final void resetSearchState() {
        // With word and query cleared, restoreSearchBar falls through to the plain hint. On a
        // non-result page that is updateDockerVisibility using the docker and channel keys.
        searchParams.setSearchWord(null);
        searchParams.setQuery(null);
        refreshAssWords();
        restoreSearchBar();
    }

    public void clearSearch() {
        // Unlike resetSearchState, this clears the box and state without hiding suggestions or
        // restoring the hint.
        if (!isViewInitialized()) {
            return;
        }
        searchBar.clearSearchInput();
        searchParams.setSearchWord(null);
        searchParams.setQuery(null);
    }

    public final void updateDockerVisibility() {
        // Hot words are switched off and the box gets a plain hint: the result page's by its
        // category, otherwise the one of the stored docker and channel keys.
        searchBar.setHotWordEnable(false);
        if (searchParams.isResultPage()) {
            presenter.showMessage(null, null, categoryId);
        } else {
            presenter.showMessage(searchParams.getDockerKey(), searchParams.getChannelKey(),
                    1);
        }
    }

    /**
     * Search For the interface
     *
     * @param text Search word
     */
    public final void searchText(String text, String searchFrom) {
        // Null text is logged and blank text is ignored, both before any report. Text that passes
        // is reported as a search before it is routed.
        if (text == null) {
            HiSearchLog.logErrorMessage("StartFragment", "handlerSearchText is null");
            return;
        }

        String keyWord = text.trim();

        if (TextUtils.isEmpty(keyWord)) {
            return;
        }

        reportSearchEvent(true, searchFrom, DeviceUtil5.getTabName(categoryId),
                keyWord);
        // Text that is not plain text and is a web address is opened as an address, except for an
        // under-age account, where it goes to the result page like any query.
        final boolean isBroken =
                !DeviceUtil5.isPlainText(keyWord) && DeviceUtil5.isWebAddress(keyWord);
        boolean needCheckRedirect = isBroken && !HmsAccountLogic.isUnderLegalAgeModel();
        if (needCheckRedirect) {
            // In child mode, navigation waits for the health check and goes ahead only on result
            // code -1, which is Activity.RESULT_OK. Any other result drops the search without
            // resetting the page.
            if (ChildModeUtil.isChildModeEnabled()) {
                getResultRegistry().getModel().launchHealthWithCallback(result -> {
                    if (result.getResultCode() == -1) {
                        searchAndNavigate(keyWord, true, searchFrom);
                    }
                });
            } else {
                searchAndNavigate(keyWord, true, searchFrom);
            }
        } else {
            searchAndNavigate(keyWord, false, searchFrom);
        }
    }

    public final void searchAndNavigate(String keyword, boolean valueChanged, String searchFrom) {
        // true opens the keyword as a web address and keeps the docker shown. false jumps to the
        // result page, marked "page_sugg" while suggestions are visible and "page_search"
        // otherwise. Voice searches get the voice click type. Both paths then notify the event
        // module, drop focus and reset the state.
        if (valueChanged) {
            DeviceUtil5.openWebAddress(getContext(), keyword, false);
            dockerLayout.setVisibility(View.VISIBLE);
        } else {
            String pageType = assWordsView != null
                    && assWordsView.getVisibility() == View.VISIBLE
                    ? "page_sugg" : "page_search";
            String typeNo = "voice".equals(searchFrom)
                    ? ClickType.TYPE_SEARCHBAR_VOICE.getValue() : "";

            ReporterManager.getInstance().setSearchInfo("", typeNo, pageType);
            ActivityJumpListener listener = getSearchManager();
            listener.jumpToSearch(categoryId, keyword, searchFrom);
        }
        ServiceRegistry.getEventModule().onSearch(keyword, searchFrom);
        searchBar.clearFocus();
        resetSearchState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_start_page;
    }

    @Override
    public void onVoiceButtonClick() {
        launchVoiceSearch();
    }

    @Override
    public void onVoiceResult(String result) {
        // Empty recognition results are logged and dropped; others are searched with source
        // "voice".
        if (TextUtils.isEmpty(result)) {
            HiSearchLog.logErrorMessage("StartFragment", "callbackVoiceResult result null");
            return;
        }
        searchText(result, "voice");
    }

    public final void launchVoiceSearch() {
        DeviceFlagUtils.getInstance().startRecognition(getActivity(), 100, true, "4");
    }

    public final void updateHintByTextChange() {
        // Acts only when a query or word is still stored, so repeated empty text does not redo the
        // hint.
        if (!TextUtils.isEmpty(searchParams.getQuery())
                || searchParams.getSearchWord() != null) {
            HiSearchLog.logVerbose("StartFragment", "updateHintByTextChange");
            searchParams.setSearchWord(null);
            searchParams.setQuery(null);
            updateDockerVisibility();
        }
    }

    @Override
    public StartPresenter createPresenter() {
        return new StartPresenter();
    }

    /**
     * whether docker fragment visibility
     *
     * @return true if docker will be show
     */
    public final boolean isDockerVisible() {
        return dockerLayout.getVisibility() == View.VISIBLE;
    }

    public OperationInfo getOperationInfo(){
        return presenter.getDockerOperationInfo();
    }

    @Override
    public int getStyle(int displayPosition) {
        if(cardLayout == null) {
            return 0;
        }
        int index = 0;
        // only containers whose first child is shown are counted
        for (int i = 0; i < cardLayout.getChildCount(); i++) {
            ViewGroup linearLayout = (ViewGroup) cardLayout.getChildAt(i);
            View view = linearLayout.getChildAt(0);
            if(view != null && view.isShown()) {
                if(linearLayout.getId() == displayPosition) {
                    return index;
                }
                index ++;
            }
        }
        return index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved parameters are restored only when their key is present. The category is recomputed
        // in either case.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(SavedState.SEARCH_PARAMS)) {
            SafeBundle safeBundle = new SafeBundle(savedInstanceState);
            SearchParams params = safeBundle.getParcelable(SavedState.SEARCH_PARAMS);
            searchParams.copyFrom(params);
        }
        updateCategoryId();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getView() is used without a null check, so this needs the view to exist.
        applyStatusBarPadding(getView().findViewById(R.id.rl_search_bar));
    }

    public final void updateCategoryId() {
        // For the shopping docker, the "shopping" tab's category is used, falling back to the
        // params' category when the lookup gives -1. Otherwise a non-empty tab key is looked up,
        // and only when it is empty does the params' category apply.
        int newCategoryId;
        if ("dockerButtonShopping".equals(searchParams.getDockerKey())) {
            categoryId = CategoryUtils.findCategoryByTabKey("shopping");
            newCategoryId = categoryId != -1 ? categoryId : searchParams.getCategoryId();
        } else if (!TextUtils.isEmpty(searchParams.getTabKey())) {
            newCategoryId = CategoryUtils.findCategoryByTabKey(searchParams.getTabKey());
        } else {
            newCategoryId = searchParams.getCategoryId();
        }
        this.categoryId = newCategoryId;
    }

    @Override
    public void onSearchParams(SearchParams searchParams) {
        this.searchParams.copyFrom(searchParams);
        updateCategoryId();
        if (isViewInitialized()) {
            restoreSearchBar();
            updateDockerVisibilityState();
        }
    }

    @Override
    public void onDestroyView() {
        DeviceFlagUtils.getInstance().removeOnRealTimeVoiceListener(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            DeviceFlagUtils.getInstance().removeOnRealTimeVoiceListener(this);
        } else {
            DeviceFlagUtils.getInstance().addOnRealTimeVoiceListener(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(SavedState.SEARCH_PARAMS, searchParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViewMargin(view);
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtil.hideKeyBoard(searchBar.getSearchEdit());
    }

    @Override
    public SearchSessionInfo getIcon() {
        if (searchParams.isResultPage()) {
            return SearchSessionInfo.forResultPage(PageType.PAGE_SEARCH_RESULT,
                    searchParams.getTabKey());
        }
        return SearchSessionInfo.forDocker(searchParams.getDockerKey(),
                searchParams.getChannelKey());
    }


    /**
     * Holds the bundle key shared by onSaveInstanceState and onCreate.
     */
    private static class SavedState {
        // Save the search parameters when saving state
        public static final String SEARCH_PARAMS = "search_params";

        private SavedState() {
        }
    }
}
