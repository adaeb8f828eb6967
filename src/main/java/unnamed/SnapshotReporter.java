/*
 * Sends page snapshots to ReporterManager, one second after scheduleReport and again on
 * cancellation. scheduleReport stores the activity and posts reportTask on a main-looper Handler
 * after 1000 ms, replacing any earlier post. When the task runs, it reports with residentEnd "1"
 * and sets reportPending. cancelScheduledReport removes the post and, only if the task already
 * ran, reports again with "0". Each report serializes page info from the first visible
 * SearchCallback2 fragment and module info from the first visible ModuleInfoProvider2 found
 * depth-first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 快照上报
 */
public class SnapshotReporter {
    /**
     * Uses the main looper, so reportTask always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            reportSnapshot(true);
            // Set even if reportSnapshot returned early, so a later cancel still attempts the
            // closing report.
            reportPending = true;
        }
    };

    public boolean reportPending;

    /**
     * Set by scheduleReport and read by every snapshot; snapshots are skipped once it is destroyed
     * or finishing.
     */
    public FragmentActivity activity;

    /**
     * Searches depth-first over fragments that are both visible and user-visible. A matching
     * fragment wins; otherwise its child fragments are searched before the next sibling.
     */
    public final Optional<ModuleInfoProvider2> findPageFragment(FragmentManager manager) {
        List<Fragment> visibleFragments = manager.getFragments().stream()
                .filter(fragment -> fragment.isVisible() && fragment.getUserVisibleHint())
                .collect(Collectors.toList());

        for (Fragment fragment : visibleFragments) {
            if (fragment instanceof ModuleInfoProvider2) {
                return Optional.of((ModuleInfoProvider2) fragment);
            }

            Optional<ModuleInfoProvider2> pageFragment = findPageFragment(fragment.getChildFragmentManager());
            if (pageFragment.isPresent()) {
                return pageFragment;
            }
        }
        return Optional.empty();
    }

    /**
     * Example: a cancel 500 ms after scheduling removes the task and sends nothing; a cancel after
     * 1500 ms sends the "0" report after the "1" report.
     */
    public void cancelScheduledReport() {
        handler.removeCallbacks(reportTask);
        if (reportPending) {
            reportSnapshot(false);
        }
    }

    public void scheduleReport(FragmentActivity activity) {
        // Resetting the flag first means a cancel before the new delay ends sends no closing
        // report.
        reportPending = false;
        this.activity = activity;
        handler.removeCallbacks(reportTask);
        handler.postDelayed(reportTask, 1000);
    }

    public final void reportSnapshot(boolean isResidentEnd) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            HiSearchLog.logVerbose("SnapshotReporter", "reportSnapshot", "activity is finished");
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();

        Optional<String> pageInfoOpt = getPageInfo(manager);
        // No visible SearchCallback2 fragment means no report.
        if (! pageInfoOpt.isPresent()) {
            HiSearchLog.logVerbose("SnapshotReporter", "reportSnapshot", "parse pageInfo error");
            return;
        }

        String channelsInfo = buildPageKey(manager);

        String keyboardStatus = KeyboardUtil.isKeyboardShown() ? "1" : "0";

        String residentEnd = isResidentEnd ? "1" : "0";

        ReporterManager.getInstance().reportSnapshotEvent(pageInfoOpt.get(), channelsInfo, keyboardStatus, residentEnd);
    }

    /**
     * Looks only at top-level fragments and checks isVisible alone, unlike the recursive search in
     * findPageFragment.
     */
    public final Optional<SearchCallback2> findVisibleInfoFragment(FragmentManager manager) {
        return manager.getFragments().stream()
                .filter(Fragment::isVisible)
                .filter(fragment -> fragment instanceof SearchCallback2)
                .map(fragment -> (SearchCallback2) fragment)
                .findFirst();
    }

    public final String buildPageKey(FragmentManager manager) {
        // Without a ModuleInfoProvider2, modules are built from null, so a page key is still
        // produced.
        List modules = (List) findPageFragment(manager)
                .map(pageFragment -> HomeModules.buildModules(pageFragment.getModuleInfos()))
                .orElseGet(() -> HomeModules.buildModules(null));

        return JsonUtil.toJson(modules);
    }

    public final Optional<String> getPageInfo(FragmentManager manager) {
        Optional<SearchCallback2> searchCallback = findVisibleInfoFragment(manager);
        if (searchCallback.isPresent()) {
            return Optional.of(JsonUtil.toJson(searchCallback.get().getPageInfo()));
        }
        return Optional.empty();
    }
}
