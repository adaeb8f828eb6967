package unnamed;

import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently used apps shown on the home view, read from the launcher through
 * RecentAppsProvider and kept until a refresh is asked for.
 */
public final class RecentAppsManager {
    private static final RecentAppsManager INSTANCE = new RecentAppsManager();

    private final RecentAppsProvider provider = new RecentAppsProvider();

    private List<SuggestApp> recentApps;

    private boolean needRefresh = true;

    private int columnCount;

    private RecentAppsManager() {
    }

    public static RecentAppsManager getInstance() {
        return INSTANCE;
    }

    /** Reads the list again when a refresh is pending or nothing was read yet. */
    public synchronized List<SuggestApp> getRecentApps() {
        if (needRefresh || recentApps == null) {
            List<SuggestApp> apps = provider.getRecentApps(HwSearchApp.getAppContext());
            recentApps = apps == null ? new ArrayList<>() : apps;
            needRefresh = false;
        }
        return recentApps;
    }

    /** True when the kept list fills a row of the given column count. */
    public synchronized boolean hasRecentAppsFor(int columns) {
        return !needRefresh && recentApps != null && recentApps.size() >= Math.max(columns, 1);
    }

    public synchronized void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public boolean isRecentAppsEnabled() {
        return !ChildAccountUtils.isChildMode();
    }

    public synchronized void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
