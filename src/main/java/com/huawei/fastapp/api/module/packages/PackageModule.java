package com.huawei.fastapp.api.module.packages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fastapp.app.rpk.RpkInstallChecker;
import com.huawei.fastapp.api.common.Result;
import com.huawei.fastapp.instance.CallbackReceiver;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Package Module
 *
 */
public class PackageModule extends WXModule {
    /**
     * tag
     */
    private static final String TAG = "PackageModule";
    /**
     * parm name
     */
    private static final String PARAM_PACKAGE_NAME_KEY = "package";

    /**
     * callback result key
     */
    private static final String RESULT_KEY_RESULT = "result";

    /**
     * Huawei Market package name
     */
    private static final String PACKAGE_NAME_HIAPP = "com.huawei.appmarket";

    /**
     * callback JS
     *
     * @param callback the callback to invoke, may be null
     * @param result VO
     */
    private static void callbackJs(JSCallback callback, Result.Payload result) {
        // With no callback the result is dropped, so the JS side gets no answer.
        if (callback != null) {
            callback.invoke(result);
        }
    }

    /**
     * check has installed the package of package Name.
     *
     * @param packageName package
     * @return true installed , else false
     */
    private boolean hasInstalledAPK(String packageName) {
        // A missing instance or context, or any lookup failure including an unknown package name,
        // yields false instead of propagating.
        PackageInfo pkgInfo = null;
        try {
            Context context = mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
            if (context != null) {
                pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            }
        } catch (Exception e) {
        }
        return pkgInfo != null;
    }

    /**
     * check has installed the package of package Name.
     *
     * @param packageName package
     * @return true installed , else false
     */
    private boolean hasInstalledRPK(String packageName) {
        // The RPK check works only when the instance implements CallbackReceiver and supplies both
        // a checker and a context; any missing piece means false.
        CallbackReceiver callbackReceiver =
            mWXSDKInstance != null && mWXSDKInstance instanceof CallbackReceiver
                ? (CallbackReceiver) mWXSDKInstance : null;
        if (callbackReceiver != null) {
            RpkInstallChecker checker = callbackReceiver.getRpkInstallChecker();
            if (checker != null) {
                Context context = mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
                if (context != null) {
                    return checker.hasInstalled(context, packageName);
                }
            }
        }
        return false;
    }

    /**
     * Parse params of package Name
     *
     * @param params args
     * @return package Name
     */
    private String parsePackageName(String params) {
        // Null is returned for empty input, unparsable or non-object JSON, or an absent "package"
        // key; callers treat null and empty alike as a parameter error.
        String packageName = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsObj = JSON.parseObject(params);
                if (jsObj != null) {
                    packageName = jsObj.getString(PARAM_PACKAGE_NAME_KEY);
                } else {
                    WXLogUtils.e(TAG, "parsePackageName: jsObj is null");
                }
            } catch (Exception e) {
                WXLogUtils.e(TAG, "parsePackageName: param parse error");
            }
        }
        return packageName;
    }

    /**
     * check has installed the package of package Name.
     *
     * @param params package    : package Name.
     * @param callback callback : the callback of result.
     */
    @JSMethod
    public void hasInstalled(String params, @Nullable JSCallback callback) {
        String packageName = parsePackageName(params);
        if (TextUtils.isEmpty(packageName)) {
            callbackJs(callback, Result.builder().fail("hasInstalled: param error", 202));
        } else {
            // The native APK check runs first and short-circuits, so the RPK checker is consulted
            // only when no installed app has this package name.
            boolean installed = hasInstalledAPK(packageName) || hasInstalledRPK(packageName);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(RESULT_KEY_RESULT, installed);
            callbackJs(callback, Result.builder().success(map));
        }
    }

    /**
     * Install the package form application market.
     *
     * @param params package    : package Name.
     * @param callback callback : the callback of result.
     */
    @JSMethod
    public void install(String params, @Nullable JSCallback callback) {
        String packageName = parsePackageName(params);
        if (TextUtils.isEmpty(packageName)) {
            callbackJs(callback, Result.builder().fail("install: param error", 202));
        } else if (!hasInstalledAPK(PACKAGE_NAME_HIAPP)) {
            callbackJs(callback, Result.builder().fail("install: Huawei app market is not installed", 200));
        } else {
            try {
                Uri uri = Uri.parse("appmarket://details?id=" + packageName);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                Context context = mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
                if (context != null) {
                    // Success is reported once the market activity has been launched; it says
                    // nothing about whether the package is later installed.
                    context.startActivity(it);
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put(RESULT_KEY_RESULT, true);
                    callbackJs(callback, Result.builder().success(map));
                } else {
                    callbackJs(callback, Result.builder().fail("install: context is null", 200));
                }
            } catch (Exception e) {
                callbackJs(callback, Result.builder().fail("install fail.", 200));
            }
        }
    }
}
