// Stand-in for the secure-utils SDK's IOUtil: quiet close.
package com.huawei.secure.android.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {
    private IOUtil() {
    }

    public static void closeSecure(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogsUtil.e("IOUtil", "closeSecure IOException");
            }
        }
    }
}
