/*
 * Converts between bytes and lower-case hex. encode streams two digit chars per byte. decode
 * strips whitespace, then turns each digit pair into one byte.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Lower-case hex text to and from bytes.
 */
public class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public int encode(byte[] data, int offset, int length, OutputStream out) throws IOException {
        // The caller must keep offset and length inside data, or indexing throws.
        for (int i = offset; i < offset + length; i++) {
            // Masking after the shift drops the sign bits: byte 0xA5 (-91) >> 4 is -6, and & 0xf
            // gives 10, written as 'a'.
            out.write(DIGITS[(data[i] >> 4) & 0xf]);
            out.write(DIGITS[data[i] & 0xf]);
        }
        // The count of chars written, two per byte.
        return length * 2;
    }

    /** Whitespace between digits is skipped; an odd digit count or a non-hex char throws. */
    public byte[] decode(String text, int offset, int length) {
        StringBuilder digits = new StringBuilder(length);
        // Whitespace is removed first, so "a5 0f" decodes like "a50f".
        for (int i = offset; i < offset + length; i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c)) {
                digits.append(c);
            }
        }
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] result = new byte[digits.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Character.digit also takes upper-case digits, so "A5" decodes like "a5". Any other
            // char gives -1.
            int hi = Character.digit(digits.charAt(2 * i), 16);
            int lo = Character.digit(digits.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("invalid hex digit");
            }
            // With hi 10 and lo 5 the value is 165, which the cast stores as byte -91.
            result[i] = (byte) ((hi << 4) | lo);
        }
        return result;
    }
}
