package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Turns password characters into the bytes fed to key derivation.
 */
public final class CharEncoder {
    private CharEncoder() {
    }

    /**
     * UTF-8 bytes when useUtf8 is set, otherwise the low byte of each char.
     */
    public static byte[] toBytes(char[] chars, boolean useUtf8) {
        if (useUtf8) {
            ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
            byte[] bytes = new byte[encoded.remaining()];
            encoded.get(bytes);
            return bytes;
        }
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }
}
