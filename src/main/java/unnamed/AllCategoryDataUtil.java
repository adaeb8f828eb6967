/*
 * Keeps the shared static state behind an all-category search screen: the chosen web engines,
 * display and search modes, contact and setting keyword dictionaries, and click history for
 * contacts and settings. initDict fills contactMap and settingMap through loadContactRules and
 * loadSettingRules, which read persistent caches first and fall back to bundled asset files.
 * loadContactDict and loadSettingDict merge downloaded dictionary text into the same maps.
 * recordSuggestion, loadClickHistory and restoreHistory maintain the history lists and the query
 * dictionaries. The query checks read these fields, and clearCache wipes memory, caches and stored
 * dictionary preferences together.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.MultiLanText;
import com.huawei.search.model.server.WebSearchEngine;
import com.huawei.search.model.suggestion.ContactsSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.utils.UiUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import io.reactivex.rxjava3.core.Observable;

/**
 * 全类别搜索数据工具类
 */
public class AllCategoryDataUtil {
    /**
     * Log tag passed to every HiSearchLog call in this class.
     */
    private static final String TAG = "AllCategoryDataUtil";

    // 标签值
    public static String sourceTag;

    /**
     * Starts true; changed only through setEnabled and read through isEnabled.
     */
    public static boolean enabled = true;

    /**
     * Engine used by getSearchEngineName when the current page type is 1, read through
     * getDefaultEngine and getDefaultEngineName.
     */
    public static WebSearchEngine defaultEngine;

    /**
     * Engine used by getSearchEngineName for any page type other than 1; assigned by
     * setSelectedEngine.
     */
    public static WebSearchEngine selectedEngine;

    /**
     * In-memory mirror of ContactHistoryCache. recordSuggestion appends to it, restoreHistory
     * replaces the reference with the cache contents, and findContactHistory refills it from the
     * cache when it is empty.
     */
    public static List<ContactHistoryItem> contactHistoryList = new ArrayList<>(16);

    /**
     * Settings counterpart of contactHistoryList, backed by SettingsHistoryCache and kept in step
     * by the same three methods.
     */
    public static List<SettingClickRecordEntity> settingsHistoryList =
            new ArrayList<>(16);

    /**
     * Maps a click-history query to the package-name string of a contacts app. restoreHistory
     * fills it, and containsDictWord reads it when type is 0.
     */
    public static Map<String, String> contactDictMap = new HashMap<>(16);

    /**
     * Maps a click-history query to its package-name string for settings clicks; containsDictWord
     * reads it for any type other than 0.
     */
    public static Map<String, String> settingsDictMap = new HashMap<>(16);

    /**
     * Used as a set: each keyword maps to itself. Its initial capacity of 3000 equals the limit
     * passed to parseKeywordMap for contact dictionaries.
     */
    public static Map<String, String> contactMap = new HashMap<>(3000);

    /**
     * Setting keyword to its RecordData. Its initial capacity of 1000 equals the limit passed to
     * parseKeywordMap for setting dictionaries.
     */
    public static Map<String, RecordData> settingMap = new HashMap<>(1000);

    public static int displayMode = 0;

    public static int searchMode;

    /**
     * get engine name
     *
     * @param engine engine
     * @return engine name, or an empty string if it is not available
     */
    public static String getEngineName(WebSearchEngine engine) {
        // A missing engine, name list or localized name all give "", so callers can test with
        // TextUtils.isEmpty and fall back, as getSearchEngineName does.
        if (engine == null) {
            HiSearchLog.logErrorMessage(TAG, "select engine is null");
            return "";
        }
        List<MultiLanText> nameList = engine.getEngineName();
        if (RegionUtils.isEmpty(nameList)) {
            HiSearchLog.logErrorMessage(TAG, "nameList engine is null");
            return "";
        }
        String engineName = StringUtils.pickLocalizedText(nameList);
        if (TextUtils.isEmpty(engineName)) {
            HiSearchLog.logErrorMessage(TAG, "engineName is null");
            return "";
        }
        return engineName;
    }

