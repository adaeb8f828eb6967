package com.huawei.search.model.server;

/**
 * One entry of a config request's typeSwitch list: the config type asked for, the version the
 * client holds, and optional extra parameters for that type.
 */
public class TypeSwitch {
    public int type;

    public String version;

    public ExtParam extParams;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setExtParams(ExtParam extParams) {
        this.extParams = extParams;
    }
}
