/*
 * Holds one chunk's compressed body, request id and events, and supplies what
 * ReportProcessor.reportBatch needs around a send: the type-specific collect URLs, the HTTP
 * headers and the storage follow-up on the result. After a 200, or a 400 or 413 outside cache
 * mode, the events are deleted and the key may be renewed once storage is empty. After a failed
 * send in cache mode, each event is cached again through cacheEvent, with the same size checks as
 * the processor's own cache path. Settings are read from the global SdkContext on each call.
 */
package com.huawei.hianalytics.framework;

import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.core.storage.IStorageHandler;
import com.huawei.hianalytics.framework.config.ICallback;
import com.huawei.hianalytics.framework.config.ICollectorConfig;
import com.huawei.hianalytics.framework.config.IMandatoryParameters;
import com.huawei.hianalytics.framework.listener.HAEventManager;
import com.huawei.hianalytics.framework.listener.IHAEventListener;
import com.huawei.hianalytics.framework.policy.IStoragePolicy;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendTask {

    private static final String TAG = "SendTask";

    public byte[] body;

    public String tag;

    public String requestId;

    public List<Event> events;

    public ICallback callback;

    public boolean cacheMode;

    public String type;

    public SendTask(byte[] body, String tag, String type, String requestId, List<Event> events) {
        // The body is cloned, so later changes to the caller's array do not alter what is sent.
        // events is kept by reference, and discardBadRequest sorts it in place.
        this.body = body.clone();
        this.tag = tag;
        this.requestId = requestId;
        this.type = type;
        this.events = events;
    }

    /**
     * Only 400 and 413 discard. With at least five events, the first five ids after sorting with
     * EventComparator are joined and sent to the listener as $discard_list, for example a,b,c,d,e.
     * With fewer than five events, they are deleted but no listener event is sent.
     */
    public final void discardBadRequest(int httpCode) {
        List<Event> list;
        if ((httpCode == 400 || httpCode == 413) && (list = this.events) != null && list.size() > 0) {
            IStorageHandler storageHandler = SdkHelper.getStorageHandler(this.tag);
            if (storageHandler != null) {
                HiLog.i(TAG, "storageHandler delete bad request events, TAG: " + this.tag + ", TYPE: " + this.type);
                storageHandler.deleteEvents(this.events);
                resetKeyIfEmpty(storageHandler);
            }
            if (this.events.size() >= 5) {
                Collections.sort(this.events, new EventComparator(this));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    sb.append(this.events.get(i).getEvtid());
                    sb.append(",");
                }
                IHAEventListener eventListener = HAEventManager.getInstance().getEventListener();
                if (eventListener != null) {
                    // The substring drops the trailing comma.
                    eventListener.onEvent(this.tag, "$discard_list", sb.substring(0, sb.length() - 1));
                }
            }
        }
    }

    /**
     * Acts only when isFlashKey is on and no events remain at all. It then installs a new key from
     * generateSecureRandomStr(16) and calls deleteCommonHeaderExAll; while events remain, the key
     * is kept.
     */
    public final void resetKeyIfEmpty(IStorageHandler storageHandler) {
        IMandatoryParameters parameters = SdkContext.sdk.mandatoryParameters;
        if (parameters.isFlashKey()) {
            if (storageHandler.readEventsAllSize() == 0) {
                parameters.refreshKey(EncryptUtil.generateSecureRandomStr(16), 1);
                storageHandler.deleteCommonHeaderExAll();
            } else {
                return;
            }
        }
    }

    /**
     * Applies the same limits as the processor's cache path: a STORAGELENGTH hit clears all stored
     * events, and a readEventSize above 5000 clears only this tag. The event is then cached with
     * Boolean.FALSE and the failing HTTP code. A missing storage policy skips caching.
     */
    public final void cacheEvent(IStorageHandler storageHandler, Event event, int httpCode) {
        IStoragePolicy storagePolicy = SdkHelper.getStoragePolicy(this.tag);
        if (storagePolicy == null) {
            HiLog.e(TAG, "cache failed, storageHandler is null! TAG : %s, TYPE: %s ", this.tag, this.type);
            return;
        }
        if (storagePolicy.decide(IStoragePolicy.PolicyType.STORAGELENGTH, this.type)) {
            HiLog.e(TAG, "cache failed, db file reach max limited length, clear db file, TAG : %s, TYPE: %s ", this.tag, this.type);
            storageHandler.deleteAll();
        } else {
            long readEventSize = storageHandler.readEventSize(this.tag);
            if (readEventSize != 0 && readEventSize > 5000) {
                HiLog.e(TAG, "cache failed, db file reach max limited size, clear db file, TAG : %s,TYPE: %s ", this.tag, this.type);
                storageHandler.deleteByTag(this.tag);
            }
        }
        SdkHelper.cacheEvent(Boolean.FALSE, this.callback, storageHandler, event, httpCode);
    }

    /**
     * Rewrites each base URL in place by appending the type's path: oper and any unlisted type get
     * /common/hmshioperqrt, maint gets /common/hmshimaintqrt, diffprivacy gets /common/common2,
     * and preins gets /common/hmshioperbatch. Example: base B with type maint gives
     * B/common/hmshimaintqrt.
     */
    public final String[] buildUrls() {
        String[] collectUrls = SdkContext.sdk.getCollectorConfig(this.tag).getCollectUrls(this.type);
        for (int i = 0; i < collectUrls.length; i++) {
            if ("oper".equals(this.type)) {
                collectUrls[i] = "{url}/common/hmshioperqrt".replace("{url}", collectUrls[i]);
            } else if ("maint".equals(this.type)) {
                collectUrls[i] = "{url}/common/hmshimaintqrt".replace("{url}", collectUrls[i]);
            } else if ("diffprivacy".equals(this.type)) {
                collectUrls[i] = "{url}/common/common2".replace("{url}", collectUrls[i]);
            } else if ("preins".equals(this.type)) {
                collectUrls[i] = "{url}/common/hmshioperbatch".replace("{url}", collectUrls[i]);
            } else {
                collectUrls[i] = "{url}/common/hmshioperqrt".replace("{url}", collectUrls[i]);
            }
        }
        return collectUrls;
    }

    /**
     * Fixed headers go in first, then the type's own headers from getHttpHeader, which override
     * any fixed header with the same name.
     */
    public final Map<String, String> buildHeaders() {
        ICollectorConfig collectorConfig = SdkContext.sdk.getCollectorConfig(this.tag);
        String reqId = this.requestId;
        ICollectorConfig appConfig = SdkContext.sdk.getCollectorConfig(this.tag);
        String appVer = SdkContext.sdk.mandatoryParameters.getAppVer();
        String model = SdkContext.sdk.mandatoryParameters.getModel();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("App-Id", appConfig.getAppId());
        headers.put("App-Ver", appVer);
        headers.put("Sdk-Name", "hianalytics");
        headers.put("Sdk-Ver", "3.2.4.501");
        headers.put("Device-Type", model);
        headers.put("servicetag", this.tag);
        HiLog.i(TAG, "sendData RequestId: " + reqId + ", TAG: " + this.tag + ", TYPE: " + this.type);
        headers.put("Request-Id", reqId);
        Map<String, String> httpHeader = collectorConfig.getHttpHeader(this.type);
        if (httpHeader != null) {
            headers.putAll(httpHeader);
        }
        return headers;
    }
}
