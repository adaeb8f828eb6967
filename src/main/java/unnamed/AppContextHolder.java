package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The application context for the video module, set at its start-up.
 */
public class AppContextHolder {
    static Context context;

    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static void initStageOne(Context appContext) {
        if (context == null) {
            init(appContext);
        }
    }

    public static void initStageTwo(Context appContext) {
        initStageOne(appContext);
    }

    public static Context getContext() {
        return context != null ? context : com.huawei.search.application.HwSearchApp.getInstance();
    }

    public static Context getAppContext() {
        return getContext();
    }

    /** The video pages are entered from the app's own main view. */
    public static boolean isExternalEntry() {
        return false;
    }

    public static String getSysVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
