package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charset, key check and hex output for SecretUtil's HMAC-SHA256 signing. */
public final class CryptoUtil {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private CryptoUtil() {
    }

    /** A signing key must hold at least 256 bits. */
    public static boolean isValidKeyLength(String key) {
        return key != null && key.getBytes(CHARSET).length * 8 >= 256;
    }

    public static String encodeHex(byte[] data) {
        return HexCodec2.encodeHexString(data, false);
    }
}