    /**
     * Resets both layers: the in-memory maps and lists, the persistent history and rule caches,
     * and the stored dictionary time and version preferences. Afterwards contactMap and settingMap
     * are empty, so the next initDict reloads them from the bundled assets.
     */
    public static void clearCache() {
        if (!CollectionUtil.isEmpty(contactMap)) {
            contactMap.clear();
        }
        if (!CollectionUtil.isEmpty(settingMap)) {
            settingMap.clear();
        }
        if (!CollectionUtil.isEmpty2(contactHistoryList)) {
            contactHistoryList.clear();
        }
        if (!CollectionUtil.isEmpty2(settingsHistoryList)) {
            settingsHistoryList.clear();
        }
        if (!CollectionUtil.isEmpty(contactDictMap)) {
            contactDictMap.clear();
        }
        if (!CollectionUtil.isEmpty(settingsDictMap)) {
            settingsDictMap.clear();
        }
        // The persistent caches are cleared too; otherwise loadContactRules and loadSettingRules
        // would refill the maps from them instead of from the assets.
        ContactHistoryCache.getInstance().clear();
        SettingsHistoryCache.getInstance().clear();
        ContactRuleCache.getInstance().clear();
        SettingAliasManager.getInstance().clearAll();
        SharedPrefsUtil.removePreferences("com.huawei.search",
                "localDicContact-time",
                "localDicSetting-time",
                "localDicContact-version", "localDicSetting-version");
    }

    /**
     * set display mode
     *
     * @param displayMode displayMode
     */
    public static void setDisplayMode(int displayMode) {
        AllCategoryDataUtil.displayMode = displayMode;
    }

    public static void setSearchMode(int searchMode) {
        AllCategoryDataUtil.searchMode = searchMode;
    }

    public static void resetSearchMode(int searchMode) {
    }

    /**
     * record suggestion
     *
     * @param query   query
     * @param pkgName pkgName
     * @param result  suggestion
     */
    public static void recordSuggestion(String query, String pkgName, Suggestion result) {
        // History is recorded only outside the overseas mode and under simplified Chinese.
        // initDict and loadClickHistory use the same gate.
        if (Utilities.isOverseas() || !LanguageUtil.isSimplifiedChineseCn()) {
            return;
        }
        // A contacts package together with a ContactsSuggestionData result takes the contact path
        // below. A settings package takes the settings path. Any other pair records nothing.
        if (!PackageUtil.isContactsPackage(pkgName) || !(result instanceof ContactsSuggestionData)) {
            if ("com.android.settings".equals(pkgName)) {
                // Looking up the query first means a repeated click overwrites its existing record
                // instead of storing a second one.
                SettingClickRecordEntity historyItem = SettingsHistoryCache.getInstance().find(query);
                if (historyItem == null) {
                    historyItem = new SettingClickRecordEntity();
                }
                historyItem.setQuery(query);
                historyItem.setTitle(result.getSuggestionText1());
                SettingsHistoryCache.getInstance().save(historyItem);
                // The entry is appended only when the list has no entry with this query. When the
                // list is empty, findSettingsHistory reloads it from the cache instead.
                if (findSettingsHistory(query) == null) {
                    settingsHistoryList.add(historyItem);
                }
            }
            return;
        }
        ContactsSuggestionData contactHistory = (ContactsSuggestionData) result;
        // Same find-or-create pattern as the settings path, also storing the second suggestion
        // line as the subtitle.
        ContactHistoryItem historyContact = ContactHistoryCache.getInstance().find(query);
        if (historyContact == null) {
            historyContact = new ContactHistoryItem();
        }
        historyContact.setTitle(contactHistory.getSuggestionText1());
        historyContact.setQuery(query);
        historyContact.setSubtitle(contactHistory.getSuggestionText2());
        ContactHistoryCache.getInstance().save(historyContact);
        if (findContactHistory(query) == null) {
            contactHistoryList.add(historyContact);
        }
    }

