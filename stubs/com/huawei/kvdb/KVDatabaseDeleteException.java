package com.huawei.kvdb;

/** Stand-in for the ROM's "key-value database deleted" error. */
public class KVDatabaseDeleteException extends Exception {
}
