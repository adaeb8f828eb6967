/*
 * Collects timing and status for one API call and hands them to ReporterManager as a flat string
 * map. Callers set the feature and interface names and stamp step times with markLoaded and
 * markFinished. They then end with markSuccess or finish, which both stamp the finish time and
 * call report. report checks the required fields, builds the map with the step times packed into a
 * JSON string, and after a send resets status, extras and times so the object can be reused, while
 * featureName, interfaceName and extraInfo survive the reset.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiAnalytics {
    /**
     * Index i names stepTimes[i] in the report; in this class only indices 0 and 3 are ever
     * stamped.
     */
    public static final String[] STEP_NAMES = {"1_load", "2_started", "3_visible", "4_finished"};

    public final String tag;
    public String featureName;
    public String interfaceName;
    public String statusCode = "NoDefined";
    public String extraInfo;
    public final Long[] stepTimes;
    public Bundle extras;

    public ApiAnalytics(String tag) {
        this.tag = tag;
        stepTimes = new Long[STEP_NAMES.length];
    }

    public ApiAnalytics reset() {
        statusCode = "NoDefined";
        extras = null;
        Arrays.fill(stepTimes, null);
        return this;
    }

    public ApiAnalytics setFeatureName(String featureName) {
        this.featureName = featureName;
        return this;
    }

    public ApiAnalytics setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    public ApiAnalytics setStatusCode(String statusCode) {
        if (statusCode == null) {
            return this;
        }
        // Longer codes are cut to their first 256 chars, and a null code leaves the previous one
        // in place.
        if (statusCode.length() > 256) {
            this.statusCode = statusCode.substring(0, 256);
            return this;
        }
        this.statusCode = statusCode;
        return this;
    }

    public ApiAnalytics setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public ApiAnalytics markLoaded() {
        stepTimes[0] = System.currentTimeMillis();
        return this;
    }

    public ApiAnalytics markFinished() {
        stepTimes[3] = System.currentTimeMillis();
        return this;
    }

    public void markSuccess() {
        setStatusCode("success");
        markFinished();
        report();
    }

    public void finish(String errorCode) {
        // A null or empty code keeps the status set before, which is "NoDefined" right after a
        // reset.
        if (!TextUtils.isEmpty(errorCode)) {
            setStatusCode(errorCode);
        }
        markFinished();
        report();
    }

    public boolean report() {
        String errorInfo;
        // Nothing is sent without a load time, so markLoaded must run before finishing; a failed
        // check only logs and leaves all state as it was.
        if (TextUtils.isEmpty(featureName) || TextUtils.isEmpty(interfaceName)) {
            errorInfo = "No featureName or interfaceName";
        } else if (TextUtils.isEmpty(statusCode)) {
            errorInfo = "No status code";
        } else if (stepTimes[0] == null) {
            errorInfo = "No Time Consuming";
        } else {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("feature_name", featureName);
            linkedHashMap.put("interface_name", interfaceName);
            linkedHashMap.put("status_code", statusCode == null ? "" : statusCode);
            JSONObject stepDetails = new JSONObject();
            try {
                for (int i = 0; i < STEP_NAMES.length; i++) {
                    // Unset steps are left out, so a call with only load and finish times yields
                    // just "1_load" and "4_finished" keys.
                    if (stepTimes[i] != null) {
                        stepDetails.put(STEP_NAMES[i], stepTimes[i]);
                    }
                }
            } catch (JSONException jsonException) {
                HiSearchLog.logErrorMessage("AnalyticsDFX", "report steps json exception.");
            }
            linkedHashMap.put("step_details", stepDetails.toString());
            Bundle bundle = extras;
            if (bundle != null) {
                // Extras go in after the fixed keys, so an extra named status_code or step_details
                // overwrites them, while extra_info is written last and wins over an extra of that
                // name.
                for (String key : bundle.keySet()) {
                    Object val = extras.get(key);
                    if (val != null) {
                        linkedHashMap.put(key, val.toString());
                    }
                }
            }
            linkedHashMap.put("extra_info", extraInfo);
            ReporterManager.getInstance().report(tag, linkedHashMap);
            // Only a successful send clears the step times and extras, so a rejected report can be
            // completed and retried.
            reset();
            return true;
        }
        HiSearchLog.logErrorMessage("AnalyticsDFX", errorInfo);
        return false;
    }
}
