/*
 * Declares paired setters and getters for each search-page switch, plus clearSettings to reset
 * them. Each switch is written with set… and read with a matching is… method. Two pairs use
 * differing names: setPersonalizedAds is read through isPersonalizedConsent, and setDockerStyle
 * through isDockerStyle.
 */
package unnamed;

/**
 * The user's on/off choices for the search page.
 */
public interface UserSetting {
    void setPersonalizedReco(boolean enabled);
    boolean isPersonalizedRecoEnabled();
    void setHistorySearch(boolean enabled);
    boolean isHistorySearchEnabled();
    void setRecentTask(boolean enabled);
    boolean isRecentTaskEnabled();
    void setSearchSuggestion(boolean enabled);
    boolean isSearchSuggestionEnabled();
    void setAppSuggestion(boolean enabled);
    boolean isAppSuggestionEnabled();
    void setFixedNewsCard(boolean enabled);
    boolean isFixedNewsCardEnabled();
    void setDockerStyle(boolean enabled);
    boolean isDockerStyle();
    void setTopicCards(boolean enabled);
    boolean isTopicCardsEnabled();
    void setTaoCommand(boolean enabled);
    boolean isTaoCommandEnabled();
    void setHotApp(boolean enabled);
    boolean isHotAppEnabled();
    void setTopSearch(boolean enabled);
    boolean isTopSearchEnabled();
    /**
     * Written here but read back as isPersonalizedConsent, not isPersonalizedAdsEnabled.
     */
    void setPersonalizedAds(boolean enabled);
    boolean isPersonalizedConsent();
    void setHagSearch(boolean enabled);
    boolean isHagSearchEnabled();
    /**
     * Consent for the platform's own ads and for third-party ads are kept as two separate
     * switches.
     */
    void setHwAdsConsent(boolean enabled);
    boolean isHwAdsConsent();
    void setThirdAdsConsent(boolean enabled);
    boolean isThirdAdsConsent();
    void setOnlineRecommend(boolean enabled);
    boolean isOnlineRecommendEnabled();
    void setThirdPartySwitch(boolean enabled);
    boolean isThirdPartySwitchEnabled();
    /**
     * Resets the switches as a group. Which values they return afterwards is up to the
     * implementation.
     */
    void clearSettings();
}
