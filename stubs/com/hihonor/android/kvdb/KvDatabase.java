package com.hihonor.android.kvdb;

/**
 * Stand-in for the second ROM line's key-value database: a plain device has no such database, so
 * open() fails.
 */
public class KvDatabase {
    private final String path;

    public KvDatabase(String path, Class<?> keyType) {
        this.path = path;
    }

    public void open() throws KvException {
        throw new KvException("no key-value database: " + path);
    }

    public KvData get(long key) throws KvException {
        throw new KvException("not open: " + path);
    }
}
