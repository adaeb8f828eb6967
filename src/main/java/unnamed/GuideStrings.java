/*
 * Supplies the onboarding guide texts (agree, disagree, search hint, welcome, usage-data sharing)
 * as plain strings. Each getter checks the locale in a fixed order. Indian languages or
 * isSpecialLocale get built-in English, regional languages get built-in Spanish, and Javanese gets
 * its own built-in text. Anything else is read from resources, with English as the fallback when
 * the context or its resources are null. The other helpers adjust a trailing character for "bo"
 * and classify locales by their two-letter language code.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class GuideStrings {
    public static String getAgreeText(Context context) {
        // Order matters here. A locale that matches more than one predicate gets the first branch,
        // so English wins over the regional and Javanese cases.
        if (LanguageUtil.isIndianLanguage() || isSpecialLocale()) {
            return "AGREE";
        }
        if (LanguageUtil.isRegionalLanguage()) {
            return "ACEPTO";
        }
        if (LanguageUtil.isJavanese()) {
            return "SETUJU";
        }
        // A null context still yields the English literal, so these getters never return null on
        // their own paths.
        if (context == null) {
            return "AGREE";
        }
        Resources resources = context.getResources();
        // Supported devices read the yoya_guide_agree string; every other device reads the generic
        // guide_agree.
        return resources != null ? resources.getString(Utilities.isSupportedDevice() ? R.string.yoya_guide_agree : R.string.guide_agree) : "AGREE";
    }

    public static String getDisagreeText(Context context) {
        if (LanguageUtil.isIndianLanguage() || isSpecialLocale()) {
            return "DISAGREE";
        }
        // Same branch order as getAgreeText, and each branch returns the negative counterpart of
        // its agree text.
        if (LanguageUtil.isRegionalLanguage()) {
            return "NO ACEPTO";
        }
        if (LanguageUtil.isJavanese()) {
            return "TIDAK SETUJU";
        }
        if (context == null) {
            return "DISAGREE";
        }
        Resources resources = context.getResources();
        // Uses the same device-based choice between the yoya_ string and the generic string as
        // getAgreeText.
        return resources != null ? resources.getString(Utilities.isSupportedDevice() ? R.string.yoya_guide_disagree : R.string.guide_disagree) : "DISAGREE";
    }

    public static String getSearchHint(Context context) {
        if (LanguageUtil.isIndianLanguage() || isSpecialLocale()) {
            return "Search your phone or the web.";
        }
        if (LanguageUtil.isRegionalLanguage()) {
            return "Busque en el teléfono o en Internet.";
        }
        if (LanguageUtil.isJavanese()) {
            return "Cari di ponsel atau web.";
        }
        if (context == null) {
            return "Search your phone or the web.";
        }
        Resources resources = context.getResources();
        // Unlike agree and disagree, there is no device-dependent variant; every device reads
        // search_hint_txt.
        return resources != null ? resources.getString(R.string.search_hint_txt) : "Search your phone or the web.";
    }

    public static String getWelcomeText(Context context) {
        if (LanguageUtil.isIndianLanguage() || isSpecialLocale()) {
            return "Welcome to";
        }
        if (LanguageUtil.isRegionalLanguage()) {
            return "Bienvenido a";
        }
        if (LanguageUtil.isJavanese()) {
            return "Selamat datang di";
        }
        if (context == null) {
            return "Welcome to";
        }
        Resources resources = context.getResources();
        // The text ends with "to", so callers presumably append a name after it; the string itself
        // carries no placeholder.
        return resources != null ? resources.getString(R.string.welcome_to) : "Welcome to";
    }

    public static String getShareUsageText(Context context) {
        if (LanguageUtil.isIndianLanguage() || isSpecialLocale()) {
            return "Share usage data to help improve this feature";
        }
        if (LanguageUtil.isRegionalLanguage()) {
            return "Compartir datos de uso para ayudarnos a mejorar esta funci\u00f3n";
        }
        if (LanguageUtil.isJavanese()) {
            return "Berbagi data penggunaan untuk membantu meningkatkan fitur ini";
        }
        if (context == null) {
            return "Share usage data to help improve this feature";
        }
        Resources resources = context.getResources();
        // The resource key is the same on all devices; only the locale checks above can bypass it.
        return resources != null ? resources.getString(R.string.share_usage_text) : "Share usage data to help improve this feature";
    }

    // For "bo", swaps a trailing stroke character for the dot character.
    public static String replaceTrailingStroke(String text, Resources res) {
        // TextUtils.isEmpty also covers null, so null and "" both produce "" and never null.
        if (TextUtils.isEmpty(text)) {
            HiSearchLog.logErrorMessage("StringForGuide", "str null");
            return "";
        } else if (res == null) {
            HiSearchLog.logErrorMessage("StringForGuide", "resources null");
            return text;
        } else if (!"bo".equalsIgnoreCase(LanguageUtil.getLanguage2())) {
            return text;
        } else {
            String boStroke = res.getString(R.string.bo_stroke);
            String boDot = res.getString(R.string.bo_dot);
            // If either resource is empty, the text is left untouched instead of losing its last
            // character.
            if (TextUtils.isEmpty(boStroke) || TextUtils.isEmpty(boDot)) {
                HiSearchLog.logInfo("StringForGuide", "boStroke OR boDot null", new Object[0]);
                return text;
            } else if (text.lastIndexOf(boStroke) == text.length() - 1) {
                return text.substring(0, text.length() - boStroke.length()) + boDot;
            } else {
                return text;
            }
        }
    }

    public static boolean isSpecialScriptLocale() {
        // Unlike isSpecialLocale, this ignores Utilities.isOverseas. "zh", "ug" and "bo" match
        // ignoring case, and null or empty codes give false.
        String language2 = LanguageUtil.getLanguage2();
        if (TextUtils.isEmpty(language2)) {
            return false;
        }
        return language2.equalsIgnoreCase("zh") || language2.equalsIgnoreCase("ug") || language2.equalsIgnoreCase("bo");
    }

    /** Devices that are not supported keep the generic guide texts, like the getters above. */
    public static boolean useDefaultTexts() {
        return !Utilities.isSupportedDevice();
    }

    // Locales that fall back to the built-in English text.
    public static boolean isSpecialLocale() {
        String language2 = LanguageUtil.getLanguage2();
        if (TextUtils.isEmpty(language2)) {
            return false;
        }
        // Both parts are required. On non-overseas builds, "ug" and "bo" return false and fall
        // through to the resource strings.
        return Utilities.isOverseas() && (language2.equalsIgnoreCase("ug") || language2.equalsIgnoreCase("bo"));
    }
}
