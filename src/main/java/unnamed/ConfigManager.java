/*
 * Singleton facade over SearchSettings, the advanced status store, DeviceFeatures and the privacy
 * state. Many methods are aliases that return the same value. Several raw user-switch readers have
 * a twin that also requires the privacy agreement, and the naming does not show which one is
 * gated, so check the body before picking one.
 */
package unnamed;

/**
 * One entry point to the user's settings (SearchSettings), the advanced switch states, the server
 * feature switches (DeviceFeatures) and the privacy state. Every switch that sends or shows online
 * content also needs the privacy statement to be agreed.
 */
public class ConfigManager {
    static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * One settings object is shared by getSettings, getSearchSettings and getUserSettings, so a
     * change made through one getter is seen through the others.
     */
    final SearchSettings settings = new SearchSettings();
    /**
     * Package-private and filled lazily, so reading the field directly can give null before the
     * first getter call.
     */
    AdvancedStatusStore advancedStatusStore;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static ConfigManager getConfig() {
        return INSTANCE;
    }

    public String getRegion() {
        return DeviceUtil5.getServiceRegion();
    }

    public SearchSettings getSettings() {
        return settings;
    }

    public SearchSettings getSearchSettings() {
        return settings;
    }

    public SearchSettings getUserSettings() {
        return settings;
    }

    /**
     * Synchronized so that concurrent first calls create only one store.
     */
    public synchronized AdvancedStatusStore getAdvancedStatusStore() {
        if (advancedStatusStore == null) {
            advancedStatusStore = new AdvancedStatusStore();
        }
        return advancedStatusStore;
    }

    public AdvancedStatusStore getAdvancedStore() {
        return getAdvancedStatusStore();
    }

    public AdvancedStatusStore getAdvancedStatus() {
        return getAdvancedStatusStore();
    }

    public DeviceFeatures getFeatureConfig() {
        return DeviceFeatures.getInstance();
    }

    public boolean isPrivacyAgreed() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public boolean isLoggedIn() {
        return DeviceUtil5.isLoggedIn();
    }

    /** The screen is at its narrow size: a phone, or a foldable folded (the search bar rolls hot words then). */
    public boolean isFolded() {
        return DeviceUtil5.isPhoneMode();
    }

    // ---- user switches ----

    public boolean isAllClosed() {
        // True when the user has closed every result scope; isScopeValid returns the opposite.
        return settings.isGlobalSearchResultAllClosed();
    }

    public boolean isScopeEnabled(String key) {
        return settings.isAppGlobalSearchEnabled(key);
    }

    public boolean isScopeValid() {
        return !settings.isGlobalSearchResultAllClosed();
    }

    /**
     * isHistoryEnabled, isHistoryOpen and isHistoryOn read the same switch, and none of them
     * checks the privacy agreement.
     */
    public boolean isHistoryEnabled() {
        return settings.isHistorySearchEnabled();
    }

    public boolean isHistoryOpen() {
        return settings.isHistorySearchEnabled();
    }

    public boolean isHistoryOn() {
        return settings.isHistorySearchEnabled();
    }

    public boolean isSwitchOpen() {
        return settings.isRecentTaskEnabled();
    }

    public boolean isCardSwitchOn() {
        return settings.isTopicCardsEnabled();
    }

    public boolean isFixedNewsOpen() {
        return settings.isFixedNewsCardEnabled();
    }

    public boolean isFixedNewsEnabled() {
        // The gated twin of isFixedNewsOpen. With the switch on and privacy not agreed,
        // isFixedNewsOpen gives true and this gives false.
        return isPrivacyAgreed() && settings.isFixedNewsCardEnabled();
    }

    public boolean isHotAppOpen() {
        return settings.isHotAppEnabled();
    }

    public boolean isHotAppOn() {
        return settings.isHotAppEnabled();
    }

    public boolean isHotAppEnabled() {
        // The gated twin of isHotAppOpen and isHotAppOn; isHotAppReady returns this value.
        return isPrivacyAgreed() && settings.isHotAppEnabled();
    }

    public boolean isHotAppReady() {
        return isHotAppEnabled();
    }

    public boolean isHotWordOpen() {
        return settings.isTopSearchEnabled();
    }

    public boolean isHotWordOn() {
        return settings.isTopSearchEnabled();
    }

    public boolean isHotWordSwitchOn() {
        // The top-search switch, gated by the agreement; isHotWordOpen and isHotWordOn return the
        // raw switch.
        return isPrivacyAgreed() && settings.isTopSearchEnabled();
    }

    public boolean isSuggestAppOpen() {
        return settings.isAppSuggestionEnabled();
    }

    public boolean isSuggestAppOn() {
        return settings.isAppSuggestionEnabled();
    }

