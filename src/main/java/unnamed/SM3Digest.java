/*
 * Computes the SM3 hash, a 32-byte digest over 64-byte blocks. Big-endian words arrive through
 * processWord into inputWords, and every sixteenth word triggers processBlock. processBlock
 * expands the block to 68 words, runs 64 compression rounds over the eight-word state and XORs the
 * result back into it. processLength pads the last block with the message bit length. doFinal
 * calls finish, writes the state out and calls reset, which restores the standard initial values.
 */
package unnamed;

public class SM3Digest extends Digest
{
    /**
     * Entry i is a base constant rotated left by i mod 32: rounds 0–15 rotate 0x79cc4519 and
     * rounds 16–63 rotate 0x7a879d8a, so round 33 rotates by 1. For a shift of 0, Java masks the
     * 32-bit right shift to 0, so the OR leaves the constant unchanged.
     */
    public static     final int[]     roundConstants     = new int[64];

    static
    {
        for (int i = 0; i < 16; i++)
        {
            int a = 0x79cc4519;
            roundConstants[i] = a << i | (a >>> (32 - i));
        }
        for (int i = 16; i < 64; i++)
        {
            int n = i % 32;
            int a = 0x7a879d8a;
            roundConstants[i] = a << n | (a >>> (32 - n));
        }
    }
    public              int     xBufOff;
    /**
     * Eight chaining words, carried from block to block and written out as the digest.
     */
    public              int[]   state           = new int[8];
    public              int[]   inputWords     = new int[16];
    /**
     * Expanded message words W0–W67; the extra four beyond 64 feed the W[i] ^ W[i+4] term of the
     * last rounds.
     */
    public              int[]   expandedWords = new int[68];

    public SM3Digest()
    {
        this(CryptoPurpose.ANY);
    }

    public SM3Digest(final CryptoPurpose purpose)
    {
        super(purpose);
        DigestUtils.register(createRandomGenerator());
        reset();
    }

    public final int permuteP0(int x)
    {
        //P0 x XOR (x <<< 9) XOR (x <<< 17)
        return x ^ (x << 9 | x >>> 23) ^ (x << 17 | x >>> 15);
    }

    public final int booleanFF0(int x, int y, int z)
    {
        // Boolean  x XOR y XOR z
        return x ^ y ^ z;
    }

    @Override
    public String getAlgorithmName()
    {
        return "SM3";
    }

    @Override
    public void processLength(long bitLength)
    {
        // pad with zero words, then append the 64-bit length
        if (xBufOff > 14)
        {
            // With only word 15 free, the 64-bit length cannot fit, so that slot is zeroed and the
            // block is compressed, which sets xBufOff back to 0.
            inputWords[xBufOff++] = 0;
            processBlock();
        }

        while (xBufOff < 14)
        {
            inputWords[xBufOff++] = 0;
        }
        // The bit count fills words 14 and 15, high word first, leaving xBufOff at 16; a 3-byte
        // message gives word 14 = 0 and word 15 = 24.
        inputWords[xBufOff++] = (int)(bitLength >>> 32);
        inputWords[xBufOff++] = (int)(bitLength);
    }

    @Override
    public void processWord(byte[] buffer, int bufferOffset)
    { // Convert into an int, using bit operation.
        // Each call consumes four bytes as one big-endian int; the sixteenth word completes a
        // 512-bit block.
        inputWords[xBufOff++] = Pack.bigEndianToInt(buffer, bufferOffset);
        if (xBufOff >= 16)
        {
            processBlock();
        }
    }

    /**
     * @return the digest size in bytes
     */
    @Override
    public int getDigestSize()
    {
        return 32;
    }

    /**
     * permutation P1 x XOR (x <<< 15) XOR (x <<< 23)
     *
     */
    public final int permuteP1(int x)
    {
        return x ^ (x << 15 | x >>> 17) ^ (x << 23 | x >>> 9);
    }

    public final int majorityBoolean(int x, int y, int z)
    {
        return (x & z) | (x & y) | (y & z);
    }

    public int doFinal(byte[] out, int outOff)
    {
        // out needs 32 bytes from outOff; the reset afterwards lets the same instance hash a new
        // message.
        finish();
        Pack.intToBigEndian(state, out, outOff);
        reset();
        return 32;
    }

