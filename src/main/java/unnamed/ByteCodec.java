package unnamed;

import java.math.BigInteger;

/**
 * Writes field values as fixed-length big-endian byte strings.
 */
public class ByteCodec {
    /** Bytes needed for a value of the element's bit size, rounded up. */
    public int getByteLength(NumericValue element) {
        return (element.intValue() + 7) / 8;
    }

    /** The value in exactly length bytes: extra leading bytes dropped, short values zero-padded. */
    public byte[] toBytes(BigInteger value, int length) {
        byte[] bytes = value.toByteArray();
        if (bytes.length == length) {
            return bytes;
        }
        byte[] result = new byte[length];
        int copy = Math.min(bytes.length, length);
        System.arraycopy(bytes, bytes.length - copy, result, length - copy, copy);
        return result;
    }
}
