package unnamed;

import android.content.Context;

import com.huawei.search.R;

/**
 * Brand flags of the first-run guide and the privacy statement. isEnabled is true on the second
 * vendor line, which shows its own privacy texts and the new guide style.
 */
public class DeviceFlagUtil {
    public static boolean isEnabled() {
        return AndroidPublicUtils.isAlternateVendor();
    }

    public static boolean isNewStyle() {
        return isEnabled();
    }

    /** EU and CA regions show the consent-guidance buttons. */
    public static boolean isConsentGuidance() {
        return true;
    }

    public static boolean isRtlDisabled() {
        return false;
    }

    public static String getConfirmText(Context context) {
        return context.getString(R.string.guide_agree);
    }

    public static String getCancelText(Context context) {
        return context.getString(R.string.guide_disagree);
    }

    public static String getTitleText(Context context) {
        return context.getString(R.string.search_privacy_title);
    }

    public static String getSubtitleText(Context context) {
        return context.getString(R.string.service_improve_title);
    }

    public static String getCheckBoxText(Context context) {
        return context.getString(R.string.experience_for_improvement_uem_new_overseas);
    }
}
