/*
 * Wraps a DisVersions value together with an Extends object; fastjson maps extend to the JSON key
 * "extends", which is a reserved word in Java.
 */
package com.huawei.search.model.server;

import com.alibaba.fastjson.annotation.JSONField;

public class CloudData {

    public DisVersions disVersions;

    @JSONField(name = "extends")
    public Extends extend;

    /**
     * The only constructor requires a DisVersions value; extend stays null until setExtend is
     * called.
     */
    public CloudData(DisVersions disVersions) {
        this.disVersions = disVersions;
    }

    public DisVersions getDisVersions() {
        return this.disVersions;
    }

    public Extends getExtend() {
        return this.extend;
    }

    public void setDisVersions(DisVersions disVersions) {
        this.disVersions = disVersions;
    }

    public void setExtend(Extends extend) {
        this.extend = extend;
    }
}
