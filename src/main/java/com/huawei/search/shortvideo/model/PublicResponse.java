package com.huawei.search.shortvideo.model;

/**
 * The code and description that every HiBoard news answer carries.
 */
public class PublicResponse {
    public String code;
    public String desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** The server's numeric result code: "0" is success. */
    public boolean isSuccess() {
        return "0".equals(code);
    }
}
