/*
 * Presenter for the search settings page that turns switch changes into stored preferences,
 * reports and side effects, and pushes stored state back into the view. onFunctionCheckChanged and
 * syncFunctionState map the same five preference keys to indices 0 to 4 and dispatch to the
 * matching handle or sync method; unknown keys do nothing. Each sync method reads its feature from
 * two stores, the advanced status store and the user settings, and passes both values to
 * initFunctionSwitch. attachView registers an account listener that updates the header, and detach
 * removes it, so the two calls must stay paired.
 */
package unnamed;

import android.widget.CompoundButton;

import com.huawei.search.application.HwSearchApp;

/**
 * Setting page presenter.
 *
 */
public class SettingPresenter extends BasePresenter<SettingView> implements SettingPresenterApi {
    /**
     * Ignores the profile id and forwards the new settings to the view's header; it is registered
     * only between attachView and detach.
     */
    public final ConfigListener settingListener = (profileId, newSettings) -> view.onHeaderUpdate(newSettings);

    /**
     * Both stores are fetched once from ConfigManager at construction and reused for the
     * presenter's whole life.
     */
    public final SearchSettings userSettings;
    public final AdvancedStatusStore suggestionSettings;

    /**
     * constructor method
     */
    public SettingPresenter() {
        ConfigManager manager = ConfigManager.getInstance();
        this.userSettings = manager.getSearchSettings();
        this.suggestionSettings = manager.getAdvancedStatusStore();
    }

    // when detach view,we remove account listener.
    @Override
    public void detach() {
        super.detach();
        // Removes the same instance that attachView added, so header updates stop once the view is
        // detached.
        HmsAccountLogic.getInstance().removeListener(settingListener);
    }

