/*
 * Owns a byte array: the copying constructor takes length bytes from offset into a new array, and
 * getData returns that array itself.
 */
package unnamed;

public class ByteBlock implements ByteSource {
    public byte[] data;

    public ByteBlock(int size) {
        this.data = new byte[size];
    }

    public ByteBlock(byte[] source) {
        this(source, 0, source.length);
    }

    public ByteBlock(byte[] source, int offset, int length) {
        this(length);
        System.arraycopy(source, offset, this.data, 0, length);
    }

    @Override
    public byte[] getData() {
        return this.data;
    }
}
