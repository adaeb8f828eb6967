package com.huawei.search.model.server;

/**
 * Envelope shared by the search server's responses: rtnCode 0 is success, 4 an expired token (see
 * NetHandler); rtnDesc describes a failure. Responses that name the code ret/msg override those.
 */
public class RspBean {
    public int rtnCode;

    public String rtnDesc;

    public int getRtnCode() {
        return rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public int getRet() {
        return rtnCode;
    }

    public void setRet(int ret) {
        rtnCode = ret;
    }

    public String getMsg() {
        return rtnDesc;
    }

    public void setMsg(String msg) {
        rtnDesc = msg;
    }
}
