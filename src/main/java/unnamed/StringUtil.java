package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Patterns;

/**
 * String checks and conversions.
 */
public class StringUtil {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    /** The int the text holds, or defValue when it holds none. */
    public static int parseInt(String text, int defValue) {
        try {
            return text == null ? defValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /** The text without surrounding white space; null gives "". */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * A count as text: below the first unit step the quantity text of pluralsId, above it the count
     * in the largest unit that fits, one decimal, through that unit's resource. Two unit ids step by
     * 10,000 (ten-thousands, hundred-millions), three by 1,000 (thousands, millions, billions).
     * Each id may be a plurals or a string resource.
     */
    public static String getPluralText(long count, int pluralsId, int... unitIds) {
        Resources res = AppContext.getInstance().getContext().getResources();
        long step = unitIds.length == 2 ? 10000L : 1000L;
        long unit = 1;
        int index = -1;
        while (index + 1 < unitIds.length && count >= unit * step) {
            unit *= step;
            index++;
        }
        if (index < 0) {
            return text(res, pluralsId, count, String.valueOf(count));
        }
        String value = new java.math.BigDecimal(count).divide(new java.math.BigDecimal(unit), 1,
                java.math.RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        return text(res, unitIds[index], count, value);
    }

    private static String text(Resources res, int id, long count, String value) {
        if ("plurals".equals(res.getResourceTypeName(id))) {
            return res.getQuantityString(id, (int) Math.min(count, Integer.MAX_VALUE), value);
        }
        return res.getString(id, value);
    }
}
