package com.huawei.agconnect.credential.obs;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the app-connect SDK's ID preferences: an Android SharedPreferences file of the given name. */
public class DebugSendTask {
    final SharedPreferences prefs;

    public DebugSendTask(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
