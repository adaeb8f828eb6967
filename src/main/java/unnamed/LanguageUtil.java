/*
 * Derives language and region codes from the default Locale for request parameters and URLs.
 * getLanguageCode and buildSearchUrl choose between two paths. The China path maps zh, ug and bo
 * and otherwise gives en/us. The regional path remaps several languages to fixed codes and
 * otherwise joins the language and lowercased country with the given tag. buildSearchUrl also
 * appends the theme, branch, version and an optional content tag, which is kept in a static field
 * set by setContentTag. The remaining methods are locale predicates and a deep-link opener.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.utils.UiUtil;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * util for language
 */
public class LanguageUtil {
    /**
     * Shared mutable state, read by every later buildSearchUrl call until it is replaced. A null
     * or empty value omits the contenttag parameter.
     */
    public static String contentTag;

    public static boolean containsLetter(String word) {
        // find() is true when any ASCII letter appears anywhere in the word; letters outside A to
        // Z and a to z do not count.
        return Pattern.compile(".*[a-zA-Z].*").matcher(word).find();
    }

    public static boolean containsChinese(String text) {
        // True when any single character falls in the CJK ideograph range U+4E00 to U+9FA5.
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(text).find();
    }

    /**
     * get language code of current system, joined by the given tag
     *
     * @return language code
     */
    public static String getLanguageCode(String tag) {
        // isChinese checks only for the language zh, so zh in any country takes the China path;
        // with tag "-", a zh-Hant-HK locale gives "zh-HK".
        if (LanguageUtil.isChinese()) {
            return getChinaLanguageCode(tag);
        } else {
            return getLanguageCodeForRegion(tag);
        }
    }

    public static String getLanguageCodeForRegion(String tag) {
        String language;
        if (LanguageUtil.isIndianLanguage()) {
            // The listed Indian languages all map to en/us, so hi-IN with tag "_" gives "en_us",
            // not "hi_in".
            language = "en" + tag + "us";
        } else if (LanguageUtil.isJavanese()) {
            language = "in" + tag + "id";
        } else if (LanguageUtil.isRegionalLanguage()) {
            language = "es" + tag + "es";
        } else if (LanguageUtil.isSlovak()) {
            language = "sk" + tag + "sk";
        } else {
            // Joins the language as returned with the lowercased country: fr-FR with "_" gives
            // "fr_fr". A locale with no country gives "fr_", ending in the tag.
            language = LanguageUtil.getLanguage2() + tag + LanguageUtil.getCountry2().toLowerCase(Locale.US);
        }
        return language;
    }

    public static String getChinaLanguageCode(String tag) {
        String languageCode;
        String languageLowerCase = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
        // claim comes from getChineseRegion in uppercase, so zh with the Hans script gives
        // "zh_CN", while the regional path lowercases its country codes.
        String claim = getChineseRegion();
        boolean isChinese = "zh".equals(languageLowerCase);
        if (isChinese) {
            languageCode = "zh" + tag + claim;
        } else {
            boolean isUGarr = "ug".equals(languageLowerCase);
            if (isUGarr) {
                languageCode = "ug" + tag + "cn";
            } else {
                boolean isTibetan = "bo".equals(languageLowerCase);
                if (isTibetan) {
                    languageCode = "bo" + tag + "cn";
                } else {
                    languageCode = "en" + tag + "us";
                }
            }
        }
        HiSearchLog.logInfo("LanguageUtil", "###getChinaLanguageCode languageCode:" + languageCode);
        return languageCode;
    }

    /**
     * get language code with '-' connect language and country
     *
     * @return language code, for example zh-CN
     */
    public static String getLanguageRegionTag() {
        // Languages other than zh and en are also paired with getChineseRegion, which gives CN
        // unless the script is Hant, so a fr locale yields "fr-CN".
        String languageLowerCase = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
        String region = getChineseRegion();
        if ("zh".equals(languageLowerCase)) {
            return "zh-" + region;
        } else if ("en".equals(languageLowerCase)) {
            return "en-US";
        } else {
            return languageLowerCase + "-" + region;
        }
    }

