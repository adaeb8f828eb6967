package unnamed;

public class ByteUtils {
    /** A copy of the bytes; null stays null. */
    public static byte[] copy(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }
}
