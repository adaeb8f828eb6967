/*
 * Builds the header map for gateway requests: a signed Authorization value plus account, trace,
 * device and package fields. generateHeaders draws a random nounce and a millisecond timestamp and
 * has calculateDigest sign them with the caller's base64 key. Only if signing succeeds does it
 * fill the rest of the map.
 */
package com.huawei.search.net.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.search.application.HwSearchApp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.HuaweiAccount;
import unnamed.AppConstants;
import unnamed.DeviceUtil5;
import unnamed.HexCodec2;
import unnamed.HiSearchLog;
import unnamed.SecretUtil;
import unnamed.Utilities;

/**
 * 请求头部工具类
 */
public class InterceptorUtil {
    public static final String TAG = "InterceptorUtil";

    // header 键值对key
    public static final String AUTHORIZATION = "Authorization";

    public static final String X_APP_ID = "x-app-id";

    public static final String X_AT = "x-at";

    public static final String X_HUID = "x-huid";

    public static final String X_DECISION_TRACE_ID = "x-decision-trace-id";

    public static final String X_UUID = "x-uuid";

    public static final String PROD_PKG_NAME = "prodPkgName";

    public static final String COLON = ":";    // 冒号
    public static final String TERMINAL_TYPE = "terminalType";

    public static final String BRAND = "brand";

    public static final String MANUFACTURER = "manufacturer";

    public static final String APPID = "appId";

    public static final String VERSION_CODE = "versionCode";

    public static final String NOUNCE = "nounce";

    public static final String TIMESTAMP = "timestamp";

    public static final String DIGEST = "digest";

    /**
     * Count passed to randomBytes when the nounce is generated, so the nounce comes from 16 random
     * bytes.
     */
    public static final int NOUNCE_BIT_NUM = 16;

    /**
     * 校验，生成摘要
     *
     * @param ak 加密AK
     * @return 签名
     */
    public static String calculateDigest(String ak, String nounce, String timestamp) {
        // Signs "001:<versionCode>:<nounce>:<timestamp>" with HMAC-SHA256, keyed by the
        // base64-decoded ak, and returns the base64 result without line breaks. An empty ak, a key
        // that fails to decode, or a null HMAC result all end in a logged empty string rather than
        // an exception.
        String reason;
        if (TextUtils.isEmpty(ak)) {
            reason = "key is null";
        } else {
            String mainStr = "001" + COLON + AppConstants.VERSION_CODE + COLON + nounce + COLON + timestamp;
            try {
                byte[] secretBytes = Base64.decode(ak, Base64.NO_WRAP);
                byte[] digest = SecretUtil.hmacSha256(secretBytes, mainStr);
                if (digest != null) {
                    return Base64.encodeToString(digest, Base64.NO_WRAP);
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "decode failed");
            }
            // Reached both when the HMAC returns null and after a caught decode exception, so both
            // cases report this reason.
            reason = "calculate digest failed";
        }
        HttpLog.e(TAG, reason);
        return "";
    }

    public static Map<String, String> generateHeaders(String ak) {
        Map<String, String> headers = new HashMap<String, String>(16);
        // 接口网关参数

        String nounce = HexCodec2.encodeHexString(SecretUtil.randomBytes(NOUNCE_BIT_NUM), false);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String digest = calculateDigest(ak, nounce, timestamp);
        // When signing fails the caller gets an empty map, with no Authorization value and no
        // account or device headers at all.
        if (TextUtils.isEmpty(digest)) {
            HttpLog.e(TAG, "generateHeaders " + DIGEST + " is null");
            return headers;
        }
        // 发起Authorization授权
        String authorization = APPID + "=" + "001" + ",";
        authorization += VERSION_CODE + "=" + AppConstants.VERSION_CODE + ",";
        authorization += NOUNCE + "=" + nounce + ",";
        authorization += TIMESTAMP + "=" + timestamp + ",";
        authorization += DIGEST + "=" + digest;
        headers.put(AUTHORIZATION, authorization);

        headers.put(X_APP_ID, "001");
        String huid = HuaweiAccount.getUid();
        // A missing uid, access token or uuid is only logged; the value is still stored, so these
        // keys may map to null or empty strings.
        if (TextUtils.isEmpty(huid)) {
            HttpLog.e(TAG, "generateHeaders uid null");
        }
        headers.put(X_HUID, huid);
        String at = HuaweiAccount.getAccessToken();
        if (TextUtils.isEmpty(at)) {
            HttpLog.e(TAG, "generateHeaders accessToken null");
        }
        headers.put(X_AT, at);
        String uuid = UUID.randomUUID().toString();
        // The trace id is a fresh random UUID with its dashes removed and lower-cased, giving 32
        // characters that are new on every call.
        headers.put(X_DECISION_TRACE_ID, uuid.replace("-", "").toLowerCase(Locale.ENGLISH));
        String uuidNumber = Utilities.getUuid();
        if (TextUtils.isEmpty(uuidNumber)) {
            HttpLog.e(TAG, "generateHeaders uuid null");
        }
        headers.put(X_UUID, uuidNumber);
        headers.put(PROD_PKG_NAME, DeviceUtil5.getPackageName(HwSearchApp.getInstance()));
        // Brand and manufacturer are upper-cased with the root locale, so the header does not
        // depend on the device language.
        headers.put(BRAND, Build.BRAND.toUpperCase(Locale.ROOT));
        headers.put(MANUFACTURER, Build.MANUFACTURER.toUpperCase(Locale.ROOT));
        headers.put(TERMINAL_TYPE, DeviceUtil5.isSpecialTerminal() ? "002" : "001");
        return headers;
    }
}
