/*
 * Builds the signed headers sent with search-server requests. generateAuthRequestHeaders decrypts
 * a shared key from app config and passes it to generateCommonRequestHeaders. That method makes a
 * random nonce and a millisecond timestamp, signs appId:versionCode:nounce:timestamp through
 * calculateDigest with SecretUtil.hmacSha256, and adds an Authorization header or, through
 * parseAuthorization, a certificate-based pkiAuthorization header, followed by account, trace and
 * device headers. Each timestamp it makes is also stored in a shared static field, so
 * getServerReqTimestamp returns the one from the latest header build.
 */
package com.huawei.search.net;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.search.net.http.Headers;

import java.util.Locale;
import java.util.UUID;

import unnamed.AppInfo;
import unnamed.CertManager;
import unnamed.AppConfig4;
import unnamed.DeviceUtil;
import unnamed.HuaweiAccount;
import unnamed.Logger;
import unnamed.SecretUtil;
import unnamed.HexUtils;

/**
 * holder for search server operate needed headers
 */
public class SearchHeaders {
    public static final String VERSION_CODE = "versionCode";

    public static final String APPID = "appId";

    public static final String CERT = "cert";

    public static final String TAG = "SH";

    public static final String NOUNCE = "nounce";

    public static final String TIMESTAMP = "timestamp";

    public static final String DIGEST = "digest";

    public static final String COLON = ":";

    public static final String AUTHORIZATION = "Authorization";

    public static final String PKI_AUTHORIZATION = "pkiAuthorization";

    public static final String X_APP_ID = "x-app-id";
    public static final String X_HUID = "x-huid";
    public static final String X_AT = "x-at";
    public static final String X_DECISION_TRACE_ID = "x-decision-trace-id";
    public static final String X_UUID = "x-uuid";
    public static final String X_PKG_NAME = "x-pkg-name";
    public static final String X_APK_VERSION = "x-apk-version";

    /**
     * Written by generateTimestamp on every header build and never reset, so it holds the latest
     * request timestamp; it is a plain static field, so the last writer wins.
     */
    public static String sServerReqTimestamp = "";

    /**
     * Passed as the byte count to SecretUtil.randomBytes for each nonce.
     */
    public static final int NOUNCE_BIT_NUM = 16;

    public static String generateNounce() {
        return HexUtils.encodeToString(SecretUtil.randomBytes(NOUNCE_BIT_NUM));
    }

