package com.huawei.search.model.server;

/**
 * Envelope of the shopping server's responses: code "0" is success, desc describes a failure.
 */
public class ShoppingBaseRsp {
    public String code;

    public String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
