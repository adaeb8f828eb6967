package unnamed;

/**
 * Converts between byte arrays and hexadecimal characters.
 */
public final class HexCodec2 {
    /**
     * Used to build output as Hex
     */
    public static final char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f' };

    /**
     * Used to build output as Hex
     */
    public static final char[] DIGITS_UPPER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F' };

    /**
     * Converts an array of characters representing hexadecimal values into an array of bytes of those same values. The
     * returned array will be half the length of the passed array, as it takes two characters to represent any given
     * byte. An exception is thrown if the passed char array has an odd number of elements.
     *
     * @param data
     *            An array of characters containing hexadecimal digits
     * @return A byte array containing binary data decoded from the supplied char array.
     * @throws TokenException
     *             Thrown if an odd number or illegal of characters is supplied
     */
    public static byte[] decodeHex(final char[] data) throws TokenException {

        int len = data.length;

        // Each byte needs two characters, so an odd length is rejected before anything is
        // allocated. Empty input yields an empty array.
        if ((len & 0x01) != 0) {
            throw new TokenException("Odd number of characters.");
        }

        byte[] out = new byte[len >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            // Character.digit accepts upper and lower case, as well as other Unicode digit forms.
            // For example, "7f" gives 7<<4 | 15 = 127.
            int f = Character.digit(data[j], 16);
            if (f == -1) {
                throw new TokenException("Illegal hexadecimal character at index " + j);
            }
            f = f << 4;
            j++;
            int low = Character.digit(data[j], 16);
            if (low == -1) {
                throw new TokenException("Illegal hexadecimal character at index " + j);
            }
            f = f | low;
            j++;
            // Values above 127 wrap on the cast: "ff" gives 255, stored as byte -1.
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    /**
     * Converts a byte array into an array of characters representing the hexadecimal values of each byte in order. The
     * returned array will be double the length of the passed array, as it takes two characters to represent any given
     * byte.
     *
     * @param data
     *            a byte[] to convert to Hex characters
     * @param toUpperCase
     *            <code>true</code> converts to uppercase, <code>false</code> to lowercase
     * @return A char[] containing hexadecimal characters
     */
    public static char[] encodeHex(final byte[] data, boolean toUpperCase) {
        return encodeHex(data, toUpperCase ? DIGITS_UPPER : DIGITS_LOWER);
    }

    /**
     * Converts a byte array into an array of characters representing the hexadecimal values of each byte in order. The
     * returned array will be double the length of the passed array, as it takes two characters to represent any given
     * byte.
     *
     * @param data
     *            a byte[] to convert to Hex characters
     * @param toDigits
     *            the output alphabet
     * @return A char[] containing hexadecimal characters
     */
    public static char[] encodeHex(final byte[] data, final char[] toDigits) {
        final int l = data.length;
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // The mask comes before the shift because data[i] is sign-extended to int. For byte
            // -1, 0xF0 & -1 is 0xF0, and >>> 4 gives 15, which is 'f'.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    public static byte[] decodeHex(final String data) throws TokenException {
        // A null string throws NullPointerException here rather than TokenException.
        return decodeHex(data.toCharArray());
    }

    public static String encodeHexString(final byte[] data, final boolean toUpperCase) {
        return new String(encodeHex(data, toUpperCase));
    }
}
