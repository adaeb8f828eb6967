package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Mac;

/**
 * Signs the input set by from() with a MAC of the block's algorithm under the key; the MAC is
 * also kept as the block's second bytes.
 */
public class KeySignHandler implements SignHandler {
    public final CipherProvider provider;
    public final Key key;
    public final CipherBlock block;
    public final AlgorithmParameterSpec params;

    public KeySignHandler(CipherProvider provider, Key key, CipherBlock block, AlgorithmParameterSpec params) {
        this.provider = provider;
        this.key = key;
        this.block = block;
        this.params = params;
    }

    @Override
    public SignHandler from(String text) throws ProtoException {
        return from(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public SignHandler from(byte[] bytes) throws ProtoException {
        block.setFirstBytes(bytes);
        return this;
    }

    @Override
    public byte[] sign() throws ProtoException {
        try {
            String algorithm = block.getType().getTransformation();
            // As with the ciphers, ANDROID_KEYSTORE takes the default provider lookup.
            Mac mac = provider == CipherProvider.ANDROID_KEYSTORE ? Mac.getInstance(algorithm)
                : Mac.getInstance(algorithm, provider.getProviderName());
            mac.init(key, params);
            block.setSecondBytes(mac.doFinal(block.getFirstBytes()));
            return block.getSecondBytes();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ProtoException("Fail to sign: " + e.getMessage());
        }
    }
}
