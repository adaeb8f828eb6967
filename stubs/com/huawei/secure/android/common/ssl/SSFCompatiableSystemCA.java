// Stand-in for the secure-utils SDK's SSFCompatiableSystemCA: the same TLS socket factory, trusting the system CAs.
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

public class SSFCompatiableSystemCA extends SecureSSLSocketFactoryNew {
    private SSFCompatiableSystemCA(Context context) throws IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        super(context, new SecureRandom());
    }

    public static SSFCompatiableSystemCA getInstance(Context context) throws IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        return new SSFCompatiableSystemCA(context);
    }
}
