package com.huawei.kvdb;

import android.content.Context;

/** Stand-in for the ROM's key-value database: a plain device has no database, so there is no connection. */
public class KVDatabase {
    public static KVDatabase getInstance(Context context) {
        return new KVDatabase();
    }

    public KVConnection getKVConnection() {
        return null;
    }

    public void releaseKVConnection(KVConnection connection, boolean databaseExists) {
    }
}
