package com.huawei.search.searching.appsearcher;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;

/**
 * LocalSearchConfig
 *
 */
public class LocalSearchConfig {

    /**
     * get app search switch.
     *
     * @return search switch
     */
    public int getAppSearchSwitch() {
        return appSearchSwitch;
    }

    /**
     * the apps search switch.
     *
     * json key "appSearchSwitch".
     */
    @JSONField(name = "appSearchSwitch", defaultValue = "0")
    public int appSearchSwitch;

    /**
     * the map for the apps name.
     *
     * json key "appNameMapping"
     */
    @JSONField(name = "appNameMapping")
    public Map<String, Map<String, String>> appNameMapping;

    /**
     * the launcher query words.
     *
     * json key "launcherQuerys"
     */
    @JSONField(name = "launcherQuerys")
    public List<String> launcherQuerys;

    /**
     * the app search black list of recoverable uninstalled apps.
     * json key recoverableAppSearchBlackList
     */
    @JSONField(name = "recoverableAppSearchBlackList")
    public List<UninstallAppInfo> recoverableAppSearchBlackList;

    /**
     * the default key string.
     */
    public static final String DEFAULT_KEY_STR = "default";

    /**
     * check if the config is valid.
     *
     * @return if the config is valid
     */
    public boolean isValid() {
        // A config is valid only when the mapping is non-empty, has a "default" entry, and every
        // per-package map is non-empty. For example, {"default":{…},"pkgA":{}} is rejected.
        if (CollectionUtils.isEmpty(appNameMapping)) {
            return false;
        }

        if (!appNameMapping.containsKey(DEFAULT_KEY_STR)) {
            return false;
        }

        for (Map.Entry<String, Map<String, String>> entry : appNameMapping.entrySet()) {
            if (CollectionUtils.isEmpty(entry.getValue())) {
                return false;
            }
        }

        return true;
    }

    /**
     * get launcher querys.
     *
     * @return string list
     */
    public List<String> getLauncherQuerys() {
        return launcherQuerys;
    }

    /**
     * set launcher querys.
     *
     * @param launcherQuerys launcher querys
     */
    public void setLauncherQuerys(List<String> launcherQuerys) {
        this.launcherQuerys = launcherQuerys;
    }

    /**
     * get the app search name mapping.
     *
     * @param pkg package name
     * @return the map to get name
     */

    public Map<String, String> getAppSearchNameMapping(String pkg) {
        // appNameMapping must be non-null here. A package's own map wins when its key is present.
        // Otherwise the "default" map is used, and a new empty map when that is absent too.
        return appNameMapping.containsKey(pkg)
            ? appNameMapping.get(pkg)
            : appNameMapping.getOrDefault(DEFAULT_KEY_STR, new HashMap<>());
    }

    /**
     * get if to use new search method.
     *
     * @return true if app use new method
     *
     */
    public boolean isAppSearchUseNewMethod() {
        // Only the exact value 1 selects the new method.
        return appSearchSwitch == 1;
    }

    /**
     * to get the app name mapping.
     *
     * @return the appNameMapping
     */
    public Map<String, Map<String, String>> getAppNameMapping() {
        return appNameMapping;
    }

    /**
     * set the app name mapping.
     *
     * @param appNameMapping the appNameMapping to set
     */
    public void setAppNameMapping(Map<String, Map<String, String>> appNameMapping) {
        this.appNameMapping = appNameMapping;
    }

    /**
     * set app search switch.
     *
     * @param appSearchSwitch search switch
     */
    public void setAppSearchSwitch(int appSearchSwitch) {
        this.appSearchSwitch = appSearchSwitch;
    }

    /**
     * get recover app from blackList.
     *
     * @return uninstall app info list
     */
    public List<UninstallAppInfo> getRecoverableAppSearchBlackList() {
        return recoverableAppSearchBlackList;
    }

    /**
     * set if recover app from blackList.
     *
     * @param recoverableAppSearchBlackList uninstall app list
     */
    public void setRecoverableAppSearchBlackList(List<UninstallAppInfo> recoverableAppSearchBlackList) {
        this.recoverableAppSearchBlackList = recoverableAppSearchBlackList;
    }

    @Override
    public String toString() {
        // recoverableAppSearchBlackList is not included in this text.
        return "LocalSearchConfig{" +
            "appSearchSwitch=" + appSearchSwitch +
            ", appNameMapping=" + appNameMapping +
            ", launcherQuerys=" + launcherQuerys +
            '}';
    }
}
