// Stand-in for the secure-utils SDK's SafeBundle: Bundle reads that never throw (null bundle, bad parcel, wrong type).
package com.huawei.secure.android.common.intent;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Object get(String key) {
        try {
            return bundle.get(key);
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (Throwable e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            return bundle.getString(key, defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public byte[] getByteArray(String key) {
        try {
            return bundle.getByteArray(key);
        } catch (Throwable e) {
            return new byte[0];
        }
    }

    public <T extends Parcelable> T getParcelable(String key) {
        try {
            return bundle.getParcelable(key);
        } catch (Throwable e) {
            return null;
        }
    }

    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
        try {
            return bundle.getParcelableArrayList(key);
        } catch (Throwable e) {
            return null;
        }
    }

    public ArrayList<String> getStringArrayList(String key) {
        try {
            return bundle.getStringArrayList(key);
        } catch (Throwable e) {
            return null;
        }
    }
}
