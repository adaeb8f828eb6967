// Stand-in for the secure-utils SDK's WorkKeyCryptUtil: AES-GCM decryption (hex: 12-byte IV then cipher text) under the root key; "" on failure.
package com.huawei.secure.android.common.encrypt.utils;

import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class WorkKeyCryptUtil {
    private WorkKeyCryptUtil() {
    }

    public static String decryptWorkKey(String cipherHex, RootKeyUtil rootKeyUtil) {
        try {
            byte[] data = HexUtil.hexStr2ByteArray(cipherHex);
            byte[] key = rootKeyUtil.getRootKey();
            if (data.length <= 12 || key.length == 0) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
