package com.huawei.apms;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the APM SDK's app-state store (kept under the SDK's short name that its provider calls):
 * start/end flags and times in a private preferences file; nothing is sent.
 */
public final class kji {
    /** The store; it answers false / 0 until {@link #a(Context)} has given it a context. */
    public static final Store d = new Store();

    private kji() {
    }

    public static void a(Context context) {
        d.prefs = context.getSharedPreferences("apm_app_state", Context.MODE_PRIVATE);
    }

    /** Flags and times by key. */
    public static final class Store {
        private volatile SharedPreferences prefs;

        public boolean a(String key) {
            return prefs != null && prefs.getBoolean(key, false);
        }

        public long b(String key) {
            return prefs == null ? 0L : prefs.getLong(key, 0L);
        }

        public void a(String key, boolean value) {
            if (prefs != null) {
                prefs.edit().putBoolean(key, value).apply();
            }
        }

        public void a(String key, long value) {
            if (prefs != null) {
                prefs.edit().putLong(key, value).apply();
            }
        }
    }
}
