/*
 * Parsing helpers that convert a byte count string to megabytes, parse an int leniently, and pick
 * the text for the current language from a multilingual list.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.weblibrary.bean.MultiLanText;

import java.util.List;

/**
 * WebStringUtil
 *
 */
public class WebStringUtil {
    /**
     * bytesToMb
     *
     * @param bytes bytes
     *
     * @return float
     */
    public static float bytesToMb(String bytes) {
        float mbte = 0;
        if (bytes != null) {
            // Divides by 1024 × 1024. Example: "5242880" gives 5.0. Null gives 0, but non-numeric
            // text throws NumberFormatException from Float.parseFloat.
            mbte = Float.parseFloat(bytes) / (1024.0F * 1024.0F);
        }
        return mbte;
    }

    /**
     * parseIntSafely
     *
     * @param intString intString
     *
     * @return int
     */
    public static int parseIntSafely(String intString) {
        String errorMsg = "Exception fail to parse number";
        int intValue = 0;
        // Null or empty input gives 0 without a log entry. Unparseable input such as "12a" logs a
        // warning and also gives 0.
        if (TextUtils.isEmpty(intString)) {
            return intValue;
        }
        try {
            return Integer.parseInt(intString);
        } catch (NumberFormatException e) {
            errorMsg = "NumberFormatException fail to parse number";
        } catch (Exception e) {
            // ignore.
        }
        WebViewLog.warn("WebStringUtil", errorMsg);
        return intValue;
    }

    /**
     * getLocalizedText
     *
     * @param textList List of MultiLanText
     *
     * @return String
     */
    public static String getLocalizedText(List<MultiLanText> textList) {
        // Priority order: an exact match for the current language wins. Next comes a "zh_" entry
        // whose script part equals the locale script, or which has no script part. After that the
        // last English entry is used, then the last other "zh_" entry, and finally "".
        String locText = "";
        if (textList == null || textList.isEmpty()) {
            return locText;
        }
        String currLang = WebUtilities.getCurrentLanguage();
        String localScript = WebUtilities.getLocaleScript();
        String defaultZhText = "";
        String defaultEnText = "";
        for (MultiLanText text : textList) {
            if (text == null || TextUtils.isEmpty(text.getLang())) {
                continue;
            }
            String lang = text.getLang();
            if (lang.equals(currLang)) {
                locText = text.getText();
                break;
            }
            if (lang.startsWith("zh_")) {
                String[] split = lang.split("_");
                // "zh_" on its own splits to ["zh"], so its length of 1 accepts it as a match for
                // any script.
                if (split.length <= 1 || split[1].equals(localScript)) {
                    locText = text.getText();
                    break;
                }
                defaultZhText = text.getText();
            }
            if ("en".equals(lang)) {
                defaultEnText = text.getText();
            }
        }
        // An exact or script match whose text is empty does not count, so the fallbacks still
        // apply.
        if (!TextUtils.isEmpty(locText)) {
            return locText;
        } else if (!TextUtils.isEmpty(defaultEnText)) {
            return defaultEnText;
        }
        return defaultZhText;
    }
}
