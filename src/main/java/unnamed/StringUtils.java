package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Patterns;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.MultiLanText;
import com.huawei.search.utils.UiUtil;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most helpers here return a fallback value ("", 0, null or a default) instead of throwing on
 * empty or unparsable input, but toMegabytes and findRegexGroup can still throw.
 */
public abstract class StringUtils {
    /**
     * Maximum length kept by {@link #truncate(String)}
     */
    public static int maxLength = UiUtil.getIntegerResSafe(R.integer.dimen_vivospace_appspace_max_char_length);
    private static final String TAG = "StringUtils";

    /**
     * Convert byte to MB
     *
     * @param byteString byte
     * @return MB
     */
    public static float toMegabytes(String byteString) {
        if (byteString != null) {
            // Divides by 1024 * 1024, so "1048576" gives 1.0. A non-numeric or empty string makes
            // Float.parseFloat throw NumberFormatException; only null is mapped to 0.
            return Float.parseFloat(byteString) / (1024.0f * 1024.0f);
        }
        return 0.0f;
    }

    /**
     * Transform String to integer if fails return default value
     *
     * @param key          String to be transformed
     * @param defaultValue default value of result
     * @return integer
     */
    /** Whether the text is empty or an empty list printed as "[]". */
    public static boolean isEmptyArrayString(String text) {
        return TextUtils.isEmpty(text) || "[]".equals(text);
    }

