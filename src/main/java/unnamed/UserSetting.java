package unnamed;

/**
 * The user's on/off choices for the search page.
 */
public interface UserSetting {
    void setPersonalizedReco(boolean z);
    boolean isPersonalizedRecoEnabled();
    void setHistorySearch(boolean z);
    boolean isHistorySearchEnabled();
    void setRecentTask(boolean z);
    boolean isRecentTaskEnabled();
    void setSearchSuggestion(boolean z);
    boolean isSearchSuggestionEnabled();
    void setAppSuggestion(boolean z);
    boolean isAppSuggestionEnabled();
    void setFixedNewsCard(boolean z);
    boolean isFixedNewsCardEnabled();
    void setDockerStyle(boolean z);
    boolean isDockerStyle();
    void setTopicCards(boolean z);
    boolean isTopicCardsEnabled();
    void setTaoCommand(boolean z);
    boolean isTaoCommandEnabled();
    void setHotApp(boolean z);
    boolean isHotAppEnabled();
    void setTopSearch(boolean z);
    boolean isTopSearchEnabled();
    void setPersonalizedAds(boolean z);
    boolean isPersonalizedConsent();
    void setHagSearch(boolean z);
    boolean isHagSearchEnabled();
    void setHwAdsConsent(boolean z);
    boolean isHwAdsConsent();
    void setThirdAdsConsent(boolean z);
    boolean isThirdAdsConsent();
    void setOnlineRecommend(boolean z);
    boolean isOnlineRecommendEnabled();
    void setThirdPartySwitch(boolean z);
    boolean isThirdPartySwitchEnabled();
    void clearSettings();
}
