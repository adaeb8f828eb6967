// Stand-in for the secure-utils SDK's RootKeyUtil: a 128-bit AES root key derived (PBKDF2) from three components and a salt.
package com.huawei.secure.android.common.encrypt.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class RootKeyUtil {
    private byte[] rootKey = new byte[0];

    public static RootKeyUtil newInstance(String c1, String c2, String c3, String salt) {
        RootKeyUtil util = new RootKeyUtil();
        try {
            char[] mixed = new char[Math.max(c1.length(), Math.max(c2.length(), c3.length()))];
            for (int i = 0; i < mixed.length; i++) {
                mixed[i] = (char) (at(c1, i) ^ at(c2, i) ^ at(c3, i));
            }
            PBEKeySpec spec = new PBEKeySpec(mixed, salt.getBytes(StandardCharsets.UTF_8), 10000, 128);
            util.rootKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            util.rootKey = new byte[0];
        }
        return util;
    }

    private static int at(String s, int i) {
        return i < s.length() ? s.charAt(i) : 0;
    }

    public byte[] getRootKey() {
        return rootKey.clone();
    }
}
