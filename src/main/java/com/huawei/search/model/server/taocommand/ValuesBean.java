/*
 * Holds one slot value under the key real. TaoCommandReq stores either the share code or CN here.
 */
package com.huawei.search.model.server.taocommand;

public class ValuesBean {
    /**
     * 传递的原值
     */
    public String real;

    public String getReal() {
        return real;
    }

    public void setReal(String real) {
        this.real = real;
    }
}
