/*
 * Shows hot-search categories as a row of at most six tabs, each backed by a child list fragment
 * that is created the first time its tab is selected and afterwards only hidden or shown. showTabs
 * rebuilds the tabs from presenter data and selects one. The selection listener then passes the
 * tab to the presenter together with programmaticSelect, which tells code-driven selection apart
 * from user clicks. A tab's tag is its key: it names the child fragment in the child fragment
 * manager and, through its hashCode, the entry in the presenter's SparseArray of tabs. selectedTab
 * is the tab whose fragment is showing, and the refresh, loading and completion callbacks act on
 * that fragment.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import com.huawei.openalliance.ad.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import java.util.Optional;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hot word fragment showing its categories as horizontal tabs.
 */
public class HotWordTabFragment extends BasePresenterFragment<HotWordTabPresenter> implements HotSearchView, HotWordTabView {
    private static final String TAG = "HotWordHorizontalFragment";

    /**
     * Tab key of the inspiration category: showTabs drops this tab when it has no hot words, and a
     * user click or a sole-tab reselect asks the presenter to load inspirations.
     */
    private static final String INSPIRATION = "trip inspiration";

    /**
     * cpFlag value that replaces a tab's key, and the key for which selectTab creates a
     * TopAppListFragment instead of a NormalListFragment.
     */
    private static final String TOP_APPS = "topapps";

    public TabLayout tabLayout;
    /**
     * Set at the end of selectTab; while it is null, showHotSearchItem, setLoading and onComplete
     * only log.
     */
    public TabLayout.Tab selectedTab;
    public View contentContainer;
    public View emptyView;
    /**
     * Starts true and is set true again just before showTabs selects a tab; the click listener
     * attached to each tab's view in showTabs sets it false, marking the selection as a user
     * click.
     */
    public boolean programmaticSelect = true;

    /**
     * Null until loadSearchConfig finds the application instance; while it is null, loadTabIcon
     * always shows the default icon.
     */
    public ImageLoader2 appConfig;

