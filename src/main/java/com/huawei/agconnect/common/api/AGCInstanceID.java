package com.huawei.agconnect.common.api;

import android.content.Context;

import com.huawei.agconnect.credential.obs.DebugSendTask;
import com.huawei.agconnect.credential.obs.ReportResultHandler;
import com.huawei.agconnect.credential.obs.SdkContext;

/**
 * AA ID Helper Class
 *
 */
public class AGCInstanceID {
    private static final String AAID = "aaid";
    private static final String CREATE_TIME = "creationTime";

    public final ReportResultHandler wrapper;
    public final DebugSendTask preferences;

    /**
     * Constructor
     *
     * @param context Context
     */
    public AGCInstanceID(Context context) {
        wrapper = new ReportResultHandler(context);
        // The preferences file name and the id key use the same "aaid" string.
        preferences = new DebugSendTask(context, AAID);
    }

    /**
     * Get instance for {@link AGCInstanceID}
     *
     * @param context Context
     * @return {@link AGCInstanceID}
     */
    public static AGCInstanceID getInstance(Context context) {
        // No caching: each call builds a new wrapper and preferences object.
        return new AGCInstanceID(context);
    }

    /**
     * Delete the AAID from the SDK
     */
    public void deleteAAID() {
        // When the wrapper is available it owns the id, and local preferences are left untouched.
        if (wrapper.isAvailable()) {
            wrapper.deleteAaid();
        } else if (preferences.contains(AAID)) {
            // Both keys are removed together, so a creation time never outlives its id.
            preferences.remove(AAID);
            preferences.remove(CREATE_TIME);
        }
    }

    /**
     * Get the time when the AAID is generated.
     * @return creation time
     */
    public long getCreationTime() {
        if (wrapper.isAvailable()) {
            return wrapper.getCreationTime();
        } else {
            try {
                if (!preferences.contains(CREATE_TIME)) {
                    // Called only for its side effect of creating an id before the time is read.
                    getId();
                }
                return preferences.getLong(CREATE_TIME);
            } catch (Exception ex) {
                // Any failure yields 0, so callers should treat 0 as an unknown creation time.
                return 0L;
            }
        }
    }

    /**
     * Get the AAID from SDK
     *
     * @return AAID (String)
     */
    public String getId() {
        if (wrapper.isAvailable()) {
            return wrapper.getAaid();
        } else {
            return SdkContext.getOrCreateAaid(preferences);
        }
    }
}
