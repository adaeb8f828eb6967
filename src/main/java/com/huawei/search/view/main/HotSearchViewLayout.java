/*
 * Shows a card of hot search words split into tabs, with each tab backed by a HotSearchView page
 * in a view pager. refreshView decides whether to hide the card, reload its data or only re-sync
 * the selected tab. Loading reads a cached JSON string from shared preferences through an RxJava
 * Observable observed on the main scheduler; showHotResult then builds one page per usable tab,
 * rebuilds the TabLayout, and picks fixed or scrollable tab mode from measured title widths. Two
 * listeners keep the tab strip and the pager in step. The selected tab is remembered in app
 * preferences as both an index and a key, and the key decides the selection when data is rebuilt.
 * initViews must run before the tab and pager fields are used, and showHotResult calls it on first
 * use.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.ui.views.InterceptionClickEventTextView;
import com.huawei.search.ui.views.hotsearchview.HotSearchView;
import com.huawei.search.ui.views.hotsearchview.InfoHotSearchView;
import com.huawei.search.ui.views.hotsearchview.RealTimeHotSearchView;
import com.huawei.search.ui.views.hotsearchview.WeboHotSearchView;
import com.huawei.search.ui.views.page.FixedHeightViewPager;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildAccountUtils;
import androidx.core.content.ContextCompat;
import unnamed.DeviceUtil;
import unnamed.DisplayUtils;
import unnamed.HotWordCache;
import unnamed.Logger;
import com.huawei.search.utils.ScreenUtils;
import unnamed.SearchReporter;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.HandlerSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;

/**
 * hot words view
 *
 */
public class HotSearchViewLayout extends LinearLayout {
    private static final String TAG = "HotSearchViewLayout";
    /**
     * Preference keys for the last selected tab position and its key; refreshView clears both when
     * hot words are disabled.
     */
    private static final String PREF_HOT_SELECTED_INDEX = "HotSelectedIndex";
    private static final String PREF_HOT_SELECTED_TAB_KEY = "HotSelectedTabKey";
    /**
     * Key given to a tab whose name list is empty.
     */
    private static final String DETAULT_TAB_TEXT = "topsearch";

    /**
     * Pages built by fillTabs in display order; tab positions, pager positions and
     * selectedTabIndex all index into this list.
     */
    public List<HotSearchView> hotSearchViews = new ArrayList<>(10);
    public HotSearchPagerAdapter pagerAdapter;
    public List<View> tabViews = new ArrayList<>(10);
    /**
     * Position of the selected page; showHotResult resets any value past the end of the page list
     * to 0.
     */
    public int selectedTabIndex = 0;
    /**
     * Width in pixels of the widest single tab title measured by addTabItem, not a sum; reset
     * before each tab rebuild.
     */
    public int tabTextWidth = 0;
    /**
     * Subscription of the current load, disposed when that load completes or fails.
     */
    public Disposable disposable;
    public TabLayout tabLayout;
    public FixedHeightViewPager viewPager;
    /**
     * Plain title shown in place of the tab strip when there is exactly one page.
     */
    public InterceptionClickEventTextView interceptionClickTextView;

    public HotSearchView.OutHotWordListener outerHotWordClickListener;

    /**
     * constructor of two params
     *
     * @param context context
     * @param attrs attrs
     */
    public HotSearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor of three params
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HotSearchViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * constructor of one param
     *
     * @param context context
     */
    public HotSearchViewLayout(Context context) {
        super(context);
    }

