package com.huawei.hms.utils;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the vendor services core IO helper. */
public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
