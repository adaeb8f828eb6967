/*
 * Holds one ad content entry: numeric creative and interaction types, a content id, a start and
 * end time, a maximum count, integer filter and click-action lists, nested metadata and server
 * parameters, two price objects and several configuration strings. It has no behaviour: each
 * accessor reads or writes one public field, and nested objects and lists are shared by reference
 * rather than copied.
 */
package com.huawei.search.model.server.newsugg;

import java.util.List;

/**
 * 广告内容
 *
 */
public class PpsAdContentBean {
    /**
     * creativetype
     */
    public int  creativetype;

    /**
     * interactiontype
     */
    public int  interactiontype;

    /**
     * contentid
     */
    public String  contentid;

    /**
     * paramfromserver
     */
    public PpsAdParamfromserver  paramfromserver;

    /**
     * starttime
     */
    public long  starttime;

    /**
     * endtime
     */
    public long  endtime;

    /**
     * maxtimes
     */
    public int  maxtimes;

    /**
     * filterList
     */
    public List<Integer> filterList;

    /**
     * clickActionList
     */
    public List<Integer>  clickActionList;

    /**
     * metaData
     */
    public PpsAdMetaData metaData;

    /**
     * ctrlSwitchs
     */
    public String ctrlSwitchs;

    /**
     * taskinfo
     */
    public String  taskinfo;

    /**
     * xrFlag
     */
    public Object  xrFlag;

    /**
     * webConfig
     */
    public String  webConfig;

    /**
     * landPageWhiteList
     */
    public String  landPageWhiteList;

    /**
     * taskid
     */
    public String  taskid;

    /**
     * whyThisAd
     */
    public String  whyThisAd;

    /**
     * demandSidePrice
     */
    public PpsAdDemandSidePriceBean demandSidePrice;

    /**
     * demandSidePriceEcpm
     */
    public PpsAdDemandSidePriceBean demandSidePriceEcpm;

    /**
     * Leaves every field at its Java default, so nested objects and lists are null until set, and
     * the times and counts read as 0.
     */
    public PpsAdContentBean() {
    }

    public List<Integer> getClickActionList() {
        return clickActionList;
    }

    public String getContentid() {
        return contentid;
    }

    public int getCreativetype() {
        return creativetype;
    }

    public String getCtrlSwitchs() {
        return ctrlSwitchs;
    }

    /**
     * demandSidePrice and demandSidePriceEcpm share the type PpsAdDemandSidePriceBean but are
     * separate fields, each set on its own.
     */
    public PpsAdDemandSidePriceBean getDemandSidePrice() {
        return demandSidePrice;
    }

    public PpsAdDemandSidePriceBean getDemandSidePriceEcpm() {
        return demandSidePriceEcpm;
    }

    /**
     * endtime is a plain long; this class does not check it against starttime or fix its unit.
     */
    public long getEndtime() {
        return endtime;
    }

    public List<Integer> getFilterList() {
        return filterList;
    }

    public int getInteractiontype() {
        return interactiontype;
    }

    public String getLandPageWhiteList() {
        return landPageWhiteList;
    }

    public int getMaxtimes() {
        return maxtimes;
    }

    /**
     * Returns the nested object itself, so changes made through it show up in this bean.
     */
    public PpsAdMetaData getMetaData() {
        return metaData;
    }

    public PpsAdParamfromserver getParamfromserver() {
        return paramfromserver;
    }

    public long getStarttime() {
        return starttime;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTaskinfo() {
        return taskinfo;
    }

    public String getWebConfig() {
        return webConfig;
    }

    public String getWhyThisAd() {
        return whyThisAd;
    }

    /**
     * xrFlag is typed Object, so a caller has to check its runtime type before casting it.
     */
    public Object getXrFlag() {
        return xrFlag;
    }

    /**
     * Stores the list reference as given, with no copy and no null check.
     */
    public void setClickActionList(List<Integer> clickActionList) {
        this.clickActionList = clickActionList;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setCreativetype(int creativetype) {
        this.creativetype = creativetype;
    }

    public void setCtrlSwitchs(String ctrlSwitchs) {
        this.ctrlSwitchs = ctrlSwitchs;
    }

    public void setDemandSidePrice(PpsAdDemandSidePriceBean demandSidePrice) {
        this.demandSidePrice = demandSidePrice;
    }

    public void setDemandSidePriceEcpm(PpsAdDemandSidePriceBean demandSidePriceEcpm) {
        this.demandSidePriceEcpm = demandSidePriceEcpm;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setFilterList(List<Integer> filterList) {
        this.filterList = filterList;
    }

    public void setInteractiontype(int interactiontype) {
        this.interactiontype = interactiontype;
    }

    public void setLandPageWhiteList(String landPageWhiteList) {
        this.landPageWhiteList = landPageWhiteList;
    }

    /**
     * Any int is accepted, including 0 and negative values.
     */
    public void setMaxtimes(int maxtimes) {
        this.maxtimes = maxtimes;
    }

    public void setMetaData(PpsAdMetaData metaData) {
        this.metaData = metaData;
    }

    public void setParamfromserver(PpsAdParamfromserver paramfromserver) {
        this.paramfromserver = paramfromserver;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTaskinfo(String taskinfo) {
        this.taskinfo = taskinfo;
    }

    public void setWebConfig(String webConfig) {
        this.webConfig = webConfig;
    }

    public void setWhyThisAd(String whyThisAd) {
        this.whyThisAd = whyThisAd;
    }

    public void setXrFlag(Object xrFlag) {
        this.xrFlag = xrFlag;
    }

}
