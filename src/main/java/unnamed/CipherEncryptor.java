/*
 * Encrypts a byte array with a JCA Cipher as a ByteCodec2 step. from stores the input in the
 * shared CipherConfig, and to runs the encryption and returns the result kept in that same config.
 * Calls must come in that order, because to encrypts whatever data the config holds at that
 * moment.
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

public class CipherEncryptor implements ByteCodec2 {
    public final CipherProvider provider;
    public final Key key;
    public final AlgorithmParameterSpec params;
    public final CipherConfig cipherData;

    public CipherEncryptor(CipherProvider provider, Key key, CipherConfig cipherData, AlgorithmParameterSpec params) {
        this.provider = provider;
        this.key = key;
        this.params = params;
        this.cipherData = cipherData;
    }

    public final void encrypt() throws ProtoException {
        try {
            String transformation = this.cipherData.getCipherSpec().getTransformation();
            // The Android keystore provider is left to the default provider lookup; any other
            // provider is requested by name, which throws NoSuchProviderException if no provider
            // of that name is installed.
            Cipher cipher = this.provider == CipherProvider.ANDROID_KEYSTORE ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, this.provider.getProviderName());
            cipher.init(Cipher.ENCRYPT_MODE, this.key, this.params);
            // doFinal encrypts the whole buffer in one call, and the output is written back into
            // the config rather than returned, so to reads it from there.
            this.cipherData.setResult(cipher.doFinal(this.cipherData.getData()));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | NoSuchProviderException e) {
            // Every checked JCA failure is folded into one ProtoException that carries only the
            // original message text.
            throw new ProtoException("Fail to encrypt: " + e.getMessage());
        }
    }

    public CipherEncryptor fromBytes(byte[] bytes) throws ProtoException {
        this.cipherData.setData(ByteUtils.copy(bytes));
        return this;
    }

    @Override
    public ByteCodec2 from(byte[] bytes) throws ProtoException {
        fromBytes(bytes);
        return this;
    }

    @Override
    public byte[] to() throws ProtoException {
        encrypt();
        return this.cipherData.getResult();
    }
}
