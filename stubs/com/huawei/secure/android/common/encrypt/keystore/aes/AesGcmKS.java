// Stand-in for the secure-utils SDK's AesGcmKS (AES-GCM under an Android-keystore alias): this host has no Android keystore, so no alias holds a key and decryption answers "".
package com.huawei.secure.android.common.encrypt.keystore.aes;

public final class AesGcmKS {
    private AesGcmKS() {
    }

    public static String decrypt(String alias, String content) {
        return "";
    }
}
