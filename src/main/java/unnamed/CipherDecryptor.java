/*
 * Decrypts the ciphertext stored in a CipherConfig with a fixed key and parameter spec, acting as
 * a Converter2. from writes the input bytes into the config and returns this, and to runs the
 * decryption on whatever the config holds. The config is therefore state shared between the two
 * calls, so from must come before to.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CipherDecryptor implements Converter2 {
    public final CipherProvider provider;
    public final Key key;
    public final AlgorithmParameterSpec params;
    public final CipherConfig config;

    public CipherDecryptor(CipherProvider provider, Key key, CipherConfig config, AlgorithmParameterSpec params) {
        this.provider = provider;
        this.key = key;
        this.params = params;
        this.config = config;
    }

    public final byte[] decrypt() throws ProtoException {
        try {
            String transformation = config.getCipherSpec().getTransformation();
            Cipher cipher;
            // The Android keystore case lets the JCA choose any installed provider for the
            // transformation; every other provider is requested by its name.
            if (provider == CipherProvider.ANDROID_KEYSTORE) {
                cipher = Cipher.getInstance(transformation);
            } else {
                cipher = Cipher.getInstance(transformation, provider.getProviderName());
            }
            cipher.init(Cipher.DECRYPT_MODE, key, params);
            return cipher.doFinal(config.getEncryptedData());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | InvalidAlgorithmParameterException | BadPaddingException
                | IllegalBlockSizeException | NoSuchProviderException e) {
            // All checked JCA failures collapse into one ProtoException that keeps only the
            // cause's message.
            throw new ProtoException("Fail to decrypt: " + e.getMessage());
        }
    }

    @Override
    public CipherDecryptor from(byte[] bytes) throws ProtoException {
        // Overwrites the data in the shared config, so a later call to from replaces it for every
        // user of that config.
        config.setEncryptedData(bytes);
        return this;
    }

    @Override
    public byte[] to() throws ProtoException {
        return decrypt();
    }
}
