/*
 * A RspBean subclass whose data field carries a list of Ad360 items.
 */
package com.huawei.search.model.server;

import java.util.List;

public class RspAd360 extends RspBean {
    public List<Ad360> data;

    public List<Ad360> getData() {
        return data;
    }

    public void setData(List<Ad360> data) {
        this.data = data;
    }
}
