/*
 * Watches a content URI and, when its query carries a state, adds or removes entries in the
 * LocalAppSearcher singleton. onChange acts only when Utilities.getUserSettingInt returns 1, reads
 * state, then sends state 1 to disposeAdd and state 2 to disposeRemove, each reading its own
 * parameters from the same URI. A failed parameter read becomes an empty string and is logged, and
 * any other exception in onChange is caught and logged.
 */
package com.huawei.search.searching.appsearcher;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;

import unnamed.Logger;
import unnamed.Utilities;

/**
 * LauncherRemoveableAppObserver
 *
 */
public class LauncherRemoveableAppObserver extends ContentObserver {
    public static final String ADD_PATH = "added";
    public static final String KEY_COMPONENT = "component";
    public static final String KEY_ID = "_id";
    public static final String KEY_ONLINE_PACKAGE = "online";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_STATE = "state";
    public static final int LAUNCHER_MODE_NORMAL_DESK = 1;
    public static final String REMOVE_PATH = "removable";
    public static final String STATE_ADD = "1";
    public static final String STATE_REMOVE = "2";
    public static final String TAG = "LauncherRemoveableAppObserver";

    public LauncherRemoveableAppObserver() {
        // new Handler() binds to the Looper of the constructing thread, so onChange is delivered
        // there; constructing on a thread without a Looper throws.
        super(new Handler());
    }

    private void disposeAdd(Uri uri) {
        String id = getQueryParameterWithCatchException(uri, KEY_ID);
        String packageName = getQueryParameterWithCatchException(uri, KEY_PACKAGE);
        // Both id and package are required; if either is missing or empty, only an error is logged
        // and nothing is added.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(packageName)) {
            Logger.error(TAG, "disposeAdd fail, paramter error");
        } else {
            LocalAppSearcher.getInstance().addRemovableApp(id, packageName);
        }
    }

    private void disposeRemove(Uri uri) {
        String packageName = getQueryParameterWithCatchException(uri, KEY_PACKAGE);
        String onlinePackage = getQueryParameterWithCatchException(uri, KEY_ONLINE_PACKAGE);
        if (TextUtils.isEmpty(packageName)) {
            Logger.error(TAG, "disposeRemove fail, parameter error");
        } else if (!TextUtils.isEmpty(onlinePackage)) {
            LocalAppSearcher.getInstance().delPackageWithListener(packageName);
        } else {
            LocalAppSearcher.getInstance().delRemoveableApp(packageName);
        }
    }

    private String getQueryParameterWithCatchException(Uri uri, String key) {
        String value;
        try {
            value = uri.getQueryParameter(key);
        } catch (Exception e) {
            Logger.error(TAG, "getQueryParameterWithCatchException fail key:" + key);
            // An empty string on failure lets callers use TextUtils.isEmpty for both a missing
            // key, which gives null, and a read error.
            value = "";
        }
        return value;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        try {
            // 仅处理桌面为普通模式的情况
            if (1 != Utilities.getUserSettingInt(HwSearchApp.getInstance())) {
                return;
            }
            String state = getQueryParameterWithCatchException(uri, KEY_STATE);
            if (TextUtils.isEmpty(state)) {
                Logger.info(TAG, "LauncherRemoveableAppObserver onChange ignore, empty state" + uri.toString());
            } else if (state.equals(STATE_ADD)) {
                disposeAdd(uri);
            } else if (state.equals(STATE_REMOVE)) {
                disposeRemove(uri);
            } else {
                Logger.info(TAG, "LauncherRemoveableAppObserver onChange ignore, wrong state" + uri.toString());
            }
        } catch (Exception e) {
            Logger.error(TAG, "onChange error");
        }
    }
}
