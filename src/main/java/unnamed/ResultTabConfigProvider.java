/*
 * Reads and writes result tab configs through ResultTabConfigDbHelper, and stamps each tab with a
 * version, an app id and a type flag before saving. fillTabConfigs does the stamping on every save
 * path. Media saves gather tabs from several server responses, while hidden, selected and
 * wait-select saves take one list with a null app id. Each non-media save clears the matching
 * CategoryUtils cache after writing, and each save logs the stored count.
 */
package unnamed;

import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.ResultTabConfigRes;

import java.util.ArrayList;
import java.util.List;

public class ResultTabConfigProvider {
    private static final String TAG_NAME = "ResultTabConfigProvider";

    /**
     * Takes the version of the first stored media tab for the app, and returns null when the
     * helper reports the list empty.
     */
    public String getTabVersion(String appId) {
        List<ResultTabConfig> list = ResultTabConfigDbHelper.getInstance().queryMediaTabConfigs(appId);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0).getVersion();
    }

    public List<ResultTabConfig> getAllTabConfigs() {
        return ResultTabConfigDbHelper.getInstance().queryAllTabConfigs();
    }

    public final List<ResultTabConfig> fillTabConfigs(List<ResultTabConfig> tabList, String version,
        String appId, int type) {
        // Empty input gives an empty list, never null, so callers can save it or take its size
        // directly.
        List<ResultTabConfig> mediaTabList = new ArrayList<>(10);
        if (CollectionUtils.isEmpty(tabList)) {
            HiSearchLog.logErrorMessage(TAG_NAME, "fillMediaTabList mediaList is empty.");
            return mediaTabList;
        }

        // Null entries are skipped; the others are changed in place, so the caller's objects carry
        // the new version, app id and flag.
        for (ResultTabConfig mediaTab : tabList) {
            if (mediaTab == null) {
                continue;
            }
            mediaTab.setVersion(version);
            mediaTab.setAppId(appId);
            mediaTab.setTabFlag(type);
            mediaTabList.add(mediaTab);
        }
        return mediaTabList;
    }

    // Provides media tabs
    public void saveMediaTabConfigs(List<ResultTabConfigRes> list) {
        if (CollectionUtils.isEmpty(list)) {
            HiSearchLog.logErrorMessage(TAG_NAME, "saveMediaTabConfigList no mediaList on response.");
            return;
        }

        List<ResultTabConfig> mediaTabList = new ArrayList<>(16);
        for (ResultTabConfigRes resultTabConfigRes : list) {
            // Null responses and responses without tabs are skipped; each kept response stamps its
            // own version and app id on its tabs.
            if (resultTabConfigRes == null || CollectionUtils.isEmpty(resultTabConfigRes.getResultTabConfig())) {
                continue;
            }
            mediaTabList.addAll(fillTabConfigs(resultTabConfigRes.getResultTabConfig(), resultTabConfigRes.getVersion(),
                    resultTabConfigRes.getAppId(), ResultTabType.MEDIA.getFlag()));
        }

        // One save call with the MEDIA flag covers all responses, and it runs with an empty list
        // even if every response was skipped.
        ResultTabConfigDbHelper.getInstance().saveTabConfigs(mediaTabList, ResultTabType.MEDIA.getFlag());
        HiSearchLog.logInfo(TAG_NAME, "saveMediaTabConfigList to SQLite, size: " + mediaTabList.size(), new Object[0]);
    }

    public List<ResultTabConfig> getMediaTabConfigs(String appId) {
        List<ResultTabConfig> configList = ResultTabConfigDbHelper.getInstance().queryMediaTabConfigs(appId);
        // Logs -1 when the query returns null, which tells it apart from an empty list of size 0.
        HiSearchLog.logInfo(TAG_NAME, "getMediaTabConfigList size: " + (configList == null ? -1 : configList.size()),
                new Object[0]);
        return configList;
    }

    // Provides hidden tabs configs
    public void saveHiddenConfigs(List<ResultTabConfig> list, String version) {
        int tabType = ResultTabType.HIDDEN.getFlag();
        // Hidden tabs carry a null app id; empty input still saves an empty list before the cache
        // is cleared.
        List<ResultTabConfig> toConfigList = fillTabConfigs(list, version, null, tabType);
        ResultTabConfigDbHelper.getInstance().saveTabConfigs(toConfigList, tabType);
        HiSearchLog.logInfo(TAG_NAME, "saveHiddenConfigList to SQLite, size: " + toConfigList.size(), new Object[0]);
        CategoryUtils.clearHiddenCache();
    }

    public List<ResultTabConfig> getHiddenTabs() {
        return ResultTabConfigDbHelper.getInstance().queryHiddenConfigs();
    }

    public List<ResultTabConfig> getTabConfigs() {
        return ResultTabConfigDbHelper.getInstance().queryTabConfigs();
    }

    // Provides selected tabs config
    public void saveSelectConfigs(List<ResultTabConfig> list, String version) {
        int tabType = ResultTabType.SELECT.getFlag();
        List<ResultTabConfig> toConfigList = fillTabConfigs(list, version, null, tabType);
        ResultTabConfigDbHelper.getInstance().saveTabConfigs(toConfigList, tabType);
        HiSearchLog.logInfo(TAG_NAME, "saveSelectConfigList to SQLite, size: " + toConfigList.size(), new Object[0]);
        CategoryUtils.clearSelectedCache();
    }

    // Provides optional select tabs config
    public List<ResultTabConfig> getWaitSelectConfigs() {
        return ResultTabConfigDbHelper.getInstance().queryWaitSelectConfigs();
    }

    public void saveWaitSelectConfigs(List<ResultTabConfig> list, String version) {
        int tabType = ResultTabType.WAIT_SELECT.getFlag();
        List<ResultTabConfig> toConfigList = fillTabConfigs(list, version, null, tabType);
        ResultTabConfigDbHelper.getInstance().saveTabConfigs(toConfigList, tabType);
        HiSearchLog.logInfo(TAG_NAME, "saveWaitSelectConfigList to SQLite, size: " + toConfigList.size(),
                new Object[0]);
        CategoryUtils.clearToBeSelectCache();
    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public void reset() {
    }
}
