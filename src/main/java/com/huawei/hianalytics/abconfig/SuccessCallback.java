/*
 * Handles the raw text returned by the config request. Text that cannot be parsed goes to
 * notifyFailure as code -110, and a response code other than 200 is passed on with the server's
 * code and message. On 200 the raw text is stored in the com.huawei.abtestconfig preferences under
 * the package-name key and the in-memory entry cacheResponseMapKey is removed. The listener and
 * the status event are then told of success.
 */
package com.huawei.hianalytics.abconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.huawei.hianalytics.abconfig.internal.interfaces.RemoteCallBack;
import com.huawei.hianalytics.core.log.HiLog;

import unnamed.Callback3;

/**
 * 成功 回调
 */
public final class SuccessCallback implements Callback3<Object> {
    public final String xTraceId;

    public final HAAbConfigOptions options;

    public SuccessCallback(String mXTraceId, HAAbConfigOptions options) {
        this.xTraceId = mXTraceId;
        this.options = options;
    }

    @Override
    public void onSuccess(Object data) {
        // The task result must be a String; any other type throws ClassCastException here.
        String resp = (String) data;
        HiLog.si("AbConfigBackend", "callInBackground success, xTraceId:" + xTraceId);
        AbConfigResponse abConfigResponse = JsonUtils.parseResponse(resp);

        if (abConfigResponse == null) {
            HiLog.d("AbConfigBackend", "abConfigResponse == null callInBackground failed");
            JsonUtils.notifyFailure(options, -110, xTraceId, resp);
            return;
        }

        int code = abConfigResponse.code;
        if (code == 200) {
            // 保存配置到本地缓存
            AbConfigCache cache = AbConfigCache.instance;
            // Stores under the cache's monitor, the same one getValueAsString holds while it reads
            // the cached response.
            synchronized (cache) {
                String key = AbConfigCache.getPackageName(cache.context);
                SharedPreferences.Editor editor =
                        cache.context.getSharedPreferences("com.huawei.abtestconfig", Context.MODE_PRIVATE).edit();
                if (resp != null && editor != null) {
                    if (Integer.class.equals(String.class)) {
                        editor.putInt(key, (Integer) (Object) resp);
                    } else if (Long.class.equals(String.class)) {
                        editor.putLong(key, (Long) (Object) resp);
                    } else if (Float.class.equals(String.class)) {
                        editor.putFloat(key, (Float) (Object) resp);
                    } else if (Boolean.class.equals(String.class)) {
                        editor.putBoolean(key, (Boolean) (Object) resp);
                    } else if (!String.class.equals(String.class)) {
                        if (!Parcelable.class.isAssignableFrom(resp.getClass())) {
                            HiLog.w("SharedPrefUtil", "Only Support Parcelable Object");
                        } else {
                            resp = ParcelableUtil2.encodeParcelable((Parcelable) (Object) resp);
                            editor.putString(key, resp);
                        }
                    } else {
                        editor.putString(key, resp);
                    }
                    // commit writes synchronously, so the new text is in the preference file
                    // before the in-memory entry is removed.
                    editor.commit();
                } else {
                    HiLog.w("SharedPrefUtil", "value or editor is null");
                }
            }
            AbConfigCache.instance.cache.remove("cacheResponseMapKey");

            int resultCode = abConfigResponse.code;
            String message = abConfigResponse.message;
            RemoteCallBack remoteCallBack = options.remoteCallBack;
            // Without a listener, the status event reports 201 and a fixed text instead of the
            // server's code.
            if (remoteCallBack != null) {
                remoteCallBack.onGetRemoteConfigSuccess(resultCode, message);
            } else {
                resultCode = 201;
                message = "success not Call back";
            }
            // 判定状态码上报开关
            JsonUtils.reportAbEvent(options, resultCode, xTraceId, message);
        } else {
            // A non-200 code such as 500 reaches the listener unchanged, or the status event as
            // 201 when no listener is registered, and nothing is stored.
            JsonUtils.notifyFailure(options, code, xTraceId, abConfigResponse.message);
            HiLog.d("AbConfigBackend", "abConfigResponse code is not 200, code: " + abConfigResponse.code
                    + ", message: " + abConfigResponse.message);
            return;
        }

        HiLog.d("AbConfigBackend", "abConfigResponse code: " + abConfigResponse.code
                + ",message: " + abConfigResponse.message);

    }
}
