package com.huawei.agconnect.datastore.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the app-connect SDK's preference store: Android SharedPreferences, one file per name, values kept plain. */
public final class Platform {
    private static final Platform INSTANCE = new Platform();

    private Context context;

    private Platform() {
    }

    public static Platform get() {
        return INSTANCE;
    }

    public void init(Object object) {
        if (object instanceof Context) {
            context = ((Context) object).getApplicationContext() != null
                ? ((Context) object).getApplicationContext() : (Context) object;
        }
    }

    private SharedPreferences prefs(String fileName) {
        return context == null ? null : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public Object get(String fileName, String key, Class<?> clazz, Object defValue, Class<?> subType) {
        SharedPreferences sp = prefs(fileName);
        if (sp == null || !sp.contains(key)) {
            return defValue;
        }
        Object value = sp.getAll().get(key);
        return clazz.isInstance(value) ? value : defValue;
    }

    public Map<String, ?> getAll(String fileName) {
        SharedPreferences sp = prefs(fileName);
        return sp == null ? Collections.emptyMap() : sp.getAll();
    }

    public void put(String fileName, String key, Class<?> clazz, Object value, Class<?> subType) {
        SharedPreferences sp = prefs(fileName);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void remove(String fileName, String key) {
        SharedPreferences sp = prefs(fileName);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
