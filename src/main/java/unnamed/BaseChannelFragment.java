/*
 * Base for channel fragments that tracks how active a channel is, times its exposure and pads its
 * content above the dock and nav bar. activeCount rises on onResume and on becoming visible, falls
 * on onPause and resets to 0 when hidden; a dock select at 2 or more counts as a reselect.
 * Visibility changes start or end exposure timing unless hosted in SettingActivity, and in child
 * mode with content type "1" becoming visible schedules refreshChannel after 100 ms.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.search.HomeActivity;
import com.huawei.search.ui.activity.SettingActivity;
import com.huawei.search.ui.main.home.bean.NavParams;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseChannelFragment<T extends BasePresenter<? extends BaseView>> extends BasePresenterFragment2<T> {

    /**
     * Set when exposure starts; while it is still 0, an end report is logged as invalid and
     * dropped.
     */
    public long exposureStartTime = 0L;

    /**
     * Read from the "content_type_key" argument; "1" together with child mode enables the delayed
     * refresh on becoming visible.
     */
    public String contentType;

    public String channelId;

    /**
     * Time of the last onDockReselect call, limiting reselects to one per 1000 ms.
     */
    public long lastDockSelectTime;

    public final Handler handler = new Handler();

    // Delayed refresh posted when a child-mode channel becomes visible
    public final Runnable refreshRunnable = () -> refreshChannel();

    /**
     * handleDockSelect raises it only while it is below 2 and sets it back to 2 after a reselect.
     */
    public AtomicInteger activeCount = new AtomicInteger(0);

    /**
     * Asks for the parent check. A result code of -1 re-shows the channel via
     * onVisibilityChanged(true); any other result refreshes
     * the parent, but only when it is a DockerFragment.
     */
    public final void refreshChannel() {
        getResultRegistry().getModel().launchHealthWithCallback(result -> {
            if (result.getResultCode() == -1) {
                onVisibilityChanged(true);
                return;
            }
            Fragment parentFragment = getParentFragment();
            if (!(parentFragment instanceof DockerFragment)) {
                return;
            }
            ((DockerFragment) parentFragment).onRefresh();
        });
    }

    public void updateStatusBar() {
        boolean darkTheme = DeviceUtil.isDarkTheme();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).updateStatusBar(!darkTheme, false);
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public String getChannelId() {
        return this.channelId;
    }

    /**
     * true records the start time; false reports the elapsed time. Example: start at 10000 ms and
     * end at 10250 gives 250, under 300, so nothing is sent; ending at 12000 sends 2000 with theme
     * flag "1" or "0".
     */
    public final void reportExposure(boolean isStart) {
        if (!Utilities.isReportEnabled()) {
            return;
        }
        if (isStart) {
            this.exposureStartTime = System.currentTimeMillis();
            ExposureTracker.onExposureStart(this.channelId);
            return;
        }
        long startTime = this.exposureStartTime;
        if (startTime <= 0) {
            HiSearchLog.error("BaseChannelFragment", "exposure time value is invalid.");
            return;
        }
        long abs = Math.abs(System.currentTimeMillis() - startTime);
        if (abs < 300) {
            HiSearchLog.warn("BaseChannelFragment", "exposure time is too short! Ignore report.");
            return;
        }
        String darkThemeFlag = DeviceUtil.isDarkTheme() ? "1" : "0";
        ReporterManager.getInstance().reportExposure(darkThemeFlag, this.channelId, PageKeyGenerator.generate(), abs, 1);
    }

    public abstract ViewGroup getContentContainer();

    /**
     * Example: onResume (1) then becoming visible (2) makes the next select call onDockReselect if
     * more than 1 s has passed since the last one; a select at count 1 only raises it to 2.
     */
    public final void handleDockSelect() {
        if (this.activeCount.get() >= 2 && Math.abs(System.currentTimeMillis() - this.lastDockSelectTime) > 1000) {
            onDockReselect();
            this.lastDockSelectTime = System.currentTimeMillis();
            this.activeCount.set(2);
        }
        if (this.activeCount.get() < 2) {
            this.activeCount.incrementAndGet();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onDockSelect() {
        if (!isViewInitialized()) {
            HiSearchLog.info("BaseChannelFragment", "onDockSelect cancel, fragment view not init");
            return;
        }
        updateStatusBar();
        handleDockSelect();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onDockReselect() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the increment in onResume.
        this.activeCount.decrementAndGet();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.activeCount.incrementAndGet();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.contentType = arguments.getString("content_type_key");
        }
        super.onViewCreated(view, bundle);
        updateStatusBar();
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        boolean refreshInChildMode = ChildModeUtil.isChildMode() && "1".equals(this.contentType);
        if (visible) {
            this.activeCount.incrementAndGet();
            if (refreshInChildMode) {
                onVisibilityChanged(false);
                this.handler.postDelayed(this.refreshRunnable, 100L);
            }
        } else {
            if (refreshInChildMode) {
                // Removing the same runnable on hide stops a pending refresh from firing for a
                // channel that is no longer shown.
                this.handler.removeCallbacks(this.refreshRunnable);
            }
            // Reset rather than decremented, so the next show counts from scratch.
            this.activeCount.set(0);
        }
        if (getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).notifyLeftPane(visible);
        } else {
            reportExposure(visible);
        }
    }

    @Override
    public void applyNavParams(NavParams navParams) {
        super.applyNavParams(navParams);
        if (navParams == null) {
            return;
        }
        ViewGroup contentContainer = getContentContainer();
        if (contentContainer == null) {
            return;
        }
        CardViewHost2 cardViewHost = getDockManager();
        // Bottom padding is the dock card position (0 when the dock is hidden) plus the nav
        // height, or R.dimen.dp110 unless the nav is shown and vertical. Example: card at 120 px
        // and a vertical nav of 90 px give 210.
        int barHeight = cardViewHost.isShowing() ? cardViewHost.getCardPosition() : 0;
        Context context = contentContainer.getContext();
        int navHeight = navParams.isNavShow() && navParams.isVertical() ? navParams.getNavHeight() : (int) context.getResources().getDimension(R.dimen.dp110);
        contentContainer.setPadding(contentContainer.getPaddingLeft(), contentContainer.getPaddingTop(), contentContainer.getPaddingRight(), barHeight + navHeight);
        contentContainer.setClipToPadding(false);
    }
}