    /**
     * get chinese country
     *
     * @return region value
     */
    public static String getChineseRegion() {
        String claim;
        String languageScript = Locale.getDefault().getScript();
        // getScript returns an empty string when no script is set, so such locales give CN.
        // equalsIgnoreCase makes the lowercasing irrelevant to the result.
        String scriptLowerCase = languageScript.toLowerCase(Locale.US);
        boolean isScript = "Hant".equalsIgnoreCase(scriptLowerCase);
        if (isScript) {
            // Hant with the country HK gives HK; Hant with any other country, or with no country,
            // gives TW.
            if ("HK".equalsIgnoreCase(LanguageUtil.getCountry2())) {
                claim = "HK";
            } else {
                claim = "TW";
            }
        } else {
            claim = "CN";
        }
        return claim;
    }

    /**
     * system language is Indian
     *
     * @return is Indian
     */
    public static boolean isIndianLanguage() {
        String currentLanguage = LanguageUtil.getLanguage2();
        return ("as".equalsIgnoreCase(currentLanguage) || "bn".equalsIgnoreCase(currentLanguage))
                || "gu".equalsIgnoreCase(currentLanguage) || "hi".equalsIgnoreCase(currentLanguage)
                || "kn".equalsIgnoreCase(currentLanguage) || "mai".equalsIgnoreCase(currentLanguage)
                || "ml".equalsIgnoreCase(currentLanguage) || "mr".equalsIgnoreCase(currentLanguage)
                || "or".equalsIgnoreCase(currentLanguage) || "pa".equalsIgnoreCase(currentLanguage)
                || "ta".equalsIgnoreCase(currentLanguage) || "te".equalsIgnoreCase(currentLanguage)
                || "tl".equalsIgnoreCase(currentLanguage) || "fil".equalsIgnoreCase(currentLanguage);
    }

    /**
     * check if system language is jv
     *
     * @return is Javanese
     */
    public static boolean isJavanese() {
        return "jv".equals(LanguageUtil.getLanguage2());
    }

    /**
     * System language is regional language
     *
     * @return is regional language
     */
    public static boolean isRegionalLanguage() {
        String currentLanguage = LanguageUtil.getLanguage2();
        return "ca".equals(currentLanguage) || "eu".equals(currentLanguage) || "gl".equals(currentLanguage);
    }

    /**
     * check if system language is sk
     *
     * @return is sk
     */
    public static boolean isSlovak() {
        return "sk".equals(LanguageUtil.getLanguage2());
    }

    /**
     * System language is chinese
     *
     * @return is chinese
     */
    public static boolean isChinese() {
        return "zh".equals(LanguageUtil.getLanguage2());
    }

    /**
     * System language is Simplified Chinese language and Mainland China
     *
     * @return true or false
     */
    public static boolean isSimplifiedChineseCn() {
        String script = Utilities.getLocaleScript();
        // Needs all three conditions: the language zh, the Hans script from
        // Utilities.getLocaleScript, and the country CN. So zh-Hant-CN and zh-Hans-SG both return
        // false.
        return LanguageUtil.isChinese() && "Hans".equals(script) && "CN".equals(LanguageUtil.getCountry2());
    }

    /**
     * System language is an indic language but not PT.
     *
     * @return is indic language
     */
    public static boolean isIndicLanguage() {
        String currentLanguage = LanguageUtil.getLanguage2();
        return "ta".equalsIgnoreCase(currentLanguage) || "or".equalsIgnoreCase(currentLanguage) || "kn".equalsIgnoreCase(currentLanguage) || "jv".equalsIgnoreCase(currentLanguage) || "ca".equalsIgnoreCase(currentLanguage);
    }

    /**
     * System language is an indic language and PT.
     *
     * @return is indic language with PT
     */
    public static boolean isIndicLanguageWithPt() {
        String currentLanguage = LanguageUtil.getLanguage2();
        // Same five languages as isIndicLanguage, plus pt.
        return "ta".equalsIgnoreCase(currentLanguage) || "or".equalsIgnoreCase(currentLanguage) || "kn".equalsIgnoreCase(currentLanguage) || "jv".equalsIgnoreCase(currentLanguage) || "ca".equalsIgnoreCase(currentLanguage) || "pt".equalsIgnoreCase(currentLanguage);
    }

