/*
 * Keeps a setting-intent dictionary in shared preferences and loads it into AllCategoryDataUtil.
 * saveLocalSettingIntentDic downloads the content from the given URL. An empty URL or empty
 * content clears the stored list and loads an empty dictionary. Content equal to the stored copy
 * is ignored, and new content is stored and then loaded.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.net.HttpHelper;

public class LocalSettingIntentDicConfig {
    /**
     * Returns null when nothing is stored, so the first non-empty download never equals it and is
     * always stored and loaded.
     */
    public static String getWhiteRuleList() {
        return SharedPrefsUtil.getString("local_search_nlp_rule",
                "settingWhiteRuleList", null);
    }

    public static void resetWhiteRuleList() {
        SharedPrefsUtil.removePreference("local_search_nlp_rule", "settingWhiteRuleList");
    }

    /**
     * Download the dictionary and store it if it changed
     *
     * @param downloadUrl obs url
     */
    public static void saveLocalSettingIntentDic(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            resetWhiteRuleList();
            AllCategoryDataUtil.loadSettingDict("");
            HiSearchLog.logErrorMessage("LocalSettingIntentDicConfig",
                    "saveLocalSettingIntentDic downloadUrl "
                            + "is null, set dict by local config.");
            return;
        }
        // A download error is only logged; the stored list and the loaded dictionary stay as they
        // were.
        HttpHelper.getObsFileData(downloadUrl)
                .subscribe(content -> {
                    if (TextUtils.isEmpty(content)) {
                        resetWhiteRuleList();
                        AllCategoryDataUtil.loadSettingDict("");
                        HiSearchLog.logErrorMessage("LocalSettingIntentDicConfig",
                                "saveLocalSettingIntentDic localSettingIntentDicContent "
                                        + "is null, set dict by local config.");
                        return;
                    }
                    // Comparing with the stored copy skips reloading the dictionary when the
                    // server content has not changed.
                    if (TextUtils.equals(getWhiteRuleList(), content)) {
                        return;
                    }
                    // Storing before loading keeps the stored copy equal to what was loaded, which
                    // the comparison above relies on for the next download.
                    storeWhiteRuleList(content);
                    AllCategoryDataUtil.loadSettingDict(content);
                }, throwable -> HiSearchLog.logErrorMessage("LocalSettingIntentDicConfig",
                        "saveLocalSettingIntentDic error"));
    }

    public static void storeWhiteRuleList(String whiteList) {
        SharedPrefsUtil.putString("local_search_nlp_rule", "settingWhiteRuleList", whiteList);
    }
}
