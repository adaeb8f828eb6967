/*
 * Lists the kit's result codes and detail codes, and models one result as a pair of code and
 * detail code. Code 0 is success, 1000 to 1004 are agreement, account and network states, 10004 to
 * 10009 are core, relation and kit errors, and 20000 and above are follow-flow and not-supported
 * results. Detail codes refine a main code. Instances come from create or success and print as
 * their two numbers.
 */
package com.huawei.hms.hbm.api.bean;

public class HbmCode {

    public static final int CODE_SUCCESS = 0;

    /**
     * 未同意annoucement
     */
    public static final int CODE_AGREEMENT_DISAGREE = 1000;
    /**
     * 华为账号不可用
     */
    public static final int CODE_ACCOUNT_ERROR = 1001;
    /**
     * 服务器错误
     */
    public static final int CODE_SERVER_ERROR = 1002;
    /**
     * 网络错误
     */
    public static final int CODE_NET_ERROR = 1003;
    /**
     * 网络不可用
     */
    public static final int CODE_NETWORK_NOT_CONNECTED = 1004;

    /**
     * HbmApiCall uses this code when the transport itself reports an error.
     */
    public static final int CODE_HMS_CORE_ERROR = 10004;

    /**
     * 关系关系错误
     */
    public static final int CODE_RELATION_ERROR = 10005;

    /**
     * kit内部错误码
     */
    public static final int CODE_HBM_ERROR = 10006;
    public static final int CODE_HBM_CLICK_TO_FAST = 10007;
    public static final int CODE_HBM_WAIT_DATA_ERROR = 10008;
    public static final int CODE_HBM_LOCATION_FAIL = 10009;

    /**
     * Results of the agree-follow flow.
     */
    public static final int CODE_AGREEFOLLOW_NO_RECORD = 20000;
    public static final int CODE_BASE_HBM_NOT_SUPPORT = 20001;
    public static final int CODE_AGREEFOLLOW_IN_BLOCKLIST = 20005;
    public static final int CODE_AGREEFOLLOW_NOT_AGREE = 20007;
    public static final int CODE_AGREEFOLLOW_NET_ERROR = 20008;

    public static final int CODE_AGREEFOLLOW_NOT_FOLLOW = 20010;

    /**
     * 不支持的错误码
     */
    public static final int CODE_NOT_SUPPORT_ERROR = 20020;

    /**
     * hms 升级detail code
     */
    public static final int CODE_DETAIL_HMS_UPGRADING = 1200;
    /**
     * The detail values below are read together with the main code they accompany, not on their
     * own.
     */
    public static final int CODE_DETAIL_HMS_SERVICE_UPGRADE = 907135002;
    public static final int CODE_DETAIL_HMS_KIT_NEED_UPGRADE = 1212;
    public static final int CODE_DETAIL_HMS_NEED_UPGRADE = 907135007;

    /**
     * 拉取信息列表失败
     */
    public static final int CODE_DETAIL_QUERY_MSG_LIST_ERROR = 20011;

    /**
     * hms 账号错误 detail code
     */
    public static final int CODE_DETAIL_ACCOUNT_CHILD = 100;
    /**
     * These account detail values count up from CODE_DETAIL_ACCOUNT_CHILD at 100.
     */
    public static final int CODE_DETAIL_ACCOUNT_OVERSEAS = 101;
    public static final int CODE_DETAIL_ACCOUNT_INVALID = 102;
    public static final int CODE_DETAIL_ACCOUNT_LOGOFF = 103;

    /**
     * Public and mutable; create sets both fields.
     */
    public int code;
    public int detailCode;

    /**
     * Example: success() gives code 0 and detail 0, printed as HbmCode {code=0, detailCode=0}.
     */
    public static HbmCode success() {
        return create(CODE_SUCCESS, 0);
    }

    /**
     * Stores the values as given, with no range check, so any int pair is accepted.
     */
    public static HbmCode create(int code, int detailCode) {
        HbmCode hbmCode = new HbmCode();
        hbmCode.code = code;
        hbmCode.detailCode = detailCode;
        return hbmCode;
    }

    public int getCode() {
        return code;
    }

    public int getDetailCode() {
        return detailCode;
    }

    @Override
    public String toString() {
        // Example: create(1003, 0) prints HbmCode {code=1003, detailCode=0}.
        return "HbmCode {" + "code=" + code + ", detailCode=" + detailCode + "}";
    }
}
