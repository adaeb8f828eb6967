/*
 * Groups what came back for one slot: an adtype code, a list of PpsAdContentBean items, a return
 * code, one PpsAdMultiadConfigBean and the slot id. PpsAdStrDetailBean keeps a list of these, and
 * every member is a public field with plain accessors.
 */
package com.huawei.search.model.server.newsugg;

import java.util.List;

public class PpsAdMultiadBean {
    public int adtype;
    public List<PpsAdContentBean> content;
    public int retcode30;
    /**
     * Despite its name this is a single PpsAdMultiadConfigBean, not a Map, and it is null when
     * absent.
     */
    public PpsAdMultiadConfigBean configMap;
    public String slotid;

    public void setRetcode30(int retcode30) {
        this.retcode30 = retcode30;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public PpsAdMultiadConfigBean getConfigMap() {
        return configMap;
    }

    public void setConfigMap(PpsAdMultiadConfigBean configMap) {
        this.configMap = configMap;
    }

    public List<PpsAdContentBean> getContent() {
        return content;
    }

    public void setContent(List<PpsAdContentBean> content) {
        this.content = content;
    }

    public int getRetcode30() {
        return retcode30;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public String getSlotid() {
        return slotid;
    }
}
