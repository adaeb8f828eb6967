/*
 * Creates MessageDigest instances by algorithm name and turns a missing algorithm into an
 * unchecked IllegalArgumentException; sha256Digest is the SHA-256 shortcut.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static MessageDigest sha256Digest() {
        return getDigestInstance("SHA-256");
    }

    public static MessageDigest getDigestInstance(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