    /**
     * update history
     *
     * @param managedObjectList managedObjectList
     */
    public static void restoreHistory(List<ManagedObjectHolder> managedObjectList) {
        // This path checks only for an empty list and overseas mode; the language gate is applied
        // by loadClickHistory, its caller.
        if (CollectionUtil.isEmpty2(managedObjectList) || Utilities.isOverseas()) {
            HiSearchLog.logErrorMessage(TAG, "history is null or is oversea");
            return;
        }
        HiSearchLog.logInfo(TAG, "history size:" + managedObjectList.size());
        // Both lists are replaced by the cache contents before merging, so they reflect what
        // recordSuggestion has saved.
        contactHistoryList = ContactHistoryCache.getInstance().getAll();
        settingsHistoryList = SettingsHistoryCache.getInstance().getAll();
        for (ManagedObjectHolder holder : managedObjectList) {
            if (!(holder instanceof ClickHistoryItem)) {
                continue;
            }
            ClickHistoryItem item = (ClickHistoryItem) holder;
            String query = item.getQuery();
            if (TextUtils.isEmpty(query)) {
                continue;
            }
            String pkgNames = item.getPackageNames();
            if (TextUtils.isEmpty(pkgNames)) {
                continue;
            }
            Map<String, String> contactDict = contactDictMap;
            // Package names are matched by substring because one string can name several packages.
            // The contacts branch wins while the query is new to contactDict. If the same query
            // appears again and its string also names the settings package, it falls through to
            // the settings branch. Example: query "abc" first seen with a contacts name goes to
            // contactDictMap. A later "abc" whose string has both contacts and settings names is
            // added to settingsDictMap when no settings history exists for "abc".
            if ((pkgNames.contains("com.huawei.contacts")
                    || pkgNames.contains("com.android.contacts")
                    || pkgNames.contains("com.hihonor.contacts"))
                    && !contactDict.containsKey(query)) {
                contactDict.put(query, pkgNames);
            } else if (pkgNames.contains("com.android.settings")
                    && findSettingsHistory(query) == null) {
                settingsDictMap.put(query, pkgNames);
            }
        }
    }

    /**
     * add contact rules
     *
     * @param rules rules
     */
    public static void addContactRules(Map<String, String> rules) {
        // Empty keys are skipped. Each remaining key is stored as both key and value in
        // contactMap.
        for (Map.Entry<String, String> next : rules.entrySet()) {
            if (TextUtils.isEmpty(next.getKey())) {
                continue;
            }
            ContactRuleEntry rule = new ContactRuleEntry();
            rule.setKeyword(next.getKey());
            contactMap.put(next.getKey(), next.getKey());
        }
    }

    /**
     * whether all category display
     *
     * @return boolean
     */
    public static boolean isAllCategoryDisplayed(Context context) {
        // Three checks must pass: the web engine list feature is on and the layout is not wide, at
        // least two engines exist, and the aspect ratio is at most 1f. A ratio of exactly 1f still
        // returns true; 1.2f returns false.
        boolean isDisplayWebEngineList = DeviceFeatures.isWebEngineListEnabled() && !UiUtil.isWideLayout();
        if (!isDisplayWebEngineList) {
            HiSearchLog.logInfo(TAG, "allCategoryView IsDisplayWebEngineList is 0");
            return false;
        }
        List<WebSearchEngine> engines = ChannelInfoProvider.getEngines();
        if (CollectionUtil.isEmpty2(engines)) {
            HiSearchLog.logInfo(TAG, "allCategoryView engines is null");
            return false;
        }
        if (engines.size() < 2) {
            HiSearchLog.logInfo(TAG, "allCategoryView IsDisplayWebEngineList is lowing of 2");
            return false;
        }
        float displayAspectRatio = UiUtil.getDisplayAspectRatio(context);
        if (displayAspectRatio > 1f) {
            return false;
        }
        return true;
    }

    /**
     * whether should filter contact
     *
     * @param query query
     * @return boolean
     */
    public static boolean shouldFilterContact(String query) {
        if (query.length() > 1 || !RegexUtil.matches(query, "[\u4e00-\u9fa5]+")) {
            return true;
        }
        if (CollectionUtil.isEmpty(contactMap)) {
            return false;
        }
        return contactMap.containsKey(query);
    }

    /**
     * 在词典中
     *
     * @param query query
     * @param type  type
     * @return boolean
     */
    public static boolean containsDictWord(String query, int type) {
        // Type 0 selects the contact dictionary; every other value selects the settings
        // dictionary.
        return type == 0 ? contactDictMap.containsKey(query) : settingsDictMap.containsKey(query);
    }

    /**
     * is web search enabled
     *
     * @param isPad isPad
     * @return boolean
     */
    public static boolean isWebInAllEnabled(boolean isPad) {
        // Web results join the all-category list only when web search is enabled, child mode is
        // off and the device is not restricted.
        return isWebSearchEnabled(isPad) && !ChildModeUtil.isChildMode() && !DeviceUtil3.isRestricted();
    }

    /**
     * get default engine
     *
     * @return result
     */
    public static WebSearchEngine getDefaultEngine() {
        return defaultEngine;
    }

    /**
     * get default engine Name
     *
     * @return result
     */
    public static String getDefaultEngineName() {
        return getEngineName(defaultEngine);
    }