    /**
     * Styles the card, restores the saved index, binds the tab strip, title and pager, gives the
     * pager a fresh adapter and wires the two listeners.
     */
    public final void initViews() {
        HomeCardView layout = findViewById(R.id.cs_hot_words_container);

        // Child mode adds horizontal padding and uses a different card background.
        if (ChildAccountUtils.isChildMode()) {
            layout.setPadding(DisplayUtils.getDimensionPixelSize(R.dimen.cs_card_corner_pad_14), 0,
                    DisplayUtils.getDimensionPixelSize(R.dimen.cs_card_corner_pad_14), 0);
            layout.setBackground(
                    ContextCompat.getDrawable(getContext(), R.drawable.hisearch_home_card_bg_parent));
        } else {
            layout.setBackground(
                    ContextCompat.getDrawable(getContext(), R.drawable.cs_hot_words_radius));
        }

        selectedTabIndex = getSelectedIndex();
        tabLayout = findViewById(R.id.cs_hot_words_tablayout);
        interceptionClickTextView = findViewById(R.id.cs_title_name);
        viewPager = findViewById(R.id.vp_hot_words);
        pagerAdapter = new HotSearchPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Selecting a tab updates the pager and the saved selection, unselecting restyles the old
        // tab, and reselecting does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                unselectTab(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Swiping the pager selects the matching tab, which fires onTabSelected and so selectTab;
        // its setCurrentItem call then targets the page already shown.
        viewPager.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabLayout == null) {
                    return;
                }
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void fillTabs(HotResult hotResult) {
        // The page list is cleared first, so null or empty data leaves no pages and showHotResult
        // hides the card.
        hotSearchViews.clear();
        if (hotResult == null) {
            return;
        }
        List<HotSearchTab> tabs = hotResult.getHotSearchTabs();
        if (ChildAccountUtils.isEmpty(tabs)) {
            return;
        }
        List<HotSearchTab> shownTabs = new ArrayList<>(10);
        for (HotSearchTab tab : tabs) {
            if (tab == null) {
                continue;
            }
            HotSearchView hotSearchView;
            // Styles 1, 2 and 3 pick the page type; a tab with any other style, or with no words,
            // is skipped.
            if (TextUtils.equals("1", tab.getStyle())) {
                hotSearchView = new RealTimeHotSearchView(getContext());
            } else if (TextUtils.equals("2", tab.getStyle())) {
                hotSearchView = new WeboHotSearchView(getContext());
            } else if (TextUtils.equals("3", tab.getStyle())) {
                hotSearchView = new InfoHotSearchView(getContext());
            } else {
                Logger.debug(TAG, "Unsupported type");
                continue;
            }
            if (ChildAccountUtils.isEmpty(tab.getHotSearchWords())) {
                continue;
            }
            // Without a name list, the tab gets a title from resources and, through resolveTabKey,
            // the default key.
            String tabName = ChildAccountUtils.isEmpty(tab.getNameList())
                    ? getResources().getString(R.string.cs_weibo_hot_search_title)
                    : HotWordCache.getDisplayName(tab.getNameList());
            hotSearchView.setTabName(tabName);
            hotSearchView.setTabKey(resolveTabKey(tab.getNameList()));
            hotSearchView.bindTab(tab);
            hotSearchView.setOutHotWordListener(outerHotWordClickListener);
            hotSearchViews.add(hotSearchView);
            // shownTabs mirrors hotSearchViews, so the saved key is matched against positions as
            // displayed rather than as received.
            shownTabs.add(tab);
        }
        selectedTabIndex = findSelectedIndex(shownTabs, getSelectedTabKey());
        Logger.debug(TAG, "mCurrentSelectIndex=" + selectedTabIndex);
    }

