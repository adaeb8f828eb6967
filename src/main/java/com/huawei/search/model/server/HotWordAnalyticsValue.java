/*
 * Collects the fields of a hot-word analytics report and implements JsonConvertible, building a
 * fastjson JSONObject in toJSONObject. The setters and getters only store and return values. All
 * the mapping work, including the key renames, happens in toJSONObject.
 */
package com.huawei.search.model.server;

import com.alibaba.fastjson.JSONObject;

import unnamed.JsonConvertible;

/**
 * 热词上报的 analytics 字段的值
 *
 */
public class HotWordAnalyticsValue implements JsonConvertible {
    public String slotid;   // 广告位ID
    public String s;        // 检索session
    public String cid;
    public String srcid;   // 广告主id
    public String lv;
    public String mt;      // 热词tab
    /**
     * pos is a primitive int, so it is written as 0 when never set, while any string field may be
     * null.
     */
    public int pos;       // pos位置
    public String sub;     // 子rank值
    public String text;    // 热词
    public String ctp;     // 点击跳转页面类型
    public String ct;      // 点击跳转页的URL
    public String url;
    public String mExt;    // 上报为ext字段
    public String abInfo;  // 上报为ab_info字段

    public void setAbInfo(String abInfo) {
        this.abInfo = abInfo;
    }

    public String getAbInfo() {
        return abInfo;
    }

    /**
     * The accessor names keep the m prefix, as getmExt and setmExt.
     */
    public void setmExt(String mExt) {
        this.mExt = mExt;
    }

    public String getmExt() {
        return mExt;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setCtp(String ctp) {
        this.ctp = ctp;
    }

    public String getCtp() {
        return ctp;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCt() {
        return ct;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public String getLv() {
        return lv;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getMt() {
        return mt;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getS() {
        return s;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public String getSlotid() {
        return slotid;
    }

    public void setSrcid(String srcid) {
        this.srcid = srcid;
    }

    public String getSrcid() {
        return srcid;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getSub() {
        return sub;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Builds a fresh JSONObject on each call from the current field values. It writes all fourteen
     * fields under their own names, except mExt and abInfo. Changing a field later does not affect
     * an object already returned. Null string fields are put in as null values rather than left
     * out.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mt", mt);
        jsonObject.put("pos", pos);
        jsonObject.put("sub", sub);
        jsonObject.put("text", text);
        jsonObject.put("cid", cid);
        jsonObject.put("srcid", srcid);
        jsonObject.put("s", s);
        jsonObject.put("ext", mExt);
        jsonObject.put("lv", lv);
        jsonObject.put("slotid", slotid);
        jsonObject.put("ctp", ctp);
        jsonObject.put("ct", ct);
        jsonObject.put("url", url);
        jsonObject.put("ab_info", abInfo);
        return jsonObject;
    }

}
