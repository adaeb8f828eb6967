/*
 * Decodes an optional integer errorCode and string errorMsg from JSON, and any key that is absent
 * stays null. Null or empty input gives a bean with both fields null. So does malformed JSON, or
 * an errorCode that getInt cannot turn into an int, such as "abc". In those cases an errorMsg that
 * was present is also discarded. Callers therefore cannot tell bad input from absent fields.
 */
package com.huawei.hms.hwid;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultBean {
    public Integer errorCode;

    public String errorMsg;

    public static ResultBean fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ResultBean();
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            Integer errorCode = null;
            if (jsonObject.has("errorCode")) {
                errorCode = jsonObject.getInt("errorCode");
            }
            String errorMsg = null;
            if (jsonObject.has("errorMsg")) {
                errorMsg = jsonObject.getString("errorMsg");
            }
            ResultBean result = new ResultBean();
            result.setErrorCode(errorCode);
            result.setErrorMsg(errorMsg);
            return result;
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
