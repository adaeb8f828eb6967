/*
 * A request object that extends ReqBean and adds a list of TypeSwitch entries, set and read
 * through plain accessors.
 */
package com.huawei.search.model.server;

import java.util.List;

public class GuessSearchReq extends ReqBean {
    public List<TypeSwitch> typeSwitch;

    public List<TypeSwitch> getTypeSwitch() {
        return typeSwitch;
    }

    public void setTypeSwitch(List<TypeSwitch> typeSwitch) {
        this.typeSwitch = typeSwitch;
    }
}
