/*
 * Declares cloud-side operations: turning a raw response string into one SEADInfo or into SEADInfo
 * lists keyed by string, sending reports and events, feedback with a request id, and launch
 * reports. Each method has only a signature here, so its behavior comes from an implementer.
 */
package com.huawei.hms.searchopenness.seadhub.module;

import com.huawei.hms.searchopenness.seadhub.bean.Event;
import com.huawei.hms.searchopenness.seadhub.bean.EventBasicInfo;
import com.huawei.hms.searchopenness.seadhub.bean.FeedbackType;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ICloudProcessor {

    SEADInfo transResponse2SEADInfo(String str);

    Map<String, List<SEADInfo>> transResponse(String response);

    void report(Event event,String action, String url, String slotId);

    void reportEvent(Event event, EventBasicInfo basicInfo, String action, String slotId, String from, HashMap<String, String> instanceId);

    void feedback(FeedbackType feedbackType, String url, String reqId);

    void reportLaunch(String url, String action, String dspId, String slotId, String from, String instanceId);
}
