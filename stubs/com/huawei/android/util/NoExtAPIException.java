package com.huawei.android.util;

/** Stand-in for the ROM's "extension API missing" error. */
public class NoExtAPIException extends RuntimeException {
}
