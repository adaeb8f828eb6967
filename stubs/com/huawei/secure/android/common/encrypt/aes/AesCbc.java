// Stand-in for the secure-utils SDK's AesCbc: AES/CBC/PKCS5 with a hex key; output is hex of a random 16-byte IV then the cipher text; "" on failure.
package com.huawei.secure.android.common.encrypt.aes;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.util.HexUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCbc {
    private AesCbc() {
    }

    public static String encrypt(String content, String hexKey) {
        try {
            byte[] iv = EncryptUtil.generateSecureRandom(16);
            byte[] out = cipher(Cipher.ENCRYPT_MODE, hexKey, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return HexUtil.byteArray2HexStr(iv) + HexUtil.byteArray2HexStr(out);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String content, String hexKey) {
        try {
            byte[] data = HexUtil.hexStr2ByteArray(content);
            if (data.length <= 16) {
                return "";
            }
            byte[] iv = java.util.Arrays.copyOf(data, 16);
            return new String(cipher(Cipher.DECRYPT_MODE, hexKey, iv).doFinal(data, 16, data.length - 16),
                StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String hexKey, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(HexUtil.hexStr2ByteArray(hexKey), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
