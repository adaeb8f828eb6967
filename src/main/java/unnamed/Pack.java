/*
 * Converts ints to and from four big-endian bytes at a given array offset.
 */
package unnamed;

/**
 * Big-endian packing of ints into bytes and back.
 */
public final class Pack {
    private Pack() {
    }

    public static int bigEndianToInt(byte[] bs, int off) {
        // The first byte is not masked; shifting it left by 24 drops its sign-extension bits.
        // Example: bytes 0x80 0x00 0x00 0x01 give 0x80000001, a negative int.
        return bs[off] << 24 | (bs[off + 1] & 0xff) << 16 | (bs[off + 2] & 0xff) << 8 | bs[off + 3] & 0xff;
    }

    public static void intToBigEndian(int n, byte[] bs, int off) {
        bs[off] = (byte) (n >>> 24);
        bs[off + 1] = (byte) (n >>> 16);
        bs[off + 2] = (byte) (n >>> 8);
        bs[off + 3] = (byte) n;
    }

    /**
     * Writes each int four bytes after the previous one, so bs needs 4 × ns.length bytes from off.
     */
    public static void intToBigEndian(int[] ns, byte[] bs, int off) {
        for (int n : ns) {
            intToBigEndian(n, bs, off);
            off += 4;
        }
    }
}