    /**
     * Also records the value in sServerReqTimestamp, so this call does more than return the
     * current epoch milliseconds.
     */
    public static String generateTimestamp() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        setServerReqTimestamp(timestamp);
        return timestamp;
    }

    /**
     * 计算摘要，摘要内容为 appId:versionCode:nounce:timestamp
     *
     * @param encryed Base64 encoded key
     * @return Base64 encoded digest if generate success, empty string if failed or exception thrown
     */
    public static String calculateDigest(String encryed, String appId,
                                          String versionCode, String nounce, String timestamp) {
        // An empty key yields an empty digest, which generateCommonRequestHeaders treats as
        // failure and answers with null.
        if (TextUtils.isEmpty(encryed)) {
            Logger.error(TAG, "key is null");
            return "";
        }

        // Message to sign: appId 001, versionCode 1000, nounce ab12 and timestamp 1700 give
        // 001:1000:ab12:1700.
        StringBuilder sb = new StringBuilder(appId).append(COLON).append(versionCode)
            .append(COLON).append(nounce).append(COLON).append(timestamp);
        try {
            boolean isSame = false;
            // The key arrives as Base64 text and is decoded to raw bytes first; malformed Base64
            // throws IllegalArgumentException, which is caught below, so the method returns an
            // empty string.
            byte[] bytes = SecretUtil.hmacSha256(Base64.decode(encryed, Base64.NO_WRAP),
                sb.toString());
            // Only a non-null result is Base64-encoded; a null result falls through to the
            // empty-string return.
            if (bytes != null) {
                isSame = true;
            }
            if (isSame) {
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            Logger.error(TAG, "calculate digest failed");
        }
        return "";
    }

    /**
     * 构造SH后台通用请求Header, 采用appId、versionCode、鉴权Key、当前请求时间戳等参数计算摘要
     * Authorization Header格式: appId=...,versionCode=...,nounce=...,timestamp=...,digest=...
     *
     * @return Headers if success, null if failed
     */
    public static Headers generateCommonRequestHeaders(String authSignKey) {
        return generateCommonRequestHeaders(authSignKey, false);
    }

    public static Headers generateCommonRequestHeaders(String authSignKey,
                                                       boolean isPkiAuthorization) {
        // Without a key no digest can be made, so callers get null instead of a partial header
        // set.
        if (TextUtils.isEmpty(authSignKey)) {
            Logger.error(TAG, "token is null");
            return null;
        }
        // Fixed app id; the same literal is sent again as x-app-id below, so both must change
        // together.
        String appId = "001";
        String versionCode = AppInfo.versionCode;
        String nounce = generateNounce();
        String timestamp = generateTimestamp();
        String digest = calculateDigest(authSignKey, appId, versionCode, nounce, timestamp);
        if (TextUtils.isEmpty(digest)) {
            Logger.error(TAG, "generate auth request header failed");
            return null;
        }

        // The 10 is only a starting capacity. The result looks like
        // appId=001,versionCode=1000,nounce=ab12,timestamp=1700,digest=XyZ=.
        StringBuilder headValue = new StringBuilder(10);
        headValue.append(APPID).append('=').append(appId).append(',')
            .append(VERSION_CODE).append('=').append(versionCode)
            .append(',').append(NOUNCE).append('=').append(nounce)
            .append(',').append(TIMESTAMP).append('=').append(timestamp)
            .append(',').append(DIGEST).append('=').append(digest);

        Headers headers = new Headers();
        // Adds exactly one of Authorization or pkiAuthorization, using the same timestamp that was
        // signed.
        parseAuthorization(headers, headValue, timestamp, isPkiAuthorization);

        headers.addHeader(X_APP_ID, "001");

        // Missing account values are only logged; the header is still added with whatever value
        // came back.
        String uid = getUid();
        if (TextUtils.isEmpty(uid)) {
            Logger.error(TAG, "uid null");
        }
        headers.addHeader(X_HUID, uid);

        String accessToken = getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            Logger.error(TAG, "accessToken null");
        }
        headers.addHeader(X_AT, accessToken);

        // A fresh trace id for each header build: the 36-character UUID string minus its four
        // hyphens leaves 32 lowercase characters.
        String traceId = UUID.randomUUID().toString().replace("-", "")
            .toLowerCase(Locale.ENGLISH);
        headers.addHeader(X_DECISION_TRACE_ID, traceId);

        String uuid = DeviceUtil.getUuid();
        if (TextUtils.isEmpty(uuid)) {
            Logger.error(TAG, "uuid null");
        }
        headers.addHeader(X_UUID, uuid);
        headers.addHeader(X_PKG_NAME, "com.huawei.search");
        headers.addHeader(X_APK_VERSION,"com.huawei.search_" + versionCode);
        return headers;
    }

    /**
     * 构造SH后台请求Header
     *
     * @return Headers 获取到的所有请求Header, null if failed
     */
    public static Headers generateAuthRequestHeaders() {
        // Config stores the shared key in encrypted form; decryptWorkKey must yield the Base64 key
        // that calculateDigest decodes, and an empty result makes this return null.
        String key = SecretUtil.decryptWorkKey(AppConfig4.getValue("AUTH_SHARE_KEY_ENCRYPT"));
        return generateCommonRequestHeaders(key, false);
    }

    /**
     * 构造SH后台请求Header
     *
     * @return Headers 获取到的所有请求Header, null if failed
     */
    public static Headers generateAuthRequestHeaders(boolean isPkiAuthorization) {
        String key = SecretUtil.decryptWorkKey(AppConfig4.getValue("AUTH_SHARE_KEY_ENCRYPT"));
        return generateCommonRequestHeaders(key, isPkiAuthorization);
    }

    public static String getAccessToken() {
        return HuaweiAccount.getAccessToken();
    }

    public static String getUid() {
        return HuaweiAccount.getUid();
    }

    /**
     * Falls back to the plain Authorization header whenever PKI is not requested, no pki instance
     * is available, or reading the certificate value throws or gives an empty result; null
     * arguments add nothing.
     */
    public static void parseAuthorization(Headers headers, StringBuilder headValue,
                                           String timestamp, boolean doUseNewPr) {
        if (headers == null || headValue == null) {
            return;
        }

        if (!doUseNewPr) {
            headers.addHeader(AUTHORIZATION, headValue.toString());
            return;
        }

        CertManager pki = CertManager.getInstance().getPki();
        if (pki == null) {
            headers.addHeader(AUTHORIZATION, headValue.toString());
            return;
        }

        String certValue;
        try {
            certValue = pki.getValue("HISEARCH_Cert");
        } catch (Exception e) {
            Logger.error(TAG, "pki is null");
            certValue = "";
        }

        if (TextUtils.isEmpty(certValue)) {
            headers.addHeader(AUTHORIZATION, headValue.toString());
            return;
        }

        // The PKI header carries only the timestamp and the certificate, as
        // timestamp=1700,cert=..., so the signed digest in headValue is not sent in this case.
        headers.addHeader(PKI_AUTHORIZATION,
            new StringBuffer(10).append(TIMESTAMP).append('=').append(timestamp)
                .append(',').append(CERT).append("=").append(certValue)
                .toString());
        Logger.info(TAG, "use-pikAuth");
    }

    /**
     * Returns the timestamp from the latest generateTimestamp call, or an empty string before the
     * first one.
     */
    public static String getServerReqTimestamp() {
        return sServerReqTimestamp;
    }

    public static void setServerReqTimestamp(String sServerReqTimestamp) {
        SearchHeaders.sServerReqTimestamp = sServerReqTimestamp;
    }
}
