// Stand-in for the secure-utils SDK's SSLUtil: a TLS SSLContext from the platform.
package com.huawei.secure.android.common.ssl;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public final class SSLUtil {
    private SSLUtil() {
    }

    public static SSLContext setSSLContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }
}
