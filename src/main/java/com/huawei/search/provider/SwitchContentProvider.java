/*
 * A content provider through which a setup-time caller that holds a dedicated write permission
 * sets the search switch. Its call method accepts one method name and reads a Boolean from the
 * extras under a key chosen by region and ROM. It passes that value, together with the current
 * switch state, to the device utility. The data methods do nothing and return null, an empty
 * string or zero.
 */
package com.huawei.search.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.RegionUtil;

/**
 * 供OOBE更新检索开关配置
 *
 */
public class SwitchContentProvider extends ContentProvider {
    private static final String SCP = "SCP";

    private static final String SEARCH_OTA_PERMISSION = "com.huawei.search.WRITE_SWITCH_PERMISSION";

    private static final String METHOD_UPDATE_HISEARCH_SWITCH = "update_hisearch_switch";

    private static final String KEY_HISEARCH_OOBE_SWITCH = "key_hisearch_oobe_switch";

    private static final String KEY_HISEARCH_OOBE_SWITCH_OVERSEAS = "key_hisearch_oobe_switch_overseas";

    private static final String RESULT_UPDATE_HISEARCH_SWITCH = "update_hisearch_switch_result";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        String callingPackage = getCallingPackage();
        HiSearchLog.info(SCP, "OOBE call pkgname: " + callingPackage);
        Context context = getContext();
        // Without a context, an empty bundle is returned before any permission check.
        if (context == null) {
            HiSearchLog.error(SCP, "call context is null");
            return new Bundle();
        }
        // The caller, not this process, must hold the permission, and a denied caller gets null
        // rather than an exception.
        if (context.checkCallingPermission(SEARCH_OTA_PERMISSION) == PackageManager.PERMISSION_DENIED) {
            HiSearchLog.error(SCP, "OOBE no permission to operate on switch configuration");
            return null;
        } else {
            HiSearchLog.info(SCP, "OOBE call method: " + method);
            // An empty or null method name returns null, which also keeps the string switch below
            // from seeing null.
            if (TextUtils.isEmpty(method)) {
                HiSearchLog.error(SCP, "OOBE call empty method, return");
                return null;
            }
            Bundle bundle = new Bundle();
            switch (method) {
                case METHOD_UPDATE_HISEARCH_SWITCH:
                    if (extras != null) {
                        String s = KEY_HISEARCH_OOBE_SWITCH;
                        // The overseas key is used only when both the region check and the ROM
                        // check report overseas; any other combination reads the default key.
                        if (RegionUtil.isOverseas() && DeviceUtil3.isOverseasRom()) {
                            s = KEY_HISEARCH_OOBE_SWITCH_OVERSEAS;
                        }

                        Object switchResult = extras.get(s);
                        // A missing key, or a value that is not a Boolean, is passed on as false.
                        boolean searchSwitchFlag =
                            switchResult instanceof Boolean ? (boolean) switchResult
                                : false;
                        DeviceUtil5.updateSearchSwitch(context, searchSwitchFlag,
                            DeviceUtil5.getSwitchState(context));
                    }
                    // Success is reported for this method even when extras is null and nothing was
                    // updated, while unknown methods return an empty bundle.
                    bundle.putBoolean(RESULT_UPDATE_HISEARCH_SWITCH, true);
                    break;
                default:
                    HiSearchLog.error(SCP, "OOBE call illegal method!!!");
                    break;
            }
            return bundle;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
