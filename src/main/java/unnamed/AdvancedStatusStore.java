/*
 * Reports for each named setting switch whether it is on. Each method makes one call to
 * DeviceFeatures.on with its parameter name and true as the fallback, so a switch the server never
 * sent counts as on. Several methods read the same parameter and so always agree. For example,
 * isPersonalAdEnabled, isPersonalizedAdEnabled and supportsPersonalizedAd all read
 * personalizedAdSwitch. The class keeps no state of its own; every answer comes from
 * DeviceFeatures at the time of the call.
 */
package unnamed;

/**
 * Which setting switches the server offers: each reads its system parameter ("1" on, "0" off)
 * saved by DeviceFeatures, and a switch the server did not send is offered.
 */
public class AdvancedStatusStore {
    /**
     * The fallback true applies only when the parameter is absent; a saved "0" still reads as off.
     */
    public boolean isAdvancedEnabled() {
        return DeviceFeatures.on("advancedSettingSwitch", true);
    }

    public boolean isAiSearchEnabled() {
        return DeviceFeatures.on("aiSearchSwitch", true);
    }

    public boolean isAppSuggestionEnabled() {
        return DeviceFeatures.on("appSuggestionSwitch", true);
    }

    /**
     * Reads the same parameter as isAppSuggestionEnabled.
     */
    public boolean isAppSuggestionStatus() {
        return DeviceFeatures.on("appSuggestionSwitch", true);
    }

    public boolean isFixedNewsCardEnabled() {
        return DeviceFeatures.on("fixedNewsCardSwitch", true);
    }

    public boolean isHistorySearchEnabled() {
        return DeviceFeatures.on("historySearchSwitch", true);
    }

    /**
     * Reads the same parameter as isHistorySearchEnabled.
     */
    public boolean isHistorySearchStatus() {
        return DeviceFeatures.on("historySearchSwitch", true);
    }

    public boolean isHotAppStatus() {
        return DeviceFeatures.on("hotAppSwitch", true);
    }

    public boolean isHwAdEnabled() {
        return DeviceFeatures.on("hwAdSwitch", true);
    }

    public boolean isPersonalAdEnabled() {
        return DeviceFeatures.on("personalizedAdSwitch", true);
    }

    /**
     * Reads the same parameter as isPersonalAdEnabled and supportsPersonalizedAd.
     */
    public boolean isPersonalizedAdEnabled() {
        return DeviceFeatures.on("personalizedAdSwitch", true);
    }

    public boolean isPersonalizedRecoEnabled() {
        return DeviceFeatures.on("personalizedRecoSwitch", true);
    }

    /**
     * Reads the same parameter as isPersonalizedRecoEnabled and supportsPersonalizedReco.
     */
    public boolean isPersonalizedRecoStatus() {
        return DeviceFeatures.on("personalizedRecoSwitch", true);
    }

    public boolean isRecentTaskStatus() {
        return DeviceFeatures.on("recentTaskSwitch", true);
    }

    public boolean isSearchSuggestionStatus() {
        return DeviceFeatures.on("searchSuggestionSwitch", true);
    }

    public boolean isTaoCommandStatus() {
        return DeviceFeatures.on("taoCommandSwitch", true);
    }

    public boolean isThirdAdEnabled() {
        return DeviceFeatures.on("thirdAdSwitch", true);
    }

    public boolean isTopSearchEnabled() {
        return DeviceFeatures.on("topSearchSwitch", true);
    }

    /**
     * Reads the same parameter as isTopSearchEnabled.
     */
    public boolean isTopSearchStatus() {
        return DeviceFeatures.on("topSearchSwitch", true);
    }

    public boolean isTopicCardsStatus() {
        return DeviceFeatures.on("topicCardsSwitch", true);
    }

    /**
     * The only method that reads experienceImproveSwitch.
     */
    public boolean supportsExperienceImprove() {
        return DeviceFeatures.on("experienceImproveSwitch", true);
    }

    public boolean supportsPersonalizedAd() {
        return DeviceFeatures.on("personalizedAdSwitch", true);
    }

    public boolean supportsPersonalizedReco() {
        return DeviceFeatures.on("personalizedRecoSwitch", true);
    }
}
