/*
 * Hashes text into a SHA-256 hex fingerprint over its UTF-8 bytes, so callers get 64 hex
 * characters or "".
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    /** SHA-256 of the text as lower-case hex; null or empty text gives "". */
    public static String hash(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits and prints a negative byte as unsigned: byte -1 gives
                // "ff", byte 5 gives "05".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm also yields "", the same answer as empty input.
            return "";
        }
    }
}
