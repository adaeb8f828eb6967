package unnamed;

import android.content.res.Configuration;

import com.huawei.search.application.HwSearchApp;

/**
 * Keeps the orientation last seen by the video pages; they report each configuration change.
 */
public final class ScreenConfigManager {
    private static final ScreenConfigManager INSTANCE = new ScreenConfigManager();

    private volatile int orientation = Configuration.ORIENTATION_UNDEFINED;

    public static ScreenConfigManager getInstance() {
        return INSTANCE;
    }

    public void onConfigurationChanged() {
        orientation = HwSearchApp.getInstance().getResources().getConfiguration().orientation;
    }
}
