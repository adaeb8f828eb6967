package unnamed;

/**
 * Text helpers for encoded output.
 */
public class Encoder {
    /** Each byte taken as one char (0-255), as encoders' ASCII output is. */
    public static String bytesToString(byte[] data) {
        char[] chars = new char[data.length];
        for (int i = 0; i < data.length; i++) {
            chars[i] = (char) (data[i] & 0xff);
        }
        return new String(chars);
    }
}