    /**
     * set Enabled
     *
     * @param isEnabled isEnabled
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * IsValid SearchWord
     *
     * @param query query
     * @return result
     */
    public static boolean isValidSearchWord(String query) {
        // Null or empty returns false. Otherwise the query is accepted if any pattern matches:
        // letters, digits, Chinese characters, letters with digits, or Chinese characters with
        // digits.
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        return RegexUtil.matches(query, "[a-zA-Z]+") || RegexUtil.matches(
                query, "[0-9]*") || RegexUtil.matches(
                query, "[\u4e00-\u9fa5]+") || RegexUtil.matches(query, "[a-zA-Z0-9]+")
                || RegexUtil.matches(query, "[\u4e00-\u9fa50-9]+");
    }

    /**
     * There are two lookup paths. With an empty list, the list is refilled from the cache and the
     * answer comes from the cache's own find. Otherwise the list is scanned for an exact query
     * match with the null-tolerant TextUtils.equals. It returns null when nothing matches.
     */
    public static ContactHistoryItem findContactHistory(String itemId) {
        if (CollectionUtil.isEmpty2(contactHistoryList)) {
            contactHistoryList = ContactHistoryCache.getInstance().getAll();
            return ContactHistoryCache.getInstance().find(itemId);
        }
        for (ContactHistoryItem contactHistory : contactHistoryList) {
            if (TextUtils.equals(contactHistory.getQuery(), itemId)) {
                return contactHistory;
            }
        }
        return null;
    }

    /**
     * Load click history
     */
    public static void loadClickHistory() {
        if (Utilities.isOverseas() || !LanguageUtil.isSimplifiedChineseCn()) {
            return;
        }
        // Fetches the stored click history and merges it through restoreHistory only when it is
        // non-empty and the emitter is still live. It emits true or false, then completes; the
        // subscriber only logs the outcome.
        Observable.<Boolean>create(emitter -> {
            List<ManagedObjectHolder> result = OdmfManager.getInstance().getClickHistory();
            if (!emitter.isDisposed() && !CollectionUtil.isEmpty2(result)) {
                AllCategoryDataUtil.restoreHistory(result);
                emitter.onNext(true);
            } else {
                emitter.onNext(false);
            }
            emitter.onComplete();
        }).compose(RxUtil.ioToMain()).subscribe(result -> {
            if (result) {
                HiSearchLog.logInfo(TAG, "getClickHistory is success");
            } else {
                HiSearchLog.logInfo(TAG, "getClickHistory is false");
            }
        });
    }

    /**
     * whether is web search enabled
     *
     * @param isPad isPad
     * @return whether
     */
    public static boolean isWebSearchEnabled(boolean isPad) {
        // Three conditions must hold: web search is not blocked, the stored "isShowWebInAll" flag
        // equals "1" exactly, and either isPad is true or the region web search flag is "1" in any
        // case. Example: isPad false, region flag "1", stored flag "1" gives true. A stored flag
        // missing (default "") gives false.
        if (RegionUtils.isWebSearchBlocked()) {
            return false;
        }
        String show = SharedPrefsUtil.getString("SwitchConfig", "isShowWebInAll", "");
        boolean isPratchildOversea = "1".equalsIgnoreCase(RegionUtils.getWebSearchFlag());
        boolean isShow = isPad || isPratchildOversea;
        return "1".equals(show) && isShow;
    }

    /**
     * Mirrors findContactHistory for settings: it refills from the cache when the list is empty,
     * otherwise scans the list, and returns null when absent.
     */
    public static SettingClickRecordEntity findSettingsHistory(String query) {
        if (CollectionUtil.isEmpty2(settingsHistoryList)) {
            settingsHistoryList = SettingsHistoryCache.getInstance().getAll();
            return SettingsHistoryCache.getInstance().find(query);
        }
        for (SettingClickRecordEntity settingHistory : settingsHistoryList) {
            if (TextUtils.equals(settingHistory.getQuery(), query)) {
                return settingHistory;
            }
        }
        return null;
    }

    /**
     * Returns the shared list itself, not a copy, so changes made by callers alter this class's
     * state.
     */
    public static List<ContactHistoryItem> getContactHistoryList() {
        return contactHistoryList;
    }

