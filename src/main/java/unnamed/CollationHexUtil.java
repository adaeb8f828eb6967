/*
 * Converts text into an uppercase hexadecimal string of its collation key from the default
 * locale's rule-based collator. The collator is set to primary strength with canonical
 * decomposition, so strings that differ only below the primary level give the same hex. Two
 * 256-entry tables built once at class load hold the high and low hex character of every byte
 * value, and toHex looks up each key byte in them.
 */
package unnamed;

import java.text.CollationKey;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;

public class CollationHexUtil {
    public static final char[] hexDigits;
    public static final char[] highNibbles;
    public static final char[] lowNibbles;
    /**
     * One collator instance is shared by every caller, and the static block changes its strength
     * and decomposition before any method can use it.
     */
    public static final RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.getDefault());

    static {
        collator.setStrength(0);
        collator.setDecomposition(1);
        hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        highNibbles = new char[256];
        lowNibbles = new char[256];

        // Each byte value gets its two characters ahead of time, for example 171 (0xAB) gives high
        // 10 -> 'A' and low 11 -> 'B'.
        for (int i = 0; i < 256; ++i) {
            int high = i >> 4 & 15;
            int low = i & 15;
            highNibbles[i] = hexDigits[high];
            lowNibbles[i] = hexDigits[low];
        }

    }

    public CollationHexUtil() {
    }

    public static String toCollationHex(String text) {
        CollationKey collationKey = collator.getCollationKey(text);
        if (collationKey != null) {
            byte[] bKey = collationKey.toByteArray();
            if (bKey != null) {
                // With trimZero set, a key ending in byte 0 loses that byte, so bytes {0x12, 0x00}
                // give "12" rather than "1200".
                return toHex(bKey, true);
            }

        }
        return "";
    }

    public static String toHex(byte[] b, boolean trimZero) {
        if (b == null) {
            return "";
        } else {
            // Two characters per byte is the largest possible output, and the trimmed case simply
            // uses less of the array.
            char[] out = new char[b.length * 2];
            int outIndex = 0;

            for (int i = 0; i < b.length; ++i) {
                // Masking turns a signed byte into a 0..255 index, so -1 becomes 255 and prints as
                // "FF".
                int value = b[i] & 255;
                // a zero as the last byte is left out when trimZero is set
                if (trimZero && value == 0 && i == b.length - 1) {
                    break;
                }
                out[outIndex++] = highNibbles[value];
                out[outIndex++] = lowNibbles[value];
            }

            // outIndex, not out.length, limits the string, so the two unused slots left by a
            // trimmed zero byte are dropped.
            return new String(out, 0, outIndex);
        }
    }
}
