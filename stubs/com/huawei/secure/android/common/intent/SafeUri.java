// Stand-in for the secure-utils SDK's SafeUri: Uri query reads that never throw (opaque or malformed Uri).
package com.huawei.secure.android.common.intent;

import android.net.Uri;

public final class SafeUri {
    private SafeUri() {
    }

    public static String getQueryParameter(Uri uri, String key) {
        try {
            return uri == null ? null : uri.getQueryParameter(key);
        } catch (Throwable e) {
            return null;
        }
    }
}
