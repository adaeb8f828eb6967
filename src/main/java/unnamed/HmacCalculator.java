/*
 * Computes a keyed MAC with the named javax.crypto algorithm. update(byte[]) sets the key and has
 * to come first. The update with offset and length collects data in a buffer of up to 4096 bytes,
 * which is fed to the Mac in 16-byte slices. finish, flushAndFinish and transform flush what is
 * left and return the MAC.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacCalculator implements ByteTransform2 {
    private static final int BUFFER_SIZE = 4096;
    private static final int BLOCK_SIZE = 16;
    public String algorithm;
    public Mac mac;
    public int macLength;
    public ByteArrayOutputStream buffer;

    public HmacCalculator(String algorithm) {
        this.algorithm = algorithm;
        this.buffer = new ByteArrayOutputStream(BUFFER_SIZE);

        try {
            this.mac = Mac.getInstance(algorithm);
            this.macLength = this.mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            // An algorithm unknown to the platform surfaces as an unchecked exception from the
            // constructor.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getLength() {
        return this.macLength;
    }

    public void update(byte[] buf, int offset, int length) {
        try {
            // Flushes first when the new bytes would overflow 4096; a single write larger than
            // that still goes into the buffer whole.
            if (this.buffer.size() + length > BUFFER_SIZE) {
                this.flushBuffer(0);
            }

            this.buffer.write(buf, offset, length);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Leaves the last ommitAtEnd buffered bytes out of the MAC, so with 40 bytes buffered and 8
     * omitted, 32 are fed.
     */
    public byte[] flushAndFinish(int ommitAtEnd) {
        if (this.buffer.size() > 0) {
            this.flushBuffer(ommitAtEnd);
        }

        return this.mac.doFinal();
    }

    @Override
    public byte[] transform(byte[] data) {
        if (this.buffer.size() > 0) {
            this.flushBuffer(0);
        }

        // Any buffered bytes enter the MAC before data, so the result covers both in that order.
        return this.mac.doFinal(data);
    }

    /**
     * Feeds the buffered bytes to the MAC in 16-byte chunks, leaving out the last {@code omit} bytes.
     */
    public final void flushBuffer(int omit) {
        byte[] src = this.buffer.toByteArray();
        int length = src.length - omit;

        // With 40 bytes to feed, the slices are 16, 16 and 8; if omit exceeds the buffered size,
        // nothing is fed.
        for(int index = 0; index < length; index += BLOCK_SIZE) {
            int nextIndex = index + BLOCK_SIZE;
            if (nextIndex > length) {
                this.mac.update(src, index, length - index);
            } else {
                this.mac.update(src, index, BLOCK_SIZE);
            }
        }

        // Clearing drops the omitted bytes as well, so they never reach the MAC.
        this.buffer.reset();
    }

    @Override
    public void update(byte[] key) {
        try {
            // Initialising with the raw key bytes also resets any MAC computation in progress.
            this.mac.init(new SecretKeySpec(key, this.algorithm));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] finish() {
        return this.flushAndFinish(0);
    }
}
