/*
 * Shows one tab's hot-word list in a RecyclerView and reports which words the user sees. Arguments
 * from newInstance are read in initViews and applied to the presenter in onViewCreated. The
 * presenter then pushes data back through showResults, setRefreshing and onSearchFinished, which
 * fill the shared items list and the view-more footer. Visibility callbacks post work onto the
 * RecyclerView so it runs after layout. That work then triggers exposure reports directly, through
 * the HotWordReporter, or after a 500 ms timer whose Disposable is kept so a newer request cancels
 * the pending one.
 */
package unnamed;

import com.huawei.search.HomeActivity;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.defaults.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Fragment showing a list of hot words.
 */
public class NormalListFragment extends BaseFragment<HotWordNormalListFragment> implements
        SearchView2, ItemListView {

    /**
     * Bundle keys written by newInstance and read back by readArguments.
     */
    public static final String KEY_CURRENT_PAGE_TAB_DATA = "key_current_page_tab_data";
    private static final String KEY_CURRENT_PAGE_DATA_JSON = "keyCurrentPagDataJson";
    private static final String KEY_CURRENT_ORIENTATION_HOT_TYPE = "keyCurrentOrientationType";
    private static final String TAG = "NormalListFragment";
    /**
     * Debounce in milliseconds for both timers; a new request within this window disposes the
     * pending one first.
     */
    private static final int DELAY_TIME = 500;

    /**
     * The adapter is given this same list, so showResults changes its contents in place rather
     * than replacing the reference.
     */
    public final List<HotWordItem3> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public HotWordAdapter adapter;
    public String currentPageTabData;
    public String currentPageJson;
    /**
     * 1 means vertical, as tested in updateViewMoreStyle; readArguments overwrites it with the
     * argument, which is 0 when the key is absent.
     */
    public int orientationType = 1;
    public ImageView viewMoreIcon;
    public TextView viewMoreText;
    public View viewMoreLayout;
    /**
     * Limits reportScrollStop to once per visible period; cleared in onUserVisibilityChanged and
     * set in loadDataIfVisible.
     */
    public boolean reported;
    /** Whether the page holding this list is shown; set through setPageVisible. */
    public boolean pageVisible = true;
    /**
     * Handles of the pending 500 ms timers, kept so cancelLoad and cancelReport can dispose them.
     */
    public Disposable loadDisposable;
    public Disposable reportDisposable;

    public final HotWordReporter mVisibilityReporter = new HotWordReporter(this);

    /**
     * Creates a new intstance of this fragment
     *
     * @param tabData Tab data
     * @param pageDataJson Page data json
     * @param orientationType Orientation type
     * @return NormalListFragment
     */
    public static NormalListFragment newInstance(String tabData, String pageDataJson,
            int orientationType) {
        NormalListFragment fragment = new NormalListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CURRENT_PAGE_TAB_DATA, tabData);
        args.putString(KEY_CURRENT_PAGE_DATA_JSON, pageDataJson);
        args.putInt(KEY_CURRENT_ORIENTATION_HOT_TYPE, orientationType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tells the presenter whether exposure is needed, then re-checks on-screen state; the check
     * runs even when the presenter is still null.
     */
    public void onUserVisibleChanged(boolean isUserVisible) {
        if (presenter != null) {
            presenter.setNeedExpose(isUserVisible);
        }
        postExposureCheck();
    }

    /**
     * Only stores the flag and forwards it; nothing is reported here, but notifyParentPosition,
     * applyArguments and onUserVisibilityChanged read it later.
     */
    public void setPageVisible(boolean visible) {
        pageVisible = visible;
        if (presenter != null) {
            presenter.setDataReady(visible);
        }
    }

    /**
     * Disposes the pending report timer if one is running; a null or already-disposed handle is
     * left alone.
     */
    public final void cancelReport() {
        if (reportDisposable != null && !reportDisposable.isDisposed()) {
            reportDisposable.dispose();
        }
    }

    public final void cancelLoad() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    public final void updateViewMoreStyle() {
        // Orientation 1 shows the icon and centres the footer horizontally; any other value hides
        // the icon and indents the footer by a dimension resource. Fresh LayoutParams each call
        // mean no earlier gravity or margin survives a switch.
        final boolean isVertical = orientationType == 1;
        if (viewMoreIcon != null) {
            viewMoreIcon.setVisibility(isVertical ? View.VISIBLE : View.GONE);
        }
        if (viewMoreLayout != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (isVertical) {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                layoutParams.setMarginStart(
                        UiUtil.getDimensionPixelSizeSafe(2131166437));
            }
            viewMoreLayout.setLayoutParams(layoutParams);
        }
    }

    public final void reportItemsDelayed() {
        // Cancelling first means only the latest call within the window reaches the presenter: two
        // calls 300 ms apart give one report, 500 ms after the second.
        cancelReport();
        Observable.timer(DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Storing the handle here, before the timer fires, is what lets a later
                        // cancelReport stop it.
                        bindReportDisposable(NormalListFragment.this, disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        presenter.reportTabClose();
                        presenter.reportTabExposure();
                        HiSearchLog.logInfo(TAG, "reportItemVisiable delayReport2084 end");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        HiSearchLog.logInfo(TAG, "reportItemVisiable delayReport2084 error");
                    }

                    @Override
                    public void onComplete() {
                        // The timer emits a single tick and completes; disposing here leaves
                        // cancelReport nothing live to act on.
                        cancelReportOf(NormalListFragment.this);
                    }
                });
    }

    public final void loadDataDelayed() {
        cancelLoad();
        Observable.timer(DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        bindLoadDisposable(NormalListFragment.this, disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Reports item exposure for this tab, keyed by the index from
                        // getPageIndex.
                        presenter.reportItemExposure(getPageIndex());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        cancelLoadOf(NormalListFragment.this);
                    }
                });
    }

    /**
     * Walks up the fragment chain to the nearest MasksRecommendFragment and returns its
     * scrollView; null when no ancestor is one, and computeVisibleRange passes that null on
     * unchanged.
     */
    public final View findParentView() {
        Fragment parent = this.getParentFragment();
        while (parent != null && !(parent instanceof MasksRecommendFragment)) {
            parent = parent.getParentFragment();
        }
        return parent != null ? ((MasksRecommendFragment) parent).scrollView : null;
    }

    @Override
    public void onSearchFinished() {
        // it is needed to show view more
        if (null == viewMoreLayout || null == viewMoreText || null == viewMoreIcon) {
            // Reached when initViews has not yet assigned the footer views; the call is dropped
            // with a log entry.
            HiSearchLog.logInfo(TAG, "updateViewMoreBottomLayout error");
            return;
        }
        viewMoreLayout.setVisibility(View.VISIBLE);
        final String text = getString(2131821756);
        viewMoreText.setText(text);
        viewMoreIcon.setImageResource(2131231177);
        viewMoreIcon.setContentDescription(text);
        viewMoreLayout.setContentDescription(text);
        // Reapplies the orientation-dependent icon visibility and footer layout after the icon was
        // changed.
        updateViewMoreStyle();
    }

    @Override
    public boolean isVisible2() {
        return isVisible();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Arguments must be read before the adapter is built, because the adapter takes
        // orientationType.
        readArguments();
        viewMoreLayout = view.findViewById(R.id.open_view_more_layout);
        viewMoreLayout.setOnClickListener(clickListener);
        viewMoreText = view.findViewById(R.id.open_view_more_text);
        viewMoreIcon = view.findViewById(R.id.open_view_more_icon);
        recyclerView = view.findViewById(R.id.tab_recycler);
        recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        // The adapter shares the items list and the click listener with this fragment; the page
        // index is taken once, here.
        adapter = new HotWordAdapter(recyclerView.getContext(), items, clickListener,
            getPageIndex(), orientationType);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener clickListener = view -> {
        // A successful widget add consumes the click; unsupported regions are sent to the privacy
        // or guide screen instead of any item action.
        if (LauncherWidgetHelper.tryAddWidget(3)) {
            return;
        }
        if (!DeviceUtil5.isRegionSupported()) {
            Utilities.goToPrivacyOrGuideForRegion(getContext(), true);
            return;
        }
        switch (view.getId()) {
            case R.id.hot_word_item_view:
            case R.id.small_pic_image:
                Object tag = view.getTag();
                Fragment hotwordFragment = getParentFragment();
                // Acts only when the view carries a HotWordItem3 tag and a parent fragment exists.
                if (hotwordFragment != null && (tag instanceof HotWordItem3)) {
                    HotWordItem3 item = (HotWordItem3) tag;
                    presenter.onItemClick(hotwordFragment, item);
                }
                break;
            case R.id.open_view_more_layout:
                presenter.onRefreshClick(getParentFragment());
                break;
            default:
                break;
        }
    };

    @Override
    public void onParamsChanged(SearchParams params) {
        // Marks the search as coming from the hot-word list before handing it to the search
        // manager.
        params.setQuerySource("out_hot_word");
        getSearchManager().jumpToSearch(params);
    }

    @Override
    public void showMessage(String categoryId, String categoryName) {
        // Sets home-page search info on the reporter before jumping to the result tab for the
        // category found by its key.
        ReporterManager.getInstance().setSearchInfo("home", "", "page_home");
        getSearchManager().jumpToResultTab(CategoryUtils.findCategoryByTabKey(categoryId), categoryName,
                "out_hot_word");
    }

    @Override
    public void setItems(List<HotWordItem3> items) {
        // Does nothing while the fragment is not visible; the list only goes to the presenter for
        // reporting and is never shown.
        if (!isVisible()) {
            return;
        }
        presenter.reportItemsClick(items, getPageIndex());
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (null == viewMoreLayout || null == viewMoreText || null == viewMoreIcon) {
            HiSearchLog.logInfo(TAG, "updateChangeBottomLayout error");
            return;
        }
        // true shows the footer with the refresh text and icon; false only hides it, leaving the
        // previous text and icon in place.
        if (refreshing) {
            viewMoreLayout.setVisibility(View.VISIBLE);
            final String text = getString(2131821188);
            viewMoreText.setText(text);
            viewMoreIcon.setImageResource(2131231174);
            viewMoreLayout.setContentDescription(text);
            updateViewMoreStyle();
        } else {
            viewMoreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showResults(List<HotWordItem3> items) {
        if (adapter != null) {
            // Replaces the contents of the list the adapter already holds; with no adapter yet the
            // incoming list is dropped, though the visibility check is still scheduled.
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
        mVisibilityReporter.scheduleCheck();
    }

    @Override
    public void showNoResult() {
        if (adapter != null) {
            // Refreshes the adapter without clearing items, so whatever was shown before stays.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first (firstCategory) or last items, as many as RecyclerView children fit into
     * height; the result is a subList view backed by items, and empty when there is no
     * RecyclerView.
     */
    public final List<HotWordItem3> getVisibleItems(boolean firstCategory, int height) {
        if (recyclerView == null) {
            return Collections.emptyList();
        }
        int startTime;
        int endTime;
        int availableHeight = height;
        int lastItem = 0;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = recyclerView.getChildAt(i);
            // A child fits if the height left, with its bottom padding forgiven, stays above zero;
            // only its measured height is then deducted for good. Example: height 300, children
            // 100 high with padding 20 give 220, 120 and 20, all fitting, and the fourth gives
            // -80, so 3.
            availableHeight = availableHeight - childView.getMeasuredHeight() + childView.getPaddingBottom();
            if (availableHeight > 0) {
                availableHeight -= childView.getPaddingBottom();
                lastItem++;
            } else {
                break;
            }
        }

        // Clamps so subList cannot run past the list when the RecyclerView has more children than
        // items.
        if (lastItem > items.size()) {
            lastItem = items.size();
        }

        if (firstCategory) {
            startTime = 0;
            endTime = lastItem;
            return items.subList(startTime, endTime);
        } else {
            // From the end: with 10 items and 3 fitting, this returns indices 7 to 9.
            endTime = items.size();
            startTime = items.size() - lastItem;
            return items.subList(startTime, endTime);
        }
    }

    // Returns the items that are currently visible
    @Override
    public List<HotWordItem3> getItems() {
        if (!isVisible()) {
            return Collections.emptyList();
        }
        // first is the visibility type from UiUtil.getRelativeVisibility and second the height
        // passed on: 0 returns all items, 1 those from the start, 2 those from the end, anything
        // else none.
        Pair<Integer, Integer> pair = computeVisibleRange();
        if (pair.first == 0) {
            return this.items;
        } else if (pair.first == 1) {
            return getVisibleItems(true, pair.second);
        } else if (pair.first == 2) {
            return getVisibleItems(false, pair.second);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // The flag is ignored; the call only schedules another visibility check.
        mVisibilityReporter.scheduleCheck();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Session id is "1" while the host HomeActivity is in search mode, else "0"; it is set
        // before applyArguments forwards tab data.
        presenter.setSessionId(isSearchSession()? "1" : "0");
        applyArguments();
    }

    @Override
    public HotWordNormalListFragment createPresenter() {
        return new HotWordNormalListFragment();
    }

    @Override
    public int getPageIndex() {
        return HotWordUtil.getTabIndex(getParentFragment());
    }

    /** A search session is a list shown while the home activity is in search mode. */
    public boolean isSearchSession() {
        return getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).isInSearchMode();
    }

    public void notifyParentPosition(int hostPosition) {
        Fragment parentFragment = this.getParentFragment();
        // Ignored while the page is hidden or there is no parent; otherwise the parent and
        // hostPosition go to presenter.checkDataChanged.
        if (!pageVisible || parentFragment == null) {
            return;
        }
        presenter.checkDataChanged(parentFragment, hostPosition);
    }

    public final int getParentOffset(Fragment parentFragment) {
        // Host position of the grandparent when it is a HotWordManagerFragment, else 0;
        // parentFragment itself must be non-null.
        return (parentFragment.getParentFragment() != null
                && parentFragment.getParentFragment() instanceof HotWordManagerFragment)
                ? ((HotWordManagerFragment) parentFragment.getParentFragment()).getHostPosition()
                : 0;
    }

    @Override
    public int getLayoutResId() {
        return 2131558691;
    }

    public final void readArguments() {
        final Bundle args = getArguments();
        // Reads only once: after currentPageTabData is set, later calls do nothing, but a null
        // tab-data argument leaves it null, so the Bundle is read again next time.
        if (currentPageTabData == null && args != null) {
            currentPageTabData = args.getString(KEY_CURRENT_PAGE_TAB_DATA);
            orientationType = args.getInt(KEY_CURRENT_ORIENTATION_HOT_TYPE);
            currentPageJson = args.getString(KEY_CURRENT_PAGE_DATA_JSON);
        }
    }

    public void applyArguments() {
        presenter.setListDirection(orientationType);
        final Fragment parentFragment = this.getParentFragment();
        // The orientation always reaches the presenter, but tab data is only forwarded when the
        // page is visible, tab data was read and a parent exists.
        if (pageVisible && currentPageTabData != null && parentFragment != null) {
            presenter.updateTabData(currentPageTabData, currentPageJson);
        }
    }

    public void startExposure() {
        mVisibilityReporter.reset();
    }

    /**
     * @return pair of type, offset.
     */
    public final Pair<Integer, Integer> computeVisibleRange() {
        // offset adds the vertical navigation bar height when it is shown and the dock card
        // position when the dock is showing. Example: screen width 1080, bar 100, card 200 gives
        // offset 300, so the range passed is 0 to 780 with offset 300.
        int offset = 0;
        int screenWidth = ScreenSizeUtils.getScreenWidth();
        NavParams navParams = getSearchManager().getNavigationParams();
        if (navParams != null && navParams.isNavShow() && navParams.isVertical()) {
            offset += navParams.getNavHeight();
        }
        CardViewHost2 host = getDockManager();
        if (host.isShowing()) {
            offset += host.getCardPosition();
        }
        return UiUtil.getRelativeVisibility(findParentView(), recyclerView, 0,
                screenWidth - offset, offset);
    }

    /**
     * Posts a check that reports exposure and loads data once the list is shown.
     */
    public void postExposureCheck() {
        // Skipped before views exist or while the fragment is hidden.
        if (recyclerView == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        // Posting defers the checks until the RecyclerView has been laid out. A fully visible rect
        // starts the delayed tab reports; being shown at all starts the delayed item exposure, so
        // both can run.
        recyclerView.post(() -> {
            VisibleRect visibleRect = ViewUtil.getVisibleRect(recyclerView);
            if (visibleRect != null && visibleRect.isFullyVisible()) {
                reportItemsDelayed();
            }
            if (ViewUtil.isViewShown(recyclerView)) {
                loadDataDelayed();
            }
        });
    }

    /**
     * Static helpers the anonymous Observers use to set and clear this fragment's timer handles.
     */
    private static void bindReportDisposable(NormalListFragment fragment, Disposable disposable) {
        fragment.reportDisposable = disposable;
    }

    private static void cancelReportOf(NormalListFragment fragment) {
        fragment.cancelReport();
    }

    private static void bindLoadDisposable(NormalListFragment fragment, Disposable disposable) {
        fragment.loadDisposable = disposable;
    }

    private static void cancelLoadOf(NormalListFragment fragment) {
        fragment.cancelLoad();
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        final Fragment parentFragment = this.getParentFragment();
        // Not visible to the user, page hidden, or no parent: the pending visibility check is
        // stopped and nothing is reported.
        if (!isVisibleToUser || !pageVisible ||
                parentFragment == null) {
            mVisibilityReporter.cancelCheck();
            return;
        }
        // A new visible period lets reportScrollStop fire once more.
        reported = false;
        if (recyclerView != null) {
            // Posted so the list is laid out before the list exposure report, the reporter check
            // and loadDataIfVisible run, in that order.
            recyclerView.post(() -> {
                presenter.reportListExposure(items,
                    getParentOffset(parentFragment));
                mVisibilityReporter.scheduleCheck();
                loadDataIfVisible();
            });
        }
    }

    public void loadDataIfVisible() {
        // Nothing happens unless UiUtil reports the RecyclerView visible.
        boolean isVisible = UiUtil.isViewVisible(recyclerView);
        Fragment parentFragment = this.getParentFragment();
        if (isVisible) {
            // When Utilities.isOverseas() is true, item exposure and tab close are reported with
            // the parent offset and the method returns, so neither the scroll-stop report nor the
            // reporter check runs.
            if (Utilities.isOverseas() && parentFragment != null) {
                presenter.reportItemExposure(getParentOffset(parentFragment));
                presenter.reportTabClose();
                return;
            }
            // Scroll stop is reported at most once until reported is cleared again.
            if (!reported && parentFragment != null) {
                presenter.reportScrollStop(items, getParentOffset(parentFragment));
                reported = true;
            }
            mVisibilityReporter.scheduleCheck();
        }
    }
}
