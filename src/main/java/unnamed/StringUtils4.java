package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * StringUtils4
 *
 */
public class StringUtils4 {
    /**
     * decodeBytes
     *
     * @param buf data
     * @return String
     */
    public static String decodeBytes(byte[] buf) {
        return decodeBytes(buf, StandardCharsets.UTF_8);
    }

    /**
     * decodeBytes
     *
     * @param buf     data
     * @param charset type of encoding
     * @return String
     */
    public static String decodeBytes(byte[] buf, Charset charset) {
        // A null buffer gives null, not an empty string.
        return buf == null ? null : new String(buf, charset);
    }

    /**
     * compare the contents of two char sequences
     *
     * @param cs1 cs1
     * @param cs2 cs2
     * @return boolean
     */
    public static boolean contentEquals(CharSequence cs1,
        CharSequence cs2) {
        // The same reference, including two nulls, counts as equal.
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        // Other types are compared by content, so a StringBuilder "ab" can equal the String "ab".
        int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }
        if (TextRegionMatcher.regionMatches2(cs1, false, 0, cs2, 0, length)) {
            return true;
        }
        return false;
    }

}