    public OnTabSelectedListener tabSelectedListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            if (presenter == null) {
                HiSearchLog.logInfo(TAG, "onTabSelected error");
                return;
            }
            // The previously selected tab's list fragment is marked not visible before the presenter
            // handles the selection.
            updateTabTextColor(tab, true);
            pauseTabFragment(selectedTab);
            presenter.onTabSelected(tab, programmaticSelect);
            // Only a user click on the inspiration tab goes on to load inspirations; code-driven
            // selections and other tabs stop here. The host may be null if no ancestor is a
            // MasksRecommendFragment.
            if (programmaticSelect || !INSPIRATION.equalsIgnoreCase(String.valueOf(tab.getTag()))) {
                return;
            }
            MasksRecommendFragment hostFragment = findHostFragment();
            presenter.loadInspirations(hostFragment);
        }

        @Override
        public void onTabUnselected(Tab tab) {
            updateTabTextColor(tab, false);
        }

        @Override
        public void onTabReselected(Tab tab) {
            // Reselecting triggers loading inspirations only when the inspiration tab is the
            // single tab in the row.
            if (tabLayout.getTabCount() != 1) {
                return;
            }
            final boolean canInspire = INSPIRATION.equalsIgnoreCase(String.valueOf(tab.getTag()));
            if (!canInspire) {
                return;
            }
            MasksRecommendFragment hostFragment = findHostFragment();
            presenter.loadInspirations(hostFragment);
        }
    };

    /**
     * get an HotWordTabFragment instance
     *
     * @return HotWordTabFragment
     */
    public static HotWordTabFragment newInstance() {
        return new HotWordTabFragment();
    }

    @Override
    public HotWordTabPresenter createPresenter() {
        return new HotWordTabPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_word_horizontal;
    }

    public SparseArray<HotSearchTab> getHotSearchTabs() {
        return presenter.getTabs();
    }

    /**
     * Walks up the parent chain to the nearest MasksRecommendFragment; returns null when none is
     * found, including when this fragment has no parent at all.
     */
    public final MasksRecommendFragment findHostFragment() {
        // get host
        Fragment parentFragment = getParentFragment();
        while (parentFragment != null && !(parentFragment instanceof MasksRecommendFragment)) {
            parentFragment = parentFragment.getParentFragment();
        }
        if (parentFragment != null) {
            return (MasksRecommendFragment) parentFragment;
        }
        return null;
    }

    /**
     * load search config
     */
    public void loadSearchConfig() {
        HwSearchApp instance = HwSearchApp.getInstance();
        if (instance != null) {
            appConfig = instance.getEngineConfig();
        }

        // shouldRefresh is inherited state; the presenter refreshes only when it is set.
        if (shouldRefresh) {
            presenter.refresh();
        }
    }

    /**
     * Height in pixels for a tab's content, with screenColumnCount as the height of one row. More
     * than 10 columns gives 10 rows plus tabHeight, exactly 10 gives 10 rows plus a 2dp gap, and
     * fewer gives rows plus 2dp but at least the footer height plus 48dp. Example: a row of 100
     * and 4 columns gives 400 plus 2dp, raised to footer plus 48dp if that is taller. Returns 0
     * when context or tab is null.
     */
    public final int calculateContentHeight(int screenColumnCount, HotSearchTab tab, int tabHeight) {
        if (context == null || tab == null) {
            HiSearchLog.logInfo(TAG, "getContentHeight error");
            return 0;
        }
        int columnCount = HotSearchTabUtil.getColumnCount(tab);
        if (columnCount > 10) { // when column count is more than 10, set height a constant value
            return screenColumnCount * 10 + tabHeight;
        } else if (columnCount == 10) { // when column count is 10, add a space
            return screenColumnCount * 10 + UiUtil.getDimensionPixelSize(R.dimen.ui_2_dp);
        } else {
            final int height = screenColumnCount * columnCount + UiUtil.getDimensionPixelSize(R.dimen.ui_2_dp);
            // The footer is inflated without a parent and measured with unspecified specs, so only
            // its natural height is used.
            final View footer = View.inflate(getContext(), R.layout.view_footer_view, null);
            footer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return Math.max(footer.getMeasuredHeight() + UiUtil.getDimensionPixelSize(R.dimen.ui_48_dp), height);
        }
    }

    /**
     * The position is stored as the custom view's own tag; the TabLayout tab gets the tab key as
     * its tag separately in showTabs.
     */
    public final View createTabView(int position, String title, String iconUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_word_tab, null);
        TextView tvTitle = view.findViewById(R.id.textview_tab_title);
        tvTitle.setText(title);
        view.setTag(position);
        ImageView imageView = view.findViewById(R.id.iv_item_title);
        loadTabIcon(imageView, iconUrl, R.drawable.icon_top_charts);
        return view;
    }

    /**
     * Must run before showTabs, which returns early while tabLayout is still null.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        contentContainer = view.findViewById(R.id.fl_content);
        // bg blur init
        emptyView = view.findViewById(R.id.empty_view_background);
        WallpaperBlurCompat.applyMainCardBlur(view.getContext(), emptyView, null, true);

        AccessibilityUtil2.applyAccessibility(view);
    }

    /**
     * Uses defaultIcon for an empty URL or before loadSearchConfig has set appConfig; otherwise
     * the URL is loaded through Glide request options that crop it to a circle.
     */
    public final void loadTabIcon(ImageView iv, String icon, int defaultIcon) {
        if (TextUtils.isEmpty(icon) || appConfig == null) {
            iv.setImageResource(defaultIcon);
        } else {
            HwSearchApp.getInstance().getEngineConfig().loadWithOptionsOnly(iv, icon,
                    RequestOptions.bitmapTransform(new CircleCrop()));
        }
    }

    /**
     * Posted to the tab layout, so the selection runs later on the UI thread instead of inside the
     * caller.
     */
    public final void scrollToTab(final TabLayout.Tab tab) {
        if (tabLayout != null) {
            tabLayout.post(() -> tabLayout.selectTab(tab));
        }
    }

    /**
     * showTabs has already selected the tab; this posts a second selection only for non-zero
     * positions.
     */
    public final void scrollToTabAt(final TabLayout.Tab tab, final int position) {
        if (position != 0) {
            scrollToTab(tab);
        }
    }

    /**
     * Swaps the visible child fragment in one transaction. It hides the previous tab's fragment
     * (unless reselect) and any other visible fragments, then shows the fragment tagged with this
     * tab's key or adds a new one into fl_content. A new fragment gets this tab's data as JSON,
     * looked up in the presenter's SparseArray by the tag's hashCode. commitNow applies it
     * synchronously, and selectedTab changes only after that.
     */
    @Override
    public void selectTab(TabLayout.Tab tab, boolean reselect) {
        if (tab.getTag() == null) {
            HiSearchLog.logInfo(TAG, "show content fragment error");
            return;
        }

        final FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment showFragment = null;
        if (!reselect && selectedTab != null) {
            showFragment = manager.findFragmentByTag(String.valueOf(selectedTab.getTag()));
        }

        if (showFragment != null) {
            transaction.hide(showFragment);
        }
        hideVisibleFragments(manager, transaction);

        showFragment = manager.findFragmentByTag(String.valueOf(tab.getTag()));
        if (showFragment == null) {
            // add content show fragment
            FragmentTransaction finalTransaction = transaction;
            finalTransaction.add(R.id.fl_content,
                    String.valueOf(tab.getTag()).equals(TOP_APPS) ? TopAppListFragment.newInstance(
                            String.valueOf(tab.getTag()),
                            GsonUtil.toJsonOptional(getHotSearchTabs().get(tab.getTag().hashCode())).get())
                            : NormalListFragment.newInstance(
                            String.valueOf(tab.getTag()),
                            GsonUtil.toJsonOptional(getHotSearchTabs().get(tab.getTag().hashCode())).get(),
                            2), String.valueOf(tab.getTag()));
        } else {
            transaction.show(showFragment);
            if (showFragment instanceof NormalListFragment) {
                ((NormalListFragment) showFragment).notifyParentPosition(1);
            }
            if (showFragment instanceof TopAppListFragment) {
                ((TopAppListFragment) showFragment).reportTabPosition(1);
            }
        }
        transaction.commitNow();

        selectedTab = tab;
    }

    /**
     * Without a page, the container is 7 rows plus the tab height; for example, a row of 100 and a
     * tab height of 120 give 820 px. With a page, the height comes from calculateContentHeight.
     */
    public final void resizeContentView(boolean hasPage, HotSearchTab tab) {
        if (contentContainer == null) {
            HiSearchLog.logInfo(TAG, "resizeContentView error");
            return;
        }

        final int screenColumnCount = measureHeight(2);
        final int tabHeight = measureTabHeight(2);
        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
        if (hasPage) {
            lp.height = calculateContentHeight(screenColumnCount, tab, tabHeight);
        } else {
            lp.height = screenColumnCount * 7 + tabHeight;
        }
        contentContainer.setLayoutParams(lp);
    }

    /**
     * Resizes only when hasPage is true, then passes shuffleStep to the shown fragment if it is
     * one of the two list types.
     */
    @Override
    public void showHotSearchItem(boolean hasPage, HotSearchTab hotTab, int shuffleStep) {
        if (selectedTab == null) {
            HiSearchLog.logInfo(TAG, "refresh list fragment error");
            return;
        }
        if (hasPage) {
            resizeContentView(true, hotTab);
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(String.valueOf(selectedTab.getTag()));
        if (fragment instanceof NormalListFragment) {
            NormalListFragment normalListFragment = (NormalListFragment) fragment;
            normalListFragment.notifyParentPosition(shuffleStep);
        }
        if (fragment instanceof TopAppListFragment) {
            TopAppListFragment topAppListFragment = (TopAppListFragment) fragment;
            topAppListFragment.reportTabPosition(shuffleStep);
        }
    }

    /**
     * Applies the highlight color when selected and the normal color otherwise; tabs without a
     * custom view are left unchanged.
     */
    public final void updateTabTextColor(final TabLayout.Tab tab, final boolean selected) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tv = view.findViewById(R.id.textview_tab_title);
            tv.setTextColor(ColorUtils2
                    .resolveColor(selected ? context : context, selected ? R.color.magicfontcolorhighlight : R.color.magicfontcolor));
        }
    }

    /**
     * Only an Integer payload is forwarded, as the argument to presenter.loadTabs; any other type
     * is logged and ignored.
     */
    @Override
    public <D> void onDataChanged(D data) {
        super.onDataChanged(data);
        if (!(data instanceof Integer)) {
            HiSearchLog.logErrorMessage(TAG, "notifyDataSetChanged data type error");
            return;
        }
        if (presenter != null) {
            presenter.loadTabs((Integer) data);
        }
    }

    /**
     * Rebuilds every tab from at most the first six entries. Each entry's queue index and view
     * position are its list index, set before any skip, so they can have gaps. An inspiration
     * entry without hot words is dropped, and a top-apps cpFlag replaces the key. Example: six
     * entries with an empty inspiration entry at index 2 and a requested position of 5 give five
     * tabs, and tab 0 is selected.
     */
    @Override
    public void showTabs(List<HotSearchTab> datas, int selectedTabPosition) {
        if (tabLayout == null) {
            HiSearchLog.logInfo(TAG, "showTabs error");
            return;
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < datas.size() && i < 6; i++) {
            HotSearchTab tab = datas.get(i);
            tab.setQueueIndex(i);
            String cpFlag = tab.getCpFlag();
            String tabTag = HotSearchTabUtil.getTabKey(tab);
            if (TextUtils.equals(INSPIRATION, tabTag) && CollectionUtils2.isEmpty2(tab.getHotSearchWords())) {
                continue;
            }
            String tabName = WebUtilities.isListEmpty(tab.getNameList()) ? getActivity().getResources().getString(R.string.tab_hot_word_default_name) : HotSearchTabUtil.getTabName(tab.getNameList());
            if (TextUtils.equals(cpFlag, TOP_APPS)) {
                tabTag = cpFlag;
            }
            final TabLayout.Tab tabLayoutTab = tabLayout.newTab();
            tabLayoutTab.setCustomView(createTabView(i, tabName, tab.getBiggerIcon()));
            tabLayoutTab.setTag(tabTag);
            tabLayout.addTab(tabLayoutTab, false);
            if (tabLayoutTab.getCustomView() != null) {
                ((View) tabLayoutTab.getCustomView().getParent()).setOnClickListener(v -> programmaticSelect = false);
            }
        }
        // no tabs: hide the background view
        if (tabLayout.getTabCount() <= 0) {
            Optional.ofNullable(emptyView).ifPresent(value -> value.setVisibility(View.GONE));
            return;
        }
        // An out-of-range position falls back to the first tab.
        if (selectedTabPosition >= tabLayout.getTabCount()) {
            selectedTabPosition = 0;
        }
        final Tab tabAt = tabLayout.getTabAt(selectedTabPosition);
        if (tabAt != null) {
            programmaticSelect = true;
            tabAt.select();
            scrollToTabAt(tabAt, selectedTabPosition);
        }
        resizeContentView(false, null);
    }

    /**
     * Does nothing for a null tab, or for a tab whose tag is null and so turns into the string
     * "null" through String.valueOf.
     */
    public final void pauseTabFragment(Tab tab) {
        if (tab == null) {
            return;
        }
        String tabTag = String.valueOf(tab.getTag());
        if (TextUtils.isEmpty(tabTag) || "null".equals(tabTag)) {
            return;
        }
        findListFragment(tabTag).ifPresent(fragment -> fragment.setPageVisible(false));
    }

    @Override
    public void showSuggestions(List<String> suggestions) {
        switchTab(suggestions, selectedTab);
    }

    /**
     * Returns empty when this fragment is not attached, because the child fragment manager cannot
     * be used then, and also when the tagged fragment is not a NormalListFragment.
     */
    public final Optional<NormalListFragment> findListFragment(String key) {
        if (!isAdded()) {
            return Optional.empty();
        }
        Fragment findFragment = getChildFragmentManager().findFragmentByTag(key);
        if (findFragment instanceof NormalListFragment) {
            return Optional.of((NormalListFragment) findFragment);
        }
        return Optional.empty();
    }

    @Override
    public void onComplete() {
        if (selectedTab == null) {
            HiSearchLog.logErrorMessage(TAG, "mSelectedTab is null");
        } else {
            // selected tab load data
            findListFragment(String.valueOf(selectedTab.getTag())).ifPresent(NormalListFragment::loadDataIfVisible);
        }
    }

    /**
     * Only a NormalListFragment receives the loading state, passed as its user-visible flag.
     */
    @Override
    public void setLoading(boolean show) {
        if (selectedTab == null) {
            HiSearchLog.logInfo(TAG, "refresh list fragment error");
        } else {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(String.valueOf(selectedTab.getTag()));
            if (fragment instanceof NormalListFragment) {
                ((NormalListFragment) fragment).onUserVisibleChanged(show);
            }
        }
    }

    /**
     * A progress code is passed to presenter.loadTabs, just like the Integer in onDataChanged.
     */
    @Override
    public void onProgress(int code) {
        if (presenter != null) {
            presenter.loadTabs(code);
        }
    }

    /**
     * The first lazy load reads the engine config and may refresh the presenter.
     */
    @Override
    public void onLazyLoad() {
        loadSearchConfig();
    }
}
