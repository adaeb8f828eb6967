/*
 * Sits at the top of the response tree. It holds a return code, a list of PpsAdMultiadBean groups,
 * request identifiers, cost and cache counters, and a list of PpsReportAdTypeEventBean entries.
 * Each group holds its own content beans, so readers walk multiad first and then each group's
 * content. Public fields and plain accessors give two routes to the same values, and neither route
 * validates anything.
 */
package com.huawei.search.model.server.newsugg;

import java.util.List;

public class PpsAdStrDetailBean {
    /**
     * Only a number; this class gives no value a meaning. An unset code also reads as 0, so 0
     * alone does not prove that a value arrived.
     */
    public int retcode;
    public List<PpsAdMultiadBean> multiad;
    public String sig;
    public String clientAdRequestId;
    /**
     * A single String, not a list or map; any splitting into separate switches is left to callers.
     */
    public String ctrlSwitchs;
    public int totalCacheSize;
    public int dspcost;
    public int dsp1cost;
    /**
     * Null unless set; each entry pairs one ad type with its event type names.
     */
    public List<PpsReportAdTypeEventBean> noReportAdTypeEventList;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public List<PpsAdMultiadBean> getMultiad() {
        return multiad;
    }

    public void setMultiad(List<PpsAdMultiadBean> multiad) {
        this.multiad = multiad;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getClientAdRequestId() {
        return clientAdRequestId;
    }

    public void setClientAdRequestId(String clientAdRequestId) {
        this.clientAdRequestId = clientAdRequestId;
    }

    public String getCtrlSwitchs() {
        return ctrlSwitchs;
    }

    public void setCtrlSwitchs(String ctrlSwitchs) {
        this.ctrlSwitchs = ctrlSwitchs;
    }

    public int getTotalCacheSize() {
        return totalCacheSize;
    }

    public void setTotalCacheSize(int totalCacheSize) {
        this.totalCacheSize = totalCacheSize;
    }

    public int getDspcost() {
        return dspcost;
    }

    public void setDspcost(int dspcost) {
        this.dspcost = dspcost;
    }

    public int getDsp1cost() {
        return dsp1cost;
    }

    public void setDsp1cost(int dsp1cost) {
        this.dsp1cost = dsp1cost;
    }

    public List<PpsReportAdTypeEventBean> getNoReportAdTypeEventList() {
        return noReportAdTypeEventList;
    }

    public void setNoReportAdTypeEventList(List<PpsReportAdTypeEventBean> noReportAdTypeEventList) {
        this.noReportAdTypeEventList = noReportAdTypeEventList;
    }
}
