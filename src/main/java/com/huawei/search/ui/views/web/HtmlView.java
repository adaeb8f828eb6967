/*
 * Shows agreement and privacy text as locally built HTML in a WebView and routes every link click
 * to app screens, settings screens or external URLs. setHtml takes a template, rewrites it through
 * getOobeDisplayHtml when ChildAccountUtils.isOobe holds or through getHtmlForLocale otherwise,
 * fills colour, date and direction placeholders and loads the result. The client installed by
 * initWebView sends each clicked URL to openChinaAgreement and then to handleLink, which maps
 * resource link names to URLs from the locale helpers or opens settings directly. Templates and
 * these methods must share the same resource marker strings.
 */
package com.huawei.search.ui.views.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.ui.activity.HisearchChinaAgreementActivity;
import com.huawei.search.ui.activity.HisearchServicePrivacyDeclareActivity;

import java.util.Locale;

import unnamed.ChildAccountUtils;
import unnamed.LanguageUtil;
import unnamed.Logger;
import unnamed.LocaleUtil;
import unnamed.ActivityLauncher;
import unnamed.DeviceFlagUtil;
import unnamed.Region;
import unnamed.DisplayUtils;
import unnamed.DeviceUtil;

public class HtmlView extends WebView {

    public HtmlView(Context context) {
        super(context);
        initWebView(context);
    }

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public HtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    /**
     * The context must be an Activity, since it is cast directly. Any background that is not a
     * ColorDrawable yields 0, a fully transparent colour.
     */
    private int getBackgroundColor() {
        Drawable window = ((Activity)getContext()).getWindow().getDecorView().getBackground();
        if (window instanceof ColorDrawable) {
            return ((ColorDrawable)window).getColor();
        } else {
            return 0;
        }
    }

    /**
     * Opening bracket placed before the ads link in the OOBE text: a double angle bracket for zh,
     * a guillemet for ug, and an empty string for every other language.
     */
    private String getLeftArrow() {
        String label = "";
        switch (LocaleUtil.getLanguage()) {
            case "zh":
                label = "《";
                break;
            case "bo":
                break;
            case "en":
                break;
            case "ug":
                label = "«";
                break;
            default:
                break;
        }

        return label;
    }

