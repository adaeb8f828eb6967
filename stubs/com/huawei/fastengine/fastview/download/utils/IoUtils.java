package com.huawei.fastengine.fastview.download.utils;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the fast-app SDK's stream helper. */
public class IoUtils {
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
