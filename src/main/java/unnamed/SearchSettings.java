/*
 * Persists search and privacy switches as key-value preferences and exposes them through the two
 * settings interfaces. Values live in two preference files, "Search_Preference" and
 * "com.huawei.search", and ad consents go to ConsentManager. Most getters default to true when a
 * key is absent. Several getters also require a supported device or region, or that child mode is
 * off, so a stored true can still read as false. clearSettings removes a fixed subset of keys,
 * after which the getters fall back to their defaults.
 */
package unnamed;

import android.content.SharedPreferences;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;

import java.util.List;

/**
 * 搜索设置实现类
 *
 */
public class SearchSettings implements GlobalSearchSetting, UserSetting {
    @Override // GlobalSearchSetting
    public boolean isAppGlobalSearchEnabled(String packageName) {
        // The key is the package name plus "_Global_Search_key", the same key that
        // setAppGlobalSearch and setAppsGlobalSearch write.
        return checkAppGlobalSearch(packageName + "_Global_Search_key");
    }

    public final boolean checkAppGlobalSearch(String key) {
        // The one-time branch runs only when key equals the HIDISK_PACKAGE constant, the device is
        // a Huawei phone and the stored hidisk flag reads false. In every other case key is read
        // directly, defaulting to true.
        if (!AppConstants.HIDISK_PACKAGE.equals(key) || !DeviceUtil3.isHuaweiPhone() || SharedPrefsUtil.getBoolean("Search_Preference", "com.huawei.hidisk_Global_Search_key", true)) {
            return SharedPrefsUtil.getBoolean("Search_Preference", key, true);
        }
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor("Search_Preference");
        if (editor == null) {
            HiSearchLog.logErrorMessage("UserSetting", "editor is null");
            // With no editor, nothing is written and the switch reports enabled.
            return true;
        }
        // Setting the hidisk flag to true keeps this branch from running again. Key is then read
        // back, and in this branch it is the key just set to false.
        editor.putBoolean("com.huawei.hidisk_Global_Search_key", true);
        editor.putBoolean(AppConstants.HIDISK_PACKAGE, false);
        editor.apply();
        return SharedPrefsUtil.getBoolean("Search_Preference", key, true);
    }

    @Override // GlobalSearchSetting
    public boolean isGlobalSearchResultAllClosed() {
        return SharedPrefsUtil.getBoolean("Search_Preference", "global_search_result_all_closed", false);
    }

    @Override // GlobalSearchSetting
    public void setAppGlobalSearch(String packageName, boolean enabled) {
        SharedPrefsUtil.putBoolean("Search_Preference", packageName + "_Global_Search_key", enabled);
    }

    @Override // GlobalSearchSetting
    public void setAppsGlobalSearch(List<String> packageNames, boolean enabled) {
        // One editor and a single apply cover the whole list. A null editor skips every write, and
        // an empty list applies no changes.
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor("Search_Preference");
        if (editor == null) {
            HiSearchLog.logErrorMessage("UserSetting", "editor is null");
            return;
        }
        for (String packageName : packageNames) {
            editor.putBoolean(packageName + "_Global_Search_key", enabled);
        }
        editor.apply();
    }

    @Override // GlobalSearchSetting
    public void setGlobalSearchResultAllClosed(boolean enabled) {
        SharedPrefsUtil.putBoolean("Search_Preference", "global_search_result_all_closed", enabled);
    }

    @Override // UserSetting
    public void setPersonalizedReco(boolean enabled) {
        // The key is derived from the current region code by SpKeys.getRegionKey, and the getter
        // derives it the same way.
        SharedPrefsUtil.putBoolean("com.huawei.search", SpKeys.getRegionKey(DeviceUtil5.getRegionCode()), enabled);
    }

    @Override // UserSetting
    public boolean isPersonalizedRecoEnabled() {
        // Unsupported regions read false whatever value is stored.
        return DeviceUtil5.isRegionSupported(DeviceUtil5.getRegionCode()) && SharedPrefsUtil.getBoolean("com.huawei.search", SpKeys.getRegionKey(DeviceUtil5.getRegionCode()), true);
    }

