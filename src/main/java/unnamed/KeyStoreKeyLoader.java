/*
 * Base for operations that use an asymmetric key pair kept in a platform key store. The store type
 * comes from the CipherProvider passed to the constructor. loadKeyPair fills the privateKey and
 * publicKey fields and returns the loader so it can be chained, and subclasses do their work in
 * execute, which should run after the load if it reads those fields.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Key pair loaded from the key store.
 */
public abstract class KeyStoreKeyLoader<T> {
    public final CipherProvider keyStoreType;

    public AlgorithmParameterSpec keySpec;

    public PrivateKey privateKey;

    public PublicKey publicKey;

    /**
     * constructor.
     *
     * @param keyStoreType algorithm builder
     */
    public KeyStoreKeyLoader(CipherProvider keyStoreType) {
        this.keyStoreType = keyStoreType;
    }

    /**
     * load key with alias.
     *
     * @param alias keystore alias
     * @return loader
     * @throws ApiException2 exception with busi
     */
    public KeyStoreKeyLoader<T> loadKeyPair(String alias) throws ApiException2 {
        try {
            KeyStore ks = KeyStore.getInstance(keyStoreType.getName());
            // Loading with a null stream initializes key stores that keep their own storage, such
            // as the Android key store, without reading a file.
            ks.load(null);
            // No password is passed; the entry is looked up by alias alone.
            Key key = ks.getKey(alias, null);
            // instanceof is also false for null, so a missing alias fails with the same
            // bad-key-type message.
            if (!(key instanceof PrivateKey)) {
                throw new ApiException2("bad private key type");
            }
            privateKey = (PrivateKey)key;
            Certificate ct = ks.getCertificate(alias);
            // The public half is taken from the certificate stored under the same alias.
            publicKey = ct.getPublicKey();
            return this;
        } catch (KeyStoreException | CertificateException
            | NoSuchAlgorithmException | IOException | UnrecoverableKeyException e) {
            // Each of the listed checked exceptions becomes an ApiException2 that carries only the
            // original message text.
            throw new ApiException2("keystore get key with alias failed, " + e.getMessage());
        }
    }

    /**
     * execute.
     *
     * @return resulte
     * @throws ProtoException get param with busi
     */
    public abstract T execute() throws ProtoException;
}
