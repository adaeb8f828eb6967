/*
 * Builds a string of search-scope switch flags, caches it in a static field, and clears
 * search-related entries from the "Search_Preference" store. getScopeData builds the string only
 * while the cache is empty. refreshScopeData can force a rebuild. buildScopeData reads each flag
 * from DeviceUtil5 or ConfigManager. resetSearchState first clears the cached search keys and then
 * removes two more state keys.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * @类名 SearchScopeUtil
 * @Description 拼接各搜索范围开关组成的开关数据串，并负责清除搜索相关的本地缓存
 */
public class SearchScopeUtil {
    /**
     * Cached result of buildScopeData; an empty string means it has not been built yet, so the
     * next getScopeData call builds it.
     */
    public static String scopeData = "";

    public static String getScopeData() {
        if (TextUtils.isEmpty(scopeData)) {
            scopeData = buildScopeData();
        }
        HiSearchLog.logInfo("SearchScopeUtil", "switch data: " + scopeData);
        return scopeData;
    }

    /**
     * 开关数据为空或强制刷新时重新生成
     */
    public static void refreshScopeData(boolean isForce) {
        if (TextUtils.isEmpty(scopeData) || isForce) {
            scopeData = buildScopeData();
        }
    }

    /**
     * The flags are appended in a fixed order, so each position in the result stands for one
     * scope. The photo-video flag comes after weibo, and tips comes last, which differs from the
     * order the variables are declared in.
     */
    public static String buildScopeData() {
        String appMarketSwitch = DeviceUtil5.getAppMarketSwitch();
        HiSearchLog.logInfo("SearchScopeUtil", "appMarket: " + appMarketSwitch);

        String musicSwitch = DeviceUtil5.getMusicSwitch();
        String videoSwitch = DeviceUtil5.getVideoSwitch();
        String bookSwitch = DeviceUtil5.getAppSwitch("com.huawei.hwireader");
        String huaweiMallSwitch = DeviceUtil5.getAppSwitch(DeviceUtil3.isHonorBrand() ? "com.hihonor.vmall" : "com.vmall.client");
        String huaweiThemeSwitch = DeviceUtil5.getAppSwitch("com.huawei.android.thememanager");
        String weiboSwitch = DeviceUtil5.getAppSwitch("com.sina.weibo");
        String tipsSwitch;
        // Tips is forced to "0" if it is restricted and the device is not exempt, or if tips is
        // unsupported. Otherwise it is read from the brand-specific tips package.
        if ((Utilities.isTipsRestricted() && !DeviceUtil3.isTipsExempt()) || DeviceUtil3.isTipsUnsupported()) {
            tipsSwitch = "0";
        } else {
            tipsSwitch = DeviceUtil5.getAppSwitch(DeviceUtil3.isHonorBrand() ? "com.hihonor.tips" : "com.huawei.android.tips");
        }
        // This flag is always "1", whatever the device state.
        String photoVideoSwitch = "1";
        String nearbySwitch = ConfigManager.getInstance().isNearbyEnabled() ? "1" : "0";
        String huaweiNewsSwitch = DeviceUtil5.getAppSwitch("com.huawei.hnreader");

        // The capacity of 20 is only an initial size hint; the builder grows if the flags are
        // longer.
        StringBuilder buffer = new StringBuilder(20);
        buffer.append(appMarketSwitch).append(musicSwitch).append(videoSwitch)
                .append(bookSwitch).append(huaweiMallSwitch)
                .append(huaweiThemeSwitch).append(weiboSwitch)
                .append(photoVideoSwitch)
                .append(nearbySwitch)
                .append(huaweiNewsSwitch)
                .append(tipsSwitch);
        HiSearchLog.logInfo("SearchScopeUtil", "switch data: " + buffer.toString());

        return buffer.toString();
    }

    /**
     * Removes only keys ending in "_Global_Search_key" and leaves the rest of the store alone. It
     * returns quietly if the preferences, the editor or the MMKV key list is missing or empty.
     */
    public static void clearSearchCache() {
        SharedPreferences preferences = SharedPrefsUtil.getSharedPreferences("Search_Preference");
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }

        // An MMKV store lists its keys through allKeys(); any other SharedPreferences falls back
        // to getAll().keySet().
        if (preferences instanceof MMKV) {
            String[] keys = ((MMKV) preferences).allKeys();
            if (CollectionUtils2.isEmpty(keys)) {
                return;
            }

            for (String key : keys) {
                if (key != null && key.endsWith("_Global_Search_key")) {
                    editor.remove(key);
                }
            }
        } else {
            Set<String> keys = preferences.getAll().keySet();
            for (String key : keys) {
                if (key != null && key.endsWith("_Global_Search_key")) {
                    editor.remove(key);
                }
            }
        }

        // The removals are staged on the editor and written only when apply is called here.
        editor.apply();
    }

    /**
     * 清除全局搜索缓存，并移除 hag_search 与 global_search_result_all_closed 两个状态
     */
    public static void resetSearchState() {
        clearSearchCache();
        SharedPrefsUtil.removePreference("Search_Preference", "hag_search");
        SharedPrefsUtil.removePreference("Search_Preference", "global_search_result_all_closed");
    }

}
