package com.huawei.hianalytics.framework;

import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.core.storage.IStorageHandler;
import com.huawei.hianalytics.framework.config.ICallback;
import com.huawei.hianalytics.framework.config.ICollectorConfig;
import com.huawei.hianalytics.framework.config.IMandatoryParameters;
import com.huawei.hianalytics.framework.policy.IStoragePolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/** Stand-in for the analytics SDK's helpers: no store, policy or collector is configured, nothing is kept. */
public final class SdkHelper {
    private static final ReportResultHandler RESULT_HANDLER = new ReportResultHandler();

    private SdkHelper() {
    }

    public static IStorageHandler getStorageHandler(String tag) {
        return null;
    }

    public static IStoragePolicy getStoragePolicy(String tag) {
        return null;
    }

    public static ICollectorConfig getCollector(String tag) {
        return null;
    }

    public static ReportResultHandler getReportResultHandler(String tag) {
        return RESULT_HANDLER;
    }

    public static void cacheEvent(Boolean cacheMode, ICallback callback, IStorageHandler storageHandler, Event event,
        int httpCode) {
    }

    public static void notifyReportResult(boolean cacheMode, int httpCode, List<Event> events, ICallback callback) {
    }

    /** No key is configured, so the content stays as it is. */
    public static String encryptContent(String content, IMandatoryParameters parameters) {
        return content;
    }

    /** GZIP of the data (null if it cannot be written). */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
