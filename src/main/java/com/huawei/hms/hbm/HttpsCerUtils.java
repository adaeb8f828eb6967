/*
 * Configures an OkHttp builder for TLS. It uses a SystemFallbackTrustManager built from the
 * context, an SSLContext from SSLUtil.setSSLContext, a platform-dependent SecureRandom and a
 * StrictHostnameVerifier. It returns the same builder on success, or null when the context is null
 * or any step throws. BaseHttpClient relies on that null to skip building its client.
 */
package com.huawei.hms.hbm;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.common.util.Logger;
import com.huawei.secure.android.common.ssl.SSLUtil;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;

public class HttpsCerUtils {

    private static final String TAG = "HbmHttpsCerUtils";

    /**
     * SecureRandom algorithm name used below API 26, where getInstanceStrong is not available.
     */
    private static final String DEFAULT_CERTIFICATE = "SHA1PRNG";

    /**
     * Initialize SSL Functions for OkHttpClient's builder
     *
     * @param context     calling context
     * @param safeBuilder builder for OkHttpClient
     * @return the builder after optimization, or null
     */
    public static OkHttpClient.Builder applySafeSsl(Context context, OkHttpClient.Builder safeBuilder) {
        // A null context returns null before the builder is touched.
        if (context == null) {
            return null;
        }
        try {
            SystemFallbackTrustManager trustManager = new SystemFallbackTrustManager(context);
            SSLContext sslContext = SSLUtil.setSSLContext();
            // SecureRandom.getInstanceStrong exists only from API 26, hence the version branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sslContext.init(null, new TrustManager[]{trustManager}, SecureRandom.getInstanceStrong());
            } else {
                sslContext.init(null, new TrustManager[]{trustManager}, SecureRandom.getInstance(DEFAULT_CERTIFICATE));
            }
            // The same trust manager instance is passed both to the SSLContext and to OkHttp,
            // which requires the manager matching the socket factory.
            safeBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            safeBuilder.hostnameVerifier(new StrictHostnameVerifier());
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
                 | IllegalArgumentException | KeyManagementException e) {
            // Both catch branches log only the exception message, at debug level, and signal
            // failure with null.
            Logger.e(TAG, "getSafeOkHttpClient(), catch e");
            Logger.d(TAG, "getSafeOkHttpClient(), catch e: " + e.getMessage());
            return null;
        } catch (Exception e) {
            Logger.e(TAG, "getSafeOkHttpClient(), Exception");
            Logger.d(TAG, "getSafeOkHttpClient(), Exception: " + e.getMessage());
            return null;
        }
        return safeBuilder;
    }
}
