/*
 * Provides a search bar that turns typed text, keyboard submits and hot-word hints into searches
 * on a weakly held DropSearchViewImpl. onFinishInflate binds the title, hint layout, edit field
 * and the scan, clear and more icons, and wires their listeners. Once registerTextWatcher has run,
 * each edit passes through searchTextWatcher, which updates the icons and the hint, then forwards
 * the trimmed query with the category and searchType fields. Submits from the IME search key, a
 * title tap or Enter in theme mode go through performSearch. On empty input it runs the displayed
 * hot word's first action, otherwise it searches the typed query. setSearchEditContent assigns
 * category and searchType before writing text so the watcher searches with them, and the watcher
 * then resets searchType to 0.
 */
package com.huawei.search.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotWord;
import com.huawei.search.model.server.report.SearchViewClickInfoBean;
import com.huawei.search.ui.views.EditTextHintLayout;
import com.huawei.search.ui.views.Workspace;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ChildAccountUtils;
import com.huawei.search.utils.ScreenUtils;
import unnamed.EventManager;
import unnamed.SearchViewBinder;
import unnamed.Logger;
import unnamed.HotWordCache;
import unnamed.HandlerSchedulers;
import unnamed.FastAppUtils;
import unnamed.SearchReporter;
import unnamed.HotWordUtils;
import unnamed.SearchHistoryHelper;
import unnamed.SearchMenu;
import unnamed.SearchMenuListener;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;
import unnamed.SearchInputCallback;
import com.huawei.search.net.util.RxUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.core.content.ContextCompat;

/**
 * Search bar view with the search input, scan, clear and menu buttons.
 */