    /**
     * read assets file
     *
     * @param filePath file path
     * @return result
     */
    public static String readAssetFile(String filePath) {
        // Lines are read as UTF-8 and each is followed by the system line separator, so lines "a"
        // and "b" give "a\nb\n" on Android. An IOException returns "" instead of a partial result.
        InputStream inputStream = AssetUtil.open(HwSearchApp.getAppContext(), filePath);
        StringBuilder dictBuilder = new StringBuilder(16);
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String tempString;
            while ((tempString = bufferedReader.readLine()) != null) {
                dictBuilder.append(tempString);
                dictBuilder.append(System.lineSeparator());
            }
        } catch (IOException e) {
            HiSearchLog.logErrorMessage(TAG, "io parse fail");
            return "";
        }
        return dictBuilder.toString();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * get Search Engine Name
     *
     * @return String
     */
    public static String getSearchEngineName() {
        String engineName;
        // Page type 1 uses the default engine, and any other mode uses the selected one. An
        // empty name falls back to the channel's fallback name.
        if (CategoryUtils.getCurrentPageType() == 1) {
            engineName = getDefaultEngineName();
        } else {
            engineName = getSelectedEngineName();
        }
        if (TextUtils.isEmpty(engineName)) {
            engineName = ChannelInfoProvider.getFallbackEngineName();
        }
        return engineName;
    }

    /**
     * set Source Tag
     *
     * @param tag tag
     */
    public static void setSourceTag(String tag) {
        AllCategoryDataUtil.sourceTag = tag;
    }

    public static String getSourceTag() {
        return sourceTag;
    }

    /** Set when a suggestion card was opened or folded by the user. */
    public static boolean cardClicked;

    public static void setCardClicked(boolean clicked) {
        cardClicked = clicked;
    }

    /**
     * Non-empty text is parsed with limit 3000 and type 0. Each new key is saved to
     * ContactRuleCache and added to contactMap, and keys already in the cache are skipped. Empty
     * text clears the cache and calls loadContactRules, which then finds the cache empty and
     * reloads the bundled asset. contactMap itself is not cleared on that path.
     */
    public static void loadContactDict(String dict) {
        if (!TextUtils.isEmpty(dict)) {
            Map<String, String> dataMap = CollectionUtil.parseKeywordMap(dict, 3000, 0);
            if (CollectionUtil.isEmpty(dataMap)) {
                return;
            }
            for (Map.Entry<String, String> map : dataMap.entrySet()) {
                if (TextUtils.isEmpty(map.getKey())) {
                    continue;
                }
                if (ContactRuleCache.getInstance().find(map.getKey()) != null) {
                    continue;
                }
                ContactRuleEntry contactRule = new ContactRuleEntry();
                contactRule.setKeyword(map.getKey());
                ContactRuleCache.getInstance().save(contactRule);
                contactMap.put(map.getKey(), map.getKey());
            }
        } else {
            ContactRuleCache.getInstance().clear();
            AllCategoryDataUtil.loadContactRules();
        }
    }

    /**
     * get Display Mode
     *
     * @return int
     */
    public static int getDisplayMode() {
        return displayMode;
    }

    /**
     * Setting counterpart of loadContactDict: it uses limit 1000, type 1, and findType0ByName to
     * skip known keys. Empty text clears SettingAliasManager and reloads through loadSettingRules.
     */
    public static void loadSettingDict(String dict) {
        if (!TextUtils.isEmpty(dict)) {
            Map<String, String> dataMap = CollectionUtil.parseKeywordMap(dict, 1000, 1);
            if (CollectionUtil.isEmpty(dataMap)) {
                return;
            }
            for (Map.Entry<String, String> map : dataMap.entrySet()) {
                if (TextUtils.isEmpty(map.getKey())) {
                    continue;
                }
                if (SettingAliasManager.getInstance().findType0ByName(map.getKey()) != null) {
                    continue;
                }
                RecordData settingRule = new RecordData();
                settingRule.setKeyword(map.getKey());
                SettingAliasManager.getInstance().save(settingRule);
                settingMap.put(map.getKey(), settingRule);
            }
        } else {
            SettingAliasManager.getInstance().clearAll();
            AllCategoryDataUtil.loadSettingRules();
        }
    }

