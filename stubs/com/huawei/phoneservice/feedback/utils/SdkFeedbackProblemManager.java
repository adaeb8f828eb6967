package com.huawei.phoneservice.feedback.utils;

import android.app.Activity;

/** Stand-in for the feedback SDK's problem page: a plain device has no feedback service, so nothing opens. */
public class SdkFeedbackProblemManager {
    private static final SdkFeedbackProblemManager MANAGER = new SdkFeedbackProblemManager();

    public static SdkFeedbackProblemManager getManager() {
        return MANAGER;
    }

    public void gotoFeedback(Activity activity, Object problemInfo, int requestCode) {
    }
}
