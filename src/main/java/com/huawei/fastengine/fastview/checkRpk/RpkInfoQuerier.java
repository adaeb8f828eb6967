/*
 * Looks up an app name for a package from a remote store API. getAppName gathers the device model,
 * the Android release, an EMUI system property read by reflection, fixed zone and engine values,
 * and the locale into a map. It adds a one-element JSON array describing the package, form-encodes
 * the map with requestParams, and posts it through CheckRpkUpdateRequest. handleResponse then
 * parses the reply, and a failure at any step yields null.
 */
package com.huawei.fastengine.fastview.checkRpk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.fastengine.fastview.download.utils.log.WXLogUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RpkInfoQuerier {
    /**
     * This is an instance field, so each querier posts to this endpoint unless the field is
     * reassigned.
     */
    String RPKUPDATE_URL = "https://appstore.example/market/api/tlsApis";
    private static final String TAG = "RpkInfoQuerier";

    /**
     * Returns appName only when rtnCode is 0 and the first rpkInfo element has a non-empty appId
     * and appName; otherwise it returns null. optInt also gives 0 when rtnCode is absent.
     */
    private String handleResponse(String response){
        String appName = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            int rtnCode = jsonObject.optInt("rtnCode");
            if (0 == rtnCode) {
                WXLogUtils.i(TAG,"rpk checkupload success!");
                // getJSONArray throws JSONException when rpkInfo is missing or is not an array,
                // and the catch below turns that into a null result.
                JSONArray rpkInforsJson = jsonObject.getJSONArray("rpkInfo");
                if(rpkInforsJson != null && rpkInforsJson.length() > 0) {
                    if (rpkInforsJson.length() >= 1) {
                        JSONObject rpkInfoJson = rpkInforsJson.getJSONObject(0);
                        if (rpkInfoJson != null) {
                            // getString throws if either key is missing, which also ends in null.
                            String appId = rpkInfoJson.getString("appId");
                            appName = rpkInfoJson.getString("appName");

                            if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)){
                                WXLogUtils.d(TAG," CheckRpkUpdateTask appName" + appName);
                                return appName;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            WXLogUtils.e(TAG, "JSONException.");
        }
        return null;
    }

    /**
     * Builds key=value pairs joined by '&', URL-encoding values as UTF-8 but not keys; null or
     * empty values become empty strings. For example, {a="x y", b=null} gives a=x+y&b=, in the
     * map's iteration order. It returns null for a null or empty map, or if encoding fails.
     */
    public static StringBuilder requestParams(Map<String, String> params) {
        StringBuilder paramsSB = null;
        try {
            if (params != null && !params.isEmpty()) {
                paramsSB = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String value;
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        value = URLEncoder.encode(entry.getValue(), "UTF-8");
                    } else {
                        value = "";
                    }
                    paramsSB.append(entry.getKey()).append("=").append(value).append("&");
                }
                // Removes the trailing '&' after the last pair; the map is non-empty here, so at
                // least one pair was appended.
                paramsSB.deleteCharAt(paramsSB.length() - 1);
            }
        } catch (UnsupportedEncodingException e) {
            paramsSB = null;
        }
        return paramsSB;
    }

    /**
     * Joins language and country with an underscore, so zh and CN give zh_CN; an empty country
     * leaves a trailing underscore.
     */
    public static String getLanguage(Context context){
        Configuration configuration = context.getResources().getConfiguration();
        String language = configuration.locale.getLanguage();
        String country = configuration.locale.getCountry();
        return language + "_" + country;
    }

    /**
     * Reads a property through reflection on SystemProperties.get(String). It returns null if the
     * class or method is not found or the call fails, and requestParams then sends that null as an
     * empty value.
     */
    private static String systemPropertiesGet(String key) {
        String value = null;
        Class<?> SystemProperties = null;
        Method get = null;

        try {
            SystemProperties = Class.forName("android.os.SystemProperties");
            get = SystemProperties.getDeclaredMethod("get", String.class);
        } catch (ClassNotFoundException e) {
            WXLogUtils.e(TAG,"class not found.");
        } catch (NoSuchMethodException e) {
            WXLogUtils.e(TAG,"method not found.");
        }

        if (get != null) {
            try {
                // get is static, so invoke ignores the class object passed as its receiver.
                value = (String) get.invoke(SystemProperties, key);
            } catch (IllegalAccessException e) {
                WXLogUtils.e(TAG,"illegal access");
            } catch (IllegalArgumentException e) {
                WXLogUtils.e(TAG,"illegal argument");
            } catch (InvocationTargetException e) {
                WXLogUtils.e(TAG,"illegal invocation.");
            }
        }
        return value;
    }

    public String getAppName(Context context, String packageName){
        String appName = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("method","rpk.upgrade");

            String phoneType = Build.MODEL;
            params.put("phoneType",phoneType);

            String androidVer = Build.VERSION.RELEASE;
            params.put("androidVer",androidVer);

            String emuiApiLevel = systemPropertiesGet("ro.build.version.emui");
            params.put("emuiApiLevel",emuiApiLevel);

            // Zone and engine version are fixed values and are not read from the device.
            String zone = "CN";
            params.put("zone",zone);

            String locale = getLanguage(context);
            params.put("locale", locale);

            String engineVer = "0";
            params.put("engineVer",engineVer);

            JSONObject rpkJson = new JSONObject();
            rpkJson.put("pkgName", packageName);
            // The queried package is sent with versionCode as the string "0" and an empty
            // versionName.
            rpkJson.put("versionCode", "0");
            rpkJson.put("versionName", "");
            JSONArray rpksJson = new JSONArray();
            rpksJson.put(rpkJson);

            String rpks = rpksJson.toString();
            params.put("rpks", rpks);

            // This can be null only if UTF-8 encoding fails, because the map always has entries at
            // this point.
            StringBuilder paramsRequest = requestParams(params);

            if(paramsRequest == null){
                WXLogUtils.e(TAG,"paramsRequest null");
            }else {
                // An empty response means the request failed, and appName then stays null.
                String response = CheckRpkUpdateRequest.requestServer(paramsRequest, RPKUPDATE_URL, context);

                if (!TextUtils.isEmpty(response)) {
                    WXLogUtils.d(TAG, "dong CheckRpkUpdateTask response" + response);
                    appName = handleResponse(response);
                }
            }
        } catch (JSONException e) {
            WXLogUtils.e(TAG, "JSONException");
        }

        return appName;
    }

}
