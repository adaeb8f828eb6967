/*
 * Times one interface call as up to four wall-clock stamps and sends them, with feature, interface
 * and status fields, as one analytics event through HiAnalyticsHelper. Callers set the names,
 * stamp steps with the when* methods, set a status and call report. report validates, builds an
 * ordered parameter map and sends it under the instance's event id. It then clears the per-call
 * state so the same object can time the next call.
 */
package com.huawei.hms.searchopenness.seadhub.hianalytics.dfx;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.hianalytics.HiAnalyticsHelper;
import com.huawei.hms.searchopenness.seadhub.log.Logger;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AnalyticsDFX, record analytics about between request and response, like interface invocation & time consuming ,
 * eg, from 'when loading data' to 'when visible'
 */

public class AnalyticsDFX {
    public static final String TAG = "AnalyticsDFX";

    public static final String DFX_INTERFACE_CALL = "dfx_interface_call";

    // step name
    public static final String[] STEPS = {"1_load", "2_started", "3_visible", "4_finished"};

    public static final String FEATURE_SEADHUB = "seadhub";
    public static final String FEATURE_SEARCH = "search";
    public static final String FEATURE_NATIVE = "native";

    // meta info
    public String mFeatureName;
    public String mInterfaceName;
    public String mStatusCode = "NoDefined";
    public Bundle mExtrasData;
    public final String mEventId;

    // time consuming
    public final Long[] mTimeConsuming;

    /**
     * Sends under the fixed DFX_INTERFACE_CALL event id, not mEventId, using the same first five
     * keys as report; only featureName is checked, so a null interfaceName or url is passed on
     * as-is.
     */
    public static void directReport(String featureName, String interfaceName, String statusCode,
                                    String stepDetails, String url) {
        if (TextUtils.isEmpty(featureName)) {
            Logger.e(TAG, "No featureName");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("feature_name", featureName);
        params.put("interface_name", interfaceName);
        params.put("status_code", statusCode);
        params.put("step_details", stepDetails);
        params.put("url", url);
        HiAnalyticsHelper.getInstance().onEvent(DFX_INTERFACE_CALL, params);
    }

    /**
     * The array is sized from STEPS so index i holds the millis for STEPS[i]; the when* methods
     * write fixed indices 0 to 3, so adding a step means changing both.
     */
    public AnalyticsDFX(String eventId) {
        mEventId = eventId;
        mTimeConsuming = new Long[STEPS.length];
    }

    /**
     * Feature and interface names survive, so a reused instance only needs new timestamps and a
     * status before its next report.
     */
    public AnalyticsDFX clear() {
        mStatusCode = "NoDefined";
        mExtrasData = null;
        Arrays.fill(mTimeConsuming, null);
        return this;
    }

    /**
     * check if status has error.
     * @return boolean
     */
    public boolean hasStatusError() {
        // Only a status explicitly set to something other than "success" counts; for example
        // "timeout" gives true, while an untouched or cleared instance gives false.
        return !TextUtils.equals(mStatusCode, "NoDefined")
                && !TextUtils.equals(mStatusCode, "success");
    }

    /**
     * when loading data
     */
    public AnalyticsDFX whenLoad() {
        mTimeConsuming[0] = System.currentTimeMillis();
        return this;
    }
    /**
     * when loading data finished, action start
     */
    public AnalyticsDFX whenStarted() {
        mTimeConsuming[1] = System.currentTimeMillis();
        return this;
    }

    /**
     * when UI visible
     */
    public AnalyticsDFX whenVisible() {
        mTimeConsuming[2] = System.currentTimeMillis();
        return this;
    }

    /**
     * when action finished
     */
    public AnalyticsDFX whenFinished() {
        mTimeConsuming[3] = System.currentTimeMillis();
        return this;
    }

    public AnalyticsDFX setInterfaceName(String interfaceName) {
        mInterfaceName = interfaceName;
        return this;
    }

    public AnalyticsDFX setStatusCode(String statusCode) {
        if (statusCode == null) {
            return this;
        }
        // Status codes longer than 256 characters are cut to their first 256; a null argument
        // leaves the previous status in place.
        if (statusCode.length() > 256) {
            mStatusCode = statusCode.substring(0, 256);
        } else {
            mStatusCode = statusCode;
        }
        return this;
    }

    public AnalyticsDFX setExtras(Bundle extras) {
        mExtrasData = extras;
        return this;
    }

    public AnalyticsDFX setFeatureName(String featureName) {
        mFeatureName = featureName;
        return this;
    }

    /**
     * report AnalyticsREsult.
     */
    public boolean report() {
        // Each failed check logs and returns false without sending or clearing, so stamps
        // collected so far stay for a later attempt; of the steps, only the load stamp is
        // required.
        if (TextUtils.isEmpty(mFeatureName) || TextUtils.isEmpty(mInterfaceName)) {
            Logger.e(TAG, "No featureName or interfaceName");
            return false;
        }
        if (TextUtils.isEmpty(mStatusCode)) {
            Logger.e(TAG, "No status code");
            return false;
        }
        if (mTimeConsuming[0] == null) {
            Logger.e(TAG, "No Time Consuming");
            return false;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("feature_name", mFeatureName);
        params.put("interface_name", mInterfaceName);
        params.put("status_code", mStatusCode == null ? "" : mStatusCode);

        JSONObject json = new JSONObject();
        try {
            // Unset steps are left out of the JSON, for example load at 1000 and visible at 1250
            // give {"1_load":1000,"3_visible":1250}; on a JSONException the steps added so far are
            // still sent.
            for (int i = 0; i < STEPS.length; ++i) {
                if (mTimeConsuming[i] != null) {
                    json.put(STEPS[i], mTimeConsuming[i]);
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "report steps json exception.");
        }
        params.put("step_details", json.toString());

        // fill additional fields
        if (mExtrasData != null) {
            // Extras go in after the fixed keys, so an extra named status_code or step_details
            // replaces that value; null values are skipped and others are stored via toString.
            for (String key : mExtrasData.keySet()) {
                Object value = mExtrasData.get(key);
                if (value != null) {
                    params.put(key, value.toString());
                }
            }
        }

        HiAnalyticsHelper.getInstance().onEvent(mEventId, params);
        clear();
        return true;
    }

    /**
     * report the error AnalyticsREsult.
     */
    public void reportWhenFinishedByError(String statusCode) {
        // An empty or null code keeps the current status, so the event may go out as "NoDefined"
        // or an earlier code.
        if (!TextUtils.isEmpty(statusCode)) {
            setStatusCode(statusCode);
        }
        whenFinished();
        report();
    }

    /**
     * report the success AnalyticsREsult.
     */
    public void reportWhenFinishedBySuccess() {
        setStatusCode("success");
        whenFinished();
        report();
    }
}