public class SearchBarView extends LinearLayout
        implements View.OnClickListener, SearchInputCallback, SearchMenuListener {
    private static final String TAG = "SearchBarView";

    /**
     * Category id handed to every search; 1 is the fallback used throughout this class whenever a
     * requested category is disabled, unavailable or unmapped.
     */
    public int category = 1;

    // default search type;
    public int searchType = 0;

    // old input text value;
    public String oldSearchString = "";

    /**
     * Assigned in init from the constructor argument and used for system services, package queries
     * and the helper checks below.
     */
    public Context context;

    // scanView
    public ImageView scanButton;

    // close Icon view
    public ImageView clearButton;

    // more Menu view
    public ImageView moreButton;

    /**
     * Tapping the title submits through performSearch with click reporting. It also anchors the
     * search menu, and its max width is recomputed on configuration changes.
     */
    public HwTextView titleView;

    /**
     * Bound in onFinishInflate; performSearch and resetSearchBar assume inflation has completed
     * before they are called.
     */
    public CustomEditText searchEdit; // SearchBar textView

    /**
     * Created lazily on the first showMenu call and reused afterwards.
     */
    public SearchMenu searchMenu;

    // input text change listener
    public TextChangedListener textChangedListener = null;

    // click search listener
    public ClickSearchListener searchClickListener = null;

    /**
     * Overwritten as a side effect by both isOutApkMode and shouldShowHotWords, so it holds the
     * result of whichever ran last.
     */
    public boolean hotWordsAreaVisible = false;

    /**
     * True while a single externally supplied hot word is the hint. While it is set,
     * refreshHintLayout does nothing and refreshHotWords re-shows the single word. showHotWordList
     * clears it when a non-empty list arrives, and setOutApkHotWordsAsHint clears it when online
     * search is off.
     */
    public boolean outApkHotWordShowing = false;

    // hotwords string
    public EditTextHintLayout hintLayout;

    // current hotword
    public HotWord currentHotWord;

    // hotwords string as hint;
    public HotWord pendingHotWord;

    // dropSearchView reference;
    public WeakReference<DropSearchViewImpl> dropSearchView;

    /**
     * click search listener;
     */
    public interface ClickSearchListener {
        /**
         * onClickSearch
         *
         * @param isSearch isSearch
         */
        void onClickSearch(boolean isSearch);
    }

    /*
        input on text change listener;
     */
    public interface TextChangedListener {
        /**
         * Called first on every text change, before icons, hints or searches are updated.
         */
        void onTextChanged();
    }

    /*
        keyboard search clicked listener;
    */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        // Only IME_ACTION_SEARCH is consumed; other actions return false so the editor handles
        // them normally. A search action reported as a fast double click is still consumed but
        // starts nothing. It passes false, so no search-click report is sent for keyboard submits.
        @Override
        public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
            Logger.d(TAG, "onClick on search key pressed 1");
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                if (DeviceUtil.isFastDoubleClick()) {
                    Logger.d(TAG, "search button double click");
                    return true;
                }
                performSearch(false);
                return true;
            }
            return false;
        }
    };

    public TextWatcher searchTextWatcher = new TextWatcher() {
        // do nothing;
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        // See {@link TextWatcher#onTextChanged(CharSequence, int, int, int)}
        @Override
        public void onTextChanged(CharSequence textContent, int start, int before, int count) {
            // Report state is reset on every keystroke, including keystrokes that are later
            // skipped as unchanged queries.
            EventManager.getInstance().resetReportState();
            Logger.d(TAG, "onTextChanged!");
            if (textChangedListener != null) {
                textChangedListener.onTextChanged();
            }
            // The untrimmed text decides the clear icon, so whitespace-only input still shows it.
            // The trimmed query decides the hint state and the search.
            String value = searchEdit.getText().toString();
            updateClearIcon(value);
            String query = DeviceUtil.trimQuery(value);
            boolean isTextEmpty = TextUtils.isEmpty(query);
            // An empty query restores rotating hints without forcing them visible. A non-empty
            // query stops the rotation so hints do not cycle behind the typed text.
            if (isTextEmpty) {
                refreshHintLayout(false);
            } else {
                showHintLayout();
            }
            // A non-empty query equal to oldSearchString is dropped. An empty query always passes,
            // so clearing the field still reaches the search view.
            if (!isTextEmpty && query.equals(oldSearchString)) {
                Logger.e(TAG, "onTextChanged query is same mOldSearchString");
                return;
            }
            EventManager.getInstance().setQuery(query);
            Logger.d(TAG, "TIME_TAG onTextChanged() and timestamp is: " + System.currentTimeMillis());
            // When the reference is unset or cleared, only an error is logged; searchType is still
            // reset below.
            final DropSearchViewImpl searchView = dropSearchView == null ? null : dropSearchView.get();
            if (searchView != null) {
                // On restricted devices, theme mode or disabled online search stops here. This
                // return also skips the searchType reset at the end.
                if (DeviceUtil.isSearchRestricted()
                        && (ChildAccountUtils.isThemeMode() || !ChildAccountUtils.isOnlineSearchEnabled())) {
                    return;
                }
                // With online search enabled any query is searched. With it disabled only the
                // empty query is searched, which resets results. Typed text then just clears the
                // result view, keeps the category and shows the online-search tip.
                if (ChildAccountUtils.isOnlineSearchEnabled() || query.length() == 0) {
                    showAllTabNoNetwork();
                    searchView.search(query, category, searchType);
                } else {
                    searchView.resetResultView();
                    searchView.updateCategoryId(category);
                    DeviceUtil.showOnlineSearchTip(context, true);
                }
            } else {
                Logger.e(TAG, "dropSearchView null");
            }
            // searchType applies to one search only. setSearchEditContent sets it, usually to 1,
            // before writing text; this reset returns it to 0 so ordinary keystrokes search with
            // the default type.
            searchType = 0;
        }
    };

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here. Child views do not exist yet, so only the background is
     * applied; view binding waits for onFinishInflate.
     */
    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the context and applies the background of the bar.
     *
     * @param context context
     */
    public final void init(Context context) {
        Logger.d(TAG, "init searchBarView");
        this.context = context;
        // Theme mode uses its own background drawable at full opacity; otherwise the bar is drawn
        // slightly translucent at 0.95 alpha.
        if (ChildAccountUtils.isThemeMode()) {
            setBackground(ContextCompat.getDrawable(context, 2131230848));
        } else {
            setBackground(ContextCompat.getDrawable(context, 2131230847));
            setAlpha(0.95F);
        }
    }

    /**
     * Click search button listener;
     *
     * @param listener listener;
     */
    public void setIsClickSearchListener(ClickSearchListener listener) {
        searchClickListener = listener;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    /**
     * Sets the category for the next typed-text search or doSearch; setSearchEditContent
     * overwrites it again.
     */
    public void setCategory(int categoryIndex) {
        category = categoryIndex;
    }

    /**
     * Makes the field focusable in touch mode and enables select-all before requesting focus, so
     * an existing query is selected at once and typing replaces it.
     */
    public void getSearchEditFocus() {
        if (searchEdit != null) {
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.setSelectAllOnFocus(true);
            searchEdit.requestFocus();
        }
    }

    /**
     * Select-all is switched off after focus is cleared, so a later tap places the cursor instead
     * of selecting the whole query.
     */
    public void clearSearchFocus() {
        if (searchEdit != null) {
            searchEdit.clearFocus();
            searchEdit.setSelectAllOnFocus(false);
        }
    }

    /**
     * Clear text from searchEdit;
     */
    public void clearSearchText() {
        if (searchEdit == null) {
            Logger.e(TAG, "mSearchEdit is null");
            return;
        }
        Editable editable = searchEdit.getText();
        if (editable == null) {
            Logger.e(TAG, "text is null");
            return;
        }
        // Text is replaced only when non-empty, so clearing an already empty field fires no
        // text-change callback and no extra search.
        if (!TextUtils.isEmpty(editable.toString())) {
            searchEdit.setText("");
        }
    }

    public void setIsOutApkHotWordShowing(boolean isOutApkHotWordShowing) {
        this.outApkHotWordShowing = isOutApkHotWordShowing;
    }

    public void setOnTextChangedListener(TextChangedListener listener) {
        textChangedListener = listener;
    }

    /**
     * Wraps an externally supplied name as a hot word with one action of type 0 and tab key "all".
     * handleAction routes that action to searchByKeyword, which maps the tab key to a category id.
     */
    public void setOutApkHotWordsAsHint(String name) {
        Logger.d(TAG, "setHiBoardHotWordsAsHint");
        HotWord hotWord = new HotWord();
        hotWord.setName(name);
        hotWord.setAction(0);
        ActionInfo info = new ActionInfo();
        info.setType(0);
        info.setTabKey("all");
        List<ActionInfo> listActions = new ArrayList<>(1);
        listActions.add(info);
        hotWord.setActionInfo(listActions);
        // The word is stored as pending even when online search is off. While pending, it blocks
        // refreshHintLayout until showHintHotWord or clearHotWord resets it.
        pendingHotWord = hotWord;
        if (!ChildAccountUtils.isOnlineSearchEnabled()) {
            setIsOutApkHotWordShowing(false);
            DeviceUtil.showOnlineSearchTip(context, true);
            return;
        }
        // isOutApkMode recomputes hotWordsAreaVisible. When online search is on outside child
        // mode, the word is shown now; otherwise the default hint appears and the word stays
        // pending.
        if (isOutApkMode()) {
            showHintHotWord();
        } else {
            hintLayout.showDefaultHint();
        }
    }

    // dismiss menu;
    public void dismissSearchMenu() {
        if (searchMenu != null) {
            searchMenu.dismiss();
        }
    }

    // hide softkeyboard;
    public void hideInputMethod() {
        InputMethodManager inputManager;
        // Without a window token the field is not attached to a window, so there is no keyboard to
        // hide.
        if (searchEdit == null || searchEdit.getWindowToken() == null) {
            return;
        }
        Editable editable = searchEdit.getText();
        // Focus is dropped only when the field holds non-blank text, which removes the cursor
        // while keeping the query. Blank or unfocused fields keep their focus state, and the
        // keyboard is hidden in every case.
        if (editable != null && !TextUtils.isEmpty(DeviceUtil.trimQuery(editable.toString()))
                && searchEdit.isFocused()) {
            // lose the focus of EditText
            searchEdit.clearFocus();
            searchEdit.setSelectAllOnFocus(false);
        }
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean hideInputStatus = inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        Logger.d(TAG, "hideInputMethod " + hideInputStatus);
    }

    /**
     * Reports false until onFinishInflate has bound the hint layout.
     */
    public boolean isHotWordShowing() {
        if (hintLayout == null) {
            return false;
        }
        return hintLayout.isHotWordShowing();
    }

    /*
     * refresh editTextHintLayout;
     *
     * @param isNeedShow show refreshHints status;
     */
    public void refreshHintLayout(boolean isNeedShow) {
        if (hintLayout == null) {
            return;
        }

        // A pending or displayed single external hot word takes precedence over rotating hints, so
        // nothing is refreshed.
        if (pendingHotWord != null || outApkHotWordShowing) {
            return;
        }
        // When hot words must not show, currentHotWord is cleared as well. performSearch on empty
        // input then falls back to a plain query search instead of a hot-word action.
        boolean isShowHotWords = shouldShowHotWords(context);
        if (isShowHotWords) {
            hintLayout.refreshHints(isNeedShow);
        } else {
            currentHotWord = null;
            hintLayout.showDefaultHint();
        }
    }

    public void refreshHotWords(boolean isNeedShow) {
        boolean isShowHotWords = shouldShowHotWords(context);
        // Unlike refreshHintLayout, a pending or displayed single word is re-shown here when hot
        // words are allowed, and the list path below is skipped.
        if (isShowHotWords && (pendingHotWord != null || outApkHotWordShowing)) {
            showHintHotWord();
            return;
        }

        if (hintLayout == null) {
            return;
        }

        // Disabled hot words are cleared, but execution continues so the default-hint handling
        // below still applies.
        if (!HotWordCache.isHotWordEnabled(context)) {
            hideHotWordHint();
        }

        // With isNeedShow false the default hint is set first; the block below may then replace it
        // with stored hot words.
        if (!isNeedShow) {
            hintLayout.showDefaultHint();
        }
        if (isShowHotWords) {
            // Stored hot words are loaded only when data for "HotDataCommonInfo" is available or
            // the layout is already in hot-word mode. Otherwise the previous hint is restored.
            boolean isSameLauncher = SearchViewBinder.isDataAvailable("HotDataCommonInfo");
            boolean isHotWordStatus = hintLayout.isHotWordMode();
            if (isSameLauncher || isHotWordStatus) {
                showInnerBoxHotWords(isNeedShow);
            } else {
                hintLayout.restoreHint();
            }
        }
    }

    // hide hotword hint content;
    public void hideHotWordHint() {
        if (hintLayout != null) {
            hintLayout.clearHotWords();
        }
    }

    // hide edittext hintLayout;
    public void showHintLayout() {
        // Called only for non-empty input, where the rotating hint must stop cycling behind the
        // typed text.
        hintLayout.stopHintRotation();
    }

    // clear hotWords;
    public void clearHotWord() {
        // Dropping the pending word lets refreshHintLayout work again, unless outApkHotWordShowing
        // is still set.
        pendingHotWord = null;
    }

    // search action for Enter logo;
    public void performSearch(boolean isReportClick) {
        // With online search enabled, empty input runs the hot word and typed input is searched.
        // With it disabled, only result clearing and the online-search tip happen.
        if (ChildAccountUtils.isOnlineSearchEnabled()) {
            showAllTabNoNetwork();
            Logger.d(TAG, " on search key pressed");
            searchEdit.setTag(null);
            boolean isHotWordDeepLink = DisplayUtils.isHotWordDeepLink();
            // isEditNull is true only for a non-null, truly empty field. Whitespace-only text goes
            // to the query branch, where trimming yields an empty query.
            boolean isEditNull = searchEdit.getText() != null && TextUtils.isEmpty(searchEdit.getText().toString());
            boolean isHotWord = currentHotWord != null && !TextUtils.isEmpty(currentHotWord.getName());
            boolean isHotWordShow = HotWordCache.isHotWordEnabled(context);
            Logger.d(TAG, "isHotWordDeepLink" + isHotWordDeepLink);
            // Example: an empty field, a displayed hot word with a name, and hot words enabled run
            // that word's first action and mark it clicked. If any condition fails, the typed
            // query is searched instead.
            if (isEditNull && isHotWord && (isHotWordShow || isHotWordDeepLink)) {
                String hotWordName = currentHotWord.getName();
                SearchReporter.getInstance().reportHotWordClick(hotWordName);
                EventManager.getInstance().setClickInfo(SearchViewClickInfoBean.createInnerHotWordBean(hotWordName));
                setHotWordsActions(currentHotWord);
                EventManager.getInstance().setHotWordClicked(true);
            } else {
                // Only a non-empty trimmed query notifies the click listener with true; doSearch
                // runs even for an empty query.
                String query = DeviceUtil.trimQuery(searchEdit.getText().toString());
                if (!TextUtils.isEmpty(query)) {
                    setIsClick(true);
                }
                doSearch(query);
            }
            // Search history is updated after either branch, whether a hot word action or a query
            // search was taken.
            final DropSearchViewImpl searchView = dropSearchView.get();
            if (searchView != null) {
                SearchHistoryHelper searchHistoryHelper = searchView.getSearchHistoryView().getSearchHistoryHelper();
                if (searchHistoryHelper != null) {
                    searchHistoryHelper.updateHistory();
                }
            }

            // Only title taps pass true; the keyboard and Enter paths pass false.
            if (isReportClick) {
                SearchReporter.getInstance().reportSearchClick();
            }
        } else {
            // Offline with blank input, only the tip is shown. Offline with text and no
            // restriction, results are cleared for the current category and then the tip is shown.
            if (TextUtils.isEmpty(DeviceUtil.trimQuery(searchEdit.getText().toString()))) {
                DeviceUtil.showOnlineSearchTip(context, true);
                return;
            }
            if (DeviceUtil.isSearchRestricted()) {
                return;
            }
            final DropSearchViewImpl searchView = dropSearchView.get();
            if (searchView != null) {
                // clear results view;
                searchView.resetResultView();
                searchView.updateCategoryId(category);
            }
            DeviceUtil.showOnlineSearchTip(context, true);
        }
    }

    private void setHotWordsActions(HotWord hotWord) {
        if (hotWord == null || hotWord.getName() == null) {
            Logger.d(TAG, "hotWord OR its name OR its url is null");
            return;
        }
        // A visible tab of category 2 is blocked when app search is restricted, and only the
        // restriction tip is shown.
        int currentShowedTab = getCurrentShowedTab();
        if (currentShowedTab == 2 && ChildAccountUtils.isAppSearchRestricted(context)) {
            DeviceUtil.showRestrictionTip(context, 2003);
            return;
        }
        if (!ChildAccountUtils.isOnlineSearchEnabled()) {
            DeviceUtil.showOnlineSearchTip(context, true);
        } else if (!ChildAccountUtils.isEmpty(hotWord.getActionInfo())) {
            ActionInfo actionInfo = hotWord.getActionInfo().get(0);
            handleAction(actionInfo, hotWord.getName(), currentShowedTab);
        }
    }

    /**
     * handle Action Info;
     *
     * @param actionInfo        actionInfo
     * @param hotWordName       hotWordName
     * @param currentTabCountId currentTabCountId
     */
    public void handleAction(ActionInfo actionInfo, String hotWordName, int currentTabCountId) {
        // Dispatches on the action type. A tab id of -1 means no result tab is visible, as
        // getCurrentShowedTab returns. In that case link types open their URL; with a visible tab,
        // link types search the name in that tab instead.
        if (actionInfo == null) {
            return;
        }

        Integer type = actionInfo.getType();
        if (type == null) {
            return;
        }

        String url = actionInfo.getUrl();
        // Type 0 searches by keyword, types 1 and 2 try the URL as a link, and type 3 also allows
        // http URLs. For example, type 3 with an http URL and tab -1 goes to openLinkOrSearch,
        // which calls ChildAccountUtils.openUrl.
        switch (type) {
            case 0:
                searchByKeyword(actionInfo.getTabKey(), hotWordName, currentTabCountId);
                break;
            case 1:
            case 2:
                if (currentTabCountId == -1) {
                    handleHotWordLink(hotWordName, url);
                } else {
                    setSearchText(hotWordName, currentTabCountId, 1);
                }
                break;
            case 3:
                if (currentTabCountId == -1) {
                    openLinkOrSearch(hotWordName, url);
                } else {
                    setSearchText(hotWordName, currentTabCountId, 1);
                }
                break;
            default:
                // Unknown types search the name in category 1 when no tab is visible, otherwise in
                // the visible tab.
                setSearchText(hotWordName,
                        currentTabCountId == -1 ? 1 : currentTabCountId,
                        1);
                break;
        }
    }

    // set category and type to search;
    public void searchByKeyword(String tabKey, String keyword, int currentTabCountId) {
        // The tab key is mapped to a category id; an empty key or an unmapped one (-1) falls back
        // to 1. The visible tab id passes through unchanged as the third argument.
        int categoryId;
        if (!TextUtils.isEmpty(tabKey)) {
            categoryId = HotWordUtils.getCategoryId(tabKey);
        } else {
            categoryId = 1;
        }
        if (categoryId == -1) {
            categoryId = 1;
        }
        searchByCategory(categoryId, keyword, currentTabCountId);
    }

    // jump link or search;
    public final void openLinkOrSearch(String hotWordName, String url) {
        // startsWith("http") also matches https URLs. Any other or empty URL goes to
        // handleHotWordLink, which falls back to a search.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            ChildAccountUtils.openUrl(getContext(), url);
        } else {
            handleHotWordLink(hotWordName, url);
        }
    }

    // search in the given category, falling back to the all-category tab;
    public final void searchByCategory(int categoryId, String keyword, int searchType) {
        // The third parameter is the visible tab id, not the searchType field: -1 means use the
        // derived category, and any other value overrides it. Categories 3, 4 and 5 fall back to 1
        // unless enabled and their precondition holds. For example, id 4 with scan search
        // unavailable and tab -1 searches category 1.
        int searchCategoryId;
        if (categoryId == 3) {
            // Category 3 additionally requires a specific package to be installed on the device.
            boolean isDefault = DeviceUtil.isAppInstalled(HwSearchApp.getInstance(), "com.huawei.appmarket");
            boolean isWishCategory = HotWordUtils.isCategoryEnabled(3);
            searchCategoryId = isWishCategory && isDefault ? 3 : 1;
            setSearchText(keyword, searchType == -1 ? searchCategoryId : searchType, 1);
        } else if (categoryId == 5) {
            boolean isWishCategory = HotWordUtils.isCategoryEnabled(5);
            searchCategoryId = isWishCategory && HotWordUtils.isSettingsSearchAvailable() ? 5 : 1;
            setSearchText(keyword, searchType == -1 ? searchCategoryId : searchType, 1);
        } else if (categoryId == 4) {
            boolean isDefault = DeviceUtil.isScanSearchAvailable();
            boolean isWishCategory = HotWordUtils.isCategoryEnabled(4);
            searchCategoryId = isWishCategory && isDefault ? 4 : 1;
            setSearchText(keyword, searchType == -1 ? searchCategoryId : searchType, 1);
        } else if (categoryId == 2) {
            // Category 2 is refused when app search is restricted and the search would land in
            // category 2, either derived from -1 or from visible tab 2.
            if (ChildAccountUtils.isAppSearchRestricted(context) && (searchType == -1 || searchType == 2)) {
                DeviceUtil.showRestrictionTip(context, 2003);
                return;
            }
            setSearchText(keyword, searchType == -1 ? categoryId : searchType, 1);
        } else {
            // Any other id is used only when HotWordUtils reports it enabled, otherwise category
            // 1.
            boolean isWishCategory = HotWordUtils.isCategoryEnabled(categoryId);
            searchCategoryId = isWishCategory ? categoryId : 1;
            setSearchText(keyword,
                    searchType == -1 ? searchCategoryId : searchType,
                    1);
        }
    }

    /**
     * Search by hotword link;
     *
     * @param hotWordName hotWord
     * @param hotWordUrl  link
     */
    public final void handleHotWordLink(String hotWordName, String hotWordUrl) {
        if (context == null) {
            return;
        }
        if (hotWordName == null || hotWordUrl == null) {
            Logger.e(TAG, "hotWord name OR url is null!");
            return;
        }

        // The URL is attempted only when some activity resolves the view intent. If none does, the
        // name is searched in category 1.
        Uri uri = Uri.parse(hotWordUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (ChildAccountUtils.isEmpty(resolveList)) {
            setSearchText(hotWordName, 1, 1);
            return;
        }

        // fast app links open through the fast app engine, others as activities;
        boolean isOpened;
        if (hotWordUrl.startsWith("hap://")
                || hotWordUrl.startsWith("hwfastapp://")) {
            isOpened = FastAppUtils.openFastApp(context, hotWordUrl);
        } else {
            isOpened = DeviceUtil.startActivitySafely(context, intent);
        }

        // link opened;
        if (isOpened) {
            return;
        }

        // link could not be opened, search in the all-category tab
        setSearchText(hotWordName, 1, 1);
    }

    public final void doSearch(String query) {
        // Does nothing without a drop search view. Otherwise it records the query category and
        // hides the keyboard before choosing a route.
        DropSearchViewImpl searchView = dropSearchView.get();
        if (searchView == null) {
            return;
        }
        searchView.setCurrentQueryCategory(category);
        hideInputMethod();

        ResultView resultView = searchView.getResultView();
        // When no result view is visible with a current tab, writing the text triggers the
        // watcher, which runs the search with searchType 1.
        if (resultView == null
                || resultView.getCurrentTabView() == null
                || resultView.getVisibility() != View.VISIBLE) {
            // result view not shown: search through the edit text;
            setSearchText(query, category, 1);
            return;
        }

        // result view shown: search in the current tab;
        resultView.getCurrentTabView().setIsNeedSearch(true);
        // With results visible, the current tab is flagged to search and the query is searched
        // directly with type 1.
        searchView.search(query, category, 1);
    }

    /**
     * Sets the search text, hiding the input method first.
     *
     * @param value search text
     * @param categoryId category id
     * @param type category type
     */
    public void setSearchText(String value, int categoryId, int type) {
        // The true flag makes setSearchEditContent hide the keyboard before writing the text.
        setSearchEditContent(value, categoryId, type, true);
    }

    // Set value in search EditText;
    public final void setSearchEditContent(String value, int categoryId, int type, boolean isForceShowKeyboard) {
        Logger.d(TAG, "setSearchEditContent category=" + categoryId + ",type=" + type);
        // Both fields are assigned before setText because TextView calls the watcher synchronously
        // inside setText, so that search uses them. The watcher then resets searchType to 0.
        category = categoryId;
        searchType = type;
        if (searchEdit != null) {
            if (isForceShowKeyboard) {
                hideInputMethod();
            }
            searchEdit.setText(value);
            // The cursor is moved to the end after setText, so appended typing continues the
            // query.
            DisplayUtils.setSelectionToEnd(searchEdit);
        } else {
            Logger.d(TAG, "mSearchEdit is null");
        }
    }

    /**
     * Updates the no-network status of the all-category tab.
     */
    public void showAllTabNoNetwork() {
        // Walks the weak reference, the drop view, the result view and the current tab. It acts
        // only when that tab is an AllCategorySearchView and leaves other tabs untouched.
        if (dropSearchView == null) {
            Logger.d(TAG, "mDropSearchViewWeakReference is null");
            return;
        }
        DropSearchViewImpl dropSearchViewImpl = dropSearchView.get();
        if (dropSearchViewImpl == null) {
            Logger.d(TAG, "dropSearchView is null");
            return;
        }

        ResultView resultView = dropSearchViewImpl.getResultView();
        if (resultView == null) {
            Logger.d(TAG, "resultView is null");
            return;
        }

        SearchResultView view = resultView.getCurrentTabView();
        if (view == null || !(view instanceof AllCategorySearchView)) {
            return;
        }

        try {
            AllCategorySearchView allView = (AllCategorySearchView) view;
            allView.showNoNetworkStatus();
        } catch (ClassCastException exception) {
            Logger.e(TAG, "m:setAllTabSearchNoNetworkLlStatus ClassCastException");
        }
    }

    /**
     * Searches for the current hot word in category 2.
     */
    public void searchCurrentHotWord() {
        // Searches in category 2 with type 1. Nothing happens until the hint layout has reported a
        // hot word.
        if (currentHotWord != null) {
            setSearchText(currentHotWord.getName(), 2, 1);
        }
    }

    private void setIsClick(boolean isClick) {
        // The listener receives true only from performSearch when a non-empty query is submitted.
        if (searchClickListener != null) {
            searchClickListener.onClickSearch(isClick);
        }
    }

    @Override
    public void onClick(View view) {
        Logger.d(TAG, "onClick");
        // Fast double clicks are dropped before any reporting or id dispatch.
        if (DeviceUtil.isFastDoubleClick()) {
            return;
        }
        if (view == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.search_scan_iv) {
            // The scan click is reported before the allowed check, so blocked clicks are still
            // counted. Allowed clicks launch a scanner activity by explicit package and class
            // name.
            SearchReporter.getInstance().reportScanClick(0);
            if (!DeviceUtil.isClickAllowed()) {
                return;
            }
            DeviceUtil.startActivity(context,
                    "com.huawei.scanner", "com.huawei.scanner.view.ScannerActivity");
        } else if (id == R.id.search_top_clear_iv) {
            resetSearchBar();
            // If InnerBoxEditText clicked;
        } else if (id == R.id.alpha_inner_box_search_input) {
            // Input taps are only reported; no further action follows the check.
            SearchReporter.getInstance().reportInputClick();
            if (!DeviceUtil.isClickAllowed()) {
                return;
            }
        } else {
            Logger.d(TAG, "unKnown View");
        }
    }

    public final void resetSearchBar() {
        // The clear is reported before the allowed check. Allowed clears drop the tag and empty
        // the text without hiding the keyboard, keeping the category with type 1. Because the
        // watcher passes empty queries through, the results are reset, and then the keyboard is
        // forced up.
        SearchReporter.getInstance().reportClearClick(0);
        if (!DeviceUtil.isClickAllowed()) {
            return;
        }
        searchEdit.setTag(null);
        setSearchEditContent("", category, 1, false);
        showSoftKeyboard2(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter submits only in theme mode, and only on key down. The event is still passed to
        // super afterwards, so normal dispatch continues.
        if (!ChildAccountUtils.isThemeMode()) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                performSearch(false);
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Screen width can change with the configuration, so the title's max width is recomputed.
        super.onConfigurationChanged(configuration);
        updateMaxWidth();
    }

    @Override
    public void onFinishInflate() {
        // initIconView must run first because it assigns moreButton, which the listener below and
        // applyIconPadding dereference.
        super.onFinishInflate();
        initIconView();
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputMethod();
                SearchReporter.getInstance().reportMoreClick();
                showMenu();
            }
        });
        // titleView is bound before applyThemeTextStyle and updateMaxWidth, which both use it.
        titleView = findViewById(R.id.alpha_inner_box_search_title);
        applyThemeTextStyle();
        updateMaxWidth();
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch(true);
            }
        });
        hintLayout = findViewById(R.id.alpha_rotate_text_view);
        // The listener keeps currentHotWord in step with the hint on screen and reports its
        // exposure; performSearch reads currentHotWord on empty submits.
        hintLayout.setOnHotWordListener(hotWord -> {
            currentHotWord = hotWord;
            if (hotWord != null) {
                SearchReporter.getInstance().reportHotWordExposure(hotWord.getName());
            }
        });
        // The text watcher is not added here; typed text triggers no search until
        // registerTextWatcher is called.
        searchEdit = findViewById(R.id.alpha_inner_box_search_input);
        adjustSearchEditMargin();
        // add keyboard search click listener;
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.setOnClickListener(this);

        // The scan button is visible only when a scanner is supported outside theme mode.
        // updateClearIcon applies the same rule later.
        scanButton = findViewById(R.id.search_scan_iv);
        scanButton.setOnClickListener(this);
        // add scan btn
        scanButton.setVisibility(
                DeviceUtil.isScannerSupported(context) && !ChildAccountUtils.isThemeMode() ? VISIBLE : GONE);
        moreButton.setVisibility(VISIBLE);
        // The clear button starts hidden; updateClearIcon shows it once the field holds text.
        clearButton = findViewById(R.id.search_top_clear_iv);
        clearButton.setImageResource(
                ChildAccountUtils.isThemeMode() ? R.drawable.theme_icon_remove : R.drawable.icon_room_edit);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(GONE);
        // All three icons are bound at this point, as applyIconPadding requires.
        applyIconPadding();
        clearButton.setVisibility(View.GONE);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        // Focus is requested last, after the field has been made focusable.
        searchEdit.requestFocusForced();
    }

    public final boolean isOutApkMode() {
        // Uses only online search and child mode, without the cache and hidden checks of
        // shouldShowHotWords, and caches the result in hotWordsAreaVisible.
        hotWordsAreaVisible = ChildAccountUtils.isOnlineSearchEnabled() && !ChildAccountUtils.isChildMode();
        return hotWordsAreaVisible;
    }

    public final void applyIconPadding() {
        // 8 dp converted to pixels is applied to all four sides of each icon.
        final int defaultPadding = ChildAccountUtils.dp2px(getContext(), 8);
        clearButton.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        scanButton.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        moreButton.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
    }

    @SuppressLint("ResourceType")
    public final void applyThemeTextStyle() {
        // Outside theme mode the default frame, text color and margins stay as inflated.
        if (!ChildAccountUtils.isThemeMode()) {
            return;
        }
        View editView = findViewById(R.id.alpha_inner_box_search_frame);
        int defBackColor = R.color.theme_search_bar_frame_background;
        editView.setBackgroundResource(defBackColor);
        ColorStateList searchText = getResources().getColorStateList(
                R.drawable.theme_search_bar_text_color, getContext().getTheme());
        titleView.setTextColor(searchText);
        ViewGroup.LayoutParams titleViewLayoutParams = titleView.getLayoutParams();
        // The end margin is applied only when the title sits in LinearLayout params; other params
        // are left unchanged.
        if (titleViewLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleViewLayoutParams;
            params.setMarginEnd(DisplayUtils.getDimensionPixelSize(R.dimen.theme_search_bar_title_margin_end));
            titleView.setLayoutParams(params);
        }
    }

    public final void initIconView() {
        // The more icon's drawable follows theme mode; its visibility is set elsewhere.
        moreButton = findViewById(R.id.search_more_iv);
        if (ChildAccountUtils.isThemeMode()) {
            moreButton.setImageResource(R.drawable.theme_icon_more);
        } else {
            moreButton.setImageResource(R.drawable.icon_menu);
        }
    }

    public final void updateMaxWidth() {
        // A fixed-width mode uses a dimension resource. Otherwise the title gets a third of the
        // screen width minus the start padding: a 1080 px screen with 48 px padding gives 1032 / 3
        // = 344 px. A non-positive remainder leaves the width unchanged.
        if (ChildAccountUtils.useFixedTitleWidth()) {
            titleView.setMaxWidth(DisplayUtils.getDimensionPixelSize(R.dimen.theme_search_bar_title_max_width));
            return;
        }

        int maxWidth = ScreenUtils.getScreenWidth()
                - DisplayUtils.getDimensionPixelSize(R.dimen.search_activity_padding_start);
        if (maxWidth > 0) {
            titleView.setMaxWidth(maxWidth / 3);
        }
    }

    /**
     * Shows the search menu unless the workspace is exiting.
     */
    public final void showMenu() {
        // Without a current workspace the menu is always shown; otherwise it is blocked while the
        // workspace exits or clicks are disallowed.
        boolean exiting;
        Workspace workspace = Workspace.getCurrent();
        if (workspace == null) {
            exiting = false;
        } else {
            exiting = workspace.isExiting() || !DeviceUtil.isClickAllowed();
        }
        if (exiting) {
            Logger.d(TAG, "exiting return create menu");
            return;
        }
        // The menu is created once. The click listener is set after show on every call.
        if (searchMenu == null) {
            Logger.d(TAG, "create menu");
            searchMenu = new SearchMenu();
        }
        searchMenu.show(titleView, context);
        searchMenu.setSearchMenuItemOnClickListener(SearchBarView.this);
    }

    // update EditText when text change;
    public final void updateClearIcon(final String editStr) {
        // Non-empty text shows clear and hides scan and more. Empty text hides clear, shows more,
        // and shows scan only when a scanner is supported outside theme mode. Nothing changes
        // while clearButton is unbound.
        if (editStr.length() != 0) {
            if (clearButton != null) {
                clearButton.setVisibility(View.VISIBLE);
                scanButton.setVisibility(View.GONE);

                // hide more btn
                if (moreButton != null) {
                    moreButton.setVisibility(GONE);
                }
                return;
            }
        } else {
            if (clearButton != null) {
                clearButton.setVisibility(View.GONE);

                // Do not display when there is no camera
                if (DeviceUtil.isScannerSupported(context) && !ChildAccountUtils.isThemeMode()) {
                    scanButton.setVisibility(View.VISIBLE);
                }

                // add moreButton show
                if (moreButton != null) {
                    moreButton.setVisibility(VISIBLE);
                }
                return;
            }
        }
    }

    // show Inner HotWord on InnerBox position;
    public final void showInnerBoxHotWords(boolean isNeedShow) {
        // The list size is read from private preferences. When it is 0 or missing, shown hot words
        // are cleared unless a single pending word exists.
        SharedPreferences hotWordsListInfo = getContext()
                .getSharedPreferences("NewInnerHotWordsListInfo", Context.MODE_PRIVATE);
        int size = hotWordsListInfo.getInt("HotWordsListSize", 0);
        if (size > 0) {
            Logger.d(TAG, "getInnerBoxHotWordsExposure hotWordsSize " + size);
            fillInnerBoxHotWords(size, isNeedShow);
        } else {
            if (hintLayout == null || pendingHotWord != null) {
                return;
            }
            hintLayout.clearHotWords();
        }
    }

    /**
     * All four conditions must hold: online search enabled, hot words enabled in the cache, not
     * child mode, and not hidden. The result is also cached in hotWordsAreaVisible.
     */
    public final boolean shouldShowHotWords(Context context) {
        hotWordsAreaVisible = ChildAccountUtils.isOnlineSearchEnabled()
                && HotWordCache.isHotWordEnabled(context)
                && !ChildAccountUtils.isChildMode()
                && !DisplayUtils.isHotWordHidden();
        return hotWordsAreaVisible;
    }

    /**
     * Marks the single word as showing, displays pendingHotWord as the sole hint with status 1,
     * then clears pending. From then on outApkHotWordShowing alone keeps rotation from resuming.
     */
    public final void showHintHotWord() {
        if (hintLayout == null) {
            return;
        }
        setIsOutApkHotWordShowing(true);
        hintLayout.setHintSingleValue(pendingHotWord);
        hintLayout.applyHintStatus(1);
        pendingHotWord = null;
    }

    /**
     * add searchedit margin forTheme;
     */
    public final void adjustSearchEditMargin() {
        // Theme mode only; it runs from onFinishInflate right after searchEdit is bound.
        if (ChildAccountUtils.isThemeMode()) {
            if (searchEdit == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = searchEdit.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.setMarginStart(DisplayUtils.getDimensionPixelSize(R.dimen.theme_search_edit_margin_start));
                searchEdit.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns the category of the visible result tab, or -1 when the drop view is missing, results
     * are hidden or no tab exists. handleAction and setHotWordsActions treat -1 as "no tab".
     */
    private int getCurrentShowedTab() {
        if (dropSearchView == null) {
            return -1;
        }
        DropSearchViewImpl dropSearchViewImpl = dropSearchView.get();
        if (dropSearchViewImpl == null) {
            return -1;
        }

        int index = -1;

        if (dropSearchViewImpl.isResultViewVisible()) {
            ResultView resultView = dropSearchViewImpl.getResultView();
            if (resultView == null) {
                return -1;
            }
            SearchResultView currentTabView = resultView.getCurrentTabView();
            if (currentTabView == null) {
                return -1;
            }
            index = currentTabView.getCategory();
            Logger.d(TAG, "CurrentShowedTab " + index);
        }

        return index;
    }

    /**
     * Shows the soft keyboard, retrying a few times;
     *
     * @param isForceShowInputMethod isForce Show KeyBoard
     */
    public void showSoftKeyboard2(final boolean isForceShowInputMethod) {
        // requestFocusForced must succeed first; if it fails, no keyboard is shown.
        if (searchEdit == null || !searchEdit.requestFocusForced()) {
            Logger.d(TAG, "SOFT_KEY_BOARD showSoftKeyboard() fail");
            return;
        }
        // In activity mode the keyboard is shown only when forced, as resetSearchBar does.
        if (HwSearchApp.isActivityMode() && !isForceShowInputMethod) {
            Logger.d(TAG, "Activity not showSoftKeyboard");
            return;
        }
        // Calls showSoftInput up to 5 times, at 0, 130, 260, 390 and 520 ms on the main scheduler,
        // and disposes after the first success. Repeating covers a window that is not ready to
        // accept input on the first try.
        Observable.interval(0L, 130L, TimeUnit.MILLISECONDS)
                .take(5L)
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<Long>() {
                    // Assigned in onSubscribe, which Rx calls before any onNext, onComplete or
                    // onError.
                    public Disposable disposable = null;

                    @Override
                    public void onNext(Long value) {
                        boolean isShowSuccess = ((InputMethodManager) getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(getSearchEdit(), 0);
                        Logger.d(TAG, "onNext =" + value + ",isNeedShowInput=" + isShowSuccess);
                        if (isShowSuccess) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "onComplete ");
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.e(TAG, "onError ");
                        disposable.dispose();
                    }

                    @Override
                    public void onSubscribe(Disposable smd) {
                        disposable = smd;
                    }
                });
    }

    /**
     * Held weakly so the bar does not keep the drop view alive. It must be set before
     * performSearch or doSearch run.
     */
    public void setDropSearchViewImpl(DropSearchViewImpl searchView) {
        dropSearchView = new WeakReference<>(searchView);
    }

    /**
     * Each call adds the watcher again; without a call, typed text never reaches the search view.
     */
    public void registerTextWatcher() {
        if (searchEdit != null) {
            searchEdit.addTextChangedListener(searchTextWatcher);
        }
    }

    /*
     * read hotwords from sharedPreferences and show them on editTextHintLayout;
     *
     * @param size number of hot words to read
     * @param isHotPolling isHotPolling
     */
    public final void fillInnerBoxHotWords(final int size, final boolean isHotPolling) {
        // read the stored hot words
        final ObservableOnSubscribe<List<HotWord>> observableOnSubscribe = emitter -> {
            // Calls readHotWord size times with the same preferences name and skips null or
            // unnamed entries. The list can therefore be shorter than size, or empty.
            List<HotWord> hotWords = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                HotWord hotWord = HotWordCache.getInstance()
                        .readHotWord("NewInnerHotWordsListInfo");
                if (hotWord == null || TextUtils.isEmpty(hotWord.getName())) {
                    continue;
                }
                hotWords.add(hotWord);
            }
            // Emits exactly one list and then completes; showHotWordList receives it after the
            // ioToMain composition.
            emitter.onNext(hotWords);
            emitter.onComplete();
        };

        // show the hot words once read
        Observable.create(observableOnSubscribe).compose(RxUtil.<List<HotWord>>ioToMain())
                .subscribe(new Observer<List<HotWord>>() {
                    public Disposable disposable;

                    @Override
                    public void onNext(List<HotWord> hotWords) {
                        // isHotPolling is the isNeedShow flag passed down from refreshHotWords.
                        showHotWordList(hotWords, isHotPolling);
                    }

                    @Override
                    public void onComplete() {
                        if ((disposable != null) && (!disposable.isDisposed())) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if ((disposable != null) && (!disposable.isDisposed())) {
                            disposable.dispose();
                        }
                        Logger.e(TAG, "fillInnerBoxHotWordsArea onError");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        this.disposable = disposable;
                    }
                });
    }

    /**
     * show hotWords on editTextHintLayout;
     *
     * @param hotWords hotwordsList contins hotwords
     * @param isHotPolling isHotPolling
     */
    public final void showHotWordList(List<HotWord> hotWords, boolean isHotPolling) {
        // An empty list resets to the default hint and leaves the single-word flag alone.
        if (hotWords == null || hotWords.isEmpty()) {
            hintLayout.showDefaultHint();
            return;
        }
        // A non-empty list clears the single-word flag so refreshHintLayout works again. It then
        // sets the words only when hot words are already showing or the shared data is available,
        // and restores the previous hint otherwise.
        setIsOutApkHotWordShowing(false);
        // same launcher or isHotWordStatus
        boolean isSameLauncher = SearchViewBinder.isDataAvailable("HotDataCommonInfo");
        if (hintLayout.isHotWordShowing() || isSameLauncher) {
            hintLayout.setHotWords(hotWords, isHotPolling);
            return;
        }
        hintLayout.restoreHint();
    }

    @Override
    public void disableAccessibility() {
        // Only the edit field is excluded from accessibility; the other child views keep their
        // settings.
        if (searchEdit != null) {
            searchEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}
