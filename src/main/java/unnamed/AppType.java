/*
 * Maps a package name onto a known app kind, and falls back to NORMAL for null, empty or unknown
 * names.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

public enum AppType {
    /**
     * 普通的app
     */
    NORMAL(""),

    /**
     * 天气
     */
    WEATHER("com.huawei.android.totemweather");

    public final String mAppId;

    AppType(String appId) {
        this.mAppId = appId;
    }

    /**
     * mapping packageName to {@link AppType}
     *
     * @param appId packageName
     * @return AppType
     */
    public static AppType fromType(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return NORMAL;
        }
        // Checks each constant's id in declaration order. NORMAL's empty id cannot match here
        // because empty input has already returned, so the weather package string yields WEATHER.
        return Arrays.stream(values())
                .filter(appType -> TextUtils.equals(appType.mAppId, appId))
                .findFirst()
                .orElse(NORMAL);
    }

    public String getAppId() {
        return mAppId;
    }
}
