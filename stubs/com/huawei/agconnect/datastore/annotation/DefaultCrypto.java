package com.huawei.agconnect.datastore.annotation;

/** Stand-in for the app-connect SDK's default stored-value cipher: values are kept as they are. */
public class DefaultCrypto implements ICrypto {
    @Override
    public String encrypt(String text) {
        return text;
    }

    @Override
    public String decrypt(String text) {
        return text;
    }
}
