package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.android.launcher.globalsearch.SuggestApp;

/**
 * Hot and suggested apps on the home view: the local hot-app cache, app icons and the
 * expand arrow.
 */
public final class HotAppsHelper {
    private static final long ARROW_DURATION = 200L;

    private HotAppsHelper() {
    }

    public static void clearCache() {
        HotAppManager.clearHotAppCache();
    }

    /** Expired when the last save was on another day or the local cache is no longer valid. */
    public static boolean isCacheExpired(Context context) {
        return !HotAppLocalCache.isCacheValid()
                || !TimeUtil.isSameDay(System.currentTimeMillis(), HotAppLocalCache.getLastSaveTime());
    }

    public static void requestHotApps(Context context) {
        HotAppManager.refreshStaleHotApps();
        HotAppManager.loadHotAppCache();
    }

    /** Loads the icon off the main thread and keeps it on the app; appUrl is not needed for that. */
    public static void cacheIcon(Context context, SuggestApp app, String iconUrl, String appUrl) {
        if (context == null || app == null || iconUrl == null || app.getIcon() != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        ThreadPoolManager.getInstance().ioExecutor.execute(() -> {
            try {
                app.setIcon(Glide.with(appContext).asBitmap().load(iconUrl).submit().get());
            } catch (Exception e) {
                Logger.error("HotAppsHelper", "cacheIcon failed");
            }
        });
    }

    public static boolean hasCachedIcon(Context context, SuggestApp app, String iconUrl) {
        return app != null && app.getIcon() != null;
    }

    /** Points the arrow up when expanded; animated unless this is the initial state. */
    public static void animateArrow(ImageView arrow, boolean isExpand, boolean isInit) {
        if (arrow == null) {
            return;
        }
        float rotation = isExpand ? 180f : 0f;
        if (isInit) {
            arrow.setRotation(rotation);
        } else {
            arrow.animate().rotation(rotation).setDuration(ARROW_DURATION).start();
        }
    }
}
