/*
 * Each field has a getter and a setter, except id, which has only a setter. The Integer fields can
 * be null, while index is a primitive and starts at 0.
 */
package com.huawei.search.model.server;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;

import java.util.List;

/**
 * A hot word as the widgets and hint views show it: the trimmed form of HotWordEx (see
 * HotWordDao.toHotWord), also stored as JSON for the widgets.
 */
public class HotWord {
    /**
     * id can be written through setId but has no getter, so it is read only from the public field.
     */
    public Integer id;
    public String wordId;
    public String name;
    /**
     * icon and action are Integer, so getIcon and getAction may return null; unboxing either into
     * an int without a null check throws a NullPointerException.
     */
    public Integer icon;
    public Integer action;
    public String url;
    /**
     * setActionInfo stores the caller's list without copying it, and getActionInfo returns that
     * same list, so both sides share it.
     */
    public List<ActionInfo> actionInfo;
    public String slogan;
    public String adId;
    /**
     * index is an int and stays 0 until setIndex is called.
     */
    public int index;
    /**
     * seadInfo holds the seadhub ad info; like adId, it is null unless a value is set.
     */
    public SEADInfo seadInfo;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ActionInfo> getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(List<ActionInfo> actionInfo) {
        this.actionInfo = actionInfo;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public SEADInfo getSeadInfo() {
        return seadInfo;
    }

    public void setSeadInfo(SEADInfo seadInfo) {
        this.seadInfo = seadInfo;
    }
}
