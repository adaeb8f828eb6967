/*
 * Interface for turning byte arrays into strings, with ready-made encoders for standard and
 * URL-safe Base64 without line breaks, UTF-8 text, and hex. Of these, only HEX returns null for
 * null input.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public interface ByteEncoder2 {
    ByteEncoder2 BASE64 = data -> Base64.encodeToString(data, Base64.NO_WRAP);
    ByteEncoder2 BASE64_URL_SAFE = data -> Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    ByteEncoder2 UTF8 = data -> new String(data, StandardCharsets.UTF_8);

    ByteEncoder2 HEX = new ByteEncoder2() {
        @Override
        public String encode(byte[] data) throws TokenException {
            return data == null ? null : HexCodec2.encodeHexString(data, false);
        }
    };

    String encode(byte[] data) throws TokenException;
}
