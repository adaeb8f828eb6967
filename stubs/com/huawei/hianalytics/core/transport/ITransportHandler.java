package com.huawei.hianalytics.core.transport;

import android.content.Context;

import com.huawei.hianalytics.core.transport.net.Response;

import java.util.Map;

/** Stand-in for the analytics SDK's uploader. */
public interface ITransportHandler {
    void setUrls(String[] urls);

    void setHttpHeaders(Map<String, String> headers);

    void setReportData(byte[] data);

    void setMetricPolicy(int policy);

    void setSSLConfig(Context context);

    Response execute();
}