    public static int parseIntOrDefault(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            Logger2.logWarn(TAG, "convertStringToInt number input is empty, return default value.");
            return defaultValue;
        }
        try {
            // Any parse failure, including overflow such as "2147483648", yields defaultValue.
            return Integer.parseInt(key);
        } catch (Exception e) {
            Logger2.logWarn(TAG, "fail to parse number, return default value.");
            return defaultValue;
        }
    }

    /**
     * Get string by id
     *
     * @param id string id
     * @return string which can get with id
     */
    public static String getAppString(int id) {
        Application hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp != null) {
            return hwSearchApp.getString(id);
        }
        return "";
    }

    /**
     * get format string
     *
     * @param id       resource id
     * @param args     args
     * @return string
     */
    public static String getAppFormatString(int id, Object... args) {
        Application hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp != null) {
            return hwSearchApp.getString(id, args);
        }
        return "";
    }

    /**
     * Formats how long ago the given time was.
     *
     * @param date time in milliseconds
     * @return localized elapsed time text
     */
    public static String formatTimeAgo(long date) {
        Application hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            Logger2.logErrorMessage(TAG, "getFormatTime hwSearchApp null");
            return "";
        }
        // Integer division truncates, so any difference under 1000 ms gives 0 seconds and takes
        // the "now" branch.
        int second = (int) ((System.currentTimeMillis() - date) / 1000L);
        if (second <= 0) {
            return hwSearchApp.getResources().getString(R.string.kNowText);
        } else if (second < 60) {
            return hwSearchApp.getResources().getQuantityString(R.plurals.updated_seconds_ago, second, second);
        } else if (second >= 60 && second < 3600) {
            final int minute = Math.max(second / 60, 1);
            return hwSearchApp.getResources().getQuantityString(R.plurals.updated_minutes_ago, minute, minute);
        } else if (second >= 3600 && second < (24 * 3600)) {
            final int hour = second / 3600;
            return hwSearchApp.getResources().getQuantityString(R.plurals.updated_hours_ago, hour, hour);
        } else if (second >= (24 * 3600) && second < (30 * 24 * 3600)) {
            int day = second / (24 * 3600);
            return hwSearchApp.getResources().getQuantityString(R.plurals.updated_day_ago, day, day);
        } else if (second >= (30 * 24 * 3600) && second < (12 * 30 * 24 * 3600)) {
            int month = second / (30 * 24 * 3600);
            return hwSearchApp.getResources().getQuantityString(R.plurals.updated_month_ago, month, month);
        } else {
            // A year is taken as 12 such months (360 days), not 365 days.
            int year = second / (12 * 30 * 24 * 3600);
            return hwSearchApp.getResources().getQuantityString(R.plurals.updated_year_ago, year, year);
        }
    }

    /**
     * object cast as string
     *
     * @param value Object
     * @return cast string,maybe null
     */
    public static String toStringOrNull(Object value) {
        if (value instanceof String) {
            return (String) value;
        }

        if (value == null) {
            return null;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * get parameter from param string
     *
     * @param param      param string.
     * @param paramName  parameter name.
     * @return parameter value.
     */
    public static String getUrlParam(String param, String paramName) {
        if (TextUtils.isEmpty(param) || TextUtils.isEmpty(paramName)) {
            return "";
        }
        // paramName is used as a regex fragment without quoting, so characters such as '.' act as
        // regex syntax.
        final String regex = paramName + "=";
        // The trailing "&" lets the last parameter match, because the pattern requires an "&"
        // after the value.
        String paramPatt = param + "&";
        // The name must follow "?" or "&", and the value may hold only letters, digits and "_". A
        // value with any other character does not match and gives "".
        Pattern pattern = Pattern.compile("(\\?|&){1}#{0,1}" + regex + "[a-zA-Z0-9_]*(&{1})");
        Matcher matcher = pattern.matcher(paramPatt);
        if (matcher.find()) {
            // For "?a=1&b=xy" and name "b", the match is "&b=xy&", the part after "=" is "xy&",
            // and removing "&" leaves "xy".
            return matcher.group(0).split("=")[1].replace("&", "");
        }
        return "";
    }

    /**
     * Pick the matched text from a MultiLanText list according to device language.
     *
     * @param multiLanText list.
     * @return pick result.
     */
    public static String pickLocalizedText(List<MultiLanText> multiLanText) {
        String result = "";
        if (multiLanText == null || multiLanText.isEmpty()) {
            return result;
        }
        String deviceLang = Utilities.getLocaleLanguage();
        String chineseSimple = Utilities.getLocaleScript();
        String defaultName = "";
        String defaultChineseName = "";
        for (MultiLanText target : multiLanText) {
            if (target == null || TextUtils.isEmpty(target.getLang())) {
                continue;
            }
            String targetLang = target.getLang();
            // An exact language match wins at once, so an earlier entry beats a later one with the
            // same language.
            if (targetLang.equals(deviceLang)) {
                result = target.getText();
                break;
            }
            // A "zh_" entry is taken at once when its script part equals the locale script, or
            // when it has no script part ("zh_" splits to one element), whatever the device
            // language is.
            if (targetLang.startsWith("zh_")) {
                String[] cnList = targetLang.split("_");
                if (cnList.length <= 1 || cnList[1].equals(chineseSimple)) {
                    result = target.getText();
                    break;
                }
            }
            // Fallbacks keep the last "en" and the last "zh_" entry seen before the loop stops.
            if ("en".equals(targetLang)) {
                defaultName = target.getText();
            }
            if (targetLang.startsWith("zh_")) {
                defaultChineseName = target.getText();
            }
        }
        // A match whose text is empty falls through to the English fallback, then to the Chinese
        // one.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        if (!TextUtils.isEmpty(defaultName)) {
            return defaultName;
        }
        return defaultChineseName;
    }

    /**
     * StringList to lower case string array
     *
     * @param categories input string list
     * @return lower case string array
     */
    public static String[] toLowerCaseList(Collection<String> categories) {
        if (categories == null) {
            return null;
        }

        // Order follows the collection's iterator. Null or empty elements are copied as they are.
        String[] array = new String[categories.size()];
        int i = 0;
        for (String category : categories) {
            array[i] = toLowerCase(category);
            i++;
        }
        return array;
    }

    /**
     * Lowercase string array
     *
     * @param categories input array
     * @return lowercase array
     */
    public static String[] toLowerCaseArray(String[] categories) {
        if (categories == null) {
            return null;
        }
        String[] array = new String[categories.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = StringUtils.toLowerCase(categories[i]);
        }
        return array;
    }

    /**
     * Transform String to float if fails return 0
     *
     * @param text String to be transformed
     * @return float
     */
    public static float parseFloatOrZero(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Float.parseFloat(text);
        } catch (Exception ex) {
            Logger2.logErrorMessage(TAG, "fail to parse number");
            return 0;
        }
    }

    /**
     * find regex group string
     *
     * @param src   Target string.
     * @param regex Regex string.
     * @return first group of the first match, or empty string
     */
    public static String findRegexGroup(String src, String regex) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(regex)) {
            return "";
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(src);
        if (matcher.find()) {
            // The regex must contain at least one capturing group, or group(1) throws. A group
            // that did not take part in the match returns null.
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Transform String to integer if fails return 0
     *
     * @param strValue String to be transformed
     * @return int
     */
    public static int parseIntOrZero(String strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return 0;
        }
        try {
            return Integer.parseInt(strValue);
        } catch (Exception ex) {
            Logger2.logWarn(TAG, "fail to parse number");
            return 0;
        }
    }

    /**
     * Transform String to long if fails return 0
     *
     * @param strValue String to be transformed
     * @return long
     */
    public static long parseLongOrZero(String strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return 0;
        }
        try {
            return Long.parseLong(strValue);
        } catch (Exception ex) {
            Logger2.logErrorMessage(TAG, "fail to parse number");
            return 0;
        }
    }

    /**
     * URL-encodes the string as UTF-8; returns the original string if encoding fails
     *
     * @param originStr original string
     * @return encoded string
     */
    public static String urlEncode(String originStr) {
        String modifiedStr = originStr;
        try {
            // Null input makes encode throw; the exception is caught and null is returned. Spaces
            // become "+", so "a b&c" gives "a+b%26c".
            modifiedStr = URLEncoder.encode(originStr, "UTF-8");
        } catch (Exception e) {
            Logger2.logInfo(TAG, "encode failed");
        }
        return modifiedStr;
    }

    /**
     * escape quotes
     *
     * @param srcStr original string
     * @return encoded string
     */
    public static String escapeQuotes(String srcStr) {
        if (srcStr == null) {
            return null;
        }
        // Only double quotes are escaped; existing backslashes are left as they are.
        return srcStr.replace("\"", "\\\"");
    }

    /**
     * Transform String to Install Times String
     *
     * @param inputStr String to be transformed
     * @return number string
     */
    public static String formatInstallCount(String inputStr) {
        long installNumber = 0;
        String installTimes;
        try {
            // Null or non-numeric input leaves the count at 0, which shows the below-ten-thousand
            // text.
            installNumber = Long.parseLong(inputStr);
        } catch (NumberFormatException e) {
            Logger2.logWarn(TAG, "getInstallTimes parseLong NumberFormatException");
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(0);
        if (installNumber < 10000) { // less than ten thousand
            installTimes = HwSearchApp.getInstance().getResources().getString(R.string.kLessThan_10000);
        } else if (installNumber < 100000000) {
            // Counts are truncated to whole ten-thousands with no fraction digits, so 56789 gives
            // "5".
            int wan = (int) (installNumber / 10000);
            String[] args = new String[1];
            args[0] = numberFormat.format(wan);
            installTimes = String.format(HwSearchApp.getInstance().getResources().getString(R.string.tenThousand), args);
        } else { // more than one hundred million
            int yi = (int) (installNumber / 100000000);
            String[] args = new String[1];
            args[0] = numberFormat.format(yi);
            installTimes = String.format(HwSearchApp.getInstance().getResources().getString(R.string.oneHundredMillion), args);
        }
        return installTimes;
    }

    /**
     * Transform String to Play Times String
     *
     * @param inputStr String to be transformed
     * @return number string
     */
    public static String formatPlayCountI18n(String inputStr) {
        long playNumber = 0;
        String playTimes;
        try {
            playNumber = Long.parseLong(inputStr);
        } catch (NumberFormatException e) {
            Logger2.logErrorMessage(TAG, "getNonChinesePlayCount NumberFormatException");
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            Logger2.logErrorMessage(TAG, "getNonChinesePlayCount context null");
            return "";
        }
        Resources res = context.getResources();
        if (res == null) {
            Logger2.logErrorMessage(TAG, "getNonChinesePlayCount resources null");
            return "";
        }

        if (playNumber < 10000) { // less than ten thousand
            // Below ten thousand, a fixed count of 10 selects the plural form and is also the
            // formatted number.
            playTimes = res.getQuantityString(R.plurals.lessthan_lac, 10, numberFormat.format(10));
        } else if (playNumber < 1000000) {
            int thousand = (int) (playNumber / 1000);
            float number = 1.0f * playNumber / 1000;
            // The integer part chooses the plural form and the float keeps one fraction digit.
            // 1234567 gives million = 1 and "1.2".
            playTimes = res.getQuantityString(R.plurals.thousand, thousand, numberFormat.format(number));
        } else if (playNumber < 1000000000) {
            int million = (int) (playNumber / 1000000);
            float number = 1.0f * playNumber / 1000000;
            playTimes = res.getQuantityString(R.plurals.million, million, numberFormat.format(number));
        } else { // one billion or more
            int billion = (int) (playNumber / 1000000000);
            float number = 1.0f * playNumber / 1000000000;
            playTimes = res.getQuantityString(R.plurals.billion, billion, numberFormat.format(number));
        }
        return playTimes;
    }

    /**
     * Transform String to Open Times String
     *
     * @param inputStr String to be transformed
     * @return number string
     */
    public static String formatOpenCount(String inputStr) {
        long openNumber = 0;
        String openTimes;
        try {
            openNumber = Long.parseLong(inputStr);
        } catch (NumberFormatException e) {
            Logger2.logErrorMessage(TAG, "getOpenTimes parseLong NumberFormatException");
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        if (openNumber < 10000) { // less than ten thousand
            openTimes = HwSearchApp.getInstance().getResources().getString(R.string.kLessThan_10000_1);
        } else if (openNumber < 100000000) {
            // Dividing by 1000 in long arithmetic before dividing by 10 truncates to one decimal,
            // so 56789 gives 5.6.
            float wan = (float) (openNumber / 1000) / 10;
            String[] args = new String[1];
            args[0] = numberFormat.format(wan);
            openTimes = String.format(HwSearchApp.getInstance().getResources().getString(R.string.kMoreThan_10000), args);
        } else {
            // Same truncation in hundred-millions: 123456789 / 10000000 = 12, which gives 1.2.
            float yi = (float) (openNumber / 10000000) / 10;
            String[] args = new String[1];
            args[0] = numberFormat.format(yi);
            openTimes = String.format(HwSearchApp.getInstance().getResources().getString(R.string.kMoreThan_100000000), args);
        }
        return openTimes;
    }

    /**
     * Transform String to Play Times String
     *
     * @param inputStr String to be transformed
     * @return number string
     */
    public static String formatPlayCount(String inputStr) {
        long playNumber = 0;
        String playTimes;
        try {
            playNumber = Long.parseLong(inputStr);
        } catch (NumberFormatException e) {
            Logger2.logWarn(TAG, "getPlayCount parseLong NumberFormatException");
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        if (playNumber < 10000) { // less than ten thousand
            playTimes = HwSearchApp.getInstance().getResources().getString(R.string.kLessThan_10000_2);
        } else {
            float wan = 1.0f * playNumber;
            if (playNumber < 100000000) {
                String[] args = new String[1];
                // Unlike formatOpenCount, the value is rounded by NumberFormat rather than
                // truncated, so 56789 gives "5.7".
                args[0] = numberFormat.format(wan / 10000);
                playTimes = String.format(HwSearchApp.getInstance().getResources().getString(R.string.kMoreThan_10000_1), args);
            } else { // more than one hundred million
                String[] args = new String[1];
                args[0] = numberFormat.format(wan / 100000000);
                playTimes = String.format(HwSearchApp.getInstance().getResources().getString(R.string.kMoreThan_100000000_1), args);
            }
        }
        return playTimes;
    }

    /**
     * isNullOrBlank
     *
     * @param text input string
     * @return boolean
     */
    public static boolean isNullOrBlank(String text) {
        // trim() removes only characters up to U+0020, so a string of other Unicode spaces is not
        // blank.
        return text == null || text.trim().length() == 0;
    }

    /**
     * isNullOrNullLiteral
     *
     * @param value input string
     * @return boolean
     */
    public static boolean isNullOrNullLiteral(String value) {
        // Matches only the exact literals "null" and "NULL", with no trimming. "Null" and " null"
        // do not count.
        return value == null
                || "".equals(value)
                || "null".equals(value)
                || "NULL".equals(value);
    }

    /**
     * isNullOrBlank
     *
     * @param text input string
     * @return boolean
     */
    public static boolean isNullOrBlankText(String text) {
        return text == null || text.trim().equals("");
    }

    /**
     * Checks if the url meets the legal conditions.
     *
     * @param checkUrl url
     * @return is or not
     */
    public static boolean isValidUrl(String checkUrl) {
        if (TextUtils.isEmpty(checkUrl)) {
            return false;
        }

        // When the platform URL pattern rejects the string, it falls back to java.net.URL. The
        // fallback also accepts URLs that have some scheme and a non-empty authority.
        if (Patterns.WEB_URL.matcher(checkUrl).matches()) {
            return true;
        }
        String msg;
        try {
            URL url = new URL(checkUrl);
            String authority = url.getAuthority();
            if (!TextUtils.isEmpty(authority)) {
                // Throws IllegalArgumentException if scheme and authority do not form a URI. That
                // exception is caught below and the result is false.
                URI.create(url.getProtocol() + "://" + authority);
                return true;
            }
            msg = "authority is empty, url = " + checkUrl;
            Logger2.logInfo(TAG, msg);
            return false;
        } catch (MalformedURLException | IllegalArgumentException e) {
            msg = "isUrlLegal e = " + e.getMessage() + ", url = " + checkUrl;
        } catch (Exception e) {
            msg = "Exception e -> url = " + checkUrl;
        }
        Logger2.logErrorMessage(TAG, msg);
        return false;
    }

    /**
     * Escapes special characters in the string as HTML hex entities.
     *
     * @param input character string
     * @return escape html chars
     */
    public static String escapeHtmlChars(String input) {
        // Null and empty input both return "", never null.
        if (TextUtils.isEmpty(input)) return "";
        int len = input.length();
        int i = 0;
        StringBuilder result = new StringBuilder(len);
        String value;
        for (i = 0; i < len; i++) {
            char character = input.charAt(i);
            switch (character) {
                case '-':
                    value = "&#x2d;";
                    break;
                case '/':
                    value = "&#x2f;";
                    break;
                case '(':
                    value = "&#x28;";
                    break;
                case ')':
                    value = "&#x29;";
                    break;
                case '=':
                    value = "&#x3d;";
                    break;
                case ':':
                    value = "&#x3a;";
                    break;
                case '<':
                    value = "&#x3c;";
                    break;
                case '+':
                    value = "&#x2b;";
                    break;
                case '>':
                    value = "&#x3e;";
                    break;
                case '|':
                    value = "&#x7c;";
                    break;
                case '^':
                    value = "&#x5e;";
                    break;
                case '`':
                    value = "&#x60;";
                    break;
                case '\'':
                    value = "&#x27;";
                    break;
                case ';':
                    value = "&#x3b;";
                    break;
                // "&" is encoded too, so escaping an already escaped string encodes it again.
                case '&':
                    value = "&#x26;";
                    break;
                case '"':
                    value = "&#x22;";
                    break;
                case '#':
                    value = "&#x23;";
                    break;
                case '%':
                    value = "&#x25;";
                    break;
                case '*':
                    value = "&#x2a;";
                    break;
                case '$':
                    value = "&#x24;";
                    break;
                case ',':
                    value = "&#x2c;";
                    break;
                case '[':
                    value = "&#x5b;";
                    break;
                case '\\':
                    value = "&#x5c;";
                    break;
                case ']':
                    value = "&#x5d;";
                    break;
                default:
                    value = "";
                    break;
            }
            // The empty value marks "no replacement", and every mapped character has a non-empty
            // entity.
            if (!TextUtils.isEmpty(value)) {
                result.append(value);
            } else {
                result.append(character);
            }
        }
        return result.toString();
    }

    /**
     * Interception description
     *
     * @param text required truncated string
     * @return truncated string
     */
    public static String truncate(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // Length counts UTF-16 chars, not code points.
        if (text.length() <= maxLength) {
            return text;
        }

        Logger2.logInfo(TAG, "subword");
        return text.substring(0, maxLength);
    }

    /**
     * null safe "toLowerCase" using Locale.ROOT.
     *
     * @param text string
     * @return text.lowerCase
     */
    public static String toLowerCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Locale.ROOT keeps the mapping the same on every device locale, for example for "I" under
        // a Turkish locale.
        return text.toLowerCase(Locale.ROOT);
    }
}