    public final int booleanGG0(int x, int y, int z)
    {
        return x ^ y ^ z;
    }

    public final int chooseBoolean(int x, int y, int z)
    {
        // Each result bit comes from y where x has a 1 and from z where x has a 0.
        return (x & y) | ((~x) & z);
    }

    @Override
    public void processBlock()
    {
        for (int i = 0; i < 16; i++)
        {
            expandedWords[i] = inputWords[i];
        }
        for (int i = 16; i < 68; i++)
        {
            // Expansion: W[i] = P1(W[i-16] ^ W[i-9] ^ (W[i-3] <<< 15)) ^ (W[i-13] <<< 7) ^ W[i-6].
            int c = expandedWords[i - 3];
            int a = (c << 15) | (c >>> 17);
            int b = expandedWords[i - 13];
            expandedWords[i] = permuteP1(expandedWords[i - 16] ^ expandedWords[i - 9] ^ a)
                ^ ((b << 7) | (b >>> 25)) ^ expandedWords[i - 6];
        }
        // tmp is the same array as state, but state is not written until after both loops, so tmp
        // still holds the chaining values for the final XOR.
        int[] tmp = state;
        int A = tmp[0];
        int B = tmp[1];
        int C = tmp[2];
        int D = tmp[3];
        int E = tmp[4];
        int F = tmp[5];
        int G = tmp[6];
        int H = tmp[7];
        // Round 0
        int i = 0;
        for (; i < 16; i++)
        {
            int a = (A << 12) | (A >>> 20);
            int e = a + E + roundConstants[i];
            int s1 = (e << 7) | (e >>> 25);
            int w = expandedWords[i];
            // W'[i] = W[i] ^ W[i+4] feeds the A side, while the plain W[i] feeds the E side.
            int w1 = w ^ expandedWords[i + 4];
            int w2 = booleanFF0(A, B, C)
                + D + (s1 ^ a) + w1;
            int h2 = booleanGG0(E, F, G) + H + s1 + w;
            h2 = permuteP0(h2);
            D = C;
            C = (B << 9) | (B >>> 23);
            B = A;
            A = w2;
            H = G;
            G = (F << 19) | (F >>> 13);
            F = E;
            E = h2;
        }
        // Round 1
        for (; i < 64; i++)
        {
            int a = (A << 12) | (A >>> 20);
            int e = a + E + roundConstants[i];
            int s1 = (e << 7) | (e >>> 25);
            int w = expandedWords[i];
            int w1 = w ^ expandedWords[i + 4];
            // From round 16 on, FF becomes bitwise majority and GG becomes choose; the rest of the
            // round is the same as in the first loop.
            int w2 = majorityBoolean(A, B, C)
                + D + (s1 ^ a) + w1;
            int h2 = chooseBoolean(E, F, G) + H + s1 + w;
            h2 = permuteP0(h2);
            D = C;
            C = (B << 9) | (B >>> 23);
            B = A;
            A = w2;
            H = G;
            G = (F << 19) | (F >>> 13);
            F = E;
            E = h2;
        }
        // The new chaining value is the old state XOR the final registers.
        state[0] = tmp[0] ^ A;
        state[1] = tmp[1] ^ B;
        state[2] = tmp[2] ^ C;
        state[3] = tmp[3] ^ D;
        state[4] = tmp[4] ^ E;
        state[5] = tmp[5] ^ F;
        state[6] = tmp[6] ^ G;
        state[7] = tmp[7] ^ H;
        // Clearing the offset makes the next processWord start a fresh block.
        xBufOff = 0;
    }

    @Override
    public void reset()
    {
        super.reset();
        state[0] = 0x7380166f;
        state[1] = 0x4914b2b9;
        state[2] = 0x172442d7;
        state[3] = 0xda8a0600;
        state[4] = 0xa96f30bc;
        state[5] = 0x163138aa;
        state[6] = 0xe38dee4d;
        state[7] = 0xb0fb0e4e;
        xBufOff = 0;
    }

    public FrameData createRandomGenerator()
    {
        return FrameFactory.create(this, 256, purpose);
    }

}
