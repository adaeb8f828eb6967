package com.huawei.agconnect.credential.obs;

import javax.crypto.SecretKey;

/** Stand-in for the app-connect SDK's key store: holds no key, so stored values are not encrypted. */
public enum AgcKeyStore {
    INSTANCE;

    public SecretKey getSecretKey() {
        return null;
    }

    public String getLegacyKey() {
        return null;
    }
}
