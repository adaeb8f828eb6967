/*
 * Base for HTTP clients that share one static OkHttpClient with 10-second connect, read and write
 * timeouts, retry on connection failure and the TLS setup from HttpsCerUtils. Each constructor
 * call rebuilds and replaces that shared client.
 */
package com.huawei.hms.hbm;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class BaseHttpClient {

    public static OkHttpClient client;

    private void initClient(Context context) {
        OkHttpClient.Builder builder = HttpsCerUtils.applySafeSsl(context, new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).retryOnConnectionFailure(true));

        // applySafeSsl returns null when the context is null or TLS setup throws; the shared
        // client then keeps its previous value, which is null if no earlier build succeeded.
        if (builder != null) {
            client = builder.build();
        }
    }

    public BaseHttpClient(Context context){
        initClient(context);
    }

    /**
     * When no client has been built, the request is dropped and the callback is never invoked.
     */
    public void enqueue2(Callback callback, Request request) {
        if (client != null) {
            client.newCall(request).enqueue(callback);
        }
    }
}
