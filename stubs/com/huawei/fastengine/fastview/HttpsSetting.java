package com.huawei.fastengine.fastview;

import android.content.Context;

import javax.net.ssl.HttpsURLConnection;

/**
 * Stand-in for the fast-app SDK's HTTPS setup: the platform's default TLS socket factory and host
 * check stay in place.
 */
public class HttpsSetting {
    public static void initHttpsURLConnection(HttpsURLConnection connection, Context context) {
    }
}
