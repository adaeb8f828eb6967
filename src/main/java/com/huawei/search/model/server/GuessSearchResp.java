/*
 * A response object that extends RspBean and adds one ResultTabHotWordRes payload. The field is
 * public, so it can be set directly or through the setter.
 */
package com.huawei.search.model.server;

public class GuessSearchResp extends RspBean {
    public ResultTabHotWordRes resultTabHotWordRes;

    public ResultTabHotWordRes getResultTabHotWordRes() {
        return resultTabHotWordRes;
    }

    public void setResultTabHotWordRes(ResultTabHotWordRes resultTabHotWordRes) {
        this.resultTabHotWordRes = resultTabHotWordRes;
    }
}
