package com.hihonor.android.kvdb;

/** Stand-in for the second ROM line's key-value record type. */
public interface KvData {
    byte[] toBytes();
}
