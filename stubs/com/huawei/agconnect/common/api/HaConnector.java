package com.huawei.agconnect.common.api;

import android.os.Bundle;

/** Stand-in for the app-connect SDK's link to the analytics SDK: no analytics instance, nothing recorded. */
public final class HaConnector {
    private static final HaConnector INSTANCE = new HaConnector();

    private HaConnector() {
    }

    public static HaConnector getInstance() {
        return INSTANCE;
    }

    public boolean containHaInstance() {
        return false;
    }

    public void onEvent(String eventName, Bundle params) {
    }
}
