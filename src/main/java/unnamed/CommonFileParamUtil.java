/*
 * Keeps one process-wide CommonParamConfigBean and resolves it lazily in three tiers: the
 * in-memory field, JSON text cached in shared preferences, then a bundled asset file.
 * fetchConfigFromUrl stores the URL, downloads the text asynchronously, replaces the in-memory
 * bean when the text parses, and caches the raw text for later starts. getConfig goes through the
 * holder-based singleton, and the loading methods are synchronized on that instance.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.CommonParamConfigBean;
import com.huawei.search.net.HttpHelper;

import java.util.Optional;

public class CommonFileParamUtil {
    private static final String TAG = "CommonFileParamUtil";
    private static final String SHARED_PREFS_COMMON_PARAM_CONFIG_BEAN = "CommonParamConfigBean";
    private static final String SP_COMMON_PARAM_FILE_OBS_URL_CONFIG_KEY = "spCommonParamFileObsUrlConfigKey";
    private static final String SP_COMMON_PARAM_CONTENT_CONFIG_KEY = "spCommonParamContentConfigKey";
    private static final String COMMON_PARAM_FILE_ASSET_PATH = "commonParamFile.json";

    /**
     * The holder class is initialized on first access, so the class loader creates INSTANCE lazily
     * and exactly once.
     */
    public static class SingletonHolder {
        public static final CommonFileParamUtil INSTANCE = new CommonFileParamUtil();

        public static CommonFileParamUtil getInstance() {
            return INSTANCE;
        }
    }

    public static CommonFileParamUtil getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Volatile so that a bean set from the download callback is visible to readers; writes also go
     * through the synchronized setter.
     */
    public volatile CommonParamConfigBean configBean;

    public static void fetchConfigFromUrl(String url) {
        // An empty or null URL clears both cached keys, but the in-memory bean is left as it is.
        if (TextUtils.isEmpty(url)) {
            SharedPrefsUtil.removePreference(SHARED_PREFS_COMMON_PARAM_CONFIG_BEAN,
                    SP_COMMON_PARAM_FILE_OBS_URL_CONFIG_KEY);
            SharedPrefsUtil.removePreference(SHARED_PREFS_COMMON_PARAM_CONFIG_BEAN,
                    SP_COMMON_PARAM_CONTENT_CONFIG_KEY);
            return;
        }
        SharedPrefsUtil.putString(SHARED_PREFS_COMMON_PARAM_CONFIG_BEAN,
                SP_COMMON_PARAM_FILE_OBS_URL_CONFIG_KEY, url);
        // The result arrives through the subscription; on error only a log line is written, and
        // the stored URL stays so loadCachedConfig can start another download.
        HttpHelper.getObsFileStr(url).subscribe(text -> {
            CommonParamConfigBean cloudConfigBean = parseConfigJson(text);
            if (cloudConfigBean != null) {
                getInstance().setConfigBean(cloudConfigBean);
            }
            // The raw text is cached even when it did not parse, so a later loadCachedConfig
            // parses it again.
            SharedPrefsUtil.putString(SHARED_PREFS_COMMON_PARAM_CONFIG_BEAN,
                    SP_COMMON_PARAM_CONTENT_CONFIG_KEY, text);
        }, error -> HiSearchLog.logErrorMessage(TAG, "saveCommonParamFile error"));
    }

    public static CommonParamConfigBean getConfig() {
        return getInstance().getOrLoadConfig();
    }

    /**
     * Returns null for empty text or malformed JSON, and logs only the malformed case.
     */
    public static CommonParamConfigBean parseConfigJson(String text) {
        CommonParamConfigBean cloudConfigBean = null;
        try {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            cloudConfigBean = new Gson().fromJson(text, CommonParamConfigBean.class);
        } catch (JsonSyntaxException e) {
            HiSearchLog.logErrorMessage(TAG, "getConfigByJson error");
        }
        return cloudConfigBean;
    }

    /**
     * Tiers are tried in order: memory, cached text, asset. A non-null result sticks, while null
     * leaves the field empty so the next call tries all tiers again.
     */
    public final synchronized CommonParamConfigBean getOrLoadConfig() {
        if (configBean == null) {
            configBean = loadCachedConfig();
            if (configBean == null) {
                configBean = loadConfigFromFile();
            }
        }
        return configBean;
    }

    public synchronized void setConfigBean(CommonParamConfigBean configBean) {
        this.configBean = configBean;
    }

    public final synchronized CommonParamConfigBean loadConfigFromFile() {
        String temp = FileUtils.readAssetAsString(HwSearchApp.getInstance().getApplicationContext(), COMMON_PARAM_FILE_ASSET_PATH);
        try {
            if (TextUtils.isEmpty(temp)) {
                return null;
            }
            CommonParamConfigBean bean = new Gson().fromJson(temp, CommonParamConfigBean.class);
            return Optional.ofNullable(bean).orElse(null);
        } catch (JsonSyntaxException e) {
            HiSearchLog.logErrorMessage(TAG, "parse CommonParamConfigBean error");
        }
        return null;
    }

    public final synchronized CommonParamConfigBean loadCachedConfig() {
        String configContent = SharedPrefsUtil.getString(SHARED_PREFS_COMMON_PARAM_CONFIG_BEAN,
                SP_COMMON_PARAM_CONTENT_CONFIG_KEY, "");
        CommonParamConfigBean cloudConfigBean = null;
        try {
            // With no cached text but a stored URL, a download is started and null is returned at
            // once, so the caller falls back to the asset until the download lands.
            if (TextUtils.isEmpty(configContent)) {
                String cloudObsUrl = SharedPrefsUtil.getString(SHARED_PREFS_COMMON_PARAM_CONFIG_BEAN,
                        SP_COMMON_PARAM_FILE_OBS_URL_CONFIG_KEY, "");
                if (!TextUtils.isEmpty(cloudObsUrl)) {
                    fetchConfigFromUrl(cloudObsUrl);
                }
                return null;
            }
            cloudConfigBean = new Gson().fromJson(configContent, CommonParamConfigBean.class);
        } catch (JsonSyntaxException e) {
            HiSearchLog.logErrorMessage(TAG, "loadCloudConfigBean error");
        }
        return Optional.ofNullable(cloudConfigBean).orElse(null);
    }
}
