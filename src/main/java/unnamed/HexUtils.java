/*
 * Static hex helpers that delegate to one shared HexCodec instance. Any exception from the codec
 * is wrapped in HexDecodeException or HexEncodeException, with the original kept as the cause.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class HexUtils {
    public static final HexCodec codec = new HexCodec();

    public static byte[] decode(String hex) {
        try {
            // A null hex fails at hex.length() inside the try, so it surfaces as
            // HexDecodeException rather than a bare NullPointerException.
            return codec.decode(hex, 0, hex.length());
        } catch (Exception e) {
            throw new HexDecodeException("exception decoding Hex string: " + e.getMessage(), e);
        }
    }

    public static byte[] encode(byte[] b) {
        return encode(b, 0, b.length);
    }

    /**
     * Output goes to a fresh stream on each call, and a failing encode throws before any bytes are
     * returned.
     */
    public static byte[] encode(byte[] b, int offset, int length) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        try {
            codec.encode(b, offset, length, bOut);
        } catch (Exception e) {
            throw new HexEncodeException("exception encoding Hex string: " + e.getMessage(), e);
        }
        return bOut.toByteArray();
    }

    public static String encodeToString(byte[] data) {
        return encodeToString(data, 0, data.length);
    }

    /**
     * Encodes the range first, then converts the resulting hex bytes to a String through
     * Encoder.bytesToString.
     */
    public static String encodeToString(byte[] data, int offset, int length) {
        return Encoder.bytesToString(encode(data, offset, length));
    }

}
