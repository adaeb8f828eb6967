/*
 * Builds the network kit's HttpClient and RestClient used for the app's REST APIs. httpClient sets
 * up TLS with the app's SSL socket factory, a SecureX509TrustManager and strict hostname checks,
 * plus fixed timeouts and no connection retries. restClient adds fastjson conversion and an
 * RxJava3 adapter scheduled on the background executor on top of such a client. restBuilder hands
 * both to a RestClientWrapper, so callers can add interceptors and a base URL before creating an
 * API. Every call builds new instances; nothing is cached.
 */
package com.huawei.search.net.netkit;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.hms.network.restclient.adapter.rxjava3.RxJava3SubmitAdapterFactory;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.http.HwSearchSslSocketFactory;
import com.huawei.search.net.netkit.factory.NetkitFastJsonConverterFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLSocketFactory;

import unnamed.Dispatchers;
import unnamed.HiSearchLog;

public class BaseNetManager {
    public static final String TAG = "BaseNetManager";
    public static final int CONNECT_TIME_OUT = 10000;
    public static final int READ_TIME_OUT = 10000;
    public static final int CALL_TIME_OUT = 10000;

    public static HttpClient httpClient(boolean enableQuic) {
        SSLSocketFactory sslSocketFactory =
                HwSearchSslSocketFactory.getInstance(HwSearchApp.getInstance());
        SecureX509TrustManager trustManager = null;
        // If the trust manager cannot be created, the failure is only logged and null is passed to
        // sslSocketFactory below, so a client is still built.
        try {
            trustManager = new SecureX509TrustManager(HwSearchApp.getInstance());
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException ioException) {
            HiSearchLog.logErrorMessage(TAG,"trustManager Exception");
        }

        // Connect, read and call timeouts are all 10000, and retryTimeOnConnectionFailure(0)
        // allows zero retries after a failed connection.
        return new HttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier(new StrictHostnameVerifier())

                // 是否开启QUIC
                .enableQuic(enableQuic)

                .connectTimeout(CONNECT_TIME_OUT)
                .readTimeout(READ_TIME_OUT)
                .callTimeout(CALL_TIME_OUT)
                .retryTimeOnConnectionFailure(0)
                .build();
    }

    public static RestClientWrapper restBuilder(boolean enableQuic) {
        // httpClient and restClient each build their own HttpClient here, so two are created. The
        // wrapper turns the first into a builder, and create() later puts the result on the rest
        // builder in place of the second.
        return new RestClientWrapper(httpClient(enableQuic), restClient(enableQuic));
    }

    public static RestClient restClient(boolean enableQuic) {
        return new RestClient.Builder()
                .addConverterFactory(NetkitFastJsonConverterFactory.create())
                .addSubmitAdapterFactory(RxJava3SubmitAdapterFactory.createWithScheduler(
                        Dispatchers.getBackgroundExecutor()))
                .httpClient(httpClient(enableQuic)).build();
    }
}
