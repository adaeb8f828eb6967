/*
 * Links the advanced settings screen to two stores taken from ConfigManager: SearchSettings holds
 * each switch's value, and AdvancedStatusStore holds whether each feature is offered. Each refresh
 * method reads both and calls view.onQueryChanged(key, offered, value). Each handle method writes
 * the new value, sends a report where one is coded, and calls view.onCompoundChanged with a page
 * tag. refreshAllStates runs every refresh in a fixed order and is the single entry point the
 * screen uses.
 */
package unnamed;

import android.widget.CompoundButton;

import com.huawei.search.application.HwSearchApp;

public class AdvancedPresenter extends BasePresenter<CompoundTextListener>
    implements AdvancedPresenterApi {
  private static final String TAG = "AdvancedPresenter";
  /**
   * Read by every refresh method and written by every handle method. It is obtained once in the
   * constructor, so later ConfigManager replacements are not seen.
   */
  public final SearchSettings advancedSettings;
  /**
   * Read only, as the status flag passed to onQueryChanged.
   */
  public final AdvancedStatusStore advancedStatus;

  public AdvancedPresenter() {
    ConfigManager configManager = ConfigManager.getInstance();
    advancedSettings = configManager.getSearchSettings();
    advancedStatus = configManager.getAdvancedStatus();
  }

  /**
   * The keys must match those built by the fragment's CheckedChangeListener; an unknown or empty
   * key does nothing.
   */
  public void handleSwitch(CompoundButton buttonView, String type, boolean isChecked) {
    switch (type) {
      case "hot_app_key":
        handleHotApp(buttonView, isChecked);
        break;
      case "tao_command_key":
        handleTaoCommand(buttonView, isChecked);
        break;
      case "topic_cards_key":
        handleTopicCards(buttonView, isChecked);
        break;
      case "recent_task_key":
        handleRecentTask(buttonView, isChecked);
        break;
      case "personalized_reco_key":
        handlePersonalizedReco(buttonView, isChecked);
        break;
      case "personalized_ad_key":
        handlePersonalAd(buttonView, isChecked);
        // Only this key posts an event, MessageEvent 4, with the new value, after the setting has
        // been saved.
        RxEventBus.getInstance()
            .post(MessageEvent.of(4, isChecked));
        break;
      case "search_suggestion_key":
        handleSearchSuggestion(buttonView, isChecked);
        break;
      case "app_suggestion_key":
        handleAppSuggestion(buttonView, isChecked);
        break;
      case "top_search_key":
        handleTopSearch(buttonView, isChecked);
        break;
      case "history_search_key":
        handleSearchHistory(buttonView, isChecked);
        break;
      default:
        break;
    }
  }

  public final void handleAppSuggestion(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setAppSuggestion(isChecked);
    // The event is posted only when the switch is turned off and the isShowViewMore preference is
    // true.
    if (!isChecked
        && SharedPrefsUtil.getBoolean(
            "com.huawei.search", "isShowViewMore", false)) {
      RxEventBus.getInstance().post(MessageEvent.of(139, true));
    }
    view.onCompoundChanged(buttonView, "suggested_app");
    // Reports "0" when switched on and "1" when off, the reverse of handleRecentTask.
    ReporterManager.getInstance().reportAppSuggestion(isChecked ? "0" : "1");
  }

  public final void handleSearchHistory(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setHistorySearch(isChecked);
    ServiceRegistry.getEventModule().flushEvents();
    view.onCompoundChanged(buttonView, "search_history");
    ReporterManager.getInstance().reportSearchHistory(isChecked);
  }

  public final void handleHotApp(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setHotApp(isChecked);
    // Only switching on sets the region flag to true, passing the current flag value along;
    // switching off leaves it alone.
    if (isChecked) {
      HwSearchApp application = HwSearchApp.getInstance();
      DeviceUtil5.setRegionFlag(
          application, true, DeviceUtil5.getRegionFlag());
    }
    ReporterManager.getInstance().reportHotApp(isChecked);
    view.onCompoundChanged(buttonView, "advanced_hot");
  }

  public final void refreshSearchHistoryState() {
    boolean searchEnabled = advancedStatus.isHistorySearchStatus();
    boolean historySearch = advancedSettings.isHistorySearchEnabled();
    view.onQueryChanged("history_search_key", searchEnabled, historySearch);
  }

  public final void handlePersonalAd(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setPersonalizedAds(isChecked);
    ReporterManager.getInstance()
        .reportPersonalAd(isChecked ? "0" : "1");
    view.onCompoundChanged(
        buttonView, "check_advanced_personal_ad");
  }

  /**
   * The row is offered only when the stored status is true and the new hot-app switch is not
   * disabled. Example: status true and disabled true give false, so the row is hidden.
   */
  public final void refreshHotApp() {
    boolean hotAppState = HotAppManager.isNewHotAppSwitchDisabled();
    boolean hotAppEarlyState = advancedStatus.isHotAppStatus();
    boolean hotApp = advancedSettings.isHotAppEnabled();
    view.onQueryChanged("hot_app_key", hotAppEarlyState && !hotAppState, hotApp);
  }

  public final void handlePersonalizedReco(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setOnlineRecommend(isChecked);
    if (isChecked) {
      HwSearchApp application = HwSearchApp.getInstance();
      DeviceUtil5.setRegionFlag(
          application, true, DeviceUtil5.getRegionFlag());
    }
    ReporterManager.getInstance()
        .reportSwitchChanged("personalized_reco_key", isChecked);
    view.onCompoundChanged(buttonView, "advanced_experience");
  }

  public final void refreshPersonalizedReco() {
    boolean recoEarlierEnabled = advancedStatus.isPersonalizedRecoStatus();
    boolean recoEnabled = advancedSettings.isOnlineRecommendEnabled();
    view.onQueryChanged("personalized_reco_key", recoEarlierEnabled, recoEnabled);
  }

  public final void handleRecentTask(CompoundButton buttonView, boolean isChecked) {
    HwSearchApp context = HwSearchApp.getInstance();
    // With no application instance, nothing is saved and the view is not notified.
    if (context == null) {
      HiSearchLog.logErrorMessage(TAG, "updateRecentTask error, context is null");
      return;
    }
    advancedSettings.setRecentTask(isChecked);
    // Being excluded from recents is the inverse of the switch: on keeps the app listed, off
    // excludes it.
    RecentTaskUtil.setExcludeFromRecent(context, !isChecked);
    String status = isChecked ? "1" : "0";
    ReporterManager.getInstance().reportRecentTask(status);
    view.onCompoundChanged(buttonView, "advanced_recent_task");
  }

  public final void refreshRecentTask() {
    boolean recentTaskEnabled = advancedStatus.isRecentTaskStatus();
    boolean recentTask = advancedSettings.isRecentTaskEnabled();
    boolean isPrivacyAccepted = DeviceUtil5.isPrivacyAccepted();
    // The switch shows as on only when both the setting and the privacy acceptance are true; the
    // row's visibility depends only on the status.
    view.onQueryChanged("recent_task_key", recentTaskEnabled, recentTask && isPrivacyAccepted);
  }

  public final void handleSearchSuggestion(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setSearchSuggestion(isChecked);
    view.onCompoundChanged(buttonView, "check_search_suggestion");
  }

  public final void refreshSearchSuggestion() {
    boolean searchSuggestionState = advancedStatus.isSearchSuggestionStatus();
    boolean searchSuggestion = advancedSettings.isSearchSuggestionEnabled();
    view.onQueryChanged("search_suggestion_key", searchSuggestionState, searchSuggestion);
  }

  public final void handleTaoCommand(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setTaoCommand(isChecked);
    view.onCompoundChanged(buttonView, "advanced_tao_command");
  }

  public final void refreshAppSuggestion() {
    boolean hasAppSuggestionState = advancedStatus.isAppSuggestionStatus();
    boolean appSuggestion = advancedSettings.isAppSuggestionEnabled();
    boolean isPrivacyAccepted = DeviceUtil5.isPrivacyAccepted();
    view.onQueryChanged(
        "app_suggestion_key", hasAppSuggestionState, appSuggestion && isPrivacyAccepted);
  }

  public final void handleTopicCards(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setTopicCards(isChecked);
    view.onCompoundChanged(buttonView, "topic_cards");
  }

  public final void refreshTaoCommand() {
    boolean replaceOnlyState = advancedStatus.isTaoCommandStatus();
    boolean taoCommand = advancedSettings.isTaoCommandEnabled();
    view.onQueryChanged("tao_command_key", replaceOnlyState, taoCommand);
  }

  public final void handleTopSearch(CompoundButton buttonView, boolean isChecked) {
    advancedSettings.setTopSearch(isChecked);
    view.onCompoundChanged(buttonView, "top_search");
    // Widgets are refreshed on every change. The cache is cleared only when the switch is turned
    // off.
    WidgetManager.getInstance().refreshAll(HwSearchApp.getInstance());
    if (!isChecked) {
      CacheCleaner.clearCache("");
    }
    ReporterManager.getInstance().reportTopSearch(isChecked);
  }

  public final void refreshTopicCards() {
    boolean topicCardsState = advancedStatus.isTopicCardsStatus();
    boolean topicCards = advancedSettings.isTopicCardsEnabled();
    view.onQueryChanged("topic_cards_key", topicCardsState, topicCards);
  }

  public final void refreshTopSearch() {
    boolean topSearchState = advancedStatus.isTopSearchStatus();
    boolean topSearch = advancedSettings.isTopSearchEnabled();
    view.onQueryChanged("top_search_key", topSearchState, topSearch);
  }

  public void refreshAllStates() {
    // With no view attached there is nothing to report to, so every refresh is skipped.
    if (view == null) {
      return;
    }
    // 为空说明无搜索引擎
    boolean hasSearchEngine = CollectionUtils2.isEmpty2(ChannelInfoProvider.getChannelList());
    view.onQueryChanged("search_engine_key", !hasSearchEngine, false);
    boolean isSupport = DownloadManager.getInstance()
        .isAppMarketVersionSupported(HwSearchApp.getInstance());
    view.onQueryChanged("download_app_setting", isSupport, false);

    // Example: on a supported device, push is offered when the account is not under the legal-age
    // model and either a user name is saved or the push consent preference is true. Elsewhere,
    // child mode being off takes the place of the age check.
    boolean isShowPush = (Utilities.isSupportedDevice() ? !HmsAccountLogic.isUnderLegalAgeModel()
        : !ChildModeUtil.isChildModeOn()) && (HmsAccountLogic.hasSavedUserName()
        || SharedPrefsUtil.getBoolean("com.huawei.search", "keyPushConsentSign", false));
    view.onQueryChanged("notification_setting", isShowPush, false);

    // These refreshes run after the three rows above, each making one onQueryChanged call with its
    // own key.
    refreshHotApp();
    refreshTopicCards();
    refreshTaoCommand();
    refreshRecentTask();
    refreshPersonalizedReco();
    refreshSearchSuggestion();
    refreshAppSuggestion();
    refreshTopSearch();
    refreshSearchHistoryState();
  }

  /** The switch handlers report each change themselves; a plain row event is only logged. */
  public void reportEvent(String key) {
    HiSearchLog.logInfo(TAG, "reportEvent " + key);
  }
}
