package com.huawei.agconnect.credential.obs;

import java.util.UUID;

/** Stand-in for the app-connect SDK's app instance ID source: a random ID made once and kept in the preferences. */
public final class SdkContext {
    private SdkContext() {
    }

    public static synchronized String getOrCreateAaid(DebugSendTask preferences) {
        String aaid = preferences.prefs.getString("aaid", null);
        if (aaid == null) {
            aaid = UUID.randomUUID().toString();
            preferences.prefs.edit().putString("aaid", aaid).putLong("creationTime", System.currentTimeMillis()).apply();
        }
        return aaid;
    }
}
