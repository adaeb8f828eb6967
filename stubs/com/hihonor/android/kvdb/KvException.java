package com.hihonor.android.kvdb;

/** Stand-in for the second ROM line's key-value database error. */
public class KvException extends Exception {
    public KvException(String message) {
        super(message);
    }
}
