package com.huawei.hianalytics.abconfig.internal.utils;

import android.content.Context;

/** Stand-in for the analytics SDK's preference helper: Android SharedPreferences files of the app context. */
public final class SharedPrefUtil {
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();

    private Context context;

    private SharedPrefUtil() {
    }

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Empties the named preferences file. */
    public void remove(String fileName) {
        if (context != null) {
            context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
