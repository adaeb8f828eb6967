/*
 * Only HttpsURLConnection instances are changed.
 */
package com.huawei.search.net.http;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.common.log.SearchLogger;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Applies the app's SSL socket factory and the strict hostname verifier to HTTPS connections; plain
 * HTTP connections pass through untouched.
 */
public abstract class HttpsConfig {
    private static final String TAG = "HttpsConfig";

    /**
     * The SSLConfigException thrown for a null factory is itself caught by the generic catch and
     * rethrown with the message "No ssl socket factory set2". Callers therefore only ever see
     * SSLConfigException from here.
     */
    public static void configHttps(HttpURLConnection conn) throws SSLConfigException {
        try {
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConn = (HttpsURLConnection)conn;
                SSLSocketFactory factory = HwSearchSslSocketFactory.getInstance(HwSearchApp.getInstance());
                // A missing factory aborts the request instead of letting the connection use
                // default SSL settings.
                if (factory != null) {
                    httpsConn.setSSLSocketFactory(factory);
                    httpsConn.setHostnameVerifier(new StrictHostnameVerifier());
                } else {
                    SearchLogger.warn(TAG, "HTTP_CONNECTION_TRACE No ssl socket factory set");
                    throw new SSLConfigException("No ssl socket factory set");
                }
            }
        } catch (IllegalArgumentException e) {
            SearchLogger.warn(TAG, "HTTP_CONNECTION_TRACE call android security aar IllegalArgumentException");
            throw new SSLConfigException("No ssl socket factory set");
        } catch (Exception e) {
            SearchLogger.warn(TAG, "HTTP_CONNECTION_TRACE call android security aar Exception");
            throw new SSLConfigException("No ssl socket factory set2");
        }
    }
}