    /**
     * current system language is relation Chinese
     *
     * @return boolean
     */
    public static boolean isChineseLanguage() {
        String current = LanguageUtil.getLanguage2();
        return "zh".equals(current);
    }

    /**
     * current system language is arabic
     *
     * @return boolean
     */
    public static boolean isArabic() {
        String language = LanguageUtil.getLanguage2();
        return "ar".equalsIgnoreCase(language);
    }

    public static String getLanguageWithScript() {
        // Non-zh languages are returned bare. For zh the script is appended, with Hans when none
        // is set, giving for example "zh_Hant" or "zh_Hans".
        String currentLanguage = Locale.getDefault().getLanguage();
        if ("zh".equals(currentLanguage)) {
            String currentScript = Locale.getDefault().getScript();
            if (!TextUtils.isEmpty(currentScript)) {
                currentLanguage += "_" + currentScript;
            } else {
                currentLanguage += "_Hans";
            }
        }
        return currentLanguage;
    }

    /**
     * get language
     *
     * @return String language
     */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * get country
     *
     * @return country
     */
    public static String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    public static Region getRegion() {
        // Outside overseas mode the result is always CN, whatever the locale.
        if (Utilities.isOverseas()) {
            return DeviceUtil5.getRegion();
        }
        return Region.CN;
    }

    /**
     * build search url
     *
     * @param keyWord key word
     * @return url
     */
    public static String buildSearchUrl(String originalUrl, String keyWord, Context context) {
        // An empty keyword yields an empty string, so callers never get a URL without a code.
        if (TextUtils.isEmpty(keyWord)) {
            return "";
        }
        String languageCode = "";
        if (LanguageUtil.isChinese()) {
            languageCode = getChinaLanguageCode("_");
        } else {
            languageCode = getLanguageCodeForRegion("_");
        }
        // An empty language code also yields an empty string.
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(languageCode)) {
            return "";
        }
        String isBlackMode = "black";
        // Black mode applies when either night mode or the power-save theme is on; the mode is
        // white only when both are off.
        if (!UiUtil.isNightMode(context)) {
            if (!UiUtil.isPowerSaveThemeOn(context)) {
                isBlackMode = "white";
            }
        }
        StringBuilder builder = new StringBuilder(1024);
        // branchid is 1 only for a branch version outside overseas mode, and 0 otherwise.
        int branchID = DeviceUtil3.isBranchVersion() && !Utilities.isOverseas() ? 1 : 0;
        // originalUrl is appended as it is, so it must already end in a query separator for
        // "code=" to form a parameter.
        builder.append(originalUrl);
        builder.append("code=");
        // Uri.encode percent-escapes the keyword, so "a b" becomes "a%20b". The language code and
        // the content tag are appended unescaped.
        builder.append(Uri.encode(keyWord));
        builder.append("&language=");
        builder.append(languageCode);
        builder.append("&branchid=");
        builder.append(branchID);
        builder.append("&bgmode=");
        builder.append(isBlackMode);
        builder.append("&version=");
        // The version value depends only on overseas mode.
        builder.append(!Utilities.isOverseas() ? "20221226" : "20220615");
        if (!TextUtils.isEmpty(contentTag)) {
            builder.append("&contenttag=");
            builder.append(contentTag);
        }
        return builder.toString();
    }

    public static void setContentTag(String tag) {
        contentTag = tag;
    }

    /**
     * open deeplink
     *
     * @param context context
     * @param deepLinkUrl deeplink url
     */
    public static void openDeepLink(Context context, String deepLinkUrl) {
        // Empty links, and links whose scheme UiUtil rejects, are logged and ignored without
        // opening anything.
        if (TextUtils.isEmpty(deepLinkUrl)) {
            HiSearchLog.logInfo("LanguageUtil", "###deepLinkUrl is null");
            return;
        }
        if (!UiUtil.isSchemeValid(context, deepLinkUrl)) {
            HiSearchLog.logInfo("LanguageUtil", "###scheme no valid");
            return;
        }
        Open3rdUtil.openActivityByUri(context, deepLinkUrl);
    }
}
