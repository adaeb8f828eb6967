package com.huawei.hms.hwid;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultBean {
    public Integer errorCode;

    public String errorMsg;

    /**
     * Keys that are absent stay null rather than taking a default. Null, empty or malformed input
     * gives a bean with both fields null.
     */
    public static ResultBean fromJson(String jso2String) {
        if (TextUtils.isEmpty(jso2String)) {
            return new ResultBean();
        }
        JSONObject jso2;
        try {
            jso2 = new JSONObject(jso2String);
            Integer errorCode = null;
            if (jso2.has("errorCode")) {
                // getInt also accepts a numeric string. A non-numeric value throws JSONException,
                // which the catch below turns into an empty bean.
                errorCode = jso2.getInt("errorCode");
            }
            String errorMsg = null;
            if (jso2.has("errorMsg")) {
                errorMsg = jso2.getString("errorMsg");
            }
            ResultBean readSmsOutputBean = new ResultBean();
            readSmsOutputBean.setErrorCode(errorCode);
            readSmsOutputBean.setErrorMsg(errorMsg);
            return readSmsOutputBean;
        } catch (JSONException e) {
            HwidLogHelper.d("ReadSmsOutputBean", "ReadSmsOutputBean json parse falied", true);
            return new ResultBean();
        }
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
