/*
 * Names the preference keys used for agreement and privacy state, and builds per-user keys as the
 * user id, an underscore and a suffix. For the id "u1", getUserNeedSignKey returns "u1_needSign".
 * An empty or null id is logged and yields "" instead of a key. transfer passes the id through
 * unchanged, so each built key contains the raw id.
 */
package com.huawei.search.net.tms;

import android.text.TextUtils;

import unnamed.Logger;

/**
 * tms用到的字段常量列表
 */
public class TmsHelperKeyUtils {
    public static final String TAG = "TmsHelperKeyUtils";
    public static final String APP_VERSION_KEY = "application_version_ICSL";

    public static final String ALL_AGREE_KEY = "AGREED_ICSL_VERSION";

    /**
     * 是否需要重签
     */
    public static final String NEED_SIGN = "needSign";
    /**
     * 是否已同意
     */
    public static final String IS_AGREED = "isAgreed";
    public static final String USER_ID_KEY = "userId_ICSL";
    public static final String PRIVACY_AGREED_TIME_KEY = "privacy_agreed_time_ICSL";
    public static final String PRIVACY_AGREED_VERSION_KEY = "privacy_agreed_version_ICSL";

    /**
     * 是否已经失败上报过
     */
    public static final String UPLOAD_FAILED = "hasUploadFailed";
    public static final String AGREE_VERSION_KEY = "agreeVersionInfo";

    public static final String PRIVACY_VERSION_KEY = "privacyVersionInfo";
    public static final String AGREEMENT_AGREED_TIME_KEY = "agreement_agreed_time_ICSL";
    /**
     * Key 协议表示的同意版本值号
     */
    public static final String AGREEMENT_AGREED_VERSION_KEY = "agreement_agreed_version_ICSL";

    public static final String REQUEST_FROM_TMS_QUERY_INF_TIMESTAMP = "requestFromTmsQueryInfTimestamp";


    public static final String REQUEST_TMS_COMMON_API_INF_TIMESTAMP = "requestTmsCommonApiInfTimestamp";

    /**
     * The suffix literal equals IS_AGREED, so the result is the user id followed by "_isAgreed".
     */
    public static String getUserQueryIsAgreedKey(String userId) {
        if (TextUtils.isEmpty(userId)) {
            Logger.error(TAG, "openId is empty");
            return "";
        }
        return transfer(userId).concat("_").concat("isAgreed");
    }

    public static String getUserQueryInfTimestampKey(String userId) {
        if (TextUtils.isEmpty(userId)) {
            Logger.error(TAG, "openId is empty");
            return "";
        }
        // The suffix equals REQUEST_FROM_TMS_QUERY_INF_TIMESTAMP, so the timestamp is stored
        // separately for each user.
        return transfer(userId).concat("_").concat("requestFromTmsQueryInfTimestamp");
    }

    /**
     * The suffix equals UPLOAD_FAILED; as in the other builders, "" comes back for a missing id.
     */
    public static String getUserHasUploadFailedKey(String userId) {
        if (TextUtils.isEmpty(userId)) {
            Logger.error(TAG, "openId is empty");
            return "";
        }
        return transfer(userId).concat("_").concat("hasUploadFailed");
    }

    public static String getUserNeedSignKey(String userId) {
        if (TextUtils.isEmpty(userId)) {
            Logger.error(TAG, "openId is empty");
            return "";
        }
        return transfer(userId).concat("_").concat("needSign");
    }

    /**
     * Returns its argument unchanged, null included; every key builder runs the user id through it
     * before appending the suffix.
     */
    public static String transfer(String paramString) {
        return paramString;
    }
}
