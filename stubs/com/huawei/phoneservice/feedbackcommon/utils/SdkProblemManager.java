package com.huawei.phoneservice.feedbackcommon.utils;

import android.content.Context;

import com.huawei.phoneservice.faq.base.entity.Builder;
import com.huawei.phoneservice.faq.base.util.SdkListener;

/** Stand-in for the feedback SDK entry: a plain device has no feedback service, so start-up fails (-1). */
public class SdkProblemManager {
    private static final SdkProblemManager SDK = new SdkProblemManager();

    public static SdkProblemManager getSdk() {
        return SDK;
    }

    public static void setFileProviderAuthorities(String authorities) {
    }

    public void init(Context context, Builder builder, SdkListener listener) {
        listener.onSdkInit(-1, -1, "feedback service not available");
    }
}