    public final void showHotResult(HotResult hotResult) {
        // At a large font scale the card is hidden and nothing is built.
        if (DisplayUtils.isBigFontScale()) {
            Logger.debug(TAG, "big font scale, don't show outer hot words");
            setVisibility(View.GONE);
            return;
        }
        // The first call initializes the views; later calls swap in a new adapter so the previous
        // pages are dropped before fillTabs refills the list.
        if (tabLayout == null) {
            initViews();
        } else {
            pagerAdapter = new HotSearchPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
        fillTabs(hotResult);
        if (pagerAdapter == null) {
            setVisibility(View.GONE);
            return;
        }
        if (ChildAccountUtils.isEmpty(hotSearchViews)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // With one page, its name is shown as a plain title and the tab strip is hidden; tabs are
        // still added below.
        if (hotSearchViews.size() == 1) {
            tabLayout.setVisibility(View.GONE);
            interceptionClickTextView.setVisibility(View.VISIBLE);
            HotSearchView hotSearchView = hotSearchViews.get(0);
            if (hotSearchView != null) {
                interceptionClickTextView.setText(hotSearchView.getTabName());
            }
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            interceptionClickTextView.setVisibility(View.GONE);
        }
        tabLayout.removeAllTabs();
        tabViews.clear();
        // Example: a saved index of 3 with two pages falls back to 0.
        selectedTabIndex = selectedTabIndex < hotSearchViews.size() ? selectedTabIndex : 0;
        Logger.debug(TAG, "mCurrentSelectIndex=" + selectedTabIndex);
        tabTextWidth = 0;
        refreshTabTitles();
        // Compares the widest title with the space one tab gets. Example: a 200px title against
        // 150px per tab gives scrollable, centred tabs; otherwise tabs are fixed and fill the
        // width.
        int tabContentWidth = getTabContentWidth();
        if (tabTextWidth > tabContentWidth) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        // Pages go to the adapter after the tabs exist, and the pager moves to the selected page
        // last.
        pagerAdapter.setViews(hotSearchViews);
        viewPager.setCurrentItem(selectedTabIndex);
    }

    public final void refreshTabTitles() {
        if (hotSearchViews == null) {
            return;
        }
        int size = hotSearchViews.size();
        // Adds one tab per non-null page and marks only the one at selectedTabIndex as selected,
        // which makes TabLayout call selectTab for it.
        for (int i = 0; i < size; i++) {
            HotSearchView hotSearchView = hotSearchViews.get(i);
            if (hotSearchView != null) {
                addTabItem(hotSearchView.getTabName(), i == selectedTabIndex);
            }
        }
    }

    public final void loadHotSearchData() {
        // Results are delivered on the main scheduler, so showHotResult updates views there; the
        // subscription is kept and disposed on completion or error.
        getHotSearchDataObservable().observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<HotResult>() {
                    @Override
                    public void onNext(HotResult hotResult) {
                        showHotResult(hotResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable dis) {
                        disposable = dis;
                    }
                });
    }

    /**
     * refresh view
     *
     * @param isClearCache isClearCache
     */
    public void refreshView(boolean isClearCache) {
        boolean isSwitchOn = HotWordCache.isEnabled(getContext());
        int visibility = getVisibility();
        boolean isVisible = visibility == View.VISIBLE;
        // When content is disabled or restricted, or the hot-words switch is off, the saved
        // selection is reset to the first tab and the card is hidden.
        if (!ChildAccountUtils.isContentEnabled() || !isSwitchOn || ChildAccountUtils.isContentRestricted()) {
            selectedTabIndex = 0;
            setSelectedIndex(0);
            setSelectedTabKey("");
            setVisibility(View.GONE);
            return;
        }
        // Without the clear-cache flag, or while the card is not visible, data is reloaded and the
        // card is rebuilt.
        if (!isClearCache || !isVisible) {
            Logger.debug(TAG, "updateView");
            loadHotSearchData();
            return;
        }
        // Otherwise the built pages are kept and only the stored index is applied. Example: stored
        // 2, current 0 and three pages selects tab 2; an out-of-range stored index keeps the
        // current one.
        if (ChildAccountUtils.isEmpty(hotSearchViews)) {
            setVisibility(View.GONE);
            return;
        }
        int selectedIndex = getSelectedIndex();
        if (selectedTabIndex == selectedIndex) {
            return;
        }
        if (tabLayout == null) {
            return;
        }
        boolean isIndexExist = selectedIndex < hotSearchViews.size() && selectedIndex > -1;
        if (isIndexExist) {
            selectedTabIndex = selectedIndex;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTabIndex);
        if (tab != null) {
            tab.select();
        }
    }

    public final void addTabItem(String title, boolean isSelected) {
        // Empty titles add no tab.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_hot_words_tab_view, null);
        TextView tabText = (TextView) view.findViewById(R.id.cs_tab_text);
        tabText.setText(title);
        tabViews.add(view);
        // Keeps the widest title seen since tabTextWidth was last reset, for the mode choice in
        // showHotResult.
        int textLength = (int) tabText.getPaint().measureText(title);
        if (textLength > tabTextWidth) {
            tabTextWidth = textLength;
        }
        Logger.debug(TAG, "textLength=" + textLength + ";mTextWidthCount=" + tabTextWidth);

        tabLayout.addTab(tabLayout.newTab().setCustomView(view), isSelected);
    }

    /**
     * Uses the text of the first non-null entry whose lang is default; an empty list gives the
     * default key, and a list with no default entry gives an empty key.
     */
    public final String resolveTabKey(List<NameConfig> tabNameConfigList) {
        if (ChildAccountUtils.isEmpty(tabNameConfigList)) {
            return DETAULT_TAB_TEXT;
        }
        for (NameConfig tabNameConfig : tabNameConfigList) {
            if (tabNameConfig == null) {
                continue;
            }
            if (TextUtils.equals(tabNameConfig.getLang(), "default")) {
                return tabNameConfig.getText();
            }
        }
        return "";
    }

    /**
     * With no saved key, position 0 is chosen and saved. Otherwise it returns the first tab whose
     * key equals the saved one, or 0 when none matches, and saves that result so the stored index
     * and key agree. Example: a saved key matching the second shown tab gives 1.
     */
    public final int findSelectedIndex(List<HotSearchTab> tabs, String selectedTabKey) {
        if (ChildAccountUtils.isEmpty(tabs)) {
            return 0;
        }
        if (TextUtils.isEmpty(selectedTabKey)) {
            saveSelection(tabs, 0);
            return 0;
        }
        int foundIndex = 0;
        for (int i = 0; i < tabs.size(); i++) {
            HotSearchTab tab = tabs.get(i);
            if (tab == null) {
                continue;
            }
            String tabKey = resolveTabKey(tab.getNameList());
            if (TextUtils.equals(tabKey, selectedTabKey)) {
                foundIndex = i;
                break;
            }
        }
        saveSelection(tabs, foundIndex);
        return foundIndex;
    }

    public final void saveSelection(List<HotSearchTab> tabs, int index) {
        if (ChildAccountUtils.isEmpty(tabs)) {
            return;
        }
        // Nothing is stored for an empty list, an out-of-range index or a null tab.
        boolean isIndexInValid = index >= tabs.size() || index <= -1;
        if (isIndexInValid) {
            return;
        }
        HotSearchTab tab = tabs.get(index);
        if (tab == null) {
            return;
        }
        setSelectedIndex(index);
        String tabKey = resolveTabKey(tab.getNameList());
        setSelectedTabKey(tabKey);
    }

    /**
     * Screen width minus the card margins and one per-tab margin for each page, divided evenly
     * among the pages; with no pages the undivided remainder is returned.
     */
    private int getTabContentWidth() {
        int tabSize = hotSearchViews != null ? hotSearchViews.size() : 0;
        int tabTotalLeftRightMargin = DisplayUtils.getDimensionPixelSize(2131166131) * tabSize;
        int cardViewMarginTotal = DisplayUtils.getDimensionPixelSize(2131166105);
        int tabContentWidth = ScreenUtils.getScreenWidth() - cardViewMarginTotal - tabTotalLeftRightMargin;
        if (tabSize > 0) {
            tabContentWidth = tabContentWidth / tabSize;
            Logger.debug(TAG, "tabContentWidth=" + tabContentWidth);
        }
        return tabContentWidth;
    }

    /**
     * Writes through the application instance rather than this view, so it can be static; it does
     * nothing if that instance is null.
     */
    public static void setSelectedIndex(int index) {
        HwSearchApp instance = HwSearchApp.getInstance();
        if (instance == null) {
            return;
        }
        DeviceUtil.putPreference(instance, PREF_HOT_SELECTED_INDEX, index);
    }

    /**
     * Returns 0 when the application instance is missing or the stored value is not an Integer.
     */
    private int getSelectedIndex() {
        HwSearchApp instance = HwSearchApp.getInstance();
        if (instance == null) {
            return 0;
        }
        Object intData = DeviceUtil.getPreference(instance, PREF_HOT_SELECTED_INDEX, 0);
        int index = 0;
        if (intData instanceof Integer) {
            index = (Integer) intData;
        }
        return index;
    }

    public static void setSelectedTabKey(String tabKey) {
        HwSearchApp instance = HwSearchApp.getInstance();
        if (instance == null) {
            return;
        }
        DeviceUtil.putPreference(instance, PREF_HOT_SELECTED_TAB_KEY, tabKey);
    }

    /**
     * Returns an empty key when the application instance is missing or the stored value is not a
     * String.
     */
    private String getSelectedTabKey() {
        HwSearchApp instance = HwSearchApp.getInstance();
        if (instance == null) {
            return "";
        }
        Object strData = DeviceUtil.getPreference(instance, PREF_HOT_SELECTED_TAB_KEY, "");
        String selectedTabKey = "";
        if (strData instanceof String) {
            selectedTabKey = (String) strData;
        }
        return selectedTabKey;
    }

    /**
     * Restores the unselected look on the custom view built by addTabItem: tertiary text colour,
     * unselected font and a hidden underline.
     */
    public final void unselectTab(TabLayout.Tab tab) {
        if (tab == null) {
            Logger.error(TAG, "onTabUnselected tab is null");
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            Logger.error(TAG, "onTabUnselected customView is null");
            return;
        }
        customView.setSelected(false);
        TextView tabText = customView.findViewById(R.id.cs_tab_text);
        View tabUnderline = customView.findViewById(R.id.cs_tab_underline);
        tabText.setTextColor(getResources().getColor(
                com.huawei.uikit.hwbutton.R.color.emui_color_text_tertiary,
                getContext().getTheme()));
        tabText.setTypeface(Typeface.create(
                getResources().getString(R.string.hisearch_text_no_selected_font_type),
                Typeface.NORMAL));
        tabUnderline.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the position and the page's key, reports and refreshes the page, then moves the pager
     * and applies the selected look.
     */
    public final void selectTab(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        int position = tab.getPosition();
        setSelectedIndex(position);
        boolean isIndexValid = !ChildAccountUtils.isEmpty(hotSearchViews)
                && position < hotSearchViews.size() && position > -1;
        if (isIndexValid) {
            HotSearchView hotSearchView = hotSearchViews.get(position);
            if (hotSearchView != null) {
                String tabKey = hotSearchView.getTabKey();
                setSelectedTabKey(tabKey);
                hotSearchView.reportShow();
                hotSearchView.setIsReport2085(true);
                hotSearchView.refresh();
                // A tab click is reported only when the position actually changes, so the initial
                // selection made by refreshTabTitles is not counted.
                if (selectedTabIndex != position) {
                    SearchReporter.getInstance().reportTabClick(hotSearchView.getTabKey());
                }
            }
        }
        // selectedTabIndex is updated only after the comparison above has used its old value.
        selectedTabIndex = position;
        viewPager.setCurrentItem(selectedTabIndex);
        View customView = tab.getCustomView();
        if (customView == null) {
            Logger.error(TAG, "onTabSelected customView is null");
            return;
        }
        customView.setSelected(true);
        TextView tabText = customView.findViewById(R.id.cs_tab_text);
        View tabUnderline = customView.findViewById(R.id.cs_tab_underline);
        tabText.setTextColor(getResources().getColor(R.color.cs_color_appling,
                getContext().getTheme()));
        tabText.setTypeface(Typeface.create(getResources().getString(R.string.hisearch_text_selected_font_type),
                Typeface.NORMAL));
        tabUnderline.setVisibility(View.VISIBLE);
    }

    /**
     * set listener
     *
     * @param listener listener
     */
    public void setOuterHotWordClickListener(HotSearchView.OutHotWordListener listener) {
        this.outerHotWordClickListener = listener;
    }

    /**
     * get the hot search view of the current page.
     *
     * @return HotSearchView, or null if there is none
     */
    public HotSearchView getCurrentHotSearchView() {
        // Returns null before initViews has run or when the pager position has no page.
        if (viewPager == null) {
            return null;
        }
        int pos = viewPager.getCurrentItem();
        HotSearchView view = null;
        if (hotSearchViews.size() > 0) {
            if (pos < hotSearchViews.size() && pos > -1) {
                view = hotSearchViews.get(pos);
            }
        }
        return view;
    }

    /**
     * Reads hot_search_info from the OuterHotWordsListInfo preferences and parses it with
     * fastjson. A missing application, an empty string or a parse failure yields an empty
     * HotResult instead, so exactly one item is emitted before completion.
     */
    private Observable<HotResult> getHotSearchDataObservable() {
        return Observable.create(new ObservableOnSubscribe<HotResult>() {
            @Override
            public void subscribe(ObservableEmitter<HotResult> emitter) {
                HwSearchApp instance = HwSearchApp.getInstance();
                if (instance == null) {
                    emitter.onNext(new HotResult());
                    emitter.onComplete();
                    return;
                }
                String spString = instance.getSharedPreferences("OuterHotWordsListInfo",
                        Context.MODE_PRIVATE)
                        .getString("hot_search_info", "");
                HotResult hotResult = null;
                boolean isConfigValid = !TextUtils.isEmpty(spString);
                if (isConfigValid) {
                    try {
                        hotResult = JSON.parseObject(spString, HotResult.class);
                    } catch (Exception e) {
                        Logger.error(TAG, "Exception");
                    }
                    if (hotResult != null) {
                        emitter.onNext(hotResult);
                    } else {
                        emitter.onNext(new HotResult());
                    }
                } else {
                    emitter.onNext(new HotResult());
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Serves the page views themselves as pager items, so isViewFromObject is an identity check.
     */
    public static class HotSearchPagerAdapter extends HwPagerAdapter {
        public List<HotSearchView> views = new ArrayList<>(10);

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is detached from the container before being added with full-size layout
            // params, so re-instantiating a page already in the container does not add it twice.
            boolean isIndexValid = position < views.size() && position > -1;
            if (isIndexValid) {
                HotSearchView hotSearchView = views.get(position);
                if (hotSearchView != null) {
                    container.removeView(hotSearchView);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    container.addView(hotSearchView, layoutParams);
                    return views.get(position);
                }
            }
            // Invalid positions and null pages fall back to the base adapter.
            return super.instantiateItem(container, position);
        }

        /**
         * Copies the given references into its own list, so later changes to the caller's list do
         * not reach the adapter; null leaves it empty.
         */
        public void setViews(List<HotSearchView> viewsParam) {
            views.clear();
            if (viewsParam != null) {
                views.addAll(viewsParam);
            }
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            boolean isIndexValid = position < views.size() && position > -1;
            if (isIndexValid) {
                HotSearchView hotSearchView = views.get(position);
                if (hotSearchView != null) {
                    return hotSearchView.getTabName();
                }
            }
            return super.getPageTitle(position);
        }
    }
}
