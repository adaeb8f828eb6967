package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Texts of the privacy statement and agreement pages: bundled HTML pages, and paragraphs with a
 * link part. A link part gets a PrivacyClickSpan of the given click type (-1: shown as plain text).
 */
public class PrivacyTextHelper {
    public static String getLicenseFilePath(Context context, String dir, String fileName) {
        return AssetPathUtil.resolvePath(context, dir, fileName);
    }

    /** The asset at path as UTF-8 text, empty when it cannot be read. */
    public static String readFile(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.error("PrivacyTextHelper", "readFile failed");
            return "";
        }
    }

    public static String loadHtml(Context context, String dir, String fileName) {
        return readFile(context, getLicenseFilePath(context, dir, fileName));
    }

    /** The bundled pages hold no placeholders, so the page is shown as read. */
    public static String processHtml(Context context, String html) {
        return html == null ? "" : html;
    }

    /** Length of "info (countryCode)", the text the caller builds. */
    public static int getTextPrefix(String info, String countryCode) {
        return info.length() + countryCode.length() + 3;
    }

    public static void setLinkTextRes(Context context, TextView textView, String text, int linkRes, int clickType) {
        setLinkText(context, textView, text, context.getString(linkRes), clickType);
    }

    /** The text with the link filled into its placeholder; the link part takes clicks. */
    public static void setLinkText(Context context, TextView textView, String text, String link, int clickType) {
        setHighlightText(context, textView, fill(text, link), link, clickType);
    }

    public static void setHighlightText(Context context, TextView textView, String text, String part, int clickType) {
        setSpanText(context, textView, text, part, new PrivacyClickSpan(context, clickType));
    }

    public static void setUrlTextWithIndex(Context context, TextView textView, int textRes, int linkRes,
            int clickType) {
        setLinkTextRes(context, textView, context.getString(textRes), linkRes, clickType);
    }

    /** The text with the address of urlRes filled in; the address opens in a browser. */
    public static void setUrlSpanText(Context context, TextView textView, String text, int urlRes) {
        String url = context.getString(urlRes);
        setSpanText(context, textView, fill(text, url), url, new URLSpan(url));
    }

    /** The whole text of textRes opens the address of urlRes. */
    public static void setUrlText(Context context, TextView textView, int urlRes, int textRes) {
        String text = context.getString(textRes);
        setSpanText(context, textView, text, text, new URLSpan(context.getString(urlRes)));
    }

    public static void setEmailText(Context context, TextView textView, String email) {
        setSpanText(context, textView, email, email, new URLSpan("mailto:" + email));
    }

    /** The region paragraph with the region's country name filled in. */
    public static void setRegionText(Context context, TextView textView, String region) {
        String country = region == null ? "" : new Locale("", region).getDisplayCountry();
        textView.setText(fill(getText(context, "oversea_canada_privacy_detail_gm_023_new"), country));
    }

    public static void setWithdrawConsentText(Context context, TextView textView) {
        setKeyText(context, textView, "withdraw_your_consent_russia_privacy_003");
    }

    public static void setCanadaDetail016Text(Context context, TextView textView) {
        setKeyText(context, textView, "oversea_canada_privacy_detail_016");
    }

    public static void setCanadaDetail041Text(Context context, TextView textView) {
        setKeyText(context, textView, "oversea_canada_privacy_detail_041");
    }

    public static void setCanadaDetail056Text(Context context, TextView textView) {
        setKeyText(context, textView, "oversea_canada_privacy_detail_056_new");
    }

    public static void setSingaporeDetail016Text(Context context, TextView textView) {
        setKeyText(context, textView, "oversea_singapore_privacy_detail_016");
    }

    /** The paragraph's string resource, read as HTML so that its anchors take clicks. */
    static void setKeyText(Context context, TextView textView, String key) {
        AssetPathUtil.setClickableText(context, textView, Html.fromHtml(getText(context, key), Html.FROM_HTML_MODE_COMPACT));
    }

    private static String getText(Context context, String key) {
        int resId = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return resId == 0 ? "" : context.getString(resId);
    }

    private static String fill(String text, String value) {
        return text != null && (text.contains("%s") || text.contains("%1$s")) ? String.format(text, value) : text;
    }

    private static void setSpanText(Context context, TextView textView, String text, String part, Object span) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int start = text == null || part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(span, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        AssetPathUtil.setClickableText(context, textView, spannable);
    }
}