    /**
     * There is setting word
     *
     * @param query query
     * @return boolean
     */
    public static boolean containsSettingWord(String query) {
        // Lower-casing with Locale.ENGLISH keeps the conversion the same under any device locale.
        // An empty settingMap returns false before the alias manager is consulted. The lookups run
        // in order: settingMap, then type-0 names, then type-1 names.
        query = query.toLowerCase(Locale.ENGLISH);
        if (CollectionUtil.isEmpty(settingMap)) {
            return false;
        }
        if (settingMap.containsKey(query)) {
            return true;
        }
        if (SettingAliasManager.getInstance().findType0ByName(query) != null) {
            return true;
        }
        return SettingAliasManager.getInstance().findType1ByName(query) != null;
    }

    /**
     * get Search Mode
     *
     * @return int
     */
    public static int getSearchMode() {
        return searchMode;
    }

    public static List<SettingClickRecordEntity> getSettingsHistoryList() {
        return settingsHistoryList;
    }

    public static void resetEngineState(boolean isPad) {
    }

    public static WebSearchEngine getSelectedEngine() {
        return selectedEngine;
    }

    public static void setSelectedEngine(WebSearchEngine switchEngineData) {
        selectedEngine = switchEngineData;
    }

    /**
     * get selected Engine Name
     *
     * @return String
     */
    public static String getSelectedEngineName() {
        return getEngineName(selectedEngine);
    }


    /**
     * The cache takes priority. Only when it holds no rules is the bundled asset parsed, persisted
     * with saveAll and added to contactMap. Otherwise the cached keywords are copied into
     * contactMap.
     */
    public static void loadContactRules() {
        List<ContactRuleEntry> rules = ContactRuleCache.getInstance().getAll();
        if (CollectionUtil.isEmpty2(rules)) {
            String content = readAssetFile("queryunderstandconfig/hisearch_contact_rule.dat");
            if (!TextUtils.isEmpty(content)) {
                Map<String, String> rulesMap = CollectionUtil.parseKeywordMap(
                        content, 3000, 0);
                ContactRuleCache.getInstance().saveAll(rulesMap);
                AllCategoryDataUtil.addContactRules(rulesMap);
            }
        } else {
            for (ContactRuleEntry rule : rules) {
                contactMap.put(rule.getKeyword(), rule.getKeyword());
            }
        }
    }

    /**
     * Loading is skipped only when both maps already hold data. If either is empty both loaders
     * run; put overwrites existing keys, so reloading adds no duplicates.
     */
    public static void initDict() {
        if (Utilities.isOverseas() || !LanguageUtil.isSimplifiedChineseCn()) {
            HiSearchLog.logErrorMessage(TAG, "initDict is oversea");
            return;
        }
        if (!CollectionUtil.isEmpty(contactMap) && !CollectionUtil.isEmpty(settingMap)) {
            HiSearchLog.logErrorMessage(TAG, "mContactMap is not null");
            return;
        }
        loadContactRules();
        loadSettingRules();
    }

    /**
     * add SettingRules
     *
     * @param rules rules
     */
    public static void addSettingRules(Map<String, String> rules) {
        // Empty keys are skipped; each other key maps to a new RecordData holding that keyword.
        for (Map.Entry<String, String> next : rules.entrySet()) {
            if (TextUtils.isEmpty(next.getKey())) {
                continue;
            }
            RecordData setting = new RecordData();
            setting.setKeyword(next.getKey());
            settingMap.put(next.getKey(), setting);
        }
    }

    /**
     * Same cache-first order as loadContactRules. Asset rules are persisted with
     * replaceAllFromMap, and cached RecordData objects are stored as they are.
     */
    public static void loadSettingRules() {
        List<RecordData> rules = SettingAliasManager.getInstance().loadAll2();
        if (CollectionUtil.isEmpty2(rules)) {
            String content = readAssetFile("queryunderstandconfig/hisearch_setting_rule.dat");
            if (!TextUtils.isEmpty(content)) {
                Map<String, String> rulesMap = CollectionUtil.parseKeywordMap(
                        content, 1000, 1);
                SettingAliasManager.getInstance().replaceAllFromMap(rulesMap);
                addSettingRules(rulesMap);
            }
        } else {
            for (RecordData rule : rules) {
                settingMap.put(rule.getKeyword(), rule);
            }
        }
    }

    /**
     * Clears only the in-memory dictionaries and keeps the caches, so a later initDict refills the
     * maps from the caches rather than from the assets.
     */
    public static void clearDictMaps() {
        if (!CollectionUtil.isEmpty(contactMap)) {
            contactMap.clear();
        }
        if (!CollectionUtil.isEmpty(settingMap)) {
            settingMap.clear();
        }
    }
}
