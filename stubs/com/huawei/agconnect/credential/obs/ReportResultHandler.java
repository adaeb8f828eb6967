package com.huawei.agconnect.credential.obs;

import android.content.Context;

/** Stand-in for the app-connect SDK's link to the system ID service: the service is absent here. */
public class ReportResultHandler {
    public ReportResultHandler(Context context) {
    }

    public boolean isAvailable() {
        return false;
    }

    public String getAaid() {
        return null;
    }

    public long getCreationTime() {
        return 0L;
    }

    public void deleteAaid() {
    }
}
