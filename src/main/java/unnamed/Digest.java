package unnamed;

import java.util.Arrays;

/**
 * Base of the 32-bit word digests: bytes are gathered into big-endian words for processWord, and
 * finish pads with 0x80, zeros and the bit length before the last processBlock.
 */
public abstract class Digest implements FrameSpec {
    public final byte[] wordBuffer = new byte[4];
    public int wordBufferOff;
    public long byteCount;
    public final CryptoPurpose purpose;

    protected Digest(CryptoPurpose purpose) {
        this.purpose = purpose;
    }

    public void update(byte in) {
        wordBuffer[wordBufferOff++] = in;
        if (wordBufferOff == wordBuffer.length) {
            processWord(wordBuffer, 0);
            wordBufferOff = 0;
        }
        byteCount++;
    }

    public void finish() {
        long bitLength = byteCount << 3;
        update((byte) 128);
        while (wordBufferOff != 0) {
            update((byte) 0);
        }
        processLength(bitLength);
        processBlock();
    }

    public void reset() {
        byteCount = 0;
        wordBufferOff = 0;
        Arrays.fill(wordBuffer, (byte) 0);
    }

    public abstract void processWord(byte[] in, int inOff);

    public abstract void processLength(long bitLength);

    public abstract void processBlock();
}
