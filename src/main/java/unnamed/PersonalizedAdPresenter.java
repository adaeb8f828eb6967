/*
 * Presenter for the personalized-ads settings. It reads enablement flags from an
 * AdvancedStatusStore and the user's consents from SearchSettings, both taken from ConfigManager
 * in the constructor. onPreferenceChanged routes a toggle by key to a setter that writes consent,
 * updates the view and reports the change. setPersonalizedAd stores the master state and redraws
 * all three rows. The hw and third-party switches are linked: outside child mode, turning one off
 * while the other is already off clears all consents.
 */
package unnamed;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.search.application.HwSearchApp;

/**
 * 个性化广告 presenter
 *
 */
public class PersonalizedAdPresenter extends BasePresenter<PersonalizedAdView>
    implements RecordObserver {
    public final AdvancedStatusStore adConfig;

    public final SearchSettings consentConfig;

    public boolean personalized;

    public PersonalizedAdPresenter() {
        ConfigManager configManager = ConfigManager.getInstance();
        consentConfig = configManager.getSearchSettings();
        adConfig = configManager.getAdvancedStatusStore();
    }

    /**
     * Unknown keys are ignored. For the master key, the ad status sent is "0" when enabled and "1"
     * when disabled.
     */
    public void onPreferenceChanged(String key, boolean isChecked) {
        switch (key) {
            case "personalized_ad_key":
                disableAllAds(isChecked);
                reportSwitch("personalizedAdSwitch", isChecked);
                ReporterManager.getInstance().updateAdStatus(isChecked ? "0" : "1");
                break;
            case "personalized_hw_ad_key":
                setHwAdSwitch(isChecked);
                reportSwitch("personalizedHwAdSwitch", isChecked);
                break;
            case "personalized_third_ad_key":
                setThirdAdSwitch(isChecked);
                reportSwitch("personalizedThirdAdSwitch", isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no view is attached. The personalized value stored here is what
     * reportSwitch later sends as the previous state.
     */
    public void setPersonalizedAd(boolean show) {
        if (view == null) {
            return;
        }
        personalized = show;
        refreshPersonalizedAd();
        refreshHwAd();
        refreshThirdAd();
    }

    public final void reportSwitch(String entrance, boolean isChecked) {
        String status = isChecked ? "1" : "0";
        // before inverts personalized: "0" when it was on and "1" when it was off. For example,
        // turning the master on from off reports status "1" with before "1".
        String before = personalized ? "0" : "1";
        ReporterManager.getInstance().reportSettingChange(entrance, status, before, "personalizedAd");
    }

    public final void syncHwAdConsent(boolean status) {
        // Sets hw consent to true only when personalized consent is on, isConsentRequired returns
        // true, and the stored hw consent is still UNKNOWN. It never clears the consent.
        boolean local = ConsentManager.getConsentStatus(HwSearchApp.getInstance(), "consent_hw_ads_key") == ConsentStatus.UNKNOWN.getValue();
        if (status && DeviceUtil5.isConsentRequired() && local) {
            consentConfig.setHwAdsConsent(true);
        }
    }

    public final void syncThirdAdConsent(boolean status) {
        boolean local = ConsentManager.getConsentStatus(HwSearchApp.getInstance(), "consent_third_ads_key") == ConsentStatus.UNKNOWN.getValue();
        if (status && DeviceUtil5.isConsentRequired() && local) {
            consentConfig.setThirdAdsConsent(true);
        }
    }

    /**
     * Syncs both sub-consents before the view update. refreshHwAd and refreshThirdAd, called next
     * in setPersonalizedAd, therefore read the synced values.
     */
    public final void refreshPersonalizedAd() {
        boolean isCloudSwitch = adConfig.isPersonalizedAdEnabled();
        boolean status = consentConfig.isPersonalizedConsent();
        syncHwAdConsent(status);
        syncThirdAdConsent(status);
        view.updateAdSetting("personalized_ad_key", isCloudSwitch, status);
    }

    /**
     * Writes one value to the master consent and both sub-consents, then lets the view reflect it.
     */
    public final void disableAllAds(boolean isChecked) {
        consentConfig.setPersonalizedAds(isChecked);
        consentConfig.setHwAdsConsent(isChecked);
        consentConfig.setThirdAdsConsent(isChecked);
        view.applyAdState(isChecked);
    }

    public final void refreshHwAd() {
        boolean isCloudSwitch = adConfig.isHwAdEnabled();
        boolean status = consentConfig.isHwAdsConsent();
        view.updateAdSetting("personalized_hw_ad_key", isCloudSwitch, status);
    }

    public final void setHwAdSwitch(boolean isChecked) {
        // The second argument is true when third-party consent is off. Outside child mode, turning
        // hw off while third-party is already off calls disableAllAds(false), clearing all three
        // consents instead of just this one.
        view.applyHwAdState(isChecked, !consentConfig.isThirdAdsConsent());
        boolean isChildMode = ChildModeUtil.isChildMode();
        if (isChecked || isChildMode || consentConfig.isThirdAdsConsent()) {
            consentConfig.setHwAdsConsent(isChecked);
        } else {
            disableAllAds(false);
        }
    }

    public final void refreshThirdAd() {
        boolean isCloudSwitch = adConfig.isThirdAdEnabled();
        boolean status = consentConfig.isThirdAdsConsent();
        view.updateAdSetting("personalized_third_ad_key", isCloudSwitch, status);
    }

    /**
     * Mirrors setHwAdSwitch with the roles of the two consents swapped.
     */
    public final void setThirdAdSwitch(boolean isChecked) {
        view.applyThirdAdState(isChecked, !consentConfig.isHwAdsConsent());
        boolean isChildMode = ChildModeUtil.isChildMode();
        if (isChecked || isChildMode || consentConfig.isHwAdsConsent()) {
            consentConfig.setThirdAdsConsent(isChecked);
        } else {
            disableAllAds(false);
        }
    }
}
