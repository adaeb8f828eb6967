/*
 * X509 trust manager that checks server certificate chains against the platform's default trust
 * store first. It hands the chain to the SecureX509TrustManager parent when that check fails or
 * when no default manager was found. The constructor runs the parent setup and then
 * initTrustManager. initTrustManager keeps the first X509TrustManager from a TrustManagerFactory
 * initialised with a null key store. Client checks and accepted issuers come from the parent
 * alone.
 */
package com.huawei.hms.hbm;

import android.content.Context;

import com.huawei.hms.common.util.Logger;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemFallbackTrustManager extends SecureX509TrustManager {
    private static final String TAG = "GlideX509TrustManager";

    /**
     * Stays null if the factory yields no X509 manager or if initialisation throws;
     * checkServerTrusted then goes straight to the parent.
     */
    public X509TrustManager systemTrustManager;

    public SystemFallbackTrustManager(Context context)
            throws IOException, NoSuchAlgorithmException, CertificateException,
            KeyStoreException, IllegalArgumentException {
        super(context);
        initTrustManager();
    }

    private void initTrustManager() {
        Logger.i(TAG, "initTM");
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            Logger.i(TAG, "Find Default Trust Managers:");
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    systemTrustManager = (X509TrustManager) tm;
                    Logger.i(TAG, "Accepted issuers count : " +
                            systemTrustManager.getAcceptedIssuers().length);
                    break;
                }
            }
        } catch (KeyStoreException e) {
            // Failures are logged, not rethrown, so construction still succeeds with only the
            // parent's checks.
            Logger.e(TAG, "keyStoreException");
            Logger.d(TAG, "keyStoreException: " + e.getMessage());
        } catch (Exception ex) {
            Logger.e(TAG, "initTM Exception");
            Logger.d(TAG, "initTM Exception: " + ex.getMessage());
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        super.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager != null) {
            try {
                // A chain that the system store accepts returns here without asking the parent.
                systemTrustManager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException ce) {
                Logger.e(TAG, "Sys CertificateException");
                Logger.d(TAG, "Sys CertificateException: " + ce.getMessage());
            }
        } else {
            Logger.i(TAG, "checkServerTrusted  SecureX509TrustManager");
        }
        // Reached when the system check threw or no system manager exists; a rejection here goes
        // on to the caller.
        super.checkServerTrusted(chain, authType);
    }

    @Override
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        Logger.i(TAG, "getAcceptedIssuers");
        return super.getAcceptedIssuers();
    }
}
