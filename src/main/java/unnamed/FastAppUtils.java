package unnamed;

import android.content.Context;

/**
 * Fast apps: opening "hap://" and "hwfastapp://" links and starting the engine ahead of use.
 */
public class FastAppUtils {
    private static final FastAppUtils INSTANCE = new FastAppUtils();

    public static FastAppUtils getInstance() {
        return INSTANCE;
    }

    /** The fast app engine is installed. */
    public boolean isFastAppEnvironmentExist(Context context) {
        return PackageUtil.isPackageInstalled("com.huawei.fastapp");
    }

    public static boolean openFastApp(Context context, String url) {
        return Open3rdUtil.openFastAppWithDefaultOption(url);
    }

    public static void preload() {
        FastEngineLauncher.scheduleFastEngineInit();
    }
}
