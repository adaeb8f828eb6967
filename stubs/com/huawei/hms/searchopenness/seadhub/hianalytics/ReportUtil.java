package com.huawei.hms.searchopenness.seadhub.hianalytics;

import com.huawei.hms.searchopenness.seadhub.bean.FeedbackType;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.exception.RequestException;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.AdEvent;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad event reports: records nothing, sends nothing. */
public final class ReportUtil {
    private ReportUtil() {
    }

    public static void attribute(List<AdEvent> events, String slotId, String pclId, String infoType) {
    }

    public static void feedback(FeedbackType type, String slotId, List<String> contentIds) {
    }

    public static void reportClick(SEADInfo info) {
    }

    public static void reportExposure(SEADInfo info) {
    }

    public static void reportReq(RequestException exception, String requestId, String slotId) {
    }

    public static void reportReqError(RequestException exception, String requestId, List<SEADRequest> requests) {
    }

    public static void reportSEADReq(String code, String message, String requestId, List<SEADRequest> requests) {
    }
}