    public boolean isSceneRecommendEnabled() {
        // Scene recommendation has no switch of its own: it uses the app suggestion switch plus
        // the agreement.
        return isPrivacyAgreed() && settings.isAppSuggestionEnabled();
    }

    public boolean isOnlineRecommendEnabled() {
        return settings.isOnlineRecommendEnabled();
    }

    public boolean isRecommendEnabled() {
        // Despite its name, isOnlineRecommendEnabled is the raw switch. isPersonalize, isSwitchOn,
        // isEnabled and isOnlineRecommendAgreed all return this gated value.
        return isPrivacyAgreed() && settings.isOnlineRecommendEnabled();
    }

    public boolean isPersonalize() {
        return isRecommendEnabled();
    }

    public boolean isSwitchOn() {
        return isRecommendEnabled();
    }

    public boolean isEnabled() {
        return isRecommendEnabled();
    }

    public boolean isOnlineAdsEnabled() {
        // The raw consent, with no agreement check; isPersonalizedAdEnabled adds the check.
        return settings.isPersonalizedConsent();
    }

    public boolean isPersonalizedAdEnabled() {
        return isPrivacyAgreed() && settings.isPersonalizedConsent();
    }

    public boolean isPersonalAdSupported() {
        return isPersonalizedAdEnabled();
    }

    public Boolean getAdSwitch() {
        // Autoboxed from a primitive, so it is never null.
        return isPersonalizedAdEnabled();
    }

    public boolean isOnlineHwAdsEnabled() {
        return settings.isHwAdsConsent();
    }

    public boolean isOnlineThirdAdsEnabled() {
        return settings.isThirdAdsConsent();
    }

    // ---- server switches ----

    public boolean isRemoteSearchEnabled() {
        // Needs both the agreement and the server switch; isNoResultEnabled reads the server
        // switch alone.
        return isPrivacyAgreed() && DeviceFeatures.isSearchWebEnabled();
    }

    public boolean isNoResultEnabled() {
        return DeviceFeatures.isSearchWebEnabled();
    }

    public boolean isServiceLinkEnabled() {
        // The second argument differs by switch: true for service links, hot app rules, config
        // loading and widget enter, and false for nearby and cloud reporting.
        return DeviceFeatures.on("serviceLinkSwitch", true);
    }

    public boolean isRuleEnabled() {
        return DeviceFeatures.on("hotAppRuleSwitch", true);
    }

    public boolean isConfigEnabled() {
        return DeviceFeatures.on("loadConfigSwitch", true);
    }

    public boolean isNearbyEnabled() {
        return DeviceFeatures.on("nearbySwitch", false);
    }

    public boolean isEnterSupported() {
        return DeviceFeatures.on("widgetEnterSwitch", true);
    }

    public boolean isCloudReportSwitchOn() {
        return DeviceFeatures.on("cloudReportSwitch", false);
    }

    /** No mock server is configured in this build. */
    public boolean isMockEnabled() {
        return false;
    }

    // ---- per-feature agreement states reported with the common config request ----

    public boolean isKnowledgeUpdateAgreed() {
        // Most agreement states below simply follow the privacy agreement. Child mode, instant
        // search, third-party ads, online recommendation and news ads each add a second condition.
        return isPrivacyAgreed();
    }

    public boolean isBaiduAgreed() {
        return isPrivacyAgreed();
    }

    public boolean isUdbAgreed() {
        return isPrivacyAgreed();
    }

    public boolean isDetectAgreed() {
        return isPrivacyAgreed();
    }

    public boolean isChildModeAgreed() {
        // True only when privacy is agreed and the device is in child mode.
        return isPrivacyAgreed() && ChildModeUtil.isChildMode();
    }

    public boolean isLbsAgreed() {
        return isPrivacyAgreed();
    }

    public boolean isInstantSearchAllowed() {
        return isPrivacyAgreed() && DeviceFeatures.isInstantSearchEnabled();
    }

    public boolean isBlueprintAgreed() {
        return isPrivacyAgreed();
    }

    public boolean isCouponAgreed() {
        return isPrivacyAgreed();
    }

    public boolean isBaiduAdsAllowed() {
        // The third-party ad consent, gated by the agreement.
        return isPrivacyAgreed() && settings.isThirdAdsConsent();
    }

    public boolean isOnlineRecommendAgreed() {
        return isRecommendEnabled();
    }

    public boolean isOpenHwBoardAgreed() {
        return isPrivacyAgreed();
    }

    public boolean isHwNewsAdEnabled() {
        // The ad consent that isOnlineHwAdsEnabled reads raw, gated by the agreement.
        return isPrivacyAgreed() && settings.isHwAdsConsent();
    }
}
