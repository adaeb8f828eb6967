/*
 * Holds one text item of a topic card, such as a news entry or an ad slot. It carries ids,
 * localized title and source lists, picture URLs, a list of ActionInfo entries, and an INativeAd
 * reference. TopicCard.addAdPositionToNewsList builds ad placeholders from this class by setting
 * only type to 1 and adId, leaving every other field at its default.
 */
package com.huawei.search.model.server;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextAction {
    /**
     * Numeric id, type and item type, all 0 by default. TopicCard marks an inserted ad placeholder
     * with type 1.
     */
    public int id;
    public int type;
    public int itemType;
    /**
     * Holds an object of the ad SDK's INativeAd type; it is null until setNativeAd is called.
     */
    public INativeAd nativeAd;
    public String complainReason;
    public String unlikeReason;
    /**
     * Lists of NameConfig, so title and source can each hold several entries rather than a single
     * string.
     */
    public List<NameConfig> title;
    public List<NameConfig> source;
    public String adId;
    public String docId;
    public String time;
    /**
     * picUrl is a single image while picUrl3 is a list of URLs. The two are independent and
     * neither is checked.
     */
    public String picUrl;
    public List<String> picUrl3;
    public String displayStyle; // 卡片样式
    /**
     * Starts as an empty CopyOnWriteArrayList, so getActionInfo returns a non-null list unless
     * setActionInfo stores null. Iteration works on a snapshot and does not throw
     * ConcurrentModificationException when another thread adds entries.
     */
    public List<ActionInfo> actionInfo = new CopyOnWriteArrayList<>();
    public String cpId; // 文章发布者id
    public String ctype; // 文章类型
    public String flowId; // 流水号
    public String requestId;
    public String strategyId;

    public List<ActionInfo> getActionInfo() {
        return actionInfo;
    }

    public String getAdId() {
        return adId;
    }

    public String getComplainReason() {
        return complainReason;
    }

    public String getCpId() {
        return cpId;
    }

    public String getCtype() {
        return ctype;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public String getDocId() {
        return docId;
    }

    public String getFlowId() {
        return flowId;
    }

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public INativeAd getNativeAd() {
        return nativeAd;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<String> getPicUrl3() {
        return picUrl3;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<NameConfig> getSource() {
        return source;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getTime() {
        return time;
    }

    public List<NameConfig> getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUnlikeReason() {
        return unlikeReason;
    }

    /**
     * Replaces the list reference instead of copying into it. Whatever list is passed in,
     * including a non-concurrent type or null, becomes the one getActionInfo returns.
     */
    public void setActionInfo(List<ActionInfo> actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setComplainReason(String complainReason) {
        this.complainReason = complainReason;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicUrl3(List<String> picUrl3) {
        this.picUrl3 = picUrl3;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSource(List<NameConfig> source) {
        this.source = source;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(List<NameConfig> title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlikeReason(String unlikeReason) {
        this.unlikeReason = unlikeReason;
    }
}
