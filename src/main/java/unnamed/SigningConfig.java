/*
 * Holds a key, an algorithm and a key store type, and creates sign and verify handlers from them,
 * each call with a fresh CipherBlock typed with the algorithm. Builder defaults to the preferred
 * HMAC algorithm and the Android keystore type, and build rejects a missing key.
 */
package unnamed;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * 签名配置
 */
public class SigningConfig implements SignVerifyProvider {
    public final Key key;
    public final Algorithm algorithm;
    public final CipherProvider keyStoreType;

    public SigningConfig(CipherProvider keyStoreType, Algorithm algorithm, Key key) {
        this.keyStoreType = keyStoreType;
        this.algorithm = algorithm;
        this.key = key;
    }

    /**
     * 获取签名处理
     * @return  签名处理
     * @exception   ProtoException
     */
    @Override
    public SignHandler getSignHandler() throws ProtoException {
        CipherBlock cryptBlock = new CipherBlock();
        cryptBlock.setType(algorithm);
        return new KeySignHandler(keyStoreType, key, cryptBlock, null);
    }

    /**
     * 获取签名验证器
     * @return  签名验证器
     * @exception   ProtoException
     */
    @Override
    public SignatureVerifier getVerifyHandler() throws ProtoException {
        CipherBlock cryptBlock = new CipherBlock();
        cryptBlock.setType(algorithm);
        return new KeyVerifyHandler(keyStoreType, key, cryptBlock, null);
    }

    public static class Builder {
        public Key key;
        public Algorithm algorithm;
        /**
         * Fixed at construction; the builder has no setter for it.
         */
        public final CipherProvider keyStoreType;

        public Builder() {
            this.algorithm = Algorithm.getPreferredAlg("HMAC");
            this.keyStoreType = CipherProvider.ANDROID_KEYSTORE;
        }

        public Builder setAlgorithm(Algorithm algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public Builder setKey(byte[] key) {
            // The key spec takes its algorithm name from the current algorithm, so setAlgorithm
            // must come before setKey for the key to match a non-default algorithm.
            this.key = new SecretKeySpec(key, this.algorithm.getTransformation());
            return this;
        }

        public SigningConfig build() throws ProtoException {
            final Key key = this.key;
            if (key == null) {
                throw new ProtoException("key cannot be null");
            }
            return new SigningConfig(keyStoreType, algorithm, key);
        }
    }
}
