/*
 * Shows a list of items in a RecyclerView, with a bottom bar that asks the presenter to refresh,
 * and reports visibility to the presenter. newInstance stores tab data and a JSON string in the
 * arguments. After the view is created, they are loaded and passed to the presenter if the
 * fragment is user-visible and has a parent. On resume or when unhidden, a posted check measures
 * the list and starts 500 ms timers that call the presenter's report methods; each timer is
 * disposed before it restarts. setItems replaces the adapter data, and setEnabled shows or hides
 * the refresh bar.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.ui.hotword.adapter.HotTopAppListAdapter;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.defaults.NoScrollLinearLayoutManager;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public class TopAppListFragment extends BaseMvpFragment<HotAppListPresenter> implements SearchListView {
    public View bottomLayout;
    public TextView titleText;
    public ImageView arrowIcon;
    public RecyclerView recyclerView;
    public HotTopAppListAdapter adapter;
    /**
     * Tab data read from the arguments; once it is non-null, the arguments are not read again.
     */
    public String pageTabData;
    public String pageDataJson;
    /**
     * Handle of the pending report timer, kept so a restart or completion can dispose it.
     */
    public Disposable reportDisposable;
    public Disposable exposureDisposable;

    /**
     * Creates a new instance of TopAppListFragment.
     *
     * @param tabData the tab data
     * @param dataJson the data json
     * @return the new instance of TopAppListFragment
     */
    public static TopAppListFragment newInstance(String tabData, String dataJson) {
        // The keys used here must match the ones read back in loadArguments.
        TopAppListFragment fragment = new TopAppListFragment();
        Bundle args = new Bundle();
        args.putString("key_current_page_tab_data", tabData);
        args.putString("keyCurrentPagDataJson", dataJson);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    public final View.OnClickListener onClickListener =
            v -> {
                // Until privacy is agreed, a tap opens the privacy or guide screen and the refresh
                // is skipped.
                if (!DeviceUtil.isPrivacyAgreed()) {
                    Utilities.goToPrivacyOrGuideForRegion(
                            getContext(), true);
                    return;
                }
                int id = v.getId();
                // Only a click coming from the bottom bar triggers a refresh.
                if (id == R.id.item_hot_bottom) {
                    presenter.onRefresh();
                }
            };

    @Override
    public int getLayoutResId() {
        return R.layout.page_hot_app_list;
    }

    @Override
    public HotAppListPresenter createPresenter() {
        return new HotAppListPresenter();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Until this runs, the view fields are null, so setEnabled, applyLayoutParams and
        // scheduleVisibilityReport return early and setItems drops its data.
        bottomLayout = view.findViewById(R.id.item_hot_bottom);
        bottomLayout.setOnClickListener(this.onClickListener);
        titleText = view.findViewById(R.id.item_hot_bottom_title);
        arrowIcon = view.findViewById(R.id.item_hot_arrow);
        recyclerView = view.findViewById(R.id.hot_list);
        recyclerView.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        adapter = new HotTopAppListAdapter(view.getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEnabled(boolean enable) {
        // If this is called before the views exist, it is logged and ignored.
        if (bottomLayout == null || titleText == null || arrowIcon == null) {
            HiSearchLog.logInfo("TopAppListFragment", "updateChangeBottomLayout error");
            return;
        }
        // Disabled hides the bar with GONE, so it also takes no layout space.
        if (!enable) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        // Enabled shows the bar as a refresh button: its text and accessibility description use
        // the same string, and the arrow is hidden.
        String refreshString = getString(R.string.refresh_home_page_text);
        titleText.setText(refreshString);
        arrowIcon.setVisibility(View.GONE);
        bottomLayout.setContentDescription(refreshString);
        applyLayoutParams();
    }

    @Override
    public void setItems(List<Object> items) {
        // Items that arrive before initViews creates the adapter are dropped; otherwise the whole
        // list is redrawn.
        if (adapter != null) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    public final void applyLayoutParams() {
        if (bottomLayout == null) {
            return;
        }
        // Replaces the bar's layout params with wrap-content size, start gravity and a start
        // margin.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.START;
        params.setMarginStart(UiUtil.getDimensionPixelSize(R.dimen.de_24_dp));
        bottomLayout.setLayoutParams(params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports only when the fragment becomes visible; hiding it triggers nothing here.
        if (!hidden) {
            reportIfVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportIfVisible();
    }

    public final void reportIfVisible() {
        Fragment fragment = getParentFragment();
        // Reporting requires both the inherited isUserVisible flag and an enclosing parent
        // fragment.
        if (isUserVisible && fragment != null) {
            scheduleVisibilityReport();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the adapter created in initViews is available to
        // loadArguments.
        initAndReportTab();
    }

    /**
     * Init and report tab.
     */
    public void initAndReportTab() {
        loadArguments();
        Fragment fragment = getParentFragment();
        // The presenter receives tab data only when both strings are present and the fragment is
        // user-visible inside a parent.
        if (isUserVisible && pageTabData != null && pageDataJson != null && fragment != null) {
            presenter.setTabData(pageTabData, pageDataJson);
        }
    }

    public final void loadArguments() {
        Bundle args = getArguments();
        // The arguments are read once. If the stored tab data was itself null, pageTabData stays
        // null and the arguments are read again on every call.
        if (pageTabData == null && args != null) {
            pageTabData = args.getString("key_current_page_tab_data");
            pageDataJson = args.getString("keyCurrentPagDataJson");
            // A JSON string that is not blank sets the adapter position to the count taken from
            // the parent fragment.
            if (!StringUtils.isNullOrBlankText(pageDataJson) && adapter != null) {
                adapter.setPosition(getCount());
            }
        }
    }

    /**
     * Schedule visibility report.
     */
    public void scheduleVisibilityReport() {
        if (recyclerView == null) {
            return;
        }
        // Nothing is measured before initViews or while the fragment is hidden.
        if (isHidden()) {
            return;
        }
        // Posting runs the measurement later on the UI thread, after the current call has
        // returned.
        recyclerView.post(
                () -> {
                    VisibleRect visibleRect = ViewUtil.getVisibleRect(recyclerView);
                    // The two checks are independent, so the report timer, the exposure timer,
                    // both or neither may start.
                    if (visibleRect != null && visibleRect.isVisible()) {
                        startReportTimer();
                    }
                    if (ViewUtil.isOnScreen(recyclerView)) {
                        startExposureTimer();
                    }
                });
    }

    public final void startReportTimer() {
        // Disposing first means a second call within 500 ms restarts the countdown instead of
        // reporting twice.
        disposeReportTimer();
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribe(
                        new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                // Stores the handle so disposeReportTimer can cancel the pending
                                // report.
                                reportDisposable = disposable;
                            }

                            @Override
                            public void onNext(Long value) {
                                // The timer emits once after 500 ms on RxJava's default
                                // computation scheduler, so this presenter call runs off the UI
                                // thread.
                                presenter.reportClose();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                HiSearchLog.logInfo("TopAppListFragment", "reportItemVisiable delayReport2084 error");
                            }

                            @Override
                            public void onComplete() {
                                // Releases the handle after the single tick has been delivered.
                                disposeReportTimer();
                            }
                        });
    }

    public final void startExposureTimer() {
        disposeExposureTimer();
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribe(
                        new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                exposureDisposable = disposable;
                            }

                            @Override
                            public void onNext(Long value) {
                                // Same 500 ms one-shot timer pattern, here triggering exposure
                                // reporting.
                                presenter.reportExposure();
                            }

                            // Errors from the exposure timer are dropped without logging, unlike
                            // the report timer.
                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onComplete() {
                                disposeExposureTimer();
                            }
                        });
    }

    public final void disposeReportTimer() {
        // A null handle means no timer was ever started; the isDisposed check skips handles that
        // are already released.
        if (reportDisposable != null && !reportDisposable.isDisposed()) {
            reportDisposable.dispose();
        }
    }

    public final void disposeExposureTimer() {
        if (exposureDisposable != null && !exposureDisposable.isDisposed()) {
            exposureDisposable.dispose();
        }
    }

    @Override
    public int getCount() {
        // Taken from the parent fragment; loadArguments uses this value as the adapter position.
        return HotWordUtil.getCount(getParentFragment());
    }

    /**
     * Report tab position.
     *
     * @param position the position
     */
    public void reportTabPosition(int position) {
        // Forwards a position change with the parent fragment, but only while user-visible and
        // attached to a parent.
        Fragment fragment = getParentFragment();
        if (isUserVisible && fragment != null) {
            presenter.onParentDataChanged(fragment, position);
        }
    }
}
