/*
 * Maps the host's integer event and feedback codes onto SEADHub's cloud processor and fires
 * tracking-URL requests through ReportResultHandler. A lazily created singleton holds the
 * initialized flag. init hands SEADHub.init to a background thread; its callback is re-posted by
 * runInitResult, and notifyInitResult sets the flag on code 0. Only feedbackSpecific requires that
 * flag. The public entry points report 0 for success and 1 for failure through ResultCallback2,
 * and each returns at the first invalid input. Callbacks and listeners must be non-null, since
 * Optional.of throws NullPointerException on null.
 */
package com.huawei.hms.hbm;

import android.content.Context;

import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.hms.hbm.utils.HbmLog;
import com.huawei.hms.hbm.utils.HbmSdkUtil;
import com.huawei.hms.hbm.utils.JsonUtils;
import com.huawei.hms.searchopenness.seadhub.SEADHub;
import com.huawei.hms.searchopenness.seadhub.bean.Event;
import com.huawei.hms.searchopenness.seadhub.bean.FeedbackType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.CollectionUtils2;

public class SeadHubSdkUtil {
    private static final String TAG = "SeadHubSdkUtil";

    /**
     * Created on the first getInstance call; also public and assignable directly.
     */
    public static SeadHubSdkUtil instance;

    // SEADHub sdk init result flag，true means SEADHub sdk init successfully
    public volatile boolean initialized = false;

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized SeadHubSdkUtil getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new SeadHubSdkUtil();
        return instance;
    }

    /**
     * Only code 1 maps to a failure result, built from HbmCode.create(1, 1) and carrying value 1.
     * Every other code, for example 5, maps to success with value 0.
     */
    public static HbmResult<Integer> transformCode(int code) {
        HbmLog.i(TAG, "transformCode, code: " + code);
        HbmResult<Integer> localResult = HbmResult.create(HbmCode.success(), 0);
        if (code == 1) {
            localResult = HbmResult.create(HbmCode.create(1, 1), code);
        }
        return localResult;
    }

    /**
     * Validates ad, requestId and slotId in that order, using StringUtil2.isEmpty, so the literal
     * string "null" is rejected as well. Any failure reports 1 and nothing is sent to SEADHub.
     */
    public void reportEvent(
            int eventType, String ad, String slotId, String requestId, ResultCallback2 callback) {
        if (StringUtil2.isEmpty(ad)) {
            HbmLog.w(TAG, "ad is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }

        if (StringUtil2.isEmpty(requestId)) {
            HbmLog.w(TAG, "requestId is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }

        if (StringUtil2.isEmpty(slotId)) {
            HbmLog.w(TAG, "slotId is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }

        Event event;
        // eventType 0 maps to EXPOSURE, 1 to CLICK, 2 to CLICK_INSTALL and 3 to CLICK_OPEN; any
        // other value, such as 4, reports 1.
        if (eventType == 0) {
            event = Event.EXPOSURE;
        } else if (eventType == 3) {
            event = Event.CLICK_OPEN;
        } else if (eventType == 1) {
            event = Event.CLICK;
        } else if (eventType == 2) {
            event = Event.CLICK_INSTALL;
        } else {
            HbmLog.w(TAG, "invalid eventType");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }

        HbmLog.d(TAG, "event: " + event + " slotId: " + slotId + " requestId: " + requestId + " adjson:" + ad);
        // This path does not check the initialized flag.
        SEADHub.getInstance().getCloudProcessor().report(event, slotId, requestId, ad);
        // Result 0 only means the report call returned without throwing.
        Optional.of(callback).ifPresent(cb -> cb.onResult(0));
    }

    public void reportSpecific(
            Context context, int eventType, String content, int index, ResultCallback2 callback) {
        specificReport(context, eventType, content, index, callback);
    }

    /**
     * Uses enableBhr true, region "-1" and enableReward true.
     */
    public void init(Context context, String appid, HbmSdkService.SdkInitResultListener initResultListener) {
        init(context, appid, true, "-1", true, initResultListener);
    }

    /**
     * Returns at once; the real work and the listener callback happen later on a background
     * thread. The logged flag is its value at call time.
     */
    public void init(Context context, String appid, boolean enableBhr, String regionName, boolean enableReward, HbmSdkService.SdkInitResultListener initResultListener) {
        HbmLog.i(TAG, "initSEADHubSdk: " + initialized);
        HbmSdkUtil.runOnThread(() -> doInitSeadHub(initResultListener, context, appid, enableBhr, regionName, enableReward), HbmSdkUtil.ThreadType.BackgroundThread);
    }

    /**
     * Same as the six-argument init with enableBhr true and region "-1", but the caller chooses
     * enableReward.
     */
    public void init(Context context, String appid, boolean enableReward, HbmSdkService.SdkInitResultListener initResultListener){
        init(context, appid, true, "-1", enableReward, initResultListener);
    }

    public void trackUrls(Context context, String[] urls, ResultCallback2 callback) {
        if (!CollectionUtils2.isEmpty(urls)) {
            List<String> urlsList = new ArrayList<>();
            for (String url : urls) {
                if (!StringUtil2.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                    urlsList.add(url);
                }
            }
            urlsList.forEach(url -> monitorReport(context, url));
            // The callback does not wait for the URL requests; their outcomes are only logged in
            // monitorReport.
            Optional.of(callback).ifPresent(cb -> cb.onResult(0));
        } else {
            HbmLog.w(TAG, "urls is empty");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
        }
    }

    /**
     * Hands the listener notification to a separate background task instead of running it inside
     * SEADHub's callback.
     */
    private void runInitResult(HbmSdkService.SdkInitResultListener initResultListener, int code, String message) {
        HbmSdkUtil.runOnThread(() -> notifyInitResult(code, initResultListener, message), HbmSdkUtil.ThreadType.BackgroundThread);
    }

    private void notifyInitResult(
            int code, HbmSdkService.SdkInitResultListener initResultListener, String msg) {
        HbmLog.i(TAG, "initSEADHubSdk, code: " + code);
        // Only codes 0 and 1 reach the listener. Any other code is logged, produces no callback
        // and leaves the flag false.
        if (code == 0) {
            initialized = true;
            Optional.of(initResultListener).ifPresent(cb -> cb.initResult(0, msg));
        }
        if (code == 1) {
            HbmLog.d(TAG, "SEADHub init failed, message: " + msg);
            Optional.of(initResultListener).ifPresent(cb -> cb.initResult(1, msg));
        }
    }

    /**
     * Asks FillAdContent for the URLs matching trackType and adIndex. An empty list ends the
     * method with a warning.
     */
    private void requestUrlTrack(Context context, FillAdContent fillAdContent, String trackType, int adIndex) {
        HbmLog.i(TAG, "requestUrlTrack");
        List<String> urls = fillAdContent.getUrls(trackType, adIndex);
        if (CollectionUtils2.isEmpty(urls)) {
            HbmLog.w(TAG, "urls is empty");
            return;
        }
        urls.forEach(url -> sendUrlTrack(context, url));
    }

    /**
     * Outcomes are only logged. The response is closed so its connection is released.
     */
    private void sendUrlTrack(Context context, String url) {
        ReportResultHandler.getInstance(context).requestUrl(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HbmLog.e(TAG, "requestUrlTrack exception");
                HbmLog.d(TAG, "requestUrlTrack exception,  url: " + url + "  exception: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                HbmLog.e(TAG, "requestUrlTrack success");
                response.close();
            }
        });
    }

    /**
     * Same request path as sendUrlTrack, but the failure log leaves out the URL and the exception
     * message.
     */
    private void monitorReport(Context context, String url) {
        ReportResultHandler.getInstance(context).requestUrl(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HbmLog.e(TAG, "monitorReport exception");
            }

            @Override
            public void onResponse(Call call, Response response) {
                HbmLog.i(TAG, "monitorReport success");
                response.close();
            }
        });
    }

    /**
     * @param eventType type of event
     * @param content   fill ad json content
     * @param callback  result call back. 0 success. 1 failure
     */
    private void specificReport(
            Context context, int eventType, String content, int index, ResultCallback2 callback) {
        // Logged at warning level so every specific report is recorded.
        HbmLog.w(TAG, "specificReport, eventType: " + eventType);
        Event event;
        // trackType stays null for CLICK_OPEN and CLICK_INSTALL and is passed to requestUrlTrack
        // as null.
        String trackType = null;
        // Event 0 pairs EXPOSURE with "imp", and event 1 pairs CLICK with "click". Events 2 and 3
        // have no track type, and anything else reports 1.
        if (eventType == 0) {
            event = Event.EXPOSURE;
            trackType = "imp";
        } else if (eventType == 3) {
            event = Event.CLICK_OPEN;
        } else if (eventType == 1) {
            event = Event.CLICK;
            trackType = "click";
        } else if (eventType == 2) {
            event = Event.CLICK_INSTALL;
        } else {
            HbmLog.w(TAG, "invalid eventType");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }
        // Content that does not parse into a FillAdContent reports 1 before any ad is chosen.
        FillAdContent fillAdContent = JsonUtils.parseObject(content, FillAdContent.class);
        if (fillAdContent == null) {
            HbmLog.w(TAG, "fillAdContent is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }
        HbmLog.d(TAG, "content: " + fillAdContent.toString());
        // index picks which ad inside the parsed content is reported and tracked; an empty result
        // reports 1.
        String ad = fillAdContent.getAdAt(index);
        if (StringUtil2.isEmpty(ad)) {
            HbmLog.w(TAG, "ad is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }
        String requestId = fillAdContent.getRequestId();
        String slotId = fillAdContent.getSlotId();
        if (StringUtil2.isEmpty(requestId)) {
            HbmLog.w(TAG, "requestId is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }
        if (StringUtil2.isEmpty(slotId)) {
            HbmLog.w(TAG, "slotId is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }
        HbmLog.d(TAG, "event: " + event + " slotId: " + slotId + " requestId: " + requestId + " ad:" + ad);
        // The cloud report is sent first and the tracking URLs second. The callback gets 0 without
        // waiting for the URL requests.
        SEADHub.getInstance().getCloudProcessor().report(event, slotId, requestId, ad);
        requestUrlTrack(context, fillAdContent, trackType, index);
        Optional.of(callback).ifPresent(cb -> cb.onResult(0));
    }

    /**
     * An already-initialized instance reports 0 with a null message straight away. The flag
     * becomes true only in notifyInitResult, so calls made before the first result arrives also
     * reach SEADHub.init.
     */
    private void doInitSeadHub(HbmSdkService.SdkInitResultListener initResultListener, Context context, String appid, boolean enableBhr, String regionName, boolean enableReward) {
        if (initialized) {
            HbmLog.i(TAG, "SEADHubSdk already init");
            Optional.of(initResultListener).ifPresent(cb -> cb.initResult(0, null));
            return;
        }
        SEADHub.init(
                context,
                appid,
                enableBhr,
                regionName,
                enableReward,
                (code, msg) ->
                        runInitResult(initResultListener, code, msg));
    }

    /**
     * Delegates unchanged to specificFeedback.
     */
    public void feedbackSpecific(
            Context context, int feedBackType, String content, int index, ResultCallback2 callback) {
        specificFeedback(context, feedBackType, content, index, callback);
    }

    /**
     * Unlike the report paths, feedback reports 1 until SEADHub initialization has succeeded. It
     * needs only slotId and an ad, not a requestId.
     */
    private void specificFeedback(
            Context context, int feedBackType, String content, int index, ResultCallback2 callback) {
        HbmLog.d(TAG, "specificFeedBack, feedBackType: " + feedBackType);
        if (!initialized) {
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }

        FeedbackType type;
        String trackType = null;
        // Feedback 0 pairs NOT_INTERESTED with the "dislike" track type. Feedback 1 (COMPLAIN) has
        // no track type, and any other value reports 1.
        if (feedBackType == 0) {
            type = FeedbackType.NOT_INTERESTED;
            trackType = "dislike";
        } else if (feedBackType == 1) {
            type = FeedbackType.COMPLAIN;
        } else {
            HbmLog.w(TAG, "invalid feedBackType");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }

        FillAdContent fillAdContent = JsonUtils.parseObject(content, FillAdContent.class);
        if (fillAdContent == null) {
            HbmLog.w(TAG, "fillAdContent is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }
        HbmLog.d(TAG, "content: " + fillAdContent.toString());
        String slotId = fillAdContent.getSlotId();
        String ad = fillAdContent.getAdAt(index);
        // Either value missing reports 1, and nothing is sent to SEADHub.
        if (StringUtil2.isEmpty(slotId) || StringUtil2.isEmpty(ad)) {
            HbmLog.w(TAG, "slotId or ad is null");
            Optional.of(callback).ifPresent(cb -> cb.onResult(1));
            return;
        }

        // The feedback is sent first, then any dislike tracking URLs are requested, and then 0 is
        // reported.
        SEADHub.getInstance().getCloudProcessor().feedback(type, slotId, ad);
        requestUrlTrack(context, fillAdContent, trackType, index);
        Optional.of(callback).ifPresent(cb -> cb.onResult(0));
    }

    /**
     * Callback used by every public operation here; it receives 0 for success and 1 for failure.
     */
    public interface ResultCallback2 {
        /**
         * @param result 0 success. 1 failure
         */
        void onResult(int result);
    }
}
