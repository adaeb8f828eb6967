/*
 * Hosts a strip of channel tabs above a pager of per-channel child fragments and keeps tabs,
 * pages, the app bar and the search bar in step. onCreate reads the docker key from the arguments.
 * onCreateView adds the tab layout to the root, bindViews wires the views, and only then is the
 * presenter asked to load tab data. showTabs receives the channel list: it feeds the pager
 * adapter, builds tab views on an IO thread and adds them on the tab layout's thread. From then
 * on, a tab selection moves the pager and updates channelKey, the search bar and reporting, and a
 * pager swipe selects the matching tab. createTabFragment picks the child fragment type from the
 * channel's content type.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.search.model.server.load.ChannelInfo;
import com.huawei.search.model.server.load.QuickCardInfo;
import com.huawei.search.ui.views.page.FixedViewPager;
import com.huawei.search.utils.UiUtil;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class TabChannelFragment extends BaseChannelFragment<TabChannelPresenter>
        implements ChannelLoadListener, FragmentFactory {
    private static final String TAG = "TabChannelFragment";
    /**
     * Argument keys written by newInstance; the docker key is read in onCreate and the target
     * channel in getTargetChannelKey.
     */
    private static final String DOCKER_BUTTON_KEY = "docker_button_key";
    private static final String TARGET_CHANNEL_KEY = "target_channel_key";

    /**
     * Copy of the last list given to showTabs, in the same order as tabs and pages, so an index in
     * it doubles as a tab position in scrollToChannel.
     */
    private final List<ChannelInfo> channelList = new ArrayList<>(10);

    /**
     * Clips the pager to a rounded rectangle whose radius comes from resources; bindViews enables
     * the clipping.
     */
    private final ViewOutlineProvider roundOutline = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                    ScreenSizeUtils.getDimensionFromResources(getResources()));
        }
    };

    private FixedViewPager viewPager;
    private LinearLayout tabContainer;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Counts populateTabs calls. Only tabs built by the latest call are attached.
     */
    private int tabGeneration;

    /**
     * The Runnable is a single field instance so removeCallbacks in onUserVisibilityChanged
     * cancels exactly the delayed post.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Runnable sendChannelListTask = this::sendChannelList;
    /**
     * Set by showTabs and never true in pad mode; autoExpandOnce uses it only for its first call.
     */
    private boolean expandOnLoad;
    private boolean autoExpanded;
    private String contentType2;
    /**
     * Makes reportTabClick skip the first selection it sees, so only later selections are
     * reported.
     */
    private boolean firstTabPending = true;
    private String channelKey;
    /**
     * lastSwitchTime and switchIntervalMs throttle re-clicks on the current tab in
     * selectChannelTab; an interval of 0 lets the next re-click refresh at once.
     */
    private long lastSwitchTime;
    private long switchIntervalMs = 1000;
    private String dockerKey;
    private boolean hasHeadlines;
    private boolean hasRecommendation;

    /**
     * On selection, restyles the tab and moves the pager without animation before checking the
     * tag. Then, in order: channelKey and the presenter, the content type, the search bar, the app
     * bar, reporting and the hot-word refresh. Any exception is logged and swallowed.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new SimpleTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                setTabTextStyle(tab.getCustomView(), true);
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition(), false);
                }
                Object tag = tab.getTag();
                if (!(tag instanceof ChannelInfo)) {
                    HiSearchLog.logErrorMessage(TAG, "onTabSelected error, params type not match");
                    return;
                }
                ChannelInfo channel = (ChannelInfo) tag;
                channelKey = channel.getChannelKey();
                presenter.selectTab(channelKey);
                contentType2 = channel.getChannelContentType();
                switchChannel(channel);
                autoExpandOnce();
                reportTabClick(tab, channel);
                refreshChannel(contentType2);
            } catch (Exception e) {
                HiSearchLog.logError(TAG, "onTabSelected", "onTabSelected error");
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setTabTextStyle(tab.getCustomView(), false);
        }
    };

    private final HwViewPager.OnPageChangeListener pageChangeListener = new HwViewPager.OnPageChangeListener() {
        // Tells a user swipe apart from a programmatic page change, so only swipes clear the
        // search bar state.
        private boolean userDragged;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 1: the user started dragging the pager
            if (1 == state) {
                userDragged = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (userDragged) {
                getPageManager().clearSearchBarState();
            }
            userDragged = false;
            // Keeps the tab strip on the page now shown.
            selectTab(position);
        }
    };

    private final AppBarStateListener appBarListener = new AppBarStateListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, AppBarState appBarState) {
            // Caches the latest app bar state for isAppBarExpanded.
            TabChannelFragment.this.appBarState = appBarState;
        }
    };
    private AppBarStateListener.AppBarState appBarState = AppBarStateListener.AppBarState.IDLE;

    /**
     * Given to every child fragment built by createTabFragment, so a child can ask whether the app
     * bar is expanded and expand it.
     */
    private final Refreshable navigatorCallback = new Refreshable() {
        @Override
        public boolean isAvailable() {
            return isAppBarExpanded();
        }

        @Override
        public void release() {
            expandAppBar();
        }
    };

    /**
     * The target channel key may be null; it is only used once a docker key exists.
     */
    public static TabChannelFragment newInstance(String dockerButtonKey, String targetTab) {
        TabChannelFragment fragment = new TabChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DOCKER_BUTTON_KEY, dockerButtonKey);
        bundle.putString(TARGET_CHANNEL_KEY, targetTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (!isViewInitialized()) {
            return;
        }

        // Only hiding is forwarded to setUserVisible here; becoming visible does not set it.
        if (!isVisible) {
            setUserVisible(false);
        }
    }

    @Override
    public ViewGroup getContentContainer() {
        return null;
    }

    @Override
    public void onDockSelect() {
        super.onDockSelect();
        if (!isViewInitialized()) {
            return;
        }

        ChannelInfo info;
        // With a single channel its info is used directly; otherwise the selected tab's tag is
        // read. The search bar is then reapplied through switchChannel.
        if (channelList.size() == 1) {
            info = channelList.get(0);
        } else {
            TabLayout.Tab tab = getSelectedTab();
            if (tab == null || !(tab.getTag() instanceof ChannelInfo)) {
                return;
            }
            info = (ChannelInfo) tab.getTag();
        }
        switchChannel(info);
    }

    @Override
    public void onChannelRefresh() {
        // Forwards a refresh to the pager's current child by calling its onPostLoad; it does
        // nothing before the adapter or a current child exists.
        ChannelPagerAdapter adapter = this.pagerAdapter;
        if (adapter == null) {
            return;
        }
        BaseTabFragment fragment = adapter.getCurrentFragment();
        if (fragment == null) {
            return;
        }
        fragment.onPostLoad();
    }

    public void navigateToRecommendation() {
        // hasRecommendation is only computed in showTabs for the docker key "dockerButtonSearch"
        // with visible tabs; otherwise a parent DockerFragment is asked to refresh.
        if (hasRecommendation) {
            scrollToChannel("searchChannelRecommendation");
        } else {
            Fragment parent = getParentFragment();
            if (parent instanceof DockerFragment) {
                ((DockerFragment)parent).onRefresh();
            }
        }
    }

    private void expandAppBar() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    @Nullable
    private AppBarLayout.LayoutParams getAppBarLayoutParams() {
        // Returns params only when tabContainer's layout params are AppBarLayout params, which is
        // the only case in which its scroll flags mean anything.
        if (appBarLayout == null ) {
            return null;
        }
        if (tabContainer == null || !(tabContainer.getLayoutParams() instanceof AppBarLayout.LayoutParams)) {
            return null;
        }
        return (AppBarLayout.LayoutParams) tabContainer.getLayoutParams();
    }

    private void updateScrollFlags(boolean expanded) {
        if (appBarLayout == null || tabContainer == null) {
            return;
        }
        AppBarLayout.LayoutParams params = getAppBarLayoutParams();
        if (params == null) {
            return;
        }
        // In pad mode, flags of 0 keep the tab container pinned.
        if (DeviceUtil5.isPadMode()) {
            params.setScrollFlags(0);
            tabContainer.setLayoutParams(params);
            return;
        }
        // The tab container scrolls away with content, comes back on any downward scroll and snaps
        // fully open or closed. When the argument is true, the app bar is also collapsed at once
        // without animation.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        tabContainer.setLayoutParams(params);
        if (expanded) {
            appBarLayout.setExpanded(false, false);
        }
    }

    private void setTabContainerVisible(boolean visible) {
        if (tabContainer == null) {
            return;
        }
        tabContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Nullable
    public String getContentType() {
        return this.contentType2;
    }

    public String getChannelKey() {
        return this.channelKey;
    }

    public String getDockerKey() {
        return this.dockerKey;
    }

    @Nullable
    private TabLayout.Tab getSelectedTab() {
        if (tabLayout == null) {
            return null;
        }
        // getSelectedTabPosition is -1 when nothing is selected, which the range check turns into
        // null.
        int position = tabLayout.getSelectedTabPosition();
        if (position >= 0 && position < tabLayout.getTabCount()) {
            return tabLayout.getTabAt(position);
        }
        return null;
    }

    public LinearLayout getTabContainer() {
        return this.tabContainer;
    }

    @Nullable
    private String getTargetChannelKey() {
        // Depends on dockerKey from onCreate: returns null when there are no arguments or no
        // docker key.
        Bundle bundle = getArguments();
        if (bundle == null) {
            HiSearchLog.logErrorMessage(TAG, "getTargetTab bundle is null");
            return null;
        }
        if (TextUtils.isEmpty(dockerKey)) {
            HiSearchLog.logErrorMessage(TAG, "getTargetTab dockerKey is null");
            return null;
        }
        return bundle.getString(TARGET_CHANNEL_KEY);
    }

    public boolean isAppBarExpanded() {
        // A zero measured height counts as not expanded, so a bar that has not been laid out yet
        // is never reported as expanded even if the cached state says so.
        return appBarLayout != null && appBarLayout.getMeasuredHeight() > 0
                && appBarState == AppBarStateListener.AppBarState.EXPANDED;
    }

    public boolean hasHeadlinesChannel() {
        return hasHeadlines;
    }

    private boolean isTabCompactMode() {
        // True in dark theme or night mode; it picks the dark colour resources for the indicator
        // and tab text.
        return DeviceUtil.isDarkTheme() || UiUtil.isNightMode(getContext());
    }

    private void sendChannelList() {
        if (!isViewInitialized()) {
            return;
        }
        // The empty check matters because contains("") is true. The substring test then passes for
        // any non-empty part of "dockerButtonSearch", such as the whole string or "Search".
        if (TextUtils.isEmpty(dockerKey)) {
            return;
        }
        if (!"dockerButtonSearch".contains(dockerKey)) {
            return;
        }
        presenter.reportChannelExposure(channelList);
    }

    public TabChannelFragment() {
        super();
    }

    @Override
    public Fragment createTabFragment(ChannelInfo channelInfo) {
        BaseTabFragment newFragment;
        // A null channel gets a plain Fragment with no navigator. A null content type becomes "",
        // which falls to the news default.
        if (channelInfo == null) {
            return new Fragment();
        }
        String contentType = channelInfo.getChannelContentType();
        contentType = contentType == null ? "" : contentType;
        HiSearchLog.logInfo(TAG, "createTabFragment contentType: " + contentType);
        // "1" gives a recommend fragment (pad or phone variant), "3" short video, "0" a page
        // loaded from the channel's H5 URL, "4" hot search and "2" or anything else news. Each
        // refresh interval is multiplied by 1000, e.g. 30 becomes 30000.
        switch (contentType) {
            case "1":
                if (DeviceUtil5.isPadMode()) {
                    newFragment = WhiteRecommendFragment.newInstance(channelInfo.getContentReqParam(),
                            channelInfo.getChannelKey(),
                            channelInfo.getRefreshInterval() * 1000L);
                } else {
                    newFragment = MasksRecommendFragment.newInstance(channelInfo.getChannelKey(),
                            channelInfo.getRefreshInterval() * 1000L);
                }
                break;
            case "3":
                newFragment = ShortVideoFragment.newInstance(channelInfo.getContentReqParam(),
                        channelInfo.getChannelKey(), channelInfo.getRefreshInterval() * 1000);
                break;
            case "0":
                newFragment = AntiEpidemicFragment.newInstance(channelInfo.getChannelH5Url(),
                        channelInfo.getRefreshInterval() * 1000, channelInfo.getChannelKey());
                break;
            case "4":
                List<QuickCardInfo> list = channelInfo.getQuickCardInfos();
                // The quick cards are copied into a fresh ArrayList, which stays empty when the
                // channel has none.
                ArrayList<QuickCardInfo> array = new ArrayList<>();
                if (list != null) {
                    array.addAll(list);
                }
                newFragment = HotSearchTabFragment.newInstance(channelInfo.getChannelKey(), array,
                        channelInfo.getRefreshInterval() * 1000);
                break;
            case "2":
                newFragment = NewsFragment.newInstance(channelInfo.getContentReqParam(),
                        channelInfo.getChannelKey(), channelInfo.getRefreshInterval() * 1000);
                break;
            default:
                newFragment = NewsFragment.newInstance(channelInfo.getContentReqParam(),
                        channelInfo.getChannelKey(), channelInfo.getRefreshInterval() * 1000);
                break;
        }
        newFragment.setNavigator(navigatorCallback);
        return newFragment;
    }

    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        // The view passed in is the inflated tab layout, so these lookups search only that
        // subtree.
        appBarLayout = view.findViewById(R.id.abl_search);
        tabLayout = view.findViewById(R.id.tl_tab);
        tabContainer = view.findViewById(R.id.ll_tab_container);
        viewPager = view.findViewById(R.id.vp_base_content);

        appBarLayout.addOnOffsetChangedListener(appBarListener);

        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), this);
        viewPager.setAutoRtlLayoutEnabled(true);
        viewPager.setCanScrollable(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageMargin(UiUtil.getDimensionPixelSize(R.dimen.dimen_8_dp));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOutlineProvider(roundOutline);
        viewPager.setClipToOutline(true);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabLayout.setSelectedTabIndicatorColor(
                ColorUtils2.getColor(tabLayout.getContext(), isTabCompactMode() ? R.color.mc10_text_brand_color_dark :
                        R.color.mc10_text_brand_color));
        // Runs last because it measures tabs with tabLayout's context and replaces its layout
        // params.
        updateTabLayoutParams();
    }

    private void selectChannelTab(TabLayout.Tab tab, ChannelInfo channel) {
        if (tabLayout == null) {
            return;
        }
        String newKey = channel.getChannelKey();
        // A different channel is selected directly, and the interval is reset to 0 so the next
        // re-click refreshes immediately.
        if (TextUtils.isEmpty(channelKey) || !channelKey.equals(newKey)) {
            getPageManager().clearSearchBarState();
            tabLayout.selectTab(tab);
            channelKey = newKey;
            lastSwitchTime = System.currentTimeMillis();
            switchIntervalMs = 0L;
        } else if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            // clicking the current channel again refreshes it, at most once per interval
            if (switchIntervalMs == 0L || Math.abs(System.currentTimeMillis()-lastSwitchTime) > switchIntervalMs) {
                // Example: a re-click right after switching refreshes and sets the interval to
                // 1000. A second re-click 400 ms later is ignored, and one 1200 ms later refreshes
                // again.
                pagerAdapter.getCurrentFragment().refreshPlaceHolder();
                lastSwitchTime = System.currentTimeMillis();
                switchIntervalMs = 1000L;
            }
        }
    }


    private void populateTabs(final List<ChannelInfo> channels, final String targetTab) {
        // The generation is captured before the background work, so a later call makes this call's
        // result stale.
        final int generation = ++tabGeneration;
        // Tabs and their custom views are built off the main thread. Adding them is posted back
        // through tabLayout, where a changed generation or a cleared tabLayout discards the batch.
        ThreadPoolManager.getInstance().executeIo(()-> {
            if (tabLayout == null) {
                return;
            }
            final List<TabLayout.Tab> tabs = new ArrayList<>();
            for (int i = 0; i < channels.size(); ++i) {
                final ChannelInfo channel = channels.get(i);
                final TabLayout.Tab tab = tabLayout.newTab().setTag(channel);
                View channelView = TabViewUtil.createChannelView(tabLayout.getContext(), channel, isTabCompactMode());

                tab.setCustomView(channelView);
                tabs.add(tab);

                // Clicks on the custom view go to selectChannelTab, which selects new channels and
                // throttles refreshes of the current one.
                channelView.setOnClickListener(v -> selectChannelTab(tab, channel));
            }
            tabLayout.post(()-> {
                if (tabLayout == null || generation != tabGeneration) {
                    return;
                }
                for (TabLayout.Tab t : tabs) {
                    ChannelInfo c = (ChannelInfo) t.getTag();
                    // Only the tab whose key equals targetTab is added as selected, which fires
                    // onTabSelected for it.
                    boolean select = c != null && targetTab.equals(c.getChannelKey());
                    tabLayout.addTab(t, select);
                }
            });
        });

    }

    @Override
    public void showTabs(final List<ChannelInfo> channels, final String targetTab, boolean expand, boolean tabVisible) {
        // The first channel's content type and key act as the current channel until a tab
        // selection replaces them.
        if (!CollectionUtils2.isEmpty2(channels)) {
            ChannelInfo info = channels.get(0);
            contentType2 = info.getChannelContentType();
            channelKey = info.getChannelKey();
        }
        // channelList is replaced even when the method returns early for a missing context.
        channelList.clear();
        channelList.addAll(channels);

        if (getContext() == null) {
            HiSearchLog.logError(TAG, "showTabs", "getContext is null");
            return;
        }

        if (pagerAdapter != null && viewPager != null) {
            pagerAdapter.setChannels(channels);
        }

        // Pad mode never collapses on load.
        expandOnLoad = expand && !DeviceUtil5.isPadMode();
        setTabContainerVisible(tabVisible);
        if (tabLayout != null && tabVisible) {
            // Old tabs are removed synchronously, while the new ones arrive later from
            // populateTabs.
            tabLayout.removeAllTabs();
            updateScrollFlags(expandOnLoad);
            populateTabs(channels, targetTab);
            hasHeadlines = channels.stream()
                    .filter(Objects::nonNull)
                    .filter(c -> "searchChannelHeadlines".equals(c.getChannelKey()))
                    .findFirst()
                    .isPresent();

            if ("dockerButtonSearch".equals(dockerKey)) {
                this.hasRecommendation = channels.stream()
                        .filter(Objects::nonNull)
                        .anyMatch((item) -> "searchChannelRecommendation".equals(item.getChannelKey()));
            }
        } else {
            // Without a visible tab strip, no selection event will happen, so the first channel is
            // applied to the search bar directly.
            channels.stream().findFirst().ifPresent(this::switchChannel);
        }
    }

    private void updateTabLayoutParams() {
        if (tabLayout == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // On large screens the height is tab_height plus 36 dp; otherwise it is measured from the
        // tab content.
        if (UiUtil.isLargeScreen()) {
            params.height = UiUtil.getDimensionPixelSize(R.dimen.tab_height)
                    + UiUtil.getDimensionPixelSize(R.dimen.dimen_36_dp);
        } else {
            params.height = TabViewUtil.measureTabHeight(tabLayout.getContext());
        }

        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setLayoutParams(params);
    }

    private void selectTab(int position) {
        if (tabLayout == null) {
            return;
        }
        // Rejects out-of-range positions, including those asked for before the asynchronously
        // built tabs have been added.
        if (position < 0 || position >= tabLayout.getTabCount()) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        tabLayout.selectTab(tab);
    }

    private void reportTabClick(TabLayout.Tab tab, ChannelInfo channel) {
        // The first call only clears the flag. Later calls report the click with the tab's
        // position when the docker key passes the same substring test as sendChannelList.
        if (firstTabPending) {
            firstTabPending = false;
            return;
        }
        if (!TextUtils.isEmpty(dockerKey) && "dockerButtonSearch".contains(dockerKey)) {
            presenter.reportChannelClick(channel, tab.getPosition());
        }
    }

    private void switchChannel(ChannelInfo tabSelected) {
        if (tabSelected == null) {
            return;
        }
        // channelKey is always updated, but the search bar only changes while this fragment is not
        // hidden.
        channelKey = tabSelected.getChannelKey();
        if (!isHidden()) {
            getPageManager().updateSearchBarByTabChannel(dockerKey, tabSelected.getChannelKey(),
                    tabSelected.getChannelContentType());
        }
    }

    private void refreshChannel(String contentType) {
        // Content type "1" keeps the current search bar words; every other type reloads hot words.
        if ("1".equals(contentType)) {
            return;
        }
        getPageManager().updateSearchBarByHotWordLoader();
    }

    private void autoExpandOnce() {
        if (appBarLayout == null) {
            return;
        }
        // The first call collapses the bar without animation when expandOnLoad is set; every other
        // call expands it with animation. It runs on each tab selection.
        if (!autoExpanded && expandOnLoad) {
            appBarLayout.setExpanded(false, false);
        } else {
            appBarLayout.setExpanded(true);
        }
        autoExpanded = true;
    }

    private void setTabTextStyle(@Nullable View customView, boolean selected) {
        if (customView == null) {
            HiSearchLog.logErrorMessage(TAG, "setTabTextStyle customView is null.");
            return;
        }
        TextView titleView = customView.findViewById(R.id.channel_title);
        if (titleView == null || titleView.getResources() == null) {
            return;
        }
        // Selected tabs get the font from text_typeface_text_regular and unselected ones the font
        // from text_typeface_text_medium. Colours switch to the dark pair in compact mode.
        String fontFamily = titleView.getResources().getString(selected
                ? R.string.text_typeface_text_regular
                : R.string.text_typeface_text_medium);
        Typeface targetFont = Typeface.create(fontFamily, Typeface.NORMAL);
        titleView.setTypeface(targetFont);
        int colorId = selected ? R.color.mc10_text_brand_color : R.color.mc10_text_secondary;
        if (isTabCompactMode()) {
            colorId = selected ? R.color.mc10_text_brand_color_dark : R.color.mc10_text_secondary_dark;
        }

        titleView.setTextColor(ColorUtils2.getColor(titleView.getContext(), colorId));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // dockerKey must be read here, before onCreateView passes it to loadTabData.
            this.dockerKey = getArguments().getString(DOCKER_BUTTON_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resId = getLayoutResId();
        // The inflater is cloned with the search theme so the root layout picks up those
        // attributes.
        LayoutInflater mux = inflater.cloneInContext(UiUtil.wrapWithSearchTheme(getContext()));
        View root = null;

        if (resId != 0) {
            root = mux.inflate(resId, container, false);
        }
        if (root == null) {
            // Falls back to the base view when there is no layout id or inflation gave nothing.
            root = super.onCreateView(mux, container, savedInstanceState);
        }

        if (savedInstanceState == null) {
            View finalRoot = root;
            // On first creation the tab layout is inflated asynchronously. The callback checks
            // isAdded so a fragment that is no longer attached is left alone, and loading starts
            // only after bindViews so showTabs finds the views.
            new AsyncLayoutInflater(hostContext).inflate(R.layout.view_tab_layout, null, (view, i, viewGroup) -> {
                if (!isAdded()) {
                    HiSearchLog.logError(TAG, "onCreateView",
                            "onCreateView tabLayout add to root failed.");
                    return;
                }
                if (finalRoot != null) {
                    ((ViewGroup)finalRoot).addView(view);
                    bindViews(view, null);
                    presenter.loadTabData(dockerKey, getTargetChannelKey());
                }
            });
        } else {
            // On restore the tab layout is inflated synchronously with the original inflater, and
            // the same bind-then-load order is kept.
            View tabView = inflater.inflate(R.layout.view_tab_layout, container, false);
            if (root != null) {
                ((ViewGroup)root).addView(tabView);
                bindViews(tabView, savedInstanceState);
                presenter.loadTabData(dockerKey, getTargetChannelKey());
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tablets get the margin from updateViewMargin; other devices have it cleared.
        if (DeviceUtil5.isTabletDevice()) {
            updateViewMargin(view);
        } else {
            clearViewMargin(view);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_channel;
    }

    @Override
    public TabChannelPresenter createPresenter() {
        return new TabChannelPresenter();
    }

    public void scrollToChannel(String key) {
        if (tabLayout == null) {
            return;
        }
        if (TextUtils.isEmpty(key) || CollectionUtils2.isEmpty2(channelList)) {
            return;
        }
        // The first channel with the key is used; its index in channelList equals its tab
        // position, and selectTab then drives the usual selection listener.
        Optional<ChannelInfo> optional = channelList.stream().filter((channel) -> key.equals(channel.getChannelKey())).findFirst();
        if (!optional.isPresent()) {
            return;
        }
        ChannelInfo result = optional.get();
        int pos = channelList.indexOf(result);
        selectTab(pos);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // Exposure is reported 300 ms after becoming visible; hiding earlier cancels it, so
            // brief appearances report nothing.
            uiHandler.postDelayed(sendChannelListTask, 300);
        } else {
            uiHandler.removeCallbacks(sendChannelListTask);
        }
    }
    
}
