package unnamed;

import android.content.Context;

import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.openalliance.ad.beans.parameter.RequestOptions;

/**
 * The user's ads consent (personalized or not), stored per key ("consent_key" for ads in
 * general, "consent_hw_ads_key", "consent_third_ads_key") in the "AdsConsent" preferences. A key
 * never set reads UNKNOWN; without the privacy agreement ads are requested non-personalized.
 */
public class ConsentManager {
    static final String SP = "AdsConsent";
    static final String KEY = "consent_key";
    static final ConsentManager INSTANCE = new ConsentManager();
    ConsentCallback listener;

    /** Receives the consent status a request found. */
    public interface ConsentCallback {
        void onConsentResult(ConsentStatus consentStatus, boolean result);
    }

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        SharedPrefsUtil.getSharedPreferences(SP);
    }

    public void setListener(ConsentCallback listener) {
        this.listener = listener;
    }

    /** Reports the stored status; there is no consent server to ask. */
    public void requestConsentStatus(Context context) {
        if (listener == null) {
            return;
        }
        int value = getConsentStatus(context, KEY);
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.getValue() == value) {
                listener.onConsentResult(status, true);
                return;
            }
        }
        listener.onConsentResult(ConsentStatus.UNKNOWN, false);
    }

    public static int getConsentStatus(Context context, String key) {
        return SharedPrefsUtil.getInt(SP, key, ConsentStatus.UNKNOWN.getValue());
    }

    public static int getConsentValue(Context context, String key) {
        return getConsentStatus(context, key);
    }

    public static void setConsentStatus(Context context, ConsentStatus status, String key) {
        SharedPrefsUtil.putInt(SP, key, status.getValue());
    }

    public static void saveConsentStatus(Context context, ConsentStatus status) {
        setConsentStatus(context, status, KEY);
    }

    /** Sets every ads consent at once (health mode or an underage account: non-personalized). */
    public static void applyConsentStatus(Context context, ConsentStatus status, boolean isHealthMode) {
        setConsentStatus(context, status, KEY);
        setConsentStatus(context, status, "consent_hw_ads_key");
        setConsentStatus(context, status, "consent_third_ads_key");
    }

    public static boolean isAgreed(String key) {
        return getConsentStatus(null, key) == ConsentStatus.PERSONALIZED.getValue();
    }

    public static boolean isAgreed() {
        return isAgreed(KEY);
    }

    public static boolean hasCachedStatus() {
        return getConsentStatus(null, KEY) != ConsentStatus.UNKNOWN.getValue();
    }

    public static void clearConsentCache() {
        SharedPrefsUtil.clearPreferences(SP);
    }

    public static RequestOptions getRequestOptions(int adType) {
        boolean personalized = DeviceUtil5.hasAgreedPrivacy() && isAgreed();
        return new RequestOptions.Builder().setNonPersonalizedAd(personalized ? 0 : 1).build();
    }
}
