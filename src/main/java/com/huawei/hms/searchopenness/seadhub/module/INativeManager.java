/*
 * Declares native SEAD requests. Each takes a list of SEADRequest and answers through
 * RequestListener with a return code and SEADInfo lists keyed by string, with an overload that
 * adds a request type. It also covers event reporting, feedback for one SEADInfo and a publisher
 * name setter; the deprecated members stand beside them.
 */
package com.huawei.hms.searchopenness.seadhub.module;

import com.huawei.hms.searchopenness.seadhub.bean.Event;
import com.huawei.hms.searchopenness.seadhub.bean.FeedbackType;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequestType;

import java.util.List;
import java.util.Map;

public interface INativeManager {

    interface RequestListener {
        void onResult(int retCode, Map<String, List<SEADInfo>> reqRetMap);
    }

    @Deprecated
    void requestSEADInfo(List<SEADRequest> seadRequests, RequestListener listener);

    void requestSEADHubInfo(List<SEADRequest> seadRequests, RequestListener listener);

    void requestSEADHubInfo(SEADRequestType type, List<SEADRequest> seadRequests, RequestListener listener);

    @Deprecated
    void report(Event event, SEADInfo seadInfo);

    void feedback(FeedbackType feedbackType, SEADInfo seadInfo);

    void setPublisherName(String publisherName);
}
