/*
 * Holds a PPS ad response as two strings, the ad parameter and the body, with plain accessors. The
 * body is kept as raw text and is not parsed here.
 */
package com.huawei.search.model.server;

/** PPS广告响应信息
 */
public class AdPps {
    /** ppsAdParam */
    public String ppsAdParam;

    /** body */
    public String body;

    public String getBody() {
        return body;
    }

    public String getPpsAdParam() {
        return ppsAdParam;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPpsAdParam(String ppsAdParam) {
        this.ppsAdParam = ppsAdParam;
    }
}
