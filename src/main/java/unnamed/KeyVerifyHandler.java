package unnamed;

import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Checks a signature against the MAC KeySignHandler gives for the data set by fromData.
 */
public class KeyVerifyHandler implements SignatureVerifier {
    public final KeySignHandler signer;

    public KeyVerifyHandler(CipherProvider provider, Key key, CipherBlock block, AlgorithmParameterSpec params) {
        this.signer = new KeySignHandler(provider, key, block, params);
    }

    @Override
    public SignatureVerifier fromData(byte[] initData) throws ProtoException {
        signer.from(initData);
        return this;
    }

    @Override
    public boolean verify(byte[] signature) throws ProtoException {
        // Compared in constant time.
        return MessageDigest.isEqual(signer.sign(), signature);
    }
}
