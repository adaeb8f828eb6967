/*
 * Declares byte-array decoding with an end-of-input flag and a ByteSource2 result getter.
 */
package unnamed;

public class BytesDecoder {
    public int decode(byte[] bytes, boolean endOfInput) {
        throw null;
    }

    public ByteSource2 getResult() {
        throw null;
    }
}
