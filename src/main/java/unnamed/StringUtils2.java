/*
 * Checks a String for null or empty through TextUtils.isEmpty.
 */
package unnamed;

import android.text.TextUtils;

public class StringUtils2 {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
