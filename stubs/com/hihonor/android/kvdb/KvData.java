package com.hihonor.android.kvdb;

/** Stand-in for the Honor ROM's key-value record type. */
public interface KvData {
    byte[] toBytes();
}
