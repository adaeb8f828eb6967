package com.huawei.agconnect.common.api;

import android.text.TextUtils;

import com.huawei.agconnect.credential.obs.AgcKeyStore;
import com.huawei.agconnect.datastore.annotation.ICrypto;
import com.huawei.secure.android.common.encrypt.aes.AesCbc;
import com.huawei.secure.android.common.util.HexUtil;

import javax.crypto.SecretKey;

/**
 * This class is intended to provide encryption in data exchange
 *
 */
public class AgcCrypto implements ICrypto {
    public static final AgcCrypto INSTANCE = new AgcCrypto();

    /**
     * Get instance of {@link ICrypto}
     *
     * @return {@link ICrypto}
     */
    public static ICrypto get() {
        return INSTANCE;
    }

    /**
     * Decrypt data with the V2 key, falling back to the legacy key.
     * Returns the input unchanged if neither key decrypts it.
     *
     * @param contextWrapper string context
     * @return decryption data
     */
    @Override
    public String decrypt(String contextWrapper) {
        // The V2 key is tried first; an empty result counts as a failure, not as valid output.
        String result = AesCbc.decrypt(contextWrapper, getKeyV2());
        if (TextUtils.isEmpty(result)) {
            // The legacy key is the fallback for data the V2 key cannot decrypt.
            result = AesCbc.decrypt(contextWrapper, getKey());
            if (TextUtils.isEmpty(result)) {
                // The input is returned as is when neither key works, so callers cannot tell
                // failed decryption from plaintext.
                return contextWrapper;
            }
        }
        return result;
    }

    /**
     * Encrypt data with the V2 key; returns the input unchanged if there is no V2 key.
     *
     * @param contextWrapper string context
     * @return encrypted data
     */
    @Override
    public String encrypt(String contextWrapper) {
        // Without a V2 key the input comes back unencrypted; decrypt's pass-through still returns
        // it intact.
        return (null == getKeyV2()) ?
                contextWrapper : AesCbc.encrypt(contextWrapper, getKeyV2());
    }

    /**
     * Get legacy AES key for compatibility
     *
     * @return AES key
     */
    public String getKey() {
        return AgcKeyStore.INSTANCE.getLegacyKey();
    }

    /**
     * Get the V2 AES key as a hex string
     *
     * @return AES key
     */
    public String getKeyV2() {
        SecretKey key = AgcKeyStore.INSTANCE.getSecretKey();
        // The key is read on every call; the hex form doubles its length, so 16 key bytes give 32
        // characters.
        return (null == key) ? null : HexUtil.byteArray2HexStr(key.getEncoded());
    }
}
