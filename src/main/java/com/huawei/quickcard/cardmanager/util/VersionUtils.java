/*
 * Supplies the platform version and the SDK version name, caching the first usable value from
 * QuickCardPlatformUtils in static fields and falling back to fixed defaults when the lookup gives
 * nothing.
 */
package com.huawei.quickcard.cardmanager.util;

import android.text.TextUtils;

import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.base.utils.QuickCardPlatformUtils;

/**
 * 版本工具类
 */
public class VersionUtils {
    public static final String TAG = "VersionUtils";

    public static final int DEFAULT_PLATFORM_VERSION = 1000;

    public static String sdkVersionName;

    /**
     * Zero means not yet known; getPlatformVersion treats any value not above zero as uncached and
     * queries again.
     */
    public static int platformVersion = 0;

    /**
     * 获取运行平台版本号
     *
     * @return 版本号
     */
    public static int getPlatformVersion() {
        if (platformVersion > 0) {
            return platformVersion;
        }

        platformVersion = QuickCardPlatformUtils.getEngineVer();
        // Example: the engine reports 0, so 1000 is returned while the field stays 0, and the next
        // call asks the engine again.
        if (platformVersion == 0) {
            // 默认值不缓存，下次调用会重新获取
            CardLogUtils.w(TAG, "get sdk platform version failed and default version: "
                    + DEFAULT_PLATFORM_VERSION);
            return DEFAULT_PLATFORM_VERSION;
        }
        return platformVersion;
    }

    /**
     * 获取运行SDK版本号名称
     *
     * @return SDK版本号
     */
    public static String getSdkVersionName() {
        if (!TextUtils.isEmpty(sdkVersionName)) {
            return sdkVersionName;
        }
        // A null or empty result is stored but fails the check above, so the next call retries the
        // lookup.
        sdkVersionName = QuickCardPlatformUtils.getLibraryVer();

        if (TextUtils.isEmpty(sdkVersionName)) {
            CardLogUtils.w(TAG, "get sdk version name failed and default version: 12.6.1.303");
            return "12.6.1.303";
        }
        return sdkVersionName;
    }
}
