/*
 * Builds CTR-DRBG random generators. The constructor makes a SecureRandomProvider entropy source
 * from the given SecureRandom. newGenerator asks that source for entropyBits of entropy and pairs
 * it with a CtrDrbgProvider that creates the engine. setEntropyBits affects only generators built
 * after it is called.
 */
package unnamed;

import java.security.SecureRandom;

/** DRBG随机数生成管理器构建器 */
public class DrbgBuilder {

    public final SecureRandom random;
    public final ItemProvider factory;

    /**
     * Both strengths default to 256 bits. personalization stays null unless assigned.
     */
    public int securityStrength = 256;
    public byte[] personalization;
    public int entropyBits = 256;

    public DrbgBuilder(SecureRandom random, boolean entropyNeeded) {
        this.random = random;
        this.factory = new SecureRandomProvider(this.random, entropyNeeded);
    }

    /** 使用CTR-DRBG算法构建一个新的随机数生成器 */
    public DrbgRandom newGenerator(Cipher2 cipher, int keyLength, byte[] nonce,
        boolean entropyNeeded) {
        return new DrbgRandom(random, this.factory.get(entropyBits),
            new CtrDrbgProvider(cipher, keyLength, nonce, personalization, this.securityStrength),
            entropyNeeded);
    }

    public DrbgBuilder setEntropyBits(int entropyBits) {
        this.entropyBits = entropyBits;
        return this;
    }

    /**
     * Holds the CTR-DRBG configuration, and search builds a fresh CtrDrbgEngine from whichever
     * entropy source it is handed.
     */
    public static class CtrDrbgProvider implements ItemResolver {

        public final Cipher2 cipher;
        public final int keyLength;
        public final byte[] nonce;
        public final byte[] personalization;
        public final int securityStrength;

        public CtrDrbgProvider(Cipher2 cipher, int keyLength, byte[] nonce, byte[] personalization,
            int securityStrength) {
            this.cipher = cipher;
            this.keyLength = keyLength;
            this.nonce = nonce;
            this.personalization = personalization;
            this.securityStrength = securityStrength;
        }

        @Override
        public String getKeyword() {
            // The algorithm name and key length are joined with no separator, so a cipher named
            // AES with key length 256 gives "CTR-DRBG-AES256".
            return "CTR-DRBG-" + cipher.getAlgorithmName() + keyLength;
        }

        @Override
        public ByteTransform search(ByteSource2 random) {
            return new CtrDrbgEngine(cipher, keyLength, securityStrength, random, personalization,
                nonce);
        }
    }
}
