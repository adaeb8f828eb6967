/*
 * Shows a strip of hot-search tabs above a content area that holds one child NormalListFragment
 * per tab, each tagged with its tab key. When the presenter delivers tabs, onHotTabsLoaded
 * rebuilds the strip from TabViewHolder views, sizes the content area and asks presenter.chooseTab
 * to select one. onSearchEvent then hides the old list and adds or shows the list for the chosen
 * key, and it updates mSelectedTab. Clicks on a tab go through mClickListener to chooseTab.
 * mSelectedTab is the shared state that the exposure, module-info and cleanup methods use to find
 * the current list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.common.bdreporter.snapshot.bean.ModuleInfo;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.utils.UiUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 带有热搜词的最外面一层Fragment，包括上面一排的热搜Tab，以及下面展示热搜词的部分
 */
public class HotWordFragment extends BasePresenterFragment<HotWordPresenter2> implements HotSearchListener,
    ModuleInfoProvider, EventListener
{

    /**
     * Threshold passed as the third argument when each NormalListFragment is created.
     */
    private static final int EXPOSE_THRESHOLD = 1;

    private static final String TAG = "HotWordFragment";

    /**
     * Caps how many hot-word rows the content height makes room for, which is seven.
     */
    private static final int EXTRA_TAB_MAX_COUNT = 7;

    private LayoutInflater mInflater;

    private View mHotWordContainer;

    private LinearLayout mTabContainer;

    /**
     * Holder of the selected tab. Its mTabKey is the tag of the list fragment now shown. It stays
     * null until the first onSearchEvent.
     */
    private TabViewHolder mSelectedTab;

    /**
     * Container whose height resizeContentView sets and into which the per-tab list fragments are
     * added.
     */
    private View mHotWordRv;

    public static HotWordFragment newInstance() {
        return new HotWordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_word;
    }

    @Override
    public HotWordPresenter2 createPresenter() {
        return new HotWordPresenter2();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Tab views are inflated through the application-level context rather than the fragment's
        // view context.
        mInflater = LayoutInflater.from(HwSearchApp.getInstance());
        mHotWordContainer = view.findViewById(R.id.cl_hot_word_container);
        mTabContainer = view.findViewById(R.id.ll_tab_container);
        mHotWordRv = view.findViewById(R.id.hot_word_recycler_view);
        // The strip background is built here and rebuilt by updateCardBackground whenever an
        // Integer data change arrives.
        mTabContainer.setBackground(createTabBackground());
        WallpaperBlurCompat.applyMainCardBlur(view.getContext(), mHotWordContainer, null, true);
        AccessibilityUtil2.setupAccessibility(view);
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        ServiceRegistry.getSessionModule().updateRefreshTimestamp(isVisible);
    }

    @Override
    public <D> void onDataChanged(D data) {
        super.onDataChanged(data);
        // Only Integer payloads reach the presenter; any other type is logged and dropped before
        // the background is refreshed.
        if (!(data instanceof Integer)) {
            HiSearchLog.logErrorMessage(TAG, "notifyDataSetChanged data type error");
            return;
        }
        updateCardBackground();
        if (presenter != null) {
            presenter.notifyDataChanged((Integer) data);
        }
    }

    private void updateCardBackground() {
        if (mHotWordContainer != null && mTabContainer != null) {
            mTabContainer.setBackground(createTabBackground());
            mHotWordContainer.setBackgroundResource(UiUtil.getDefaultIconResId());
        } else {
            HiSearchLog.logInfo(TAG, "updateCardBackground check error");
        }
    }

    @Override
    public void onProgress(int progress) {
        if (presenter != null) {
            presenter.notifyDataChanged(progress);
        }
    }

    private final View.OnClickListener mClickListener = view -> {
        // If tryAddWidget(3) returns true, the click is consumed and no tab switch happens.
        if (LauncherWidgetHelper.tryAddWidget(3)) {
            return;
        }

        Object tag = view.getTag();
        if (!(tag instanceof TabViewHolder)) {
            return;
        }
        // Tapping the already selected tab does nothing, so its list is not hidden and reselected.
        if (tag == mSelectedTab) {
            return;
        }
        // The current list is marked invisible before switching. Passing false marks this as a
        // user switch, unlike the true used for the initial selection in onHotTabsLoaded.
        getContentFragment().ifPresent(fragment -> fragment.setPageVisible(false));
        presenter.chooseTab((TabViewHolder) tag, false);
    };

    @Override
    public void onSearchEvent(TabViewHolder tabHolder, boolean isLoadData) {
        // A tab without a key cannot tag or find a child fragment, so nothing is shown.
        if (TextUtils.isEmpty(tabHolder.mTabKey)) {
            HiSearchLog.logInfo(TAG, "show content fragment error");
            return;
        }
        // getChildFragmentManager throws when the fragment is not attached, so detached calls
        // return early.
        if (!isAdded()) {
            return;
        }
        FragmentManager childManager = getChildFragmentManager();
        FragmentTransaction transactionWrapper = childManager.beginTransaction();
        // 切换选中Tab的时候，隐藏之前选中Tab对应的list
        if (!isLoadData) {
            // Only on a user switch is the previous tab deselected and its list explicitly hidden.
            // On a data load its holder keeps its current look.
            if (mSelectedTab != null) {
                mSelectedTab.updateSelection(false);
                Fragment previousFragment = childManager.findFragmentByTag(mSelectedTab.mTabKey);
                if (previousFragment != null) {
                    transactionWrapper.hide(previousFragment);
                }
            }
        }

        // 隐藏所有显示的hotWord的View
        hideVisibleFragments(childManager, transactionWrapper);

        // 如果是首次加载数据，重新计算热搜词Ui的高度
        if (isLoadData) {
            // On a data load the content height is recomputed from this tab's rows, in the same
            // mode as the single-tab case.
            resizeContentView(true, tabHolder.mTab);
        }

        // 新增或者显示新Tab对应的数据列表
        Fragment fragment = childManager.findFragmentByTag(tabHolder.mTabKey);
        // The first visit to a tab creates its list from the presenter's tab data, looked up by
        // the key's hashCode and passed as JSON.
        if (fragment == null) {
            HotSearchTab tab = getTabData().get(tabHolder.mTabKey.hashCode());
            // 将HotSearchTab转换成Json
            String tabJson = GsonUtil.toJsonOptional(tab).get();
            fragment = NormalListFragment.newInstance(tabHolder.mTabKey, tabJson, EXPOSE_THRESHOLD);
            // The key is used as the fragment tag so later lookups by mTabKey find this list.
            transactionWrapper.add(R.id.hot_word_recycler_view, fragment, tabHolder.mTabKey);
        } else {
            // An existing list is reshown instead of rebuilt, and it is told its parent position
            // is 1.
            transactionWrapper.show(fragment);
            // 通知选中的子Fragment当前所在的Tab位置
            if (fragment instanceof NormalListFragment) {
                ((NormalListFragment) fragment).notifyParentPosition(1);
            }
        }
        // All hides, adds and shows go out in one transaction.
        transactionWrapper.commit();

        // mSelectedTab is switched only after the commit. updateSelection(true) then applies the
        // selected colour and bigger icon.
        mSelectedTab = tabHolder;
        mSelectedTab.updateSelection(true);
    }

    @Override
    public void onHotTabUpdated(boolean updateSize, HotSearchTab tab, int tabPosition) {
        // The list to refresh is found through the selected tab's key, so nothing can be done
        // before a tab is selected.
        if (mSelectedTab == null) {
            HiSearchLog.logInfo(TAG, "refresh list fragment error");
            return;
        }
        if (!isAdded()) {
            return;
        }

        // The height is recomputed only when the caller asks, using the updated tab's row count.
        if (updateSize) {
            resizeContentView(true, tab);
        }

        // The selected list receives the tabPosition given by the caller, unlike the fixed 1 used
        // in onSearchEvent.
        Fragment listFragment = getChildFragmentManager().findFragmentByTag(mSelectedTab.mTabKey);
        if (listFragment instanceof NormalListFragment) {
            // 通知选中的子Fragment当前所在的Tab位置
            ((NormalListFragment) listFragment).notifyParentPosition(tabPosition);
        }
    }

    @Override
    public void onHotTabsLoaded(List<HotSearchTab> tabs, int selectedTabIndex) {
        if (mTabContainer == null) {
            HiSearchLog.logInfo(TAG, "show tabs error, mLlTabContainer is null");
            return;
        }
        // The strip is rebuilt from scratch on each load. Old tab views are removed even if the
        // single tab turns out to be null, which leaves the strip empty with no selection.
        mTabContainer.removeAllViews();
        TabViewHolder selectedTabHolder = null;

        // With one tab, that tab is selected whatever selectedTabIndex says. Its indicator is
        // hidden and the height follows its row count.
        if (tabs.size() == 1) {
            HotSearchTab tab = tabs.get(0);
            if (tab == null) {
                return;
            }
            resizeContentView(true, tab);
            TabViewHolder tabViewHolder = addTabView(tab, mTabContainer);
            tabViewHolder.setHideIndicator(true);
            selectedTabHolder = tabViewHolder;
        } else {
            // ******* 需要轮播热搜词 *******
            resizeContentView(false, null);
            // At most the first three tabs get views, and null entries are skipped. Example: 5
            // tabs with index 1 add tabs 0 to 2, select tab 1 and deselect tabs 0 and 2. An index
            // above 2 or on a null entry selects nothing.
            for (int i = 0; i < tabs.size() && i < 3; i++) {
                HotSearchTab tab = tabs.get(i);
                if (tab == null) {
                    continue;
                }
                TabViewHolder tabViewHolder = addTabView(tab, mTabContainer);
                tabViewHolder.setHideIndicator(false);
                if (i == selectedTabIndex) {
                    selectedTabHolder = tabViewHolder;
                } else {
                    tabViewHolder.updateSelection(false);
                }
            }
        }
        // The true flag marks this selection as the initial data load.
        if (selectedTabHolder != null) {
            presenter.chooseTab(selectedTabHolder, true);
        }
    }

    @Override
    public void onHotWordsLoaded(List<String> remainingTabs) {
        if (!isAdded()) {
            return;
        }

        FragmentManager fManager = getChildFragmentManager();
        FragmentTransaction transactionWrapper = fManager.beginTransaction();
        // Each listed key loses its child list, so the next onSearchEvent for that key builds a
        // new one from current tab data.
        for (String tabKey : remainingTabs) {
            Fragment fragment = fManager.findFragmentByTag(tabKey);
            if (fragment != null) {
                transactionWrapper.remove(fragment);
            }
        }
        // When nothing is selected, or the selected list is among those removed, the removals
        // alone are committed.
        if (mSelectedTab == null || remainingTabs.contains(mSelectedTab.mTabKey)) {
            transactionWrapper.commit();
            return;
        }

        // Otherwise the selected tab's surviving list is hidden in the same transaction.
        Fragment fragment = fManager.findFragmentByTag(mSelectedTab.mTabKey);
        if (fragment != null) {
            transactionWrapper.hide(fragment);
        }
        transactionWrapper.commit();
    }

    /**
     * With true, the height comes from firstTab's row count. With false, it is fixed at seven rows
     * plus the empty-content height. Example: itemHeight 100 px and errorHeight 300 px give 1000
     * px. A null container view skips resizing.
     */
    private void resizeContentView(boolean isCarousel, HotSearchTab firstTab) {
        if (mHotWordRv == null) {
            HiSearchLog.logInfo(TAG, "resizeContentView error");
            return;
        }
        int itemHeight = getItemHeight();
        int errorHeight = getEmptyContentHeight();

        ViewGroup.LayoutParams layoutParams = mHotWordRv.getLayoutParams();
        if (isCarousel) {
            layoutParams.height = calculateContentHeight(itemHeight, firstTab, errorHeight);
        } else {
            layoutParams.height = itemHeight * EXTRA_TAB_MAX_COUNT + errorHeight;
        }
        mHotWordRv.setLayoutParams(layoutParams);
    }

    /**
     * 计算content部分高度，这部分需要根据服务端返回的tab来计算Ui高度
     *
     * @param itemHeight 热搜词的高度
     * @param tab Tab的数据结构体
     * @param topMargin 空内容部分的高度
     * @return 最终的高度
     */
    private int calculateContentHeight(int itemHeight, HotSearchTab tab, int topMargin) {
        // A missing context or tab yields height 0.
        if (context == null || tab == null) {
            HiSearchLog.logInfo(TAG, "getContentHeight error");
            return 0;
        }

        // More than seven rows: seven rows plus topMargin. Exactly seven: seven rows plus ui_8_dp.
        // Fewer rows fall through to the minimum-height rule below.
        int tabCount = HotWordUtil.getTabCount(tab);
        if (tabCount > EXTRA_TAB_MAX_COUNT) {
            return itemHeight * EXTRA_TAB_MAX_COUNT + topMargin;
        } else if (tabCount == EXTRA_TAB_MAX_COUNT) {
            return itemHeight * EXTRA_TAB_MAX_COUNT + UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_8_dp);
        }

        // Fewer than seven rows: rows times itemHeight plus ui_8_dp, but never below the measured
        // widget_tab height plus ui_48_dp. Example: 3 rows of 100 px and 24 px of margin give 324
        // px. A 120 px tab plus 144 px gives 264 px, so 324 px is used. Zero rows always falls
        // back to the minimum.
        int tempHeight = itemHeight * tabCount + UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_8_dp);
        View errorView = View.inflate(getContext(), R.layout.widget_tab, null);
        errorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 最底部预留的BottomMargin
        int minHeight = errorView.getMeasuredHeight()
            + UiUtil.getDimensionPixelSizeSafe(com.huawei.openalliance.ad.R.dimen.ui_48_dp);
        return Math.max(minHeight, tempHeight);
    }

    /**
     * Backed by the presenter's map; presenter must be set before this is called.
     */
    public SparseArray<HotSearchTab> getTabData() {
        // The SparseArray is keyed by the hashCode of each tab key, as onSearchEvent looks tabs
        // up.
        return presenter.getTabs();
    }

    @Override
    public void onComplete() {
        // Once data is complete, exposure tracking starts on the list of the selected tab, if any.
        getContentFragment().ifPresent(NormalListFragment::startExposure);
    }

    @Override
    public ModuleInfo getModuleInfo() {
        ModuleInfo moduleInfo = HomeModules.createHotWordModule();
        // The host position and selected tab key are written into the hot-word module; the key is
        // empty when nothing is selected.
        moduleInfo.setPos(String.valueOf(this.getHostPosition()));
        moduleInfo.setTabKey(getSelectedTabKey());
        return moduleInfo;
    }

    public String getSelectedTabKey() {
        return mSelectedTab == null ? "" : mSelectedTab.mTabKey;
    }

    /**
     * Returns empty when detached, when no fragment carries the selected key, or when that
     * fragment is not a NormalListFragment.
     */
    private Optional<NormalListFragment> getContentFragment() {
        if (!isAdded()) {
            return Optional.empty();
        }
        Fragment f = getChildFragmentManager().findFragmentByTag(getSelectedTabKey());
        return f instanceof NormalListFragment ? Optional.of((NormalListFragment) f) : Optional.empty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCache();
    }

    /**
     * This clears the presenter's tab map and the icon cache of the selected holder only. The
     * caches of the other holders are left as they are.
     */
    private void clearCache() {
        if (presenter != null) {
            presenter.getTabs().clear();
        }
        if (mSelectedTab != null) {
            mSelectedTab.mIconCache.clear();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public void loadData() {
        // A refresh reloads through the presenter only while the inherited mLoaded flag is set;
        // otherwise it does nothing.
        if (mLoaded) {
            presenter.loadData();
        }
    }

    /**
     * One tab view, inflated from widget_tab. Its click view is tagged with the holder so
     * mClickListener can recover the holder through getTag. Both of the tab's icons are prefetched
     * into mIconCache when the holder is built.
     */
    public static class TabViewHolder {

        /**
         * Unselected tabs expose a click action to accessibility services, while the selected
         * tab's delegate removes it. This matches the listener ignoring taps on the selected tab.
         */
        private final View.AccessibilityDelegate SELECTABLE_DELEGATE = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        };

        private final View.AccessibilityDelegate UNSELECTABLE_DELEGATE = new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.removeAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        };

        /**
         * Glide target that stores a loaded icon in its holder's cache under the URL. The holder
         * is held only through a SoftReference, so when the holder has been collected the loaded
         * icon is dropped.
         */
        private static class IconTarget extends CustomTarget<Drawable> {

            private final String mIconKey;

            private final SoftReference<TabViewHolder> mViewHolder;

            public IconTarget(String iconKey, TabViewHolder holder) {
                mIconKey = iconKey;
                mViewHolder = new SoftReference<>(holder);
            }

            @Override
            public void onResourceReady(Drawable resource,
                Transition<? super Drawable> transition) {
                TabViewHolder holder = mViewHolder.get();
                if (holder != null) {
                    holder.mIconCache.put(mIconKey, new SoftReference<>(resource));
                }
            }

            /**
             * Nothing to release here, because the cache keeps only soft references to the
             * drawables.
             */
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        }

        /**
         * Maps an icon URL to a softly held drawable. Entries may be cleared by the garbage
         * collector, and loadIconWithPlaceholder then loads the URL again.
         */
        private final HashMap<String, SoftReference<Drawable>> mIconCache = new HashMap<>();

        private final TextView mTitle;

        private final View mItemView;

        private final ImageView mIcon;

        private final View mTabRoot;

        private final View mTabClickView;

        private final Context mContext;

        private final int mSelectedColor;

        private final int mNormalColor;

        private ImageLoader2 mImageLoader;

        /**
         * mTab and mTabKey are package-private so the fragment can read them directly. The key
         * names the tab's child list fragment.
         */
        HotSearchTab mTab;

        String mTabKey;

        /**
         * Set by the fragment: true for a lone tab, so its indicator never shows.
         */
        private boolean mHideIndicator;

        @SuppressLint("InflateParams")
        public TabViewHolder(LayoutInflater inflater, HotSearchTab tab, View.OnClickListener listener) {
            mItemView = inflater.inflate(R.layout.widget_tab, null);
            mIcon = mItemView.findViewById(R.id.tab_icon);
            mTitle = mItemView.findViewById(R.id.tab_title);
            mTabRoot = mItemView.findViewById(R.id.tab_root);
            mTabClickView = mItemView.findViewById(R.id.iv_tab_hw_search);
            mTabClickView.setTag(this);
            mTabClickView.setOnClickListener(listener);

            Context titleContext = mTitle.getContext();
            mSelectedColor = ColorUtils2.getThemeColor(titleContext, R.color.text_color_primary);
            mNormalColor = ColorUtils2.getThemeColor(titleContext, R.color.text_color_tertiary);

            // 设置标题名称
            String tabName;
            // Tabs without names fall back to the account_hot_search string resource.
            if (DeviceUtil5.isEmpty(tab.getNameList())) {
                tabName = titleContext.getResources().getString(R.string.account_hot_search);
            } else {
                tabName = HotWordUtil.getDisplayName(tab.getNameList());
            }
            mTitle.setText(tabName);
            mTabClickView.setContentDescription(tabName);
            // 计算Title的高度，让Title根据文字自适应，最多两行

            int specSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mTitle.measure(specSize, specSize);
            // The full title is measured against ui_112_dp. A wider title reserves two lines. The
            // root height is ui_30_dp plus the measured line height times the line count; for
            // example, 90 px plus 40 px times 2 gives 170 px.
            float textWidth = mTitle.getPaint().measureText(tabName);
            int textLine = 1;
            if (textWidth > UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_112_dp)) {
                textLine = 2;
            }

            ViewGroup.LayoutParams textParams = mTabRoot.getLayoutParams();
            textParams.height = UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_30_dp)
                + mTitle.getMeasuredHeight() * textLine;
            mTabRoot.setLayoutParams(textParams);

            mTab = tab;
            this.mTabKey = HotWordUtil.getTabKey(tab);
            mContext = mTabRoot.getContext();
            HwSearchApp app = HwSearchApp.getInstance();
            // Without the app instance, mImageLoader stays null and the icons are not prefetched,
            // so loadIconWithPlaceholder always shows the placeholder.
            if (app != null) {
                mImageLoader = app.getEngineConfig();
                loadIcon(mTab.getBiggerIcon());
                loadIcon(mTab.getSmallerIcon());
            }
        }

        private void loadIcon(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // DATA disk caching keeps the original downloaded bytes, so the later display load of
            // the same URL can reuse them.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(mContext).load(url).apply(requestOptions).into(new TabViewHolder.IconTarget(url, this));
        }

        /**
         * The order is: placeholder for an empty URL or no loader, then a still-live cached
         * drawable, then a load through mImageLoader with the placeholder shown meanwhile.
         */
        private void loadIconWithPlaceholder(String imgUrl, int placeholder) {
            if (TextUtils.isEmpty(imgUrl) || mImageLoader == null) {
                mIcon.setImageResource(placeholder);
                return;
            }
            SoftReference<Drawable> reference = mIconCache.get(imgUrl);
            if (reference != null) {
                Drawable drawable = reference.get();
                if (drawable != null) {
                    mIcon.setImageDrawable(drawable);
                    return;
                }
            }
            RequestOptions placeholderOptions = new RequestOptions().placeholder(placeholder);
            mImageLoader.loadWithOptionsOnly(mIcon, imgUrl, placeholderOptions);
        }

        void setHideIndicator(boolean hideIndicator) {
            mHideIndicator = hideIndicator;
        }

        public void updateSelection(boolean selected) {
            // Selected tabs get the primary colour and the bigger icon, and unselected tabs get
            // the tertiary colour and the smaller icon. The indicator root is shown only for a
            // selected tab whose indicator is not hidden.
            if (selected) {
                mTabClickView.setSelected(true);
                mTabClickView.setAccessibilityDelegate(UNSELECTABLE_DELEGATE);
                mTitle.setTextColor(mSelectedColor);
                loadIconWithPlaceholder(mTab.getBiggerIcon(), R.drawable.shape_trend_bg);
            } else {
                mTabClickView.setSelected(false);
                mTabClickView.setAccessibilityDelegate(SELECTABLE_DELEGATE);
                mTitle.setTextColor(mNormalColor);
                loadIconWithPlaceholder(mTab.getSmallerIcon(), R.drawable.shape_recommend_bg);
            }
            // *****如果该Tabs有多个的话，选中的Tab 下面需要有一根指示条******
            mTabRoot.setVisibility(mHideIndicator || !selected ? View.GONE : View.VISIBLE);
        }
    }

    private TabViewHolder addTabView(HotSearchTab tab, ViewGroup container) {
        TabViewHolder tabViewHolder = new TabViewHolder(mInflater, tab, mClickListener);
        // 设置Tab的Weight为1，充满父布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        container.addView(tabViewHolder.mItemView, layoutParams);
        return tabViewHolder;
    }

    /**
     * 获取错误View的高度
     *
     * @return 高度
     */
    private int getEmptyContentHeight() {
        // The empty-content height is the measured error picture plus ui_72_dp, or 0 without a
        // context.
        if (context == null) {
            HiSearchLog.logInfo(TAG, "getEmptyContentHeight error");
            return 0;
        }

        View errorView = View.inflate(context, R.layout.widget_empty_pic, null);
        View imageView = errorView.findViewById(R.id.error_picture_view);
        imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return imageView.getMeasuredHeight() + UiUtil.getDimensionPixelSizeSafe(R.dimen.ui_72_dp);
    }

    /**
     * 获取热搜词Item的高度
     *
     * @return 热搜词Item高度
     */
    private int getItemHeight() {
        if (context == null) {
            HiSearchLog.logInfo(TAG, "getItemHeight error");
            return 0;
        }

        // A single hot-word row is measured unconstrained from its layout. Without a context the
        // row height is 0, which collapses the computed content height to its margins.
        View hotWordItem = View.inflate(context, R.layout.widget_hot_word_item, null);
        hotWordItem
            .measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return hotWordItem.getMeasuredHeight();
    }

    /**
     * 生成Tab部分的Background
     *
     * @return Background object
     */
    private Drawable createTabBackground() {
        int radius = (int) HwSearchApp.getInstance().getResources().getDimension(R.dimen.ui_24_dp);
        int colorResId = R.color.transparent_none;
        // The card colour is used only when blur is supported and the live wallpaper is not
        // static; otherwise the strip is transparent.
        if (WallpaperBlurCompat.isBlurSupported() && !BgManager.isLiveWallpaperStatic()) {
            colorResId = R.color.cardview_default_background;
        }

        int normalBgColor = ColorUtils2.getThemeColor(HwSearchApp.getInstance(), colorResId);

        float[] cornerRadii;
        // GradientDrawable radii run as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. Left-to-right layouts round the left corners, and RTL layouts round the
        // right ones.
        if (UiUtil.isRtlLayout()) {
            cornerRadii = new float[] {0.0f, 0.0f, radius, radius, radius, radius, 0.0f, 0.0f};
        } else {
            cornerRadii = new float[] {radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius};
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(normalBgColor);
        gradientDrawable.setCornerRadii(cornerRadii);
        return gradientDrawable;
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
        // The first show starts exposure on the selected list, and lazy load asks that list to
        // load if it is visible.
        getContentFragment().ifPresent(NormalListFragment::startExposure);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        getContentFragment().ifPresent(NormalListFragment::loadDataIfVisible);
    }
}
