package com.huawei.search.handler;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.ObpServerRequest;
import com.huawei.search.net.dns.DnkeeperDns;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.clients.SearchCloudGrsClient;
import com.huawei.search.net.http.FastJsonConverterFactory;
import com.huawei.search.net.interceptor.HttpLoggerInterceptor;
import com.huawei.search.net.interceptor.ObpHeadsParamsInterceptor;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;

/**
 * Builds a Retrofit ObpServerRequest and keeps it in static fields, over an OkHttpClient set up
 * with the app's secure socket factory and trust manager, strict hostname checks and DnkeeperDns.
 * getInstance creates the single handler, whose constructor builds the client. While sBaseUrl is
 * empty, getInstance selects GRS client 0 and calls refreshServerRequest, which takes the base URL
 * from a string resource or from GRS and rebuilds the service through updateApiRequestService.
 * Failures are logged and leave apiRequestService as it was, possibly null.
 */
public class ObpNetHandler {
    public static final int CALL_TIME_OUT = 10;
    public static final int CONNECT_TIME_OUT = 10;
    public static final String TAG = "ObpNetHandler";
    /**
     * Null until updateApiRequestService succeeds once.
     */
    public static ObpServerRequest apiRequestService;
    public static ObpNetHandler netHandler;
    public static String sBasePath = "/app_resource/";
    public static String sBaseUrl = "";
    public static OkHttpClient sOkHttpClient;

    public ObpNetHandler() {
        // The client lives in a static field, so each construction replaces the one every later
        // request uses.
        sOkHttpClient = getOkHttpClient();
    }

    public static synchronized ObpNetHandler getInstance() {
        ObpNetHandler obpNetHandler;
        synchronized (ObpNetHandler.class) {
            if (netHandler == null) {
                netHandler = new ObpNetHandler();
            }
            // Runs again on every call while the URL is still empty, so a failed lookup is retried
            // the next time getInstance is called.
            if (TextUtils.isEmpty(sBaseUrl)) {
                GrsUtil.setGrsClient(0);
                refreshServerRequest();
            }
            obpNetHandler = netHandler;
        }
        return obpNetHandler;
    }

    public static OkHttpClient getOkHttpClient() {
        SecureSSLSocketFactoryNew socketFactory;
        SecureX509TrustManager secureX509TrustManager;
        try {
            socketFactory = SecureSSLSocketFactoryNew.getInstance(HwSearchApp.getInstance(), EncryptUtil.genSecureRandom());
        } catch (IOException | KeyManagementException | KeyStoreException | NoSuchAlgorithmException | CertificateException | IllegalAccessException e) {
            HiSearchLog.logErrorMessage(TAG, "getOkHttpClient exception " + e.getMessage());
            socketFactory = null;
        }
        try {
            secureX509TrustManager = new SecureX509TrustManager(HwSearchApp.getInstance());
        } catch (IOException | KeyStoreException | NoSuchAlgorithmException | CertificateException e) {
            HiSearchLog.logErrorMessage(TAG, "trustManager IOException");
            secureX509TrustManager = null;
        }
        // If either security part failed, no client is built; refreshServerRequest then does
        // nothing, so sBaseUrl stays empty.
        if (socketFactory == null || secureX509TrustManager == null) {
            return null;
        }
        // Call, connect and read timeouts are each 10 seconds, and connection retries are off, so
        // a failed connect is reported at once. Application interceptors run in the order they are
        // added, so the logger sees each request before ObpHeadsParamsInterceptor handles it.
        return new OkHttpClient.Builder().sslSocketFactory(socketFactory, secureX509TrustManager).hostnameVerifier(new StrictHostnameVerifier()).dns(new DnkeeperDns()).callTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).addInterceptor(new HttpLoggerInterceptor()).addInterceptor(new ObpHeadsParamsInterceptor()).retryOnConnectionFailure(false).build();
    }

    public static void refreshServerRequest() {
        Application application = HwSearchApp.getInstance();
        // Without a client or an Application, this does nothing and sBaseUrl stays empty, so
        // getInstance will try again.
        if (sOkHttpClient != null && application != null) {
            try {
                if (DeviceUtil3.useResourceBaseUrl()) {
                    // When DeviceUtil3 selects it, the base URL comes from a fixed string resource
                    // instead of the GRS lookup.
                    sBaseUrl = application.getResources().getString(2131821385);
                    if (DeviceUtil3.useAppResourcePath()) {
                        sBasePath = "/app_resource/";
                    }
                    updateApiRequestService();
                    return;
                }
                sBaseUrl = SearchCloudGrsClient.getInstance().getGrsUrl();
                updateApiRequestService();
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "refresh retrofit error");
            }
        }
    }

    public static void updateApiRequestService() {
        if (TextUtils.isEmpty(sBaseUrl)) {
            HiSearchLog.logWarn(TAG, "updateSearchSeverRequest baseUrl is empty");
            return;
        }
        // For example, sBaseUrl "B" gives "B/app_resource/". Retrofit's baseUrl needs a trailing
        // slash, which the default sBasePath provides.
        String finalUrl = sBaseUrl + sBasePath;
        HiSearchLog.logHi(TAG, "updateSearchSeverRequest finalUrl: " + finalUrl);
        try {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(sOkHttpClient);
            builder.baseUrl(finalUrl);
            builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
            builder.addConverterFactory(FastJsonConverterFactory.create());
            apiRequestService = builder.build().create(ObpServerRequest.class);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "Exception");
        }
    }

    /**
     * Returns the shared static service, which is null if no build has succeeded.
     */
    public ObpServerRequest getApiRequestService() {
        return apiRequestService;
    }
}
