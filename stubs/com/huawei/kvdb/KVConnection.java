package com.huawei.kvdb;

/** Stand-in for the ROM's key-value database connection type. */
public interface KVConnection {
    byte[] getBytes(long key) throws KVDatabaseDeleteException;
}