    /**
     * Closing counterpart of getLeftArrow with the same per-language choice; unlisted languages
     * fall to the empty default.
     */
    private String getRightArrow() {
        String label = "";
        switch (LocaleUtil.getLanguage()) {
            case "zh":
                label = "》";
                break;
            case "en":
                break;
            case "ug":
                label = "»";
                break;
            default:
                break;
        }

        return label;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        if (context == null) {
            Logger.error("HV", "init context is null!");
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(false);
        settings.setNeedInitialFocus(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        setPadding(0, 0, 0, 0);

        // WebView背景与窗口背景保持一致
        int backgroundColor = getBackgroundColor();
        setBackgroundColor(backgroundColor);
        // Uses the String overload; every branch below returns true, since handleLink always does,
        // so the WebView never navigates on its own.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // In the OOBE flow only the search_oaid link does anything; every other click is
                // swallowed.
                if (ChildAccountUtils.isOobe(getContext())) {
                    if (context.getString(R.string.search_oaid).equalsIgnoreCase(url)) {
                        openOaidSetting(context);
                    }
                    return true;
                }

                if (handleUrl(HtmlView.this, url)) {
                    return true;
                }

                return handleLinkClick(HtmlView.this, context, url);
            }
        });
    }

    public static boolean handleUrl(HtmlView htmlView, String url) {
        return htmlView.openChinaAgreement(url);
    }

    public static boolean handleLinkClick(HtmlView htmlView, Context context, String url) {
        return htmlView.handleLink(context, url);
    }

    /**
     * Any URL containing contenttag=di opens the agreement screen with user_type 3 and counts as
     * handled; any other URL returns false and goes on to handleLink.
     */
    public final boolean openChinaAgreement(String url) {
        if (url.contains("contenttag=di")) {
            Intent intent = new Intent(getContext(), HisearchChinaAgreementActivity.class);
            intent.putExtra("user_type", 3);
            if (DeviceUtil.isExternalLaunch()) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLauncher.startActivity(getContext(), intent, ChildAccountUtils.getActivityOptions());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Placeholders are filled in a fixed order: link colour, then String.format with the agreement
     * update time, then primary and secondary colours, then the direction tokens. Because the
     * whole page passes through String.format, any literal percent sign in the template must be
     * written as %%, or format throws.
     */
    public void setHtml(String htmlStr) {
        Context context = getContext();
        if (context == null) {
            Logger.error("HV", "setHtml context is null");
            return;
        }
        if (htmlStr == null) {
            Logger.error("HV", "setHtml htmlStr is null");
            return;
        }
        // Light-theme blue is the default link colour; where isEmui11Above holds it is replaced by
        // the theme's textColorLink, and a failure there keeps the default.
        String hexColor = getHexColor(R.color.search_selector_blue_text_color_light);
        if (ChildAccountUtils.isOobe(context)) {
            htmlStr = getOobeDisplayHtml(context, htmlStr);
        } else {
            htmlStr = getHtmlForLocale(context, htmlStr);
        }

        if (DeviceUtil.isEmui11Above()) {
            try {
                hexColor = getHexColor(DisplayUtils.getThemeAttrResId(context, android.R.attr.textColorLink));
            } catch (Exception e) {
                Logger.error("HV", "Emui11Above get color exception");
            }
        }
        htmlStr = htmlStr.replace("<text_color_link>", hexColor);
        htmlStr = String.format(htmlStr, HisearchServicePrivacyDeclareActivity.getUpdateAgreementTime(getContext()))
                .replace("<text_color_primary>", getHexColor(R.color.net_title_color))
                .replace("<text_color_secondary>", getHexColor(R.color.net_hint_color));

        // Example with isRtl true: <text_align> becomes right, text_dir_rtl becomes dir="rtl", and
        // the right and left alignment tokens swap to left and right; with isRtl false the first
        // two become empty and the last two keep their own side.
        boolean isRtl = !DeviceFlagUtil.isRtlDisabled() && !DeviceUtil.isOverseas() && DisplayUtils.isRtlLayout();

        htmlStr = htmlStr
                .replace("<text_align>", isRtl ? "right" : "")
                .replace("text_dir_rtl", isRtl ? "dir=\"rtl\"" : "")
                .replace("<text_align_right>", isRtl ? "left" : "right")
                .replace("<text_align_left>", isRtl ? "right" : "left");
        loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
    }

    /**
     * Changes the text only on an external launch, passing the child-content string and the
     * closing tag sequence through DeviceUtil.replaceText with hidden-element tags, the same step
     * getOobeDisplayHtml performs. A null context returns the input unchanged; null HTML returns
     * an empty string.
     */
    public final String getHtmlForLocale(Context context, String htmlStr) {
        if (context == null) {
            Logger.error("HV", "setHtml context is null");
            return htmlStr;
        }
        if (htmlStr == null) {
            Logger.error("HV", "setHtml htmlStr is null");
            return "";
        }

        if (DeviceUtil.isExternalLaunch()) {
            String childContent = context.getString(R.string.search_agreement_child_content);
            htmlStr = DeviceUtil.replaceText(htmlStr, childContent, "<hidden style=\"display:none;\"");
            String endTagStr = "</a></b></center>";
            String afterStr = "</hidden>";
            htmlStr = DeviceUtil.replaceText(htmlStr, endTagStr, afterStr);
        }

        return htmlStr;
    }

    /**
     * Picks ru or by from the device country, falling back to ru; example: BY with /contact-us
     * gives baseUrl + by/contact-us.
     */
    public static String buildRuUrl(String baseUrl, String suffix) {
        switch (LocaleUtil.getCountry()) {
            case "RU":
                return baseUrl + "ru" + suffix;
            case "BY":
                return baseUrl + "by" + suffix;
            default:
                return baseUrl + "ru" + suffix;
        }
    }

    public static String buildEsMxUrl(String baseUrl, String suffix) {
        switch (LocaleUtil.getCountry()) {
            case "ES":
                return baseUrl + "es" + suffix;
            case "MX":
                return baseUrl + "mx" + suffix;
            default:
                return baseUrl + "es" + suffix;
        }
    }

    /**
     * GB and every unlisted country give en, while the code UK gives uk; example: AU yields
     * baseUrl + au/contact-us.
     */
    public static String buildCountryUrl(String baseUrl, String suffix) {
        switch (LocaleUtil.getCountry()) {
            case "ZA":
                return baseUrl + "za" + suffix;
            case "AU":
                return baseUrl + "au" + suffix;
            case "US":
                return baseUrl + "us" + suffix;
            case "CA":
                return baseUrl + "ca" + suffix;
            case "UK":
                return baseUrl + "uk" + suffix;
            case "GB":
                return baseUrl + "en" + suffix;
            case "MY":
                return baseUrl + "my" + suffix;
            default:
                return baseUrl + "en" + suffix;
        }
    }

    /**
     * Returns an empty string for a null context or an overseas device, which is how
     * getLocaleAdsUrl knows to choose a region itself. Otherwise it always fills search_ads_uri
     * with site CN and a hyphen-joined tag of language, optional script and lowercased country.
     * Example: zh, Hans, CN gives zh-Hans-cn; an empty country leaves a trailing hyphen, as in
     * zh-.
     */
    public static String buildLocaleTag(Context context, String countryCode, String localeLanguage,
                                         String localeScript) {
        if (context == null) {
            return "";
        }

        if (DeviceUtil.isOverseas()) {
            return "";
        }

        if (TextUtils.isEmpty(countryCode)) {
            if (TextUtils.isEmpty(localeScript)) {
                return context.getString(R.string.search_ads_uri, "CN", localeLanguage + "-" + countryCode);
            }
            return context.getString(R.string.search_ads_uri, "CN", localeLanguage + "-" + localeScript + "-" + countryCode);
        } else {
            if (TextUtils.isEmpty(localeScript)) {
                return context.getString(R.string.search_ads_uri, "CN", localeLanguage + "-" + countryCode.toLowerCase(Locale.ENGLISH));
            }
            return context.getString(R.string.search_ads_uri, "CN", localeLanguage + "-" + localeScript + "-" + countryCode.toLowerCase(Locale.ENGLISH));
        }
    }

    /**
     * Steps run in an order that matters. insertLinkMarkup first puts a bracketed URL before the
     * first </a> after each of three markers while the markers can still be found; only then are
     * the markers replaced by opening label tags, the ads marker also taking the left arrow. The
     * child content is then hidden, </a> goes through DeviceUtil.replaceText with the privacy
     * title label, and every remaining </a> is deleted. addAdsSettingUrl runs last, so the </a> it
     * inserts survives. Empty HTML gives an empty string; a null context returns the input.
     */
    public final String getOobeDisplayHtml(Context context, String itemHtml) {
        if (TextUtils.isEmpty(itemHtml)) {
            Logger.error("HV", "getOobeDisplayHtml htmlStr is empty");
            return "";
        }
        if (context == null) {
            Logger.error("HV", "getOobeDisplayHtml context is null");
            return itemHtml;
        }

        StringBuffer itemHtmlBuffer = new StringBuffer(itemHtml);
        insertLinkMarkup(itemHtmlBuffer, context.getString(R.string.html_link_marker), getRightArrow() + buildLinkLabel(getLocaleAdsUrl(context), "</label>"), "</a>");
        insertLinkMarkup(itemHtmlBuffer, context.getString(R.string.search_privacy_oobe_bookmark2), buildLinkLabel(context.getString(R.string.html_privacy_oobe_url), "</label>"), "</a>");
        insertLinkMarkup(itemHtmlBuffer, context.getString(R.string.search_contact_us_bookmark), buildLinkLabel(context.getString(R.string.html_contact_us_url), "</label>"), "</a>");
        // replaceFirst reads its first argument as a regular expression, while replace matches the
        // contact-us and second label markers literally and swaps every occurrence.
        String privacyAgreement = itemHtmlBuffer.toString()
                .replace(context.getString(R.string.search_contact_us_bookmark), "<label style=\"word-break:break-all\">")
                .replaceFirst(context.getString(R.string.html_link_marker), "<label style=\"word-break:break-all\">" + getLeftArrow())
                .replaceFirst(context.getString(R.string.search_privacy_oobe_bookmark2), "<label style=\"word-break:break-all\">")
                .replaceFirst(context.getString(R.string.html_label_marker), "<label style=\"word-break:break-all\">")
                .replace(context.getString(R.string.html_label_marker_2), "<label style=\"word-break:break-all\">");

        String childContent = context.getString(R.string.search_agreement_child_content);
        privacyAgreement = DeviceUtil.replaceText(privacyAgreement, childContent, "<hidden style=\"display:none;\"");
        String endTagStr = "</a></b></center>";
        String afterStr = "</hidden>";
        privacyAgreement = DeviceUtil.replaceText(privacyAgreement, endTagStr, afterStr);

        String url = getAgreementTitle(context);
        privacyAgreement = DeviceUtil.replaceText(privacyAgreement, "</a>", buildLinkLabel(url, "</label>"));
        privacyAgreement = privacyAgreement.replace("</a>", "");

        privacyAgreement = addAdsSettingUrl(privacyAgreement, context.getString(R.string.html_ads_setting_url));
        return privacyAgreement;
    }

    /**
     * With a non-empty endTag, as in every call here, the result is the bracketed URL plus endTag
     * and no opening label: url x and endTag </label> give (x)</label>. An empty endTag wraps the
     * brackets in a full label element; an empty url gives ().
     */
    public final String buildLinkLabel(String url, String endTag) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        if (TextUtils.isEmpty(endTag)) {
            endTag = "";
        }
        // 括号2个字符，label起始标签36个字符，结束标签8个字符
        int capacity = url.length() + endTag.length() + 2 + 36 + 8;
        StringBuffer clickTag = new StringBuffer(capacity);
        if (TextUtils.isEmpty(endTag)) {
            clickTag.append("<label style=\"word-break:break-all\">");
        }
        clickTag.append("(");
        clickTag.append(url);
        clickTag.append(")");
        if (TextUtils.isEmpty(endTag)) {
            clickTag.append("</label>");
        } else {
            clickTag.append(endTag);
        }
        return clickTag.toString();
    }

    /**
     * Either string empty gives an empty string; a missing marker or </b> leaves the text
     * unchanged.
     */
    public final String addAdsSettingUrl(String itemHtml, String language) {
        if (TextUtils.isEmpty(itemHtml) || TextUtils.isEmpty(language)) {
            Logger.error("HV", "addAdsSettingUrla string is empty");
            return "";
        }

        StringBuffer itemHtmlBuffer = new StringBuffer(itemHtml);
        insertLinkMarkup(itemHtmlBuffer, language, "</a>", "</b>");

        return itemHtmlBuffer.toString();
    }

    /**
     * Finds item, then the first label at or after it, and inserts link just before that label; if
     * either is missing the buffer stays as it is. Example: buffer AB</a>, item A, label </a>,
     * link L gives ABL</a>.
     */
    public final void insertLinkMarkup(StringBuffer itemHtmlBuffer, String item, String link, String label) {
        int htmlStart = itemHtmlBuffer.indexOf(item);
        if (htmlStart < 0 || htmlStart > itemHtmlBuffer.length()) {
            Logger.error("HV", "Index of clicked URL is out of bounds");
            return;
        }
        int index = itemHtmlBuffer.indexOf(label, htmlStart);
        if (index < 0 || index > itemHtmlBuffer.length()) {
            Logger.error("HV", "Index of inserted URL is out of bounds");
            return;
        }
        itemHtmlBuffer.insert(index, link);
    }

    public static String getAgreementTitle(Context context) {
        if (context == null) {
            return "";
        }

        return context.getString(R.string.search_privacy_title);
    }

    /**
     * Integer.toHexString drops leading zeros, so the digit count depends on alpha. Eight digits
     * go to DisplayUtils.toCssColor; seven, as 0x0A123456 giving a123456, are cut to the last six,
     * #123456; six or fewer just get the # prefix.
     */
    public final String getHexColor(int resId) {
        String hexColor = Integer.toHexString(getContext().getColor(resId));
        if (hexColor.length() == 8) {
            return DisplayUtils.toCssColor(hexColor);
        }
        return "#" + (hexColor.length() > 6 ? hexColor.substring(hexColor.length() - 6) : hexColor);
    }

    /**
     * Starts an explicit activity in another package, through the host when running in one; a
     * missing activity is caught and logged, so the caller sees no error.
     */
    public static void openDataPrivacyCenter(Context context) {
        if (context == null) {
            Logger.error("HV", "showMore context is null!");
            return;
        }

        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.dataprivacycenter.MainActivity");
        try {
            if (HwSearchApp.isRunningInHost()) {
                DeviceUtil.startActivityInHost(context, intent);
            } else {
                ChildAccountUtils.startActivity(context, intent, ChildAccountUtils.getActivityOptions());
            }
        } catch (ActivityNotFoundException e) {
            Logger.error("HV", "not found EmptyLicenseActivity");
        }
    }

    /**
     * Compares the URL, ignoring case, against resource link names: four names are swapped for
     * built URLs, the bookmark3 and search_oaid names open settings and return at once, and any
     * other URL is opened unchanged. Every path returns true.
     */
    public final boolean handleLink(Context context, String url) {
        if (context.getString(R.string.search_privacy_agreement).equalsIgnoreCase(url)) {
            url = getPrivacyQuestionUrl(context);
        } else if (context.getString(R.string.search_terms_of_use).equalsIgnoreCase(url)) {
            url = getContactUsUrl(context);
        } else if (context.getString(R.string.html_agreement_link_name).equalsIgnoreCase(url)) {
            url = getAgreementTitle(context);
        } else if (context.getString(R.string.search_privacy_oobe_bookmark3).equalsIgnoreCase(url)) {
            openDataPrivacyCenter(context);
            return true;
        } else if (context.getString(R.string.search_ads_setting_url).equalsIgnoreCase(url)) {
            url = getLocaleAdsUrl(context);
        } else if (context.getString(R.string.search_oaid).equalsIgnoreCase(url)) {
            openOaidSetting(context);
            return true;
        }
        ChildAccountUtils.openUrl(context, url, true);
        return true;
    }

    /**
     * Non-overseas devices always get the CN form from buildLocaleTag. Overseas, the country's
     * server site picks the region, 1, 2 and 3 giving HK, EU and RU and anything else CN; example:
     * en, no script, GB at site 2 gives EU with en-gb.
     */
    public static String getLocaleAdsUrl(Context context) {
        if (context == null) {
            return "";
        }
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        String language = Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
        String script = Locale.getDefault().getScript();
        String region = buildLocaleTag(context, country, language, script);

        if (!TextUtils.isEmpty(region)) {
            return region;
        }

        switch (GrsUtil.getServerSite(country)) {
            case 1:
                region = Region.HK.toString();
                break;
            case 2:
                region = Region.EU.toString();
                break;
            case 3:
                region = Region.RU.toString();
                break;
            default:
                region = Region.CN.toString();
                break;
        }

        country = TextUtils.isEmpty(country) ? country : country.toLowerCase(Locale.ENGLISH);
        return context.getString(R.string.search_ads_uri, region, TextUtils.isEmpty(script) ? language + "-" + country : language + "-" + script + "-" + country);
    }

    /**
     * Chooses a path by device language, with en, es and ru further split by country; example: pt
     * gives base + br/contact-us, and any unlisted language gives us/contact-us.
     */
    public static String getContactUsUrl(Context context) {
        Logger.info("HV", "getUrlByCountryCodeContactUs");
        if (context == null) {
            Logger.error("HV", "getUrlByCountryCodeContactUs context is null");
            return "";
        }
        String url = context.getString(R.string.search_url_contact_us);
        switch (LocaleUtil.getLanguage()) {
            case "en":
                url = buildCountryUrl(url, "/contact-us");
                break;
            case "uk":
                url = url + "uk/contact-us";
                break;
            case "pt":
                url = url + "br/contact-us";
                break;
            case "de":
                url = url + "de/contact-us";
                break;
            case "tr":
                url = url + "tr/contact-us";
                break;
            case "ja":
                url = url + "jp/contact-us";
                break;
            case "zh":
            case "bo":
            case "ug":
                url = url + "cn/contact-us";
                break;
            case "vi":
                url = url + "vn/contact-us";
                break;
            case "es":
                url = buildEsMxUrl(url, "/contact-us");
                break;
            case "eu":
            case "gl":
            case "ca":
                url = url + "es/contact-us";
                break;
            case "ru":
                url = buildRuUrl(url, "/contact-us");
                break;
            case "be":
                url = url + "by/contact-us";
                break;
            case "my":
                url = url + "mm/contact-us";
                break;
            case "th":
                url = url + "th/contact-us";
                break;
            default:
                url = url + "us/contact-us";
                break;
        }
        Logger.info("HV", "getUrlByCountryCode end");
        return url;
    }

    public static String getPrivacyQuestionUrl(Context context) {
        Logger.info("HV", "getPrivacyQuestionUrl start");
        if (context == null) {
            Logger.error("HV", "getPrivacyQuestionUrl context is null");
            return "";
        }
        String url = context.getString(R.string.html_privacy_questions_url);
        // The "en" path is the default, replaced whenever LanguageUtil returns a code.
        url = url + "en/legal/privacy-questions/";
        // Example: a code fr rebuilds the URL as base + fr/legal/privacy-questions/.
        String languageCode = LanguageUtil.getLanguageCode("-");
        if (!TextUtils.isEmpty(languageCode)) {
            url = context.getString(R.string.html_privacy_questions_url) + languageCode + "/legal/privacy-questions/";
        }
        return url;
    }

    /**
     * Opens the settings screen by data URI rather than by component, through the host when
     * running in one; a missing handler is caught and logged.
     */
    public static void openOaidSetting(Context context) {
        if (context == null) {
            Logger.error("HV", "adsSetting context is null!");
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse("hwpps://oaid_setting"));
        try {
            if (HwSearchApp.isRunningInHost()) {
                DeviceUtil.startActivityInHost(context, intent);
            } else {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Logger.error("HV", "not found EmptyLicenseActivity");
        }
    }

}
