/*
 * Manages the search result tabs ("categories"): integer category ids, their tab keys, names and
 * icons, and three stored lists of selected, to-be-selected and hidden tabs. Reads try the tab
 * cache from ServiceRegistry first, then country-suffixed JSON in the "selectedDatas" preferences
 * file, after converting any legacy id-only lists, and finally built-in defaults. Selected and
 * to-be-selected lists rebuilt this way pass through filterAvailableTabs, which drops tabs whose
 * backing app is absent. syncCategoryConfig applies a server response: it merges per-app media
 * tabs, compares versions, assigns category ids, splits tabs by visibility and view type, restores
 * the user's order when it was changed, and saves the three lists under the cloud version. Static
 * fields hold state shared by all callers: edit mode, current page type, jump source and region,
 * and the orderChanged flag that migration sets and syncing reads.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.NameConfig;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.ResultTabConfigRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public class CategoryUtils {

    private static final String LOG_TAG = "CategoryUtils";
    /**
     * 移动端Tab栏类别：未知
     */
    private static final int UNKNOWN = -1;
    /**
     * 移动端Tab栏类别：本地
     */
    private static final int LOCAL = 0;
    /**
     * 移动端Tab栏类别:全部
     */
    private static final int ALL = 1;
    /**
     * 移动端Tab栏类别:进入Web页面
     */
    private static final int WEB = 2;
    /**
     * 移动端Tab栏类别:应用
     */
    private static final int APPS = 3;
    /**
     * 移动端Tab栏类别:影视
     */
    private static final int VIDEOS = 4;
    /**
     * 移动端Tab栏类别:音乐
     */
    private static final int MUSIC = 5;
    /**
     * 移动端Tab栏类别:服务
     */
    private static final int SERVICES = 7;

    /**
     * 默认tab key：本地
     */
    private static final String TAB_KEY_LOCAL = "local";
    /**
     * 默认tab key:全部
     */
    private static final String TAB_KEY_ALL = "all";
    /**
     * 默认tab key:进入Web页面
     */
    private static final String TAB_KEY_WEB = "web";
    /**
     * 默认tab key:应用
     */
    private static final String TAB_KEY_APPS = "apps";
    /**
     * 默认tab key:影视
     */
    private static final String TAB_KEY_VIDEOS = "videos";
    /**
     * 默认tab key:音乐
     */
    private static final String TAB_KEY_MUSIC = "music";
    /**
     * 默认tab key:服务
     */
    private static final String TAB_KEY_SERVICES = "services";

    /**已选中栏目：web*/
    private static final String SELECTED_DATAS_WEB = "selectedDatas_web";

    /**
     * SharedPreference的文件名
     */
    private static final String SELECTED_FILE_NAME = "selectedDatas";

    /**
     * 已选中栏目key
     */
    private static final String SELECTED_DATAS = "selectedDatas";

    /**
     * 待选中栏目key
     */
    private static final String TO_BE_SELECT_DATAS = "beSelectDatas";

    /**
     * 隐藏栏目key
     */
    private static final String HIDDEN_DATAS = "hiddenDatas";

    /**
     * 是否更改过栏目顺序标志位key
     */
    private static final String IS_CHANGE_ORDER = "isChangeOrder";

    /**
     * 默认数据更新版本
     */
    private static final String DEFAULT_VERSION = "1";

    /**
     * 迁移旧数据时是否存在已选栏目
     */
    public static boolean orderChanged;
    /**
     * 跳转栏目的来源界面
     */
    public static String sCategorySource = null;
    /**
     * 跳转栏目的区域
     */
    public static String sCategoryRegion = null;

    /**
     * Category id of the page currently shown, starting at ALL (1); getCurrentDefaultTabKey maps
     * it to a tab key.
     */
    public static int sCurrentPageType = 1;

    /**
     * 是否处于首页编辑栏目状态
     */
    public static boolean sIsEditMode = false;

    public static String getCountryCode() {
        // The country code is the suffix of the per-country preference keys, e.g.
        // selectedDatas_CN.
        String countryCode = DeviceUtil5.getCountryCode();
        // An empty device value falls back to "CN", so such devices read and write the CN entries.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "CN";
        }
        return countryCode;
    }

    /**
     * 根据栏目id获取栏目对应的Key
     *
     * @param category 栏目类型
     * @return Key值
     */
    public static String getKeyOfCategory(int category) {
        // Searches selected, then to-be-selected, then hidden tabs; a category in none of them
        // gives "" here rather than null.
        ResultTabConfig tabConfig = findTabByCategory(category);
        if (tabConfig == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "ResultTabConfig is null");
            return "";
        }
        return tabConfig.getTabKey();
    }

    /**
     * 保存待选中栏目集合
     *
     * @param categoryItems 待选中栏目集合
     */
    public static void saveToBeSelectCategory(List<ResultTabConfig> categoryItems, String version) {
        // An empty list or a version that is not all digits leaves the cache untouched; "12"
        // passes while "v12" and "1.2" are rejected by isVersionValid.
        if (CollectionUtils2.isEmpty(categoryItems)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveBeSelectCategory categoryItems is empty");
            return;
        }

        if (!isVersionValid(version)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveBeSelectCategory version is invalid: " + version);
            return;
        }
        ServiceRegistry.getTabCache().saveWaitSelectConfigs(categoryItems, version);
    }

    /**
     * 保存已选中栏目集合
     *
     * @param categoryItems 已中栏目集合
     */
    public static void saveSelectedCategory(List<ResultTabConfig> categoryItems, String version) {
        // Same guards as the to-be-selected save; syncCategoryConfig passes the cloud version, and
        // resetOnVersionMismatch passes the default tabs.
        if (CollectionUtils2.isEmpty(categoryItems)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveSelectedCategory categoryItems is empty");
            return;
        }

        if (!isVersionValid(version)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveSelectedCategory version is invalid: " + version);
            return;
        }
        ServiceRegistry.getTabCache().saveSelectConfigs(categoryItems, version);
    }

    /**
     * 保存隐藏栏目集合
     *
     * @param categoryItems 隐藏栏目集合
     */
    public static void saveHiddenCategory(List<ResultTabConfig> categoryItems, String version) {
        // Because empty lists are skipped, a sync with no hidden tabs keeps whatever hidden list
        // was stored before.
        if (CollectionUtils2.isEmpty(categoryItems)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveHiddenSelectCategory categoryItems is empty");
            return;
        }

        if (!isVersionValid(version)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveHiddenSelectCategory version is invalid: " + version);
            return;
        }
        ServiceRegistry.getTabCache().saveHiddenConfigs(categoryItems, version);
    }



    /**
     * 查看本地是否有某个栏目
     * @param category 栏目类型
     * @return 是否有某一个栏目
     */
    public static boolean hasCategory(int category) {
        boolean hasCategory = false;
        // getAllTabs reads all three lists on each call, so this scan can trigger legacy migration
        // and package checks.
        List<ResultTabConfig> allTabs = getAllTabs();
        for (ResultTabConfig tabConfig : allTabs) {
            if (tabConfig != null && tabConfig.getCategory() == category) {
                return true;
            }
        }
        return hasCategory;
    }

    public static boolean hasTabKey(String tabKey) {
        boolean hastabKey = false;
        List<ResultTabConfig> allTabs = getAllTabs();
        for (ResultTabConfig tabConfig : allTabs) {
            // Key comparison is case-sensitive, unlike findCategoryByTabKey, which ignores case.
            if (tabConfig != null && tabConfig.getTabKey() != null && tabConfig.getTabKey().equals(tabKey)) {
                return true;
            }
        }
        return hastabKey;
    }

    /**
     * 是否存在应用栏目
     */
    public static boolean hasAppsTab() {
        // Either the "h5_apps" key or the default "apps" key counts as an apps tab.
        return hasTabKey("h5_apps") || hasTabKey(TAB_KEY_APPS);
    }

    /**
     * 是否存在媒体应用
     *
     * @return 是否存在媒体应用
     */
    public static boolean isMediaAppInstalled() {
        boolean isExist = false;
        // Overseas, the first media package only counts when its version code reaches the
        // threshold checked below; the second package counts whenever it is installed.
        if (Utilities.isOverseas()) {
            long version = PackageUtil.getVersionCode("com.android.mediacenter");
            isExist = (PackageUtil.isAppInstalled("com.android.mediacenter") && version >= 121000000)
                    || PackageUtil.isAppInstalled("com.huawei.music");

        } else {
            // Outside the overseas build, installing either package is enough, with no version
            // check.
            isExist = PackageUtil.isAppInstalled("com.android.mediacenter")
                    || PackageUtil.isAppInstalled("com.huawei.music");
        }
        return isExist;
    }

    /**
     * 查找栏目对应的中文名称
     *
     * @param category 栏目id
     * @return 栏目中文名称
     */
    public static String getTabNameByCategory(int category) {
        // The resource array is indexed directly by category id (LOCAL = 0 through MUSIC = 5), so
        // it needs at least six entries.
        String[] tabNames = HwSearchApp.getInstance().getResources().getStringArray(R.array.search_tab_name);
        // With fewer than six entries every id yields "", which avoids indexing past the end.
        if (tabNames.length < 6) {
            return "";
        }

        String name = "";
        switch (category) {
            case MUSIC:
                name = tabNames[MUSIC];
                break;
            case VIDEOS:
                name = tabNames[VIDEOS];
                break;
            // SERVICES (7) has no slot in this array and yields an empty name.
            case SERVICES:
                break;
            case APPS:
                name = tabNames[APPS];
                break;
            case LOCAL:
                name = tabNames[LOCAL];
                break;
            case ALL:
                name = tabNames[ALL];
                break;
            case WEB:
                name = tabNames[WEB];
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 查找栏目对应tab类型
     *
     * @param category 栏目id
     * @return tab类型
     */
    public static String getDefaultTabKey(int category) {
        // Built-in ids map to fixed keys; any other id, such as a cloud id of 100 or more, is
        // looked up in the stored tabs through getKeyOfCategory, which returns "" if the id is
        // unknown.
        String tabKey = TAB_KEY_LOCAL;
        switch (category) {
            case WEB:
                tabKey = TAB_KEY_WEB;
                break;
            case APPS:
                tabKey = TAB_KEY_APPS;
                break;
            case VIDEOS:
                tabKey = TAB_KEY_VIDEOS;
                break;
            case MUSIC:
                tabKey = TAB_KEY_MUSIC;
                break;
            case SERVICES:
                tabKey = TAB_KEY_SERVICES;
                break;
            case ALL:
                tabKey = TAB_KEY_ALL;
                break;
            case LOCAL:
                tabKey = TAB_KEY_LOCAL;
                break;
            default:
                // The lookup goes through getSelectedTabs, which can run legacy migration;
                // buildTabConfigs avoids this path by passing only built-in ids.
                tabKey = getKeyOfCategory(category);
                break;
        }
        return tabKey;
    }

    /**
     * Fallback names exist only for the "news" and "vmall" keys, chosen by the isCn flag; any
     * other key yields "".
     */
    public static String getDefaultTabName(String tabKey, boolean isCn) {
        final String TAB_NAME_NEWS_CN = "咨询";
        final String TAB_NAME_NEWS_EN = "News";
        final String TAB_NAME_VMALL_CN = "官方商城";
        final String TAB_NAME_VMALL_EN = "VMall";

        String DEFAULT_NAME_NEWS = isCn ? TAB_NAME_NEWS_CN : TAB_NAME_NEWS_EN;

        String DEFAULT_NAME_VMALL = isCn ? TAB_NAME_VMALL_CN : TAB_NAME_VMALL_EN;

        String name = "";

        if ("news".equals(tabKey)) {
            name = DEFAULT_NAME_NEWS;
        } else if ("vmall".equals(tabKey)) {
            name = DEFAULT_NAME_VMALL;
        }

        return name;
    }

    /**
     * 查找栏目对应的图标id
     *
     * @param category 栏目id
     * @return 图标id
     */
    public static int getCategoryIconRes(int category) {
        // -1 means no icon for this id; only the listed ids have a drawable.
        int drawableId = -1;
        switch (category) {
            case MUSIC:
                drawableId = R.mipmap.res_category_music_icon;
                break;
            case VIDEOS:
                drawableId = R.mipmap.res_category_videos_icon;
                break;
            case SERVICES:
                drawableId = R.mipmap.res_category_services_icon;
                break;
            case APPS:
                drawableId = R.mipmap.res_category_apps_icon;
                break;
            case LOCAL:
                drawableId = R.mipmap.res_category_local_icon;
                break;
            case ALL:
                drawableId = R.mipmap.res_category_all_icon;
                break;
            case WEB:
                drawableId = R.mipmap.res_category_web_icon;
                break;
            case 15:
                drawableId = 2131231858;
                break;
            default:
                break;
        }
        return drawableId;
    }

    /**
     * 返回翻译后的tab名称
     *
     * @param tabConfig 栏目配置
     * @return 翻译后的名称，无配置时返回空串
     */
    public static String getTabDisplayName(ResultTabConfig tabConfig) {
        // Returns "" for null so callers can display the result directly.
        if (tabConfig == null) {
            return "";
        }
        List<NameConfig> nameConfigs = tabConfig.getTabNameList();
        // isCn depends on the locale country being exactly "CN"; it picks between the configured
        // names and also selects the fallback language.
        boolean isCn = "CN".equals(LanguageUtil.getCountry2());
        String displayName = NameConfigUtils.getTextForLocale(nameConfigs, isCn);
        // When no configured name suits the locale, only the news and vmall keys get a built-in
        // fallback; other tabs stay "".
        if (TextUtils.isEmpty(displayName)) {
            displayName = getDefaultTabName(tabConfig.getTabKey(), isCn);
        }

        return displayName;
    }

    /**
     * 返回栏目展示名称：内置栏目取本地资源，其余取配置的名称
     *
     * @param tabConfig 栏目配置
     * @return 栏目名称
     */
    public static String getLocalizedTabName(ResultTabConfig tabConfig) {
        if (tabConfig == null) {
            return "";
        }
        String name;
        // Built-in tabs (category up to 5 with tabType 0) use the bundled string array; e.g.
        // category 4 with tabType 0 gets tabNames[4].
        if (tabConfig.getCategory() <= MUSIC && tabConfig.getTabType() == 0) {
            name = getTabNameByCategory(tabConfig.getCategory());
        } else {
            // Other tabs try the localized name, then the country-based display name, then the raw
            // tabName; a cloud tab with id 102 and no name list ends at getTabName().
            String localizedName = NameConfigUtils.getLocalizedText(tabConfig.getTabNameList());
            if (TextUtils.isEmpty(localizedName)) {
                localizedName = getTabDisplayName(tabConfig);
            }
            name = TextUtils.isEmpty(localizedName) ? tabConfig.getTabName() : localizedName;
        }
        return name;
    }

    /**
     * 返回栏目里的第二级栏目名称
     * @param category 栏目类型
     * @param isTwo 是否获取二级栏目名称
     * @return 栏目名称
     */
    public static List<String> getCategoryNames(int category, boolean isTwo) {
        // Starts empty so that every early return gives a non-null list.
        List<String> categoryNames = new ArrayList<>(10);
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "application is null");
            return categoryNames;
        }
        Resources resources = app.getResources();
        if (resources == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "resources is null");
            return categoryNames;
        }
        // isTwo delegates to SearchConfigRules; otherwise only category 0 has names, and any other
        // id returns the empty list.
        if (isTwo) {
            categoryNames = SearchConfigRules.getCategoryNames(category);
        } else {
            if (category == 0) {
                if (DeviceUtil3.isGeminiDevice()) {
                    // Arrays.asList gives a fixed-size list, so callers cannot add to or remove
                    // from this result.
                    categoryNames = Arrays.asList(resources.getStringArray(R.array.search_popular_apps_gemini));
                } else {
                    categoryNames = Arrays.asList(resources.getStringArray(R.array.search_popular_apps));
                }
            }
        }
        return categoryNames;
    }


    /**
     * 设置编辑模式（不执行任何操作）
     *
     * @param object 忽略
     */
    public static void ignoreEditFlag(boolean object) {
        // NO-OP
    }

    /**
     * 设置编辑模式
     *
     * @param isEditMode 是否处于编辑模式
     */
    public static void setEditMode(boolean isEditMode) {
        sIsEditMode = isEditMode;
    }

    /**
     * 获取编辑模式
     */
    public static boolean isEditMode() {
        return sIsEditMode;
    }

    /**
     * SP保存结果为空时，返回本地已选栏目集合
     *
     * @return 已选中类型的栏目集合
     */
    public static List<ResultTabConfig> getSelectedTabs() {
        // A non-empty current app id switches to that app's media tabs, falling back to defaults
        // without LOCAL and ALL, and filters them by installed apps.
        AppType arServiceRepository = getCategoryRepository();
        String appId = arServiceRepository.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            List<ResultTabConfig> result = getTabsForApp(appId);
            return filterAvailableTabs(result);
        }
        // A non-empty cached list is returned as is, without the availability filter.
        List<ResultTabConfig> result = ServiceRegistry.getTabCache().getTabConfigs();
        if (!CollectionUtils2.isEmpty(result)) {
            return result;
        }
        // Migration runs before the preference read because it may write converted legacy data to
        // selectedDatas_CN, which this read then sees on CN devices.
        migrateOldData(SELECTED_DATAS, 1);
        List<ResultTabConfig> configs = new ArrayList<>(6);
        String selectedDataStingNoCountry = SharedPrefsUtil.getString(SELECTED_FILE_NAME, "selectedDatas_" +
                getCountryCode(), "");
        HiSearchLog.logInfo(LOG_TAG, "getSelectedCategoryLists", new Object[0]);
        ResultTabConfigRes tabConfigRes = null;
        List<ResultTabConfig> savedTabs;
        // Missing, unparsable or empty stored data all fall back to the default tabs, so this path
        // never returns an empty list before filtering.
        if (!TextUtils.isEmpty(selectedDataStingNoCountry)) {
            try {
                tabConfigRes = JsonUtil.fromJson(selectedDataStingNoCountry, ResultTabConfigRes.class);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(LOG_TAG, "getSelectedCategoryLists");
            }

            if (tabConfigRes == null || tabConfigRes.getResultTabConfig() == null ||
                    tabConfigRes.getResultTabConfig().size() <= 0) {
                savedTabs = getDefaultTabs();
            } else {
                savedTabs = tabConfigRes.getResultTabConfig();
            }
        } else {
            savedTabs = getDefaultTabs();
        }

        configs.addAll(savedTabs);

        // Filtering can still remove tabs, e.g. VIDEOS and MUSIC when their apps are absent.
        return filterAvailableTabs(configs);
    }

    public static List<ResultTabConfig> filterAvailableTabs(List<ResultTabConfig> list) {
        // Returns a new list; the input is only read, and null input gives an empty list.
        List<ResultTabConfig> filteredList = new ArrayList<>(6);
        if (list == null) {
            return filteredList;
        }
        for (ResultTabConfig config : list) {
            if (config == null) {
                continue;
            }
            // The continue statements below skip to the next tab and bypass the add at the end of
            // the loop.
            switch (config.getCategory()) {
                case CategoryUtils.APPS:
                    // APPS needs the app-market package installed.
                    if (!PackageUtil.isAppInstalled("com.huawei.appmarket")) {
                        continue;
                    }
                    break;
                case CategoryUtils.VIDEOS:
                    // VIDEOS needs the video package for the current region, chosen by isOverseas.
                    if (!PackageUtil.isAppInstalled(Utilities.isOverseas()
                            ? "com.huawei.himovie.overseas" : "com.huawei.himovie")) {
                        continue;
                    }
                    break;
                case CategoryUtils.MUSIC:
                    // MUSIC follows isMediaAppInstalled, including its version threshold overseas.
                    if (!CategoryUtils.isMediaAppInstalled()) {
                        continue;
                    }
                    break;
                case CategoryUtils.SERVICES:
                    // SERVICES is dropped when the tab is either blocked or disabled; all other
                    // ids always pass.
                    if (PackageUtil.isServiceTabBlocked()
                            || DeviceUtil5.isServiceTabDisabled()) {
                        continue;
                    }
                    break;
                default:
                    break;
            }
            filteredList.add(config);
        }
        return filteredList;
    }

    /**
     * SP保存的结果为空时，返回本地待选栏目集合
     *
     * @return 待选中类型的栏目集合
     */
    public static List<ResultTabConfig> getToBeSelectedTabs() {
        // A non-empty cached waiting list wins; otherwise legacy data under the unsuffixed key is
        // migrated with view type 2 first.
        List<ResultTabConfig> result = ServiceRegistry.getTabCache().getWaitSelectConfigs();
        if (!CollectionUtils2.isEmpty(result)) {
            return result;
        }
        migrateOldData(TO_BE_SELECT_DATAS, 2);
        List<ResultTabConfig> configs = new ArrayList<>(6);
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "getToBeSelectCategoryLists appContext is null");
            return new ArrayList<>(0);
        }

        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences(SELECTED_FILE_NAME);
        if (sharedPreferences == null) {
            return new ArrayList<>(0);
        }
        // Unlike the selected list there is no default fallback: missing or unreadable data gives
        // an empty list.
        String beSelectDataStringNoCountry = sharedPreferences.getString(TO_BE_SELECT_DATAS + "_" + getCountryCode(), "");

        HiSearchLog.logInfo(LOG_TAG, "category-getToBeSelectCategoryLists", new Object[0]);
        ResultTabConfigRes tabConfigRes = null;
        if (!TextUtils.isEmpty(beSelectDataStringNoCountry)) {
            try {
                tabConfigRes = JsonUtil.fromJson(beSelectDataStringNoCountry, ResultTabConfigRes.class);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(LOG_TAG, "getToBeSelectCategoryLists Exception");
            }
            if (tabConfigRes != null && tabConfigRes.getResultTabConfig() != null) {
                configs.addAll(tabConfigRes.getResultTabConfig());
            }
        }

        return filterAvailableTabs(configs);
    }

    /**
     * SP保存的结果为空时，返回本地隐藏栏目集合
     *
     * @return 隐藏类型的栏目集合
     */
    public static List<ResultTabConfig> getHiddenCategoryList() {
        // No migration and no availability filter here, so hidden tabs are returned even when
        // their app is absent.
        List<ResultTabConfig> result = ServiceRegistry.getTabCache().getHiddenTabs();
        if (!CollectionUtils2.isEmpty(result)) {
            return result;
        }
        List<ResultTabConfig> configs = new ArrayList<>(6);

        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "getHiddenCategoryLists appContext is null");
            return new ArrayList<>(0);
        }

        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences(SELECTED_FILE_NAME);
        if (sharedPreferences == null) {
            return new ArrayList<>(0);
        }

        // The key is hiddenDatas_<country>, e.g. hiddenDatas_CN; an empty value leaves the result
        // empty.
        String hiddenDataStringNoCountry = sharedPreferences.getString(HIDDEN_DATAS + "_" + getCountryCode(), "");

        ResultTabConfigRes tabConfigRes = null;

        if (!TextUtils.isEmpty(hiddenDataStringNoCountry)) {
            try {
                tabConfigRes = JsonUtil.fromJson(hiddenDataStringNoCountry, ResultTabConfigRes.class);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(LOG_TAG, "getToBeSelectCategoryLists Exception");
            }

            if (tabConfigRes != null && tabConfigRes.getResultTabConfig() != null) {
                configs.addAll(tabConfigRes.getResultTabConfig());
            }
        }

        return configs;
    }

    /**
     * 根据tabkey找到对应的category
     *
     * @param tabKey 栏目key
     * @return 栏目id，找不到时返回-1
     */
    public static int findCategoryByTabKey(String tabKey) {
        // Empty or null keys give -1 without reading any list.
        if (TextUtils.isEmpty(tabKey)) {
            return UNKNOWN;
        }
        AppType appType = getCategoryRepository();
        String appId = appType.getAppId();
        List<ResultTabConfig> tabConfigs;
        // With a current app id only that app's tabs are searched; otherwise all three stored
        // lists are searched.
        if (!TextUtils.isEmpty(appId)) {
            tabConfigs = getTabsForApp(appId);
        } else {
            tabConfigs = getAllTabs();
        }

        int category = UNKNOWN;
        if (DeviceUtil5.isEmpty(tabConfigs)) {
            return category;
        }
        for (ResultTabConfig tabConfig : tabConfigs) {
            if (tabConfig == null) {
                continue;
            }
            // Matching ignores case, so "Music" finds a tab keyed "music"; the first match wins.
            if (tabKey.equalsIgnoreCase(tabConfig.getTabKey())) {
                return tabConfig.getCategory();
            }
        }
        return category;
    }

    /**
     * 通过栏目id查找栏目
     *
     * @param category 栏目id
     * @return 查找结果
     */
    public static ResultTabConfig findTabByCategory(int category) {
        // Precedence is selected, then to-be-selected, then hidden, so a category present in
        // several lists returns the selected entry.
        List<ResultTabConfig> selectedCategoryList = getSelectedTabs();
        for (ResultTabConfig selectedCategory : selectedCategoryList) {
            if (selectedCategory == null) {
                continue;
            }
            if (category == selectedCategory.getCategory()) {
                return selectedCategory;
            }
        }
        List<ResultTabConfig> toBeSelectTabList = getToBeSelectedTabs();
        for (ResultTabConfig toBeSelectCategory : toBeSelectTabList) {
            if (toBeSelectCategory == null) {
                continue;
            }
            if (category == toBeSelectCategory.getCategory()) {
                return toBeSelectCategory;
            }
        }
        List<ResultTabConfig> hiddenTabList = getHiddenCategoryList();
        for (ResultTabConfig hiddenTab : hiddenTabList) {
            if (hiddenTab == null) {
                continue;
            }
            if (category == hiddenTab.getCategory()) {
                return hiddenTab;
            }
        }

        // null when no list holds the id; getKeyOfCategory turns this into "".
        return null;
    }

    /**
     * 获取应用对应的第一个栏目
     *
     * @param appId 应用id
     * @return 第一个栏目，无数据时返回null
     */
    public static ResultTabConfig getFirstTabOfApp(String appId) {
        // First entry of the cached media tabs for the app, or null when the app has none.
        List<ResultTabConfig> tabConfigs = ServiceRegistry.getTabCache().getMediaTabConfigs(appId);
        if (CollectionUtils2.isEmpty(tabConfigs)) {
            return null;
        }
        return tabConfigs.get(0);
    }

    /**
     * 获取应用对应的栏目，无缓存时使用去掉本地和全部的默认栏目
     *
     * @param appId 应用id
     * @return 栏目集合
     */
    public static List<ResultTabConfig> getTabsForApp(String appId) {
        // Cached media tabs are returned unfiltered; only when the cache is empty are defaults
        // used.
        List<ResultTabConfig> tabConfigs = ServiceRegistry.getTabCache().getMediaTabConfigs(appId);
        if (CollectionUtils2.isEmpty(tabConfigs)) {
            // getDefaultTabs builds a new list on each call, so removeIf here changes no shared
            // data. On a domestic device, LOCAL, ALL, WEB, APPS, VIDEOS and MUSIC become WEB,
            // APPS, VIDEOS and MUSIC.
            tabConfigs = getDefaultTabs();
            tabConfigs.removeIf(config -> config != null
                    && (config.getCategory() == LOCAL || config.getCategory() == ALL));
        }
        return tabConfigs;
    }

    /**
     * 根据abilityId查找Category
     *
     * @param abilityId 能力id
     * @return 查找结果
     */
    public static int findCategoryByAbilityId(String abilityId) {
        // Same list precedence as findTabByCategory; a tab matches if any entry of its abilityIds
        // equals the id exactly, and -1 means a null id or no match.
        List<ResultTabConfig> selectedCategoryList = getSelectedTabs();
        if (abilityId == null) {
            return UNKNOWN;
        }
        for (ResultTabConfig selectedConfig : selectedCategoryList) {
            if (selectedConfig == null) {
                continue;
            }
            List<String> abilityIds = selectedConfig.getAbilityIds();
            if (abilityIds == null) {
                continue;
            }
            for (String abilityIdTemp : abilityIds) {
                if (abilityId.equals(abilityIdTemp)) {
                    return selectedConfig.getCategory();
                }
            }
        }
        List<ResultTabConfig> toBeSelectTabList = getToBeSelectedTabs();
        for (ResultTabConfig toBeSelectCategory : toBeSelectTabList) {
            if (toBeSelectCategory == null) {
                continue;
            }
            List<String> abilityIds = toBeSelectCategory.getAbilityIds();
            if (abilityIds == null) {
                continue;
            }
            for (String abilityIdTemp : abilityIds) {
                if (abilityId.equals(abilityIdTemp)) {
                    return toBeSelectCategory.getCategory();
                }
            }
        }

        List<ResultTabConfig> hiddenTabList = getHiddenCategoryList();
        for (ResultTabConfig hiddenTab : hiddenTabList) {
            if (hiddenTab == null) {
                continue;
            }

            List<String> abilityIds = hiddenTab.getAbilityIds();
            if (abilityIds == null) {
                continue;
            }
            for (String abilityIdTemp : abilityIds) {
                if (abilityId.equals(abilityIdTemp)) {
                    return hiddenTab.getCategory();
                }
            }
        }

        return UNKNOWN;
    }

    /**
     * 保存拖动已选和待选栏目的标志位
     *
     * @param isChangeOrder 是否拖动已选和待选栏目的标志位
     */
    public static void setChangeOrderStatus(boolean isChangeOrder) {
        // Stores the drag flag under an unsuffixed key, so it applies to every country;
        // splitCategoryLists reads it to decide whether cloud tabs keep the user's order.
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "saveIsChangeTabStatus appContext is null");
            return;
        }

        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences(SELECTED_FILE_NAME);
        if (sharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean(IS_CHANGE_ORDER, isChangeOrder);
            // apply() writes to disk in the background, while the in-memory preferences update at
            // once.
            editor.apply();
        }
    }

    /**
     * 获取拖动已选和待选栏目的标志位
     *
     * @return 拖动已选和待选栏目的标志位
     */
    public static boolean isOrderChanged() {
        // false when the app or preferences are unavailable or the flag was never written.
        boolean isOrderChanged = false;
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "getApplication is null");
            return isOrderChanged;
        }

        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences(SELECTED_FILE_NAME);
        if (sharedPreferences == null) {
            return isOrderChanged;
        }
        return sharedPreferences.getBoolean(IS_CHANGE_ORDER, false);
    }


    /**
     * 获取web栏目
     *
     * @return web栏目
     */
    public static ResultTabConfig getWebTab() {
        // Reads the WEB tab that splitCategoryLists stores on every sync; null when nothing is
        // stored or the JSON does not parse.
        String webDetail = SharedPrefsUtil.getString(SELECTED_FILE_NAME, SELECTED_DATAS_WEB, "");
        if (TextUtils.isEmpty(webDetail)) {
            return null;
        }
        try {
            return JSON.parseObject(webDetail, ResultTabConfig.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            HiSearchLog.logErrorMessage(LOG_TAG, "getWebTab parseObject error");
        }
        return null;
    }


    /**
     * 返回本地缓存的待选、已选、隐藏栏目集合
     *
     * @return 所有类型的栏目集合
     */
    public static List<ResultTabConfig> getAllTabs() {
        // Concatenates selected, to-be-selected and hidden tabs in that order without removing
        // duplicates, so callers that take the first match prefer selected tabs.
        List<ResultTabConfig> selectedCategoryList = getSelectedTabs();
        List<ResultTabConfig> toBeSelectedCategoryList = getToBeSelectedTabs();
        List<ResultTabConfig> hiddenCategoryList = getHiddenCategoryList();
        List<ResultTabConfig> allCategoryList = new ArrayList<>(6);
        if (selectedCategoryList.size() > 0) {
            allCategoryList.addAll(selectedCategoryList);
        }
        if (toBeSelectedCategoryList.size() > 0) {
            allCategoryList.addAll(toBeSelectedCategoryList);
        }
        if (hiddenCategoryList.size() > 0) {
            allCategoryList.addAll(hiddenCategoryList);
        }

        return allCategoryList;
    }

    /**
     * SP隐藏栏内的目缓存清除
     */
    public static void clearHiddenCache() {
        // Removes only the current country's entry, e.g. hiddenDatas_CN.
        SharedPrefsUtil.removePreference(SELECTED_FILE_NAME, HIDDEN_DATAS + "_" + getCountryCode());
    }

    /**
     * SP待选栏内的目缓存清除
     */
    public static void clearToBeSelectCache() {
        SharedPrefsUtil.removePreference(SELECTED_FILE_NAME, TO_BE_SELECT_DATAS + "_" + getCountryCode());
    }

    /**
     * SP已选栏内的目缓存清除
     */
    public static void clearSelectedCache() {
        SharedPrefsUtil.removePreference(SELECTED_FILE_NAME, SELECTED_DATAS + "_" + getCountryCode());
    }

    /**
     * 获取当前应用信息
     *
     * @return 当前应用信息
     */
    public static AppType getCategoryRepository() {
        // When the returned app id is non-empty, lookups such as getSelectedTabs and
        // findCategoryByTabKey switch to that app's media tabs.
        return ServiceRegistry.getInstance().getCurrentApp();
    }


    /**
     * 比较云端版本与本地版本，云端更新时保存已选、待选和隐藏栏目
     *
     * @param dataBody 服务层返回的接口数据
     */
    public static void syncCategoryConfig(CommonConfigRsp dataBody) {
        if (dataBody == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "dataBody is null");
            return;
        }
        // Media tabs are merged before the main config is checked, so they update even when the
        // response has no main tab config.
        List<ResultTabConfigRes> mediaResultTabConfigResList = dataBody.getMediaResultTabConfigs();
        mergeMediaTabs(mediaResultTabConfigResList);

        ResultTabConfigRes tabConfigRes = dataBody.getResultTabConfig();
        if (tabConfigRes == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "TabConfigRes is null");
            return;
        }

        List<ResultTabConfig> cloudConfigs = tabConfigRes.getResultTabConfig();
        String cloudVersion = tabConfigRes.getVersion();

        // The local version is "0" after a data reset, so any cloud version of 1 or more counts as
        // newer.
        String localVersion = getLocalVersion();
        // With no tab list, a numerically newer cloud version still resets the selected tabs to
        // defaults and empties the waiting list.
        if (cloudConfigs == null) {
            resetOnVersionMismatch(cloudVersion, localVersion);
            HiSearchLog.logErrorMessage(LOG_TAG, "cloud categoryList is null");
            return;
        }

        // Only a strictly greater cloud version is applied; e.g. cloud 5 against local 5 is
        // skipped, and non-numeric versions are ignored.
        if (!isCloudVersionNewer(cloudVersion, localVersion)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "versionCloud is less than versionLocal");
            return;
        }

        // 给tab id赋值成对应的旧的Category，客户端内部使用。
        assignCategoryIds(cloudConfigs);

        List<ResultTabConfig> selectCategoryItems = new ArrayList<>(6);
        List<ResultTabConfig> beSelectCategoryItems = new ArrayList<>(6);
        List<ResultTabConfig> hiddenCategoryItems = new ArrayList<>(6);

        // Local tabs are read inside the split before anything is saved, so the user's old order
        // is still available there.
        splitCategoryLists(cloudConfigs, selectCategoryItems, beSelectCategoryItems, hiddenCategoryItems);

        // The ordering comes from ResultTabConfig's compareTo and is applied before each list is
        // saved.
        Collections.sort(selectCategoryItems);
        Collections.sort(beSelectCategoryItems);
        Collections.sort(hiddenCategoryItems);

        // The saves skip empty lists, so a list with no cloud tabs keeps its previously stored
        // contents.
        saveSelectedCategory(selectCategoryItems, cloudVersion);
        saveToBeSelectCategory(beSelectCategoryItems, cloudVersion);
        saveHiddenCategory(hiddenCategoryItems, cloudVersion);

        // Tab names reach the associate-word manager only after the three lists are saved.
        AssociateWordManager.getInstance().updateTabNames(cloudConfigs);
    }

    public static void splitCategoryLists(List<ResultTabConfig> cloudConfigs, List<ResultTabConfig> selectCategoryItems,
                                           List<ResultTabConfig> beSelectCategoryItems, List<ResultTabConfig> hiddenCategoryItems) {
        // Any null argument makes the split a no-op, leaving the output lists as they were.
        boolean isValid = cloudConfigs != null
                && selectCategoryItems != null
                && beSelectCategoryItems != null
                && hiddenCategoryItems != null;
        if (!isValid) {
            return;
        }

        List<ResultTabConfig> localTabs = CategoryUtils.getAllTabs();
        // Either the persisted drag flag or a legacy migration that found selected data enables
        // order restoration.
        boolean changeOrder = CategoryUtils.isOrderChanged() || orderChanged;

        for (ResultTabConfig config : cloudConfigs) {
            // Tabs without a name are dropped from all three lists.
            if (config == null || TextUtils.isEmpty(config.getTabName())) {
                continue;
            }
            // Invisible tabs go straight to the hidden list and skip order restoration.
            if (config.getIsVisable() == 0) {
                hiddenCategoryItems.add(config);
                continue;
            }
            // Restoration runs before the viewType check because it can copy the local viewType
            // and move the tab to the other list.
            restoreTabOrder(localTabs, changeOrder, config);
            // View type 1 means selected and 2 means to-be-selected; any other view type puts the
            // tab in neither list.
            if (config.getViewType() == 1) {
                selectCategoryItems.add(config);
            } else if (config.getViewType() == 2) {
                beSelectCategoryItems.add(config);
            }
            // A visible WEB tab is stored separately whatever its view type, so getWebTab can read
            // it.
            if (config.getCategory() == WEB) {
                // 额外保存一份web结构
                SharedPrefsUtil.putString(SELECTED_FILE_NAME, SELECTED_DATAS_WEB, JsonUtil.toJsonString(config));
            }
        }
    }

    public static void restoreTabOrder(List<ResultTabConfig> localTabs, boolean changeOrder, ResultTabConfig config) {
        // Without a changed order, cloud order and view type stand and no tab is flagged as new.
        if (!changeOrder) {
            return;
        }
        boolean isOldTab = false;
        for (ResultTabConfig localTab : localTabs) {
            if (localTab == null) {
                continue;
            }
            // The first local tab with an identical key wins; e.g. local "music" with order 2 and
            // view type 2 turns a cloud music tab with order 5 and view type 1 into order 2 in the
            // waiting list.
            if (localTab.getTabKey() == null || !localTab.getTabKey().equals(config.getTabKey())) {
                continue;
            }
            isOldTab = true;
            config.setOrder(localTab.getOrder());
            config.setViewType(localTab.getViewType());
            break;
        }
        if (!isOldTab) {
            // 本地没有的栏目标记为新栏目
            config.setNewTab(true);
        }
    }

    /**
     * tabType 0 maps the key to a built-in id through parseCategoryKey, with unknown keys getting
     * -1; other tab types except 100 keep their current category.
     */
    public static void assignCategoryIds(List<ResultTabConfig> cloudConfigs) {
        if (cloudConfigs == null) {
            return;
        }
        for (int i = 0; i < cloudConfigs.size(); i++) {
            ResultTabConfig config = cloudConfigs.get(i);
            if (config == null) {
                continue;
            }
            int category = -1;
            if (config.getTabType() == 0) {
                category = parseCategoryKey(config.getTabKey());
            } else if (config.getTabType() == 100) {
                // tabType 100 gets 100 plus its list index, e.g. the third entry gets 102, so
                // reordering the cloud list changes these ids.
                category = i + 100;

            } else {
                continue;
            }
            config.setCategory(category);
        }
    }


    /**
     * Legacy data is a JSON array of category ids under the unsuffixed key; it is converted to tab
     * configs with the given view type and stored under key_CN.
     */
    public static void migrateOldData(String key, int viewType) {
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "getSelectedCategoryLists appContext is null");
            return;
        }
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences(SELECTED_FILE_NAME);
        if (sharedPreferences == null) {
            return;
        }
        // An empty legacy value means there is nothing left to migrate.
        String dataString = sharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(dataString)) {
            // orderChanged is reset only when the selected data is empty; a parse failure leaves
            // it unchanged.
            if (viewType == 1) {
                orderChanged = false;
            }
            return;
        }
        List<Integer> categoryIds = null;
        try {
             categoryIds = JsonUtil.fromJson(dataString, List.class, Integer.class);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(LOG_TAG, "dealWithOldData Exception");
        }

        if (categoryIds == null) {
            return;
        }

        List<ResultTabConfig> configs = buildTabConfigs(categoryIds, viewType);
        if (!CollectionUtils2.isEmpty(configs)) {
            // Legacy selected data counts as a user ordering, which makes the next sync keep its
            // order.
            if (viewType == 1) {
                orderChanged = true;
            }
            ResultTabConfigRes tabConfigRes = new ResultTabConfigRes();
            tabConfigRes.setResultTabConfig(configs);
            // The version comes from any existing CN selected entry, or "1", matching the _CN key
            // written below.
            tabConfigRes.setVersion(getSelectedVersion("CN"));
            try {
                String checkedStr = JsonUtil.toJson(tabConfigRes);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor == null) {
                    return;
                }
                editor.putString(key + "_CN", checkedStr);
                // The old key is set to "" rather than removed; since empty is treated as absent,
                // the migration runs only once.
                editor.putString(key, "");
                editor.apply();
            } catch (com.alibaba.fastjson.JSONException e) {
                HiSearchLog.logErrorMessage(LOG_TAG, "Selected JSONException");
            }
        }
    }

    /**
     * null input gives null; otherwise each id becomes one tab with a 1-based order.
     */
    public static List<ResultTabConfig> buildTabConfigs(List<Integer> categorys, int viewType) {
        if (categorys == null) {
            return null;
        }
        List<ResultTabConfig> tabConfigs = new ArrayList<>(6);
        for (int cate = 0; cate < categorys.size(); cate++) {
            int category = categorys.get(cate);
            ResultTabConfig resultTabConfig = new ResultTabConfig();
            resultTabConfig.setCategory(category);
            resultTabConfig.setTabName(getTabNameByCategory(category));
            // Ids without a built-in key get an empty key, since a stored-tab lookup would re-enter
            // the migration.
            resultTabConfig.setTabKey((category >= LOCAL && category <= MUSIC) || category == SERVICES
                    ? getDefaultTabKey(category) : "");
            // Order follows list position; e.g. [0, 2, 5] gives orders 1, 2 and 3 with keys local,
            // web and music.
            resultTabConfig.setOrder(cate + 1);
            resultTabConfig.setTabType(0);
            resultTabConfig.setViewType(viewType);
            tabConfigs.add(resultTabConfig);
        }
        return tabConfigs;
    }

    public static void resetOnVersionMismatch(String cloudVersion, String localVersion) {
        // Either version empty means nothing is reset.
        if (TextUtils.isEmpty(cloudVersion) || TextUtils.isEmpty(localVersion)) {
            return;
        }
        try {
            int intCloudVersion = Integer.parseInt(cloudVersion);
            int intLocalVersion = Integer.parseInt(localVersion);
            // E.g. cloud 8 against local 7 saves defaults as selected under version 8 and saves an
            // empty waiting list.
            if (intLocalVersion < intCloudVersion) {
                saveSelectedCategory(getDefaultTabs(), cloudVersion);
                // This writes the empty list to the cache directly, because saveToBeSelectCategory
                // would reject an empty list.
                ServiceRegistry.getTabCache().saveWaitSelectConfigs(new ArrayList<>(0), cloudVersion);
            }
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(LOG_TAG, "NumberFormatException string does not contain a parsable integer");
        }
    }

    /**
     * Inverse of the fixed keys in getDefaultTabKey; matching is case-sensitive, and empty or
     * unknown keys give -1.
     */
    public static int parseCategoryKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        int cateId = -1;
        switch (key) {
            case "all":
                cateId = ALL;
                break;
            case "local":
                cateId = LOCAL;
                break;
            case "apps":
                cateId = APPS;
                break;
            case "music":
                cateId = MUSIC;
                break;
            case "videos":
                cateId = VIDEOS;
                break;
            case "services":
                cateId = SERVICES;
                break;
            case "web":
                cateId = WEB;
                break;
            default:
                break;
        }
        return cateId;
    }

    /**
     * 获取缓存中的数据版本
     *
     * @param countryCode 国家码
     * @return 版本号
     */
    public static String getSelectedVersion(String countryCode) {
        // Reads the version from selectedDatas_<countryCode>; "1" when the entry is absent,
        // unparsable or has no version.
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "getApplication is null");
            return DEFAULT_VERSION;
        }
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences(SELECTED_FILE_NAME);
        if (sharedPreferences == null) {
            return DEFAULT_VERSION;
        }
        String selectedDataStingNoCountry = sharedPreferences.getString(SELECTED_DATAS + "_" + countryCode, "");
        HiSearchLog.logInfo(LOG_TAG, "getSelectedCategoryLists", new Object[0]);
        if (!TextUtils.isEmpty(selectedDataStingNoCountry)) {
            ResultTabConfigRes tabConfigRes = null;
            try {
                tabConfigRes = JsonUtil.fromJson(selectedDataStingNoCountry, ResultTabConfigRes.class);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(LOG_TAG, "getVersion Exception");
            }

            if (tabConfigRes != null && tabConfigRes.getVersion() != null) {
                return tabConfigRes.getVersion();
            }
        }

        return DEFAULT_VERSION;

    }

    /**
     * 设置跳转栏目的来源界面
     *
     * @param source 来源界面
     */
    public static void setCategorySource(String source) {
        sCategorySource = source;
    }

    /**
     * 获取跳转栏目的来源界面
     *
     * @return 来源界面
     */
    public static String getCategorySource() {
        return sCategorySource;
    }

    /**
     * 设置跳转栏目的区域
     *
     * @param region 区域
     */
    public static void setCategoryRegion(String region) {
        sCategoryRegion = region;
    }

    /**
     * 获取跳转栏目的区域
     *
     * @return 区域
     */
    public static String getCategoryRegion() {
        return sCategoryRegion;
    }

    public static String getLocalVersion() {
        Application app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logErrorMessage(LOG_TAG, "getApplication is null");
            return DEFAULT_VERSION;
        }

        // Checked after the app check, so a missing application gives "1" even when data was
        // reset.
        if (AssociateWordManager.getInstance().isDataReset()) {
            return "0";
        }

        // Same reading as getSelectedVersion, but for the current device country.
        SharedPreferences sharedPreferences = SharedPrefsUtil.getSharedPreferences(SELECTED_FILE_NAME);
        String selectedDataStingNoCountry = null;
        if (sharedPreferences != null) {
            selectedDataStingNoCountry = sharedPreferences.getString(SELECTED_DATAS + "_" + getCountryCode(), "");
        }
        HiSearchLog.logInfo(LOG_TAG, "getSelectedCategoryLists", new Object[0]);
        if (!TextUtils.isEmpty(selectedDataStingNoCountry)) {
            ResultTabConfigRes tabConfigRes = null;
            try {
                tabConfigRes = JsonUtil.fromJson(selectedDataStingNoCountry, ResultTabConfigRes.class);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(LOG_TAG, "getVersion Exception");
            }

            if (tabConfigRes != null && tabConfigRes.getVersion() != null) {
                return tabConfigRes.getVersion();
            }
        }

        return DEFAULT_VERSION;
    }

    public static boolean isVersionValid(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        // Digits only, with no sign: "007" passes while "-1" and "1.0" fail; the size of the
        // number is not checked.
        String reg = "\\d+";
        return version.matches(reg);
    }

    public static boolean isCloudVersionNewer(String cloudVersion, String localVersion) {
        // Empty cloud gives false and empty local gives true; otherwise the strings are compared
        // as numbers, so "10" is newer than "9".
        if (TextUtils.isEmpty(cloudVersion)) {
            return false;
        }
        if (TextUtils.isEmpty(localVersion)) {
            return true;
        }
        try {
            // Values beyond int range or with non-digits throw NumberFormatException and give
            // false.
            int cloudVersionInt = Integer.parseInt(cloudVersion);
            int localVersionInt = Integer.parseInt(localVersion);
            return cloudVersionInt > localVersionInt;
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(LOG_TAG, "NumberFormatException string does not contain a parsable integer");
        }
        HiSearchLog.logError(LOG_TAG, "isCloudVersionBiggerThanLocal", "format does not match");
        return false;
    }

    /**
     * 移除重复的tab
     *
     * @param configs 栏目集合
     * @return 按tabKey去重后的栏目集合
     */
    public static List<ResultTabConfig> removeDuplicateTabs(List<ResultTabConfig> configs) {
        // LinkedHashMap keeps each key's first position but the last tab put under it, so [a1, b,
        // a2] becomes [a2, b].
        Map<String, ResultTabConfig> filter = new LinkedHashMap<>(10);
        if (!CollectionUtils2.isEmpty(configs)) {
            for (ResultTabConfig tab : configs) {
                // Nulls are skipped but still counted in configs.size(), so a list containing a
                // null is rewritten without it.
                if (tab == null) {
                    continue;
                }
                filter.put(tab.getTabKey(), tab);
            }
            if (filter.size() != configs.size()) {
                HiSearchLog.logInfo(LOG_TAG, "resultTabConfigs have duplicate data", new Object[0]);
                // The input list is modified in place and also returned.
                configs.clear();
                configs.addAll(filter.values());
            }
        }
        return configs;
    }

    public static int getCurrentPageType() {
        return sCurrentPageType;
    }

    public static String getCurrentDefaultTabKey() {
        // E.g. the initial page type 1 gives "all".
        return getDefaultTabKey(getCurrentPageType());
    }

    /**
     * First non-null key among tabs with the id, in selected, to-be-selected, hidden order; ""
     * when there is none.
     */
    public static String getFirstKeyForCategory(int category) {
        List<ResultTabConfig> tabConfigs = getAllTabs();
        if (DeviceUtil5.isEmpty(tabConfigs)) {
            return "";
        }
        return tabConfigs.stream()
                .filter(Objects::nonNull)
                .filter(it -> it.getCategory() == category)
                .map(ResultTabConfig::getTabKey)
                .filter(Objects::nonNull)
                .findFirst().orElse("");
    }

    public static void setCurrentPageType(int pageType) {
        sCurrentPageType = pageType;
    }

    public static void mergeMediaTabs(List<ResultTabConfigRes> mediaResultTabConfigResList) {
        if (CollectionUtils2.isEmpty(mediaResultTabConfigResList)) {
            HiSearchLog.logErrorMessage(LOG_TAG, "mergeMediaTabAsync no mediaList on response.");
            return;
        }
        // If any app's cloud version is newer than its cached version, every entry in the response
        // gets ids and the whole list is saved; if none is newer, nothing is saved.
        boolean newVersion = false;
        for (ResultTabConfigRes item : mediaResultTabConfigResList) {
            if (item == null) {
                continue;
            }
            String appId = item.getAppId();
            String itemVersionCloud = item.getVersion();
            String itemVersionLocal = ServiceRegistry.getTabCache().getTabVersion(appId);
            if (isCloudVersionNewer(itemVersionCloud, itemVersionLocal)) {
                newVersion = true;
                break;
            }
        }
        if (!newVersion) {
            HiSearchLog.logInfo(LOG_TAG, "mergeMediaTabAsync all save version, ignore update data.");
            return;
        }

        for (ResultTabConfigRes item : mediaResultTabConfigResList) {
            if (item == null) {
                continue;
            }
            List<ResultTabConfig> cloudConfigs = item.getResultTabConfig();
            // Ids are assigned before saving so that media tabs carry the same category scheme as
            // the main tabs.
            assignCategoryIds(cloudConfigs);
        }
        ServiceRegistry.getTabCache().saveMediaTabConfigs(mediaResultTabConfigResList);

    }

    /**
     * Default ids for overseas devices: LOCAL, ALL and WEB, plus APPS outside the EU region.
     */
    public static List<Integer> getDefaultCategoryIds() {
        List<Integer> categoryIds = new ArrayList<>(4);
        categoryIds.add(LOCAL);
        categoryIds.add(ALL);
        categoryIds.add(WEB);
        if (DeviceUtil5.getRegion() != Region.EU) {
            categoryIds.add(APPS);
        }
        return categoryIds;
    }

    /**
     * Domestic devices get six tabs and overseas devices get getDefaultCategoryIds; each call
     * builds new objects.
     */
    public static List<ResultTabConfig> getDefaultTabs() {
        List<Integer> categoryIds;
        List<ResultTabConfig> tabConfigs;
        if (!Utilities.isOverseas()) {
            categoryIds = new ArrayList<>(6);
            categoryIds.add(LOCAL);
            categoryIds.add(ALL);
            categoryIds.add(WEB);
            categoryIds.add(APPS);
            categoryIds.add(VIDEOS);
            categoryIds.add(MUSIC);
            tabConfigs = new ArrayList<>(6);
        } else {
            categoryIds = getDefaultCategoryIds();
            tabConfigs = new ArrayList<>(4);
        }

        // Each tab gets a 1-based order, its fixed key, the bundled name, tabType 0 and view type
        // 1 (selected); e.g. in the EU region the result is local, all, web with orders 1 to 3.
        for (int i = 0; i < categoryIds.size(); i++) {
            ResultTabConfig tabConfig = new ResultTabConfig();
            int category = categoryIds.get(i);
            tabConfig.setOrder(i + 1);
            tabConfig.setTabKey(getDefaultTabKey(category));
            tabConfig.setCategory(category);
            tabConfig.setTabName(getTabNameByCategory(category));
            tabConfig.setTabType(0);
            tabConfig.setViewType(1);
            tabConfigs.add(tabConfig);

        }
        return tabConfigs;
    }

}
