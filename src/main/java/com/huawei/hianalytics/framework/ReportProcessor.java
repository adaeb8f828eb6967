/*
 * Uploads a list of stored events for one tag and type. Events are grouped by getEvtExHashCode,
 * each group is split into chunks of up to 500, and events the storage policy marks are deleted
 * rather than sent. The remaining events are wrapped with a JSON header into an EventUploadModel,
 * compressed, and sent through a SendTask, or through a DebugSendTask when debug mode is on. The
 * collector is fetched once in the constructor, while key state lives in the shared
 * WorkKeyHandler, which is refreshed before its encrypted key is read. Outside cache mode, the
 * overall outcome goes to the tag's ReportResultHandler as a single success or failure.
 */
package com.huawei.hianalytics.framework;

import android.text.TextUtils;

import com.huawei.hianalytics.core.log.HiLog;
import com.huawei.hianalytics.core.storage.Event;
import com.huawei.hianalytics.core.storage.IStorageHandler;
import com.huawei.hianalytics.core.transport.ITransportHandler;
import com.huawei.hianalytics.core.transport.TransportHandlerFactory;
import com.huawei.hianalytics.core.transport.net.Response;
import com.huawei.hianalytics.framework.config.DeviceAttributeCollector;
import com.huawei.hianalytics.framework.config.EvtHeaderAttributeCollector;
import com.huawei.hianalytics.framework.config.ICallback;
import com.huawei.hianalytics.framework.config.ICollectorConfig;
import com.huawei.hianalytics.framework.config.IMandatoryParameters;
import com.huawei.hianalytics.framework.config.RomAttributeCollector;
import com.huawei.hianalytics.framework.data.WorkKeyHandler;
import com.huawei.hianalytics.framework.policy.IStoragePolicy;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportProcessor {

    private static final String TAG = "ReportProcessor";

    public String type;

    public String tag;

    public List<Event> events;

    public ICollectorConfig collector;

    public ICallback callback;

    public String romExtra;

    /**
     * When true, chunks without an upload model and failed sends cache their events, and a 200
     * goes to the callback; reportEvents then skips the result handler. When false, a 200 deletes
     * the sent events from storage.
     */
    public boolean cacheEnabled;

    public ReportProcessor(String tag, String type, List<Event> events, ICallback callback, String romExtra) {
        this.tag = tag;
        this.type = type;
        this.events = events;
        this.callback = callback;
        this.romExtra = romExtra;
        // Looked up once per processor and reused by reportBatch for every chunk's encryption, app
        // id, header and attribute settings.
        this.collector = SdkHelper.getCollector(this.tag);
    }

    /**
     * Events whose getEvtExHashCode is null or empty share the single key noExHashFlag, so each
     * request carries events with one value only. Example: codes a, a and empty give group a with
     * 2 events and group noExHashFlag with 1 event.
     */
    public void reportEvents() {
        HashMap<String, ArrayList<Event>> groups = new HashMap<>();
        // events must not be null; an empty list builds no groups.
        for (int i = 0; i < this.events.size(); i++) {
            Event event;
            String hashKey;
            if (TextUtils.isEmpty(this.events.get(i).getEvtExHashCode())) {
                event = this.events.get(i);
                hashKey = "noExHashFlag";
            } else {
                event = this.events.get(i);
                hashKey = this.events.get(i).getEvtExHashCode();
            }
            ArrayList<Event> group = groups.get(hashKey);
            group = group == null ? new ArrayList<>() : group;
            group.add(event);
            groups.put(hashKey, group);
        }
        // With nothing grouped, neither success nor failure is reported.
        if (groups.size() <= 0) {
            return;
        }
        IStoragePolicy storagePolicy = SdkHelper.getStoragePolicy(this.tag);
        boolean allSucceeded = true;
        for (Map.Entry<String, ArrayList<Event>> entry : groups.entrySet()) {
            // The call comes before && so that every group is still reported after an earlier one
            // failed; with the operands swapped, later groups would be skipped once allSucceeded
            // turned false.
            allSucceeded = reportBatch(storagePolicy, entry.getValue()) && allSucceeded;
        }
        // In cache mode the outcome was already handed to the callback or the cache inside
        // reportBatch.
        if (this.cacheEnabled) {
            return;
        }
        ReportResultHandler reportResultHandler = SdkHelper.getReportResultHandler(this.tag);
        String currentType = this.type;
        if (allSucceeded) {
            reportResultHandler.reportSuccess(currentType);
        } else {
            reportResultHandler.reportFailure(currentType);
        }
    }

    /**
     * Returns false if any chunk counted as failed. reportTimes is size/500 + 1, but only two
     * passes run. Example: 1200 events compute 3 passes, yet only events 0 to 999 are handled.
     * Exactly 500 events give a second pass over an empty sublist, which only logs.
     */
    public final boolean reportBatch(IStoragePolicy storagePolicy, List<Event> list) {
        int reportTimes = (list.size() / 500) + 1;
        boolean allSucceeded = true;
        HiLog.i(TAG, "report times: " + reportTimes + ", TAG: " + this.tag + ", TYPE: " + this.type);
        // at most two chunks of up to 500 events are sent per call
        for (int i = 0; i < reportTimes; i++) {
            // Events past index 999 are neither sent nor deleted in this call.
            if (i >= 2) {
                break;
            }
            int offset = i * 500;
            int end = Math.min(list.size(), offset + 500);
            List<Event> chunk = list.subList(offset, end);
            // One fresh request id per chunk goes into both the JSON header and the Request-Id
            // HTTP header, and it is logged with the result code.
            String requestId = EncryptUtil.generateSecureRandomStr(16);
            ArrayList<Event> pendingEvents = new ArrayList<>();
            ArrayList<Event> expiredEvents = new ArrayList<>();
            for (Event event : chunk) {
                // When the STORAGECYCLY policy returns true for the event time, the event is set
                // aside and deleted at the end of the pass. getEvttime must parse as a long, or
                // NumberFormatException ends the whole report.
                if (storagePolicy.decide(IStoragePolicy.PolicyType.STORAGECYCLY, this.type, Long.parseLong(event.getEvttime()))) {
                    expiredEvents.add(event);
                } else {
                    pendingEvents.add(event);
                }
            }
            if (pendingEvents.size() > 0) {
                boolean cacheMode = this.cacheEnabled;
                String currentType = this.type;
                String extra = this.romExtra;
                boolean keyReady = true;
                // For encrypted uploads the work key is refreshed first. If the handler still
                // holds no encrypted key, no upload model is built and the chunk takes the
                // null-model branch below.
                if (this.collector.isUploadEncrypted(currentType)) {
                    WorkKeyHandler.getHandler().refreshKey(this.tag, currentType);
                    if (WorkKeyHandler.getHandler().getEncrypted() == null
                            || WorkKeyHandler.getHandler().getEncrypted().isEmpty()) {
                        keyReady = false;
                    }
                }
                EventUploadModel uploadModel = null;
                if (keyReady) {
                    String appId = this.collector.getAppId();
                    String pkgName = this.collector.getPkgName();
                    DeviceAttributeCollector deviceAttribute = this.collector.getDeviceAttribute(currentType);
                    String encryptedKey = WorkKeyHandler.getHandler().getEncrypted();
                    // protocol 3 for work key version 2.0, 2 for other keys, 0 when uploads are not encrypted
                    String protocolVersion;
                    if (this.collector.isUploadEncrypted(currentType)) {
                        protocolVersion = "2.0".equals(WorkKeyHandler.getHandler().getPubKeyVer()) ? "3" : "2";
                    } else {
                        protocolVersion = "0";
                        // Unencrypted uploads send the chifer field empty.
                        encryptedKey = "";
                    }
                    String serviceTag = this.tag;
                    // Wraps the type between fixed text. Example: type oper gives hmshioperqrt,
                    // which is the same path buildUrls appends for oper.
                    String serviceId = "hmshi" + currentType + "qrt";
                    String timestamp = "" + System.currentTimeMillis();
                    JSONObject header = new JSONObject();
                    try {
                        header.put("protocol_version", protocolVersion);
                        header.put("compress_mode", "1");
                        header.put("serviceid", serviceId);
                        header.put("appid", appId);
                        header.put("packageName", pkgName);
                        header.put("chifer", encryptedKey);
                        header.put("timestamp", timestamp);
                        header.put("servicetag", serviceTag);
                        header.put("requestid", requestId);
                    } catch (JSONException e) {
                        header = null;
                    }
                    EvtHeaderAttributeCollector evtCustomHeader = this.collector.getEvtCustomHeader(currentType, header);
                    RomAttributeCollector romAttribute = this.collector.getRomAttribute(currentType, extra);
                    uploadModel = new EventUploadModel(deviceAttribute, evtCustomHeader, romAttribute,
                            WorkKeyHandler.getHandler().getWorkKey(), this.tag, currentType);
                }
                // Read from the global SdkContext, which must already hold its sdk instance.
                IMandatoryParameters parameters = SdkContext.sdk.mandatoryParameters;
                boolean succeeded;
                // A null model means the needed key was missing. The chunk counts as succeeded, so
                // it never fails the batch. Only in cache mode are its events cached; otherwise
                // they are not deleted here.
                if (uploadModel == null) {
                    HiLog.sw(TAG, "uploadEvtModel is null, TAG: %s, TYPE: %s", this.tag, this.type);
                    if (cacheMode) {
                        IStorageHandler storageHandler = SdkHelper.getStorageHandler(this.tag);
                        if (storageHandler != null) {
                            for (Event pendingEvent : pendingEvents) {
                                String content = pendingEvent.getContent();
                                // Content is encrypted with the mandatory parameters only when
                                // local encryption is on for the type, and the flag records which
                                // form is stored.
                                if (SdkHelper.getCollector(this.tag).isLocalEncrypted(this.type)) {
                                    pendingEvent.setContent(SdkHelper.encryptContent(content, parameters));
                                    pendingEvent.setIsEncrypted(1);
                                } else {
                                    pendingEvent.setContent(content);
                                    pendingEvent.setIsEncrypted(0);
                                }
                                IStoragePolicy cachePolicy = SdkHelper.getStoragePolicy(this.tag);
                                if (cachePolicy == null) {
                                    HiLog.e(TAG, "cache failed, storageHandler is null! TAG : %s, TYPE: %s ", this.tag, this.type);
                                } else {
                                    // Runs before each cached event. A STORAGELENGTH hit deletes
                                    // every stored event; otherwise a readEventSize above 5000
                                    // deletes only this tag's events. Example: a reading of 5001
                                    // clears the tag, while 5000 does not.
                                    if (!cachePolicy.decide(IStoragePolicy.PolicyType.STORAGELENGTH, this.type)) {
                                        long readEventSize = storageHandler.readEventSize(this.tag);
                                        if (readEventSize != 0 && readEventSize > 5000) {
                                            HiLog.e(TAG, "cache failed, db file reach max limited size, clear db file, TAG : %s, TYPE: %s ", this.tag, this.type);
                                            storageHandler.deleteByTag(this.tag);
                                        }
                                    } else {
                                        HiLog.e(TAG, "cache failed, db file reach max limited length, clear db file, TAG : %s, TYPE: %s ", this.tag, this.type);
                                        storageHandler.deleteAll();
                                    }
                                    // Passes Boolean.TRUE and code 0, whereas the failed-send path
                                    // in SendTask.cacheEvent passes Boolean.FALSE and the real
                                    // HTTP code.
                                    SdkHelper.cacheEvent(Boolean.TRUE, this.callback, storageHandler, pendingEvent, 0);
                                }
                            }
                        }
                    }
                    succeeded = true;
                } else {
                    byte[] body;
                    try {
                        // buildBody may return null. A null body and a JSONException both become
                        // an empty array, which is counted as success below, so the chunk is
                        // neither sent nor deleted.
                        JSONObject uploadBody = uploadModel.buildBody(pendingEvents, cacheMode);
                        if (uploadBody != null) {
                            // The body is always compressed here, and the header sets
                            // compress_mode to 1.
                            body = SdkHelper.compress(uploadBody.toString().getBytes(StandardCharsets.UTF_8));
                        } else {
                            HiLog.sw(TAG, "uploadEvents is null, TAG: %s, TYPE: %s", this.tag, this.type);
                            body = new byte[0];
                        }
                    } catch (JSONException e) {
                        HiLog.sw(TAG, "json exception, TAG: %s, TYPE: %s", this.tag, this.type);
                        body = new byte[0];
                    }
                    if (body.length == 0) {
                        HiLog.sw(TAG, "request body is empty, TAG: %s, TYPE: %s", this.tag, this.type);
                        succeeded = true;
                    } else if (!parameters.checkDebugModeEnabled()) {
                        SendTask sendTask = new SendTask(body, this.tag, this.type, requestId, pendingEvents);
                        sendTask.callback = this.callback;
                        sendTask.cacheMode = cacheMode;
                        HiLog.i("SendTask", "send data running, TAG: " + sendTask.tag + ", TYPE: " + sendTask.type);
                        IMandatoryParameters sendParameters = SdkContext.sdk.mandatoryParameters;
                        // For preins with no pre-install URL yet, the server address task runs
                        // synchronously first. The check below reads the URL again, so a URL
                        // fetched here sends the request through the report manager.
                        if ("preins".equals(sendTask.type) && sendParameters.getPreInstallURL().length == 0) {
                            HiLog.si("SendTask", "upload url now : preins, reqID: " + sendTask.requestId + ", TAG: %s, TYPE: %s",
                                    sendTask.tag, sendTask.type);
                            SdkContext.sdk.getCollectorConfig(sendTask.tag).getServerAddrGetTask().run();
                        }
                        ITransportHandler transportHandler = TransportHandlerFactory.create();
                        Response response = null;
                        boolean hasAddress = true;
                        if ("preins".equals(sendTask.type) && sendParameters.getPreInstallURL().length > 0) {
                            response = SdkContext.sdk.getCollectorConfig(sendTask.tag).getReportManager()
                                    .sendPostRequest(sendTask.body, sendTask.buildHeaders(), sendTask.tag);
                        } else if (TextUtils.isEmpty(sendTask.buildUrls()[0])) {
                            HiLog.w("SendTask", "No report address, TAG : %s, TYPE: %s ", sendTask.tag, sendTask.type);
                            hasAddress = false;
                        } else {
                            transportHandler.setUrls(sendTask.buildUrls());
                            transportHandler.setReportData(sendTask.body);
                            transportHandler.setHttpHeaders(sendTask.buildHeaders());
                            ICollectorConfig config = SdkContext.sdk.getCollectorConfig(sendTask.tag);
                            // Without a collector config the metric policy defaults to 1.
                            transportHandler.setMetricPolicy(config == null ? 1 : config.getMetricPolicy(sendTask.type));
                            transportHandler.setSSLConfig(sendParameters.getContext());
                            try {
                                response = transportHandler.execute();
                            } catch (Exception exception) {
                                if (exception instanceof SecurityException) {
                                    HiLog.e("SendTask", "NE-003", "No Permission\uff1aINTERNET");
                                    response = new Response(-101, "");
                                } else if (exception instanceof SSLPeerUnverifiedException) {
                                    HiLog.e("SendTask", "NE-002", "Certificate has not been verified, Request is restricted");
                                    response = new Response(-106, "");
                                } else if (exception instanceof SSLHandshakeException) {
                                    HiLog.e("SendTask", "NE-002", "Chain validation failed, Certificate expired");
                                    response = new Response(-106, "");
                                } else if (exception instanceof ConnectException) {
                                    HiLog.e("SendTask", "NE-005", "Network is unreachable or Connection refused");
                                    response = new Response(-103, "");
                                } else if (exception instanceof UnknownHostException) {
                                    HiLog.e("SendTask", "NE-006", "Invalid URL. No address associated with hostname");
                                    response = new Response(-104, "");
                                } else {
                                    if (exception instanceof IOException) {
                                        HiLog.e("SendTask", "NE-004", "IO Exception");
                                    } else {
                                        HiLog.e("SendTask", "other Exception:" + exception.getMessage());
                                    }
                                    response = new Response(-102, "");
                                }
                            }
                        }
                        if (!hasAddress) {
                            succeeded = true;
                        } else {
                            int httpCode = response.getHttpCode();
                            try {
                                // Only HTTP 200 counts as delivered.
                                if (httpCode == 200) {
                                    // Outside cache mode, a 200 deletes the sent events, and
                                    // resetKeyIfEmpty may then renew the key once storage is
                                    // empty.
                                    if (!sendTask.cacheMode) {
                                        IStorageHandler storageHandler = SdkHelper.getStorageHandler(sendTask.tag);
                                        if (storageHandler != null && sendTask.events != null && sendTask.events.size() > 0) {
                                            HiLog.i("SendTask", "storageHandler delete success events, TAG: " + sendTask.tag
                                                    + ", TYPE: " + sendTask.type);
                                            storageHandler.deleteEvents(sendTask.events);
                                            sendTask.resetKeyIfEmpty(storageHandler);
                                        }
                                        succeeded = true;
                                    } else {
                                        // in cache mode the result goes to the callback and the chunk counts as not reported
                                        SdkHelper.notifyReportResult(sendTask.cacheMode, httpCode, sendTask.events, sendTask.callback);
                                        succeeded = false;
                                    }
                                } else {
                                    // On any other code, cache mode stores each event again,
                                    // encrypting it when local encryption is on. Normal mode
                                    // deletes events only for 400 or 413 through discardBadRequest
                                    // and leaves them in storage for other codes. Either way the
                                    // chunk fails the batch.
                                    if (sendTask.cacheMode) {
                                        IStorageHandler storageHandler = SdkHelper.getStorageHandler(sendTask.tag);
                                        if (storageHandler != null) {
                                            for (Event failedEvent : sendTask.events) {
                                                String content = failedEvent.getContent();
                                                int encryptedFlag;
                                                if (SdkHelper.getCollector(sendTask.tag).isLocalEncrypted(sendTask.type)) {
                                                    failedEvent.setContent(SdkHelper.encryptContent(content, sendParameters));
                                                    encryptedFlag = 1;
                                                } else {
                                                    failedEvent.setContent(content);
                                                    encryptedFlag = 0;
                                                }
                                                failedEvent.setIsEncrypted(encryptedFlag);
                                                sendTask.cacheEvent(storageHandler, failedEvent, httpCode);
                                            }
                                        }
                                    } else {
                                        sendTask.discardBadRequest(httpCode);
                                    }
                                    succeeded = false;
                                }
                            } finally {
                                HiLog.si("SendTask", "events PostRequest sendevent TYPE: " + sendTask.type + ", TAG: "
                                        + sendTask.tag + ", resultCode: " + httpCode + ", reqID: " + sendTask.requestId);
                            }
                        }
                    } else {
                        DebugSendTask debugSendTask = new DebugSendTask(body, this.tag, this.type, requestId, pendingEvents);
                        debugSendTask.callback = this.callback;
                        debugSendTask.cacheMode = cacheMode;
                        debugSendTask.run();
                        succeeded = true;
                    }
                }
                if (!succeeded) {
                    allSucceeded = false;
                }
            } else {
                HiLog.sw(TAG, "No data to report process\uff0cTAG: %s,TYPE: %s", this.tag, this.type);
            }
            // Set-aside events are deleted even when the chunk failed or had nothing pending.
            if (expiredEvents.size() > 0) {
                IStorageHandler expiredHandler = SdkHelper.getStorageHandler(this.tag);
                if (expiredHandler != null) {
                    expiredHandler.deleteEvents(expiredEvents);
                }
            }
        }
        return allSucceeded;
    }
}
