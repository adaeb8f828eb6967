/*
 * Keeps the local entity rule list in the shared-preferences file Local_search_nlp_rule under
 * entityRuleList. saveEntityDic downloads the content from a URL asynchronously and stores it only
 * when it is non-empty and differs from the stored value, and getEntityRuleList reads it back,
 * returning null when nothing is stored.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.net.HttpHelper;

/**
 * 本地意图识别词库配置类
 */
public class LocalEntityDicConfig {
    private static final String KEY_ENTITY_RULE_LIST = "entityRuleList";

    /**
     * 获取本地实体dic词库列表
     *
     * @return String
     */
    public static String getEntityRuleList() {
        return SharedPrefsUtil.getString(
                "Local_search_nlp_rule", KEY_ENTITY_RULE_LIST,
                null);
    }

    /**
     * 存储实体rule词库到sp中
     *
     * @param downloadUrl 下载url
     */
    public static void saveEntityDic(String downloadUrl) {
        // A null or empty URL is logged and no request is made.
        if (TextUtils.isEmpty(downloadUrl)) {
            HiSearchLog.logErrorMessage("LocalEntityDicConfig",
                    "saveLocalEntityDic downloadUrl is null");
            return;
        }

        // subscribe returns at once; storing happens in the success callback, and download errors
        // are only logged.
        HttpHelper.getObsFileStr(downloadUrl).subscribe(findRuleListContent -> {
                    if (TextUtils.isEmpty(findRuleListContent)) {
                        HiSearchLog.logErrorMessage("LocalEntityDicConfig",
                                " localEntityDicContent is null");
                        return;
                    }
                    //对比上次存储的值
                    if (TextUtils.equals(getEntityRuleList(), findRuleListContent)) {
                        return;
                    }
                    //存储到本地
                    SharedPrefsUtil.putString(
                            "Local_search_nlp_rule",
                            KEY_ENTITY_RULE_LIST, findRuleListContent);
                },
                e -> HiSearchLog.logErrorMessage("LocalEntityDicConfig",
                        "saveLocalEntityDic error"));
    }

    /**
     * Does nothing; the stored list is left untouched.
     */
    public static void reset() {
    }
}
