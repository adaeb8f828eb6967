/*
 * Adds two helpers to the app's IoUtils: reading a whole stream as UTF-8 text, and disconnecting
 * an HTTP connection that may be null.
 */
package com.huawei.search.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers: the app's IoUtils, with reading and disconnecting.
 */
public class IoUtils extends unnamed.IoUtils {
    /** The whole stream as UTF-8 text. */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies chunks of up to 4096 bytes until read returns -1, and leaves the stream open for
        // the caller.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps a multi-byte character that is split across two chunks
        // whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