    public void onFunctionCheckChanged(CompoundButton buttonView, String prefKey, boolean newValue) {
        String info = "onFunctionCheckChanged functionKey = " + prefKey + ",isChecked = " + newValue;
        HiSearchLog.logVerbose("SettingPresenter", info);
        int inx;
        // The key-to-index table must match the one in syncFunctionState; for example,
        // top_search_key gives 1, which routes to handleTopSearch.
        switch (prefKey) {
            case "app_suggestion_key":
                inx = 0;
                break;
            case "top_search_key":
                inx = 1;
                break;
            case "history_search_key":
                inx = 2;
                break;
            case "fixed_news_card_key":
                inx = 3;
                break;
            case "experience_for_improve_key":
                inx = 4;
                break;
            default:
                inx = -1;
                break;
        }

        switch (inx) {
            case 0:
                handleSuggestedApp(buttonView, newValue);
                break;
            case 1:
                handleTopSearch(buttonView, newValue);
                break;
            case 2:
                handleSearchHistory(buttonView, newValue);
                break;
            case 3:
                handleFixedCardNews(buttonView, newValue);
                break;
            case 4:
                handleShareUserData(buttonView, newValue);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the value, reports the item, and preloads data only when enabling. The status report
     * is inverted: enabled sends "0" and disabled sends "1".
     */
    public final void handleSuggestedApp(CompoundButton buttonView, boolean newValue) {
        userSettings.setAppSuggestion(newValue);
        view.onItemCheckedReport(buttonView, "suggested_app");
        if (newValue) {
            SearchPreloadManager.getInstance().preloadData();
        }
        String switchDisable = newValue ? "0" : "1";
        ReporterManager.getInstance().reportAppSuggestionStatus(switchDisable);
    }

    /**
     * Every toggle refreshes all widgets; turning the feature off also clears the cache before the
     * status is reported.
     */
    public final void handleTopSearch(CompoundButton buttonView, boolean newValue) {
        userSettings.setTopSearch(newValue);
        view.onItemCheckedReport(buttonView, "top_search");
        WidgetManager.getInstance().refreshAll(HwSearchApp.getInstance());
        if (!newValue) {
            CacheCleaner.clearCache();
        }
        ReporterManager.getInstance().reportTopSearchStatus(newValue);
    }

    public final void handleSearchHistory(CompoundButton buttonView, boolean newValue) {
        userSettings.setHistorySearch(newValue);
        ServiceRegistry.getEventModule().getTimerModule();
        view.onItemCheckedReport(buttonView, "search_history");
        ReporterManager.getInstance().reportSearchHistoryStatus(newValue);
    }

    public final void handleFixedCardNews(CompoundButton buttonView, boolean newValue) {
        userSettings.setFixedNewsCard(newValue);
        view.onItemCheckedReport(buttonView, "fixed_card_news");
    }

    /**
     * When disabling, the false report is sent before the stored change; when enabling, the true
     * report is sent after it.
     */
    public final void handleShareUserData(CompoundButton buttonView, boolean newValue) {
        if (!newValue) {
            ReporterManager.getInstance().reportSwitchStatus("userdata", false);
        }
        userSettings.setPersonalizedReco(newValue);
        if (newValue) {
            ReporterManager.getInstance().reportSwitchStatus("userdata", true);
        }
        view.onItemCheckedReport(buttonView, "share_user_data");
    }

    /**
     * Uses the same key mapping as onFunctionCheckChanged; unknown keys leave the view unchanged.
     */
    public void syncFunctionState(String key) {
        // 更新对应功能的UI显示
        int inx;
        switch (key) {
            case "app_suggestion_key":
                inx = 0;
                break;
            case "top_search_key":
                inx = 1;
                break;
            case "history_search_key":
                inx = 2;
                break;
            case "fixed_news_card_key":
                inx = 3;
                break;
            case "experience_for_improve_key":
                inx = 4;
                break;
            default:
                inx = -1;
                break;
        }
        switch (inx) {
            case 0:
                syncAppSuggestion();
                break;
            case 1:
                syncTopSearch();
                break;
            case 2:
                syncHistorySearch();
                break;
            case 3:
                syncFixedNewsCard();
                break;
            case 4:
                syncExperienceState();
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(SettingView view) {
        // Registers the listener after super.attachView, so the view is in place before the first
        // header update can arrive.
        super.attachView(view);
        HmsAccountLogic.getInstance().addListener(settingListener);
    }

    public final void syncHistorySearch() {
        boolean enabledByAdvSetting = suggestionSettings.isHistorySearchEnabled();
        boolean enabledBySettings = userSettings.isHistorySearchEnabled();
        // initFunctionSwitch takes the key, then the advanced-store value, then the user-settings
        // value.
        view.initFunctionSwitch("history_search_key",
                enabledByAdvSetting, enabledBySettings);
    }

    public final void syncFixedNewsCard() {
        boolean enabledByAdvSetting = suggestionSettings.isFixedNewsCardEnabled();
        boolean enabledBySettings = userSettings.isFixedNewsCardEnabled();
        view.initFunctionSwitch("fixed_news_card_key",
                enabledByAdvSetting, enabledBySettings);
    }

    /**
     * The user value shows as on only if isS3SwitchOn is also true; the advanced value is passed
     * unchanged.
     */
    public final void syncAppSuggestion() {
        boolean enabledByAdvSetting = suggestionSettings.isAppSuggestionEnabled();
        boolean enabledBySettings = userSettings.isAppSuggestionEnabled();
        boolean s3Switch = DeviceUtil5.isS3SwitchOn();
        view.initFunctionSwitch("app_suggestion_key",
                enabledByAdvSetting,
                enabledBySettings && s3Switch);
    }

    public final void syncTopSearch() {
        boolean enabledByAdvSetting = suggestionSettings.isTopSearchEnabled();
        boolean enabledBySettings = userSettings.isTopSearchEnabled();
        view.initFunctionSwitch("top_search_key",
                enabledByAdvSetting, enabledBySettings);
    }

    public final void syncExperienceState() {
        boolean enabledByAdvSetting = suggestionSettings.isPersonalizedRecoEnabled();
        boolean enabledBySettings = userSettings.isPersonalizedRecoEnabled();
        view.initFunctionSwitch("experience_for_improve_key",
                enabledByAdvSetting,
                enabledBySettings);
    }

    /**
     * refresh all Sync
     */
    public void syncAll() {
        // Refreshes all five switches in index order 0 to 4, matching the key mapping.
        syncAppSuggestion();
        syncTopSearch();
        syncHistorySearch();
        syncFixedNewsCard();
        syncExperienceState();
    }
}
