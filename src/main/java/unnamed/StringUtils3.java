/*
 * Checks any CharSequence for null or empty, and joins list items with a separator, both through
 * TextUtils.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public class StringUtils3 {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String join(List<?> items, String separator) {
        return TextUtils.join(separator, items);
    }
}
