/*
 * Keeps one shared, parsed local app search configuration and hands out pieces of it. The config
 * comes from the preferences copy if one is stored, and otherwise from the bundled asset file.
 * saveLocalSearchConfig downloads a new config, checks it, stores it in preferences and then
 * reloads it, which swaps the in-memory object. Readers and the swap meet on mConfigsLock. Each
 * getter returns an empty collection or false while no config is loaded, so callers get a usable
 * default before the first successful load.
 */
package com.huawei.search.searching.appsearcher;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils2;
import unnamed.FileUtils;
import unnamed.HiSearchLog;
import unnamed.SharedPrefsUtil;

/**
 * local application search config mgr
 */
public class LocalSearchConfigMgr {
    public static final String TAG = "LocalSearchConfigMgr";

    public static final String LOCAL_SEARCH_CONFIG_PATH = "sort/localsearch_config.json";

    public static final String LOCAL_APP_SEARCH_NAME_KEY = "localSearchConfigStr";

    /**
     * Guards reads and replacement of mConfigs. Every accessor takes this lock except toString.
     */
    public final Object mConfigsLock = new Object();

    /**
     * Stays null until a load parses a non-null config. After that it is only ever replaced by a
     * whole new object, never set back to null.
     */
    public LocalSearchConfig mConfigs;

    public final static LocalSearchConfigMgr INSTANCE = new LocalSearchConfigMgr();

    public static LocalSearchConfigMgr getInstance() {
        return INSTANCE;
    }

    /** get application search name mapping
     *
     * @return map
     */
    public Map<String, String> getAppSearchNameMapping(String baseConfig) {
        // Returns a new empty HashMap when no config is loaded or when CollectionUtils2.isEmpty
        // reports the mapping as empty. Otherwise it returns the config's own map.
        synchronized (mConfigsLock) {
            if (mConfigs == null) {
                return new HashMap<String, String>();
            }
            Map<String, String> map = mConfigs.getAppSearchNameMapping(baseConfig);
            if (CollectionUtils2.isEmpty(map)) {
                return new HashMap<String, String>();
            }

            return map;
        }
    }

    /** get local launcher for new search
     *
     * @return launcher queries
     */
    public List<String> getLauncherQuerys() {
        // Same pattern as the mapping getter: a new empty list stands in for a missing config or
        // an empty query list.
        synchronized (mConfigsLock) {
            if (mConfigs == null) {
                return new ArrayList<>();
            }
            List<String> querys = mConfigs.getLauncherQuerys();
            if (CollectionUtils2.isEmpty2(querys)) {
                return new ArrayList<>();
            }

            return querys;
        }
    }

    /** get recoverable app search black list.
     *
     * @return UninstallAppInfo list
     */
    public List<UninstallAppInfo> getUninstallAppBlackList() {
        // Reads the field once into a local under the lock, so the null check and the later call
        // see the same object even if a reload swaps mConfigs in between.
        LocalSearchConfig configs;
        // The lock is held only while reading the reference. The list lookup runs on that captured
        // object, outside the lock.
        synchronized (mConfigsLock) {
            configs = mConfigs;
        }
        if (configs == null) {
            HiSearchLog.logInfo(TAG, "getUninstallAppBlackList mConfigs is null");
            return new ArrayList<>();
        }

        List<UninstallAppInfo> uninstallAppInfos = configs.getRecoverableAppSearchBlackList();
        if (CollectionUtils2.isEmpty2(uninstallAppInfos)) {
            return new ArrayList<>();
        }

        return uninstallAppInfos;
    }

    /** application whether use new method.
     *
     * @return ret
     */
    public boolean isAppSearchUseNewMethod() {
        // Reports false until a config has been loaded.
        synchronized (mConfigsLock) {
            if (mConfigs == null) {
                return false;
            }
            return mConfigs.isAppSearchUseNewMethod();
        }
    }

    /** load local search config
     *
     */
    public void loadLocalSearchConfig() {
        // A config string stored by saveLocalSearchConfig takes precedence. The bundled asset is
        // read only when the stored string is empty, for example on first run.
        String configStr = SharedPrefsUtil.getString("local_app_white_config",
                LOCAL_APP_SEARCH_NAME_KEY, "");
        if (TextUtils.isEmpty(configStr)) {
            configStr = FileUtils.readAssetTextWithLines(HwSearchApp.getInstance(), LOCAL_SEARCH_CONFIG_PATH);
        }

        // When both sources are empty, any config already in memory is kept unchanged.
        if (TextUtils.isEmpty(configStr)) {
            HiSearchLog.logErrorMessage(TAG, "loadLocalSearchConfig config is null");
            return;
        }

        try {
            // Parsing happens outside the lock, so only the reference swap is locked. A null parse
            // result, or any Throwable, leaves the previous config in place. Unlike the save path,
            // this path does not call isValid.
            LocalSearchConfig configs = JSON.parseObject(configStr, LocalSearchConfig.class);
            synchronized (mConfigsLock) {
                if (configs != null) {
                    mConfigs = configs;
                }
            }
        } catch (Throwable ex) {
            HiSearchLog.logErrorMessage(TAG, "loadLocalSearchConfig Json parse Exception");
        }
    }

    /** save local search config
     *
     * @param downloadUrl save config
     */
    public void saveLocalSearchConfig(String downloadUrl) {
        // An empty URL means nothing is downloaded and the current config stays as it is.
        if (TextUtils.isEmpty(downloadUrl)) {
            HiSearchLog.logErrorMessage(TAG, "saveLocalSearchConfig downloadUrl is null");
            return;
        }

        HttpHelper.getObsFileStr(downloadUrl).subscribe(configStr -> {
            if (TextUtils.isEmpty(configStr)) {
                HiSearchLog.logErrorMessage(TAG, "saveLocalSearchConfig content is null");
                return;
            }

            try {
                HiSearchLog.logVerbose(TAG, "saveLocalSearchConfig configStr:" + configStr);
                // The download is parsed and checked with isValid before it is stored, so a string
                // that fails either check never reaches preferences.
                LocalSearchConfig config = JSON.parseObject(configStr, LocalSearchConfig.class);

                // config is valid.
                if (config == null || !config.isValid()) {
                    HiSearchLog.logErrorMessage(TAG, "saveLocalSearchConfig fail cloud config is invalid");
                    return;
                }

                // save cloud config to preferences
                SharedPrefsUtil.putString("local_app_white_config",
                        LOCAL_APP_SEARCH_NAME_KEY, configStr);

                // update config to memory
                loadLocalSearchConfig();
            } catch (JSONException ex) {
                HiSearchLog.logErrorMessage(TAG, "loadLocalSearchConfig Json parse Exception");
                HiSearchLog.logErrorMessage(TAG, "saveLocalSearchConfig fail cloud config is invalid");
            }
        }, downloadError -> HiSearchLog.logErrorMessage(TAG, "saveLocalSearchAppConfig error"));
    }

    @Override
    public String toString() {
        return "LocalSearchConfigMgr{" +
                "mConfigs=" + mConfigs + "}";
    }
}
