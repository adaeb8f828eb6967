package com.huawei.agconnect.datastore.annotation;

/** Stand-in for the app-connect SDK's stored-value cipher. */
public interface ICrypto {
    String encrypt(String text);

    String decrypt(String text);
}
