/*
 * Supplies a byte array along with a length that is reported separately from it.
 */
package unnamed;

public interface ByteSource2 {
    byte[] getBytes();

    int getLength();
}