    @Override // UserSetting
    public void setHistorySearch(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "history_search_key", enabled);
    }

    @Override // UserSetting
    public boolean isHistorySearchEnabled() {
        return DeviceUtil5.isRegionSupported(DeviceUtil5.getRegionCode()) && SharedPrefsUtil.getBoolean("com.huawei.search", "history_search_key", true);
    }

    @Override // UserSetting
    public void setRecentTask(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "recent_task_key", enabled);
    }

    @Override // UserSetting
    public boolean isRecentTaskEnabled() {
        return SharedPrefsUtil.getBoolean("com.huawei.search", "recent_task_key", true);
    }

    @Override // UserSetting
    public void setSearchSuggestion(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "search_suggestion_key", enabled);
    }

    @Override // UserSetting
    public boolean isSearchSuggestionEnabled() {
        return SharedPrefsUtil.getBoolean("com.huawei.search", "search_suggestion_key", true);
    }

    @Override // UserSetting
    public void setAppSuggestion(boolean enabled) {
        SharedPrefsUtil.putBoolean("Search_Preference", "app_suggestion_key", enabled);
    }

    @Override // UserSetting
    public boolean isAppSuggestionEnabled() {
        return SharedPrefsUtil.getBoolean("Search_Preference", "app_suggestion_key", true);
    }

    @Override // UserSetting
    public void setFixedNewsCard(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "fixed_news_card_key", enabled);
    }

    @Override // UserSetting
    public boolean isFixedNewsCardEnabled() {
        return DeviceUtil5.isSupportedDevice() && SharedPrefsUtil.getBoolean("com.huawei.search", "fixed_news_card_key", true);
    }

    @Override // UserSetting
    public void setDockerStyle(boolean enabled) {
        // Stored as an int, 1 or 0, so that isDockerStyle can tell an unset value (-1) apart from
        // false.
        SharedPrefsUtil.putInt("com.huawei.search", "docker_style_key", enabled ? 1 : 0);
    }

    @Override // UserSetting
    public boolean isDockerStyle() {
        int i = SharedPrefsUtil.getInt("com.huawei.search", "docker_style_key", -1);
        // On a supported device with no stored value, the ConfigRepository default is written and
        // returned, so later calls read the stored value. An unsupported device with no value
        // reads false, and nothing is written.
        if (i == -1 && DeviceUtil5.isSupportedDevice()) {
            boolean defaultDockerStyle = ConfigRepository.getDefaultDockerStyle();
            setDockerStyle(defaultDockerStyle);
            return defaultDockerStyle;
        } else if (i == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override // UserSetting
    public void setTopicCards(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "topic_cards_key", enabled);
    }

    @Override // UserSetting
    public boolean isTopicCardsEnabled() {
        return DeviceUtil5.isSupportedDevice() && SharedPrefsUtil.getBoolean("com.huawei.search", "topic_cards_key", true);
    }

    @Override // UserSetting
    public void setTaoCommand(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "tao_command_key", enabled);
    }

    @Override // UserSetting
    public boolean isTaoCommandEnabled() {
        return DeviceUtil5.isSupportedDevice() && SharedPrefsUtil.getBoolean("com.huawei.search", "tao_command_key", true);
    }

    @Override // UserSetting
    public void setHotApp(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "hot_app_key", enabled);
    }

    @Override // UserSetting
    public boolean isHotAppEnabled() {
        return DeviceUtil5.isSupportedDevice() && SharedPrefsUtil.getBoolean("com.huawei.search", "hot_app_key", true);
    }

    @Override // UserSetting
    public void setTopSearch(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "top_search_key", enabled);
    }

    @Override // UserSetting
    public boolean isTopSearchEnabled() {
        return DeviceUtil5.isRegionSupported(DeviceUtil5.getRegionCode()) && SharedPrefsUtil.getBoolean("com.huawei.search", "top_search_key", true);
    }

    @Override // UserSetting
    public void setPersonalizedAds(boolean enabled) {
        // Consent goes to ConsentManager under its own key. The getter compares the stored status
        // with PERSONALIZED's value, so NON_PERSONALIZED and any other status read false.
        ConsentManager.setConsentStatus(HwSearchApp.getInstance(), enabled ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED, "consent_key");
    }

    @Override // UserSetting
    public boolean isPersonalizedConsent() {
        // Also false on unsupported devices, whatever status is stored.
        return ConsentManager.getConsentStatus(HwSearchApp.getInstance(), "consent_key") == ConsentStatus.PERSONALIZED.getValue() && DeviceUtil5.isSupportedDevice();
    }

    @Override // UserSetting
    public void setHagSearch(boolean enabled) {
        SharedPrefsUtil.putBoolean("Search_Preference", "hag_search", enabled);
    }

    @Override // UserSetting
    public boolean isHagSearchEnabled() {
        return SharedPrefsUtil.getBoolean("Search_Preference", "hag_search", true);
    }

    @Override // UserSetting
    public void setHwAdsConsent(boolean enabled) {
        ConsentManager.setConsentStatus(HwSearchApp.getInstance(), enabled ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED, "consent_hw_ads_key");
    }

    @Override // UserSetting
    public boolean isHwAdsConsent() {
        return ConsentManager.getConsentStatus(HwSearchApp.getInstance(), "consent_hw_ads_key") == ConsentStatus.PERSONALIZED.getValue() && DeviceUtil5.isSupportedDevice();
    }

    @Override // UserSetting
    public void setThirdAdsConsent(boolean enabled) {
        ConsentManager.setConsentStatus(HwSearchApp.getInstance(), enabled ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED, "consent_third_ads_key");
    }

    @Override // UserSetting
    public boolean isThirdAdsConsent() {
        return ConsentManager.getConsentStatus(HwSearchApp.getInstance(), "consent_third_ads_key") == ConsentStatus.PERSONALIZED.getValue() && DeviceUtil5.isSupportedDevice();
    }

    /**
     * The ads switches handed to a page at its launch: they may withdraw an ads consent, never
     * grant one, so consent is only given where the user gives it.
     */
    public void setOnlineAds(boolean enabled) {
        if (!enabled) {
            setPersonalizedAds(false);
        }
    }

    public void setOnlineHwAds(boolean enabled) {
        // Same rule for the Huawei ads consent: passing true leaves the stored status unchanged.
        if (!enabled) {
            setHwAdsConsent(false);
        }
    }

    public void setOnlineThirdAds(boolean enabled) {
        // Same rule for the third-party ads consent.
        if (!enabled) {
            setThirdAdsConsent(false);
        }
    }

    @Override // UserSetting
    public void setOnlineRecommend(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "settings_online_recommend", enabled);
    }

    @Override // UserSetting
    public boolean isOnlineRecommendEnabled() {
        // The default comes from FeatureFlags2.IS_ENABLED, and child mode forces false.
        return DeviceUtil5.isSupportedDevice() && SharedPrefsUtil.getBoolean("com.huawei.search", "settings_online_recommend", FeatureFlags2.IS_ENABLED) && !ChildModeUtil.isChildMode();
    }

    @Override // UserSetting
    public void setThirdPartySwitch(boolean enabled) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "thirdPartySwitchStatus", enabled);
    }

    @Override // UserSetting
    public boolean isThirdPartySwitchEnabled() {
        // Unlike most switches, this one defaults to false.
        return SharedPrefsUtil.getBoolean("com.huawei.search", "thirdPartySwitchStatus", false);
    }

    @Override // UserSetting
    public void clearSettings() {
        // Removes keys from "com.huawei.search" first, then app_suggestion_key from
        // "Search_Preference". The history, top-search, online-recommend, hag, global-search and
        // experience keys are kept.
        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor("com.huawei.search");
        if (editor == null) {
            // A null editor returns before the Search_Preference removal and the SearchScopeUtil
            // reset.
            HiSearchLog.logErrorMessage("UserSetting", "clear error");
            return;
        }
        editor.remove("personalized_reco_key");
        editor.remove(SpKeys.getDefaultKey());
        editor.remove("hot_app_key");
        editor.remove("tao_command_key");
        editor.remove("recent_task_key");
        editor.remove("search_suggestion_key");
        editor.remove("fixed_news_card_key");
        editor.remove("topic_cards_key");
        editor.remove("docker_style_key");
        editor.remove("thirdPartySwitchStatus");
        editor.apply();
        SharedPrefsUtil.removePreference("Search_Preference", "app_suggestion_key");
        SearchScopeUtil.resetSearchState();
    }

    /** The user's consent to the experience-improvement reports for the service region; off until given. */
    public boolean isUserExperienceEnabled() {
        // The region comes from the GRS service region, mapped by ChildAccountUtils, not from the
        // DeviceUtil5 region code used by the other regional switches.
        String region = ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(HwSearchApp.getInstance()));
        return SharedPrefsUtil.getBoolean("com.huawei.search", PrivacyKeyUtil.getExperienceKey(region), false);
    }

    /** Stores the user's choice on the experience-improvement reports for the service region. */
    public void setExperienceForImprove(boolean enabled) {
        String region = ChildAccountUtils.getRegionCode(GrsUtil.getServiceRegion(HwSearchApp.getInstance()));
        // The key must be derived the same way as in isUserExperienceEnabled, or the stored choice
        // would not be read back.
        SharedPrefsUtil.putBoolean("com.huawei.search", PrivacyKeyUtil.getExperienceKey(region), enabled);
    }
}
