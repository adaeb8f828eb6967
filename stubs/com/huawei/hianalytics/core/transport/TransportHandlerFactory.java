package com.huawei.hianalytics.core.transport;

import android.content.Context;

import com.huawei.hianalytics.core.transport.net.Response;

import java.util.Map;

/** Stand-in for the analytics SDK's uploader factory: its uploader sends nothing and answers -1. */
public final class TransportHandlerFactory {
    private TransportHandlerFactory() {
    }

    public static ITransportHandler create() {
        // Each setter drops its argument, unlike the real uploader, which builds its request from
        // them.
        return new ITransportHandler() {
            @Override
            public void setUrls(String[] urls) {
            }

            @Override
            public void setHttpHeaders(Map<String, String> headers) {
            }

            @Override
            public void setReportData(byte[] data) {
            }

            @Override
            public void setMetricPolicy(int policy) {
            }

            @Override
            public void setSSLConfig(Context context) {
            }

            @Override
            public Response execute() {
                return new Response(-1, "");
            }
        };
    }
}
