package unnamed;

public class Pbkdf2Generator{

    public PrfFactory prfFactory;
    public ByteTransform2 f;
    public Pbkdf2Generator(PrfFactory paramsMac){
        this(paramsMac, null);
    }

    public Pbkdf2Generator(PrfFactory prfFactory, ByteTransform2 f) {
        this.prfFactory = prfFactory;
        this.f = f;
    }

    public final int ceilDiv(int a, int b) {
        // Rounds up for positive a. For example, ceilDiv(40, 32) = 2 and ceilDiv(64, 32) = 2.
        return a / b + (a % b > 0 ? 1 : 0);
    }

    public final void update(byte[] password) {
        // f is created on first use from the factory's algorithm. A supplied f is kept.
        if (f == null) f = new HmacCalculator(prfFactory.getAlgorithm());
        f.update(password);
    }

    public void writeInt(byte[] result, int offset, int value) {
        // Writes big-endian, and each cast keeps the low 8 bits. For example, 1 is written as 00
        // 00 00 01.
        result[offset] = (byte) (value / 16777216);
        result[offset + 1] = (byte) (value / 65536);
        result[offset + 2] = (byte) (value / 256);
        result[offset + 3] = (byte) (value);
    }

    public final void fillBlock(byte[] resultBytes, int resultOffset, ByteTransform2 f, byte[] salt,
                           int iter, int blockIndex) {
        int len = f.getLength();
        byte[] block = new byte[len];
        // u starts as the salt followed by the 4-byte block index.
        byte[] u = new byte[salt.length + 4];
        System.arraycopy(salt, 0, u, 0, salt.length);
        writeInt(u, salt.length, blockIndex);
        // Each round transforms the previous output and XORs it into block. An iter of 0 or less
        // leaves the block all zeros.
        for (int i = 0; i < iter; i++) {
            u = f.transform(u);
            xorInto(block, u);
        }
        System.arraycopy(block, 0, resultBytes, resultOffset, len);
    }

    /**
     * XORs the value in {@code v} into {@code result}.
     * @param result the byte[] of data to put the result into
     * @param v the byte[] of data to apply into {@code result}.
     */
    public final void xorInto(byte[] result, byte[] v) {
        // Length comes from result, so v must be at least as long.
        for (int j = 0; j < result.length; j++) {
            result[j] ^= v[j];
        }
    }


    /**
     * Implements {@code PBKDF2} as per from PKCS 5 V2.0 section 5.2.
     * @param f The Pseudo Random Function to use.
     * @param salt The salt.
     * @param iterations The iteration count.
     * @param dkLen The intended length, in octets, of the derived key
     * @return A {@code dkLen}-octet byte[] based on the password, salt, and iteration count.
     */
    public final byte[] pbkdf2(ByteTransform2 f, byte[] salt, int iterations, int dkLen) {
        // A null salt is treated as empty.
        if (salt == null) salt = new byte[0];
        int hLen = f.getLength(); // Octet size of default hash value from the specified prf
        // For example, dkLen 40 and hLen 32 give l = 2 and rLen = 8: 64 bytes are computed and the
        // first 40 returned.
        int l = ceilDiv(dkLen, hLen);
        int rLen = dkLen - (l - 1) * hLen;

        /*
         * Apply the operations as defined in the spec.
         */
        byte[] resultBytes = new byte[l * hLen];
        int offset = 0;
        for (int blockIndex = 1; blockIndex <= l; blockIndex++) {
            fillBlock(resultBytes, offset, f, salt, iterations, blockIndex);
            offset += hLen;
        }
        if (rLen < hLen) {
            byte[] tmp = new byte[dkLen];
            System.arraycopy(resultBytes, 0, tmp, 0, dkLen);
            return tmp;
        }
        return resultBytes;
    }

    /**
     * Returns a byte array containing key bytes of specified length.
     */
    public byte[] deriveKey(char[] password, int keyLenBits, boolean needMac) {
        if (password == null) {
            throw new NullPointerException();
        }
        // The encoded password is fed to f before derivation, so the same f must not be shared
        // across passwords.
        byte[] pwd = CharEncoder.toBytes(password, needMac);
        this.update(pwd);
        // 0 selects one PRF output length. The value is converted to dkLen, a length in bytes.
        if (keyLenBits == 0) {
            keyLenBits = f.getLength() * 8;
        }
        return pbkdf2(f, prfFactory.getSalt(), prfFactory.getIterationCount(), ceilDiv(keyLenBits, 8));
    }
}
