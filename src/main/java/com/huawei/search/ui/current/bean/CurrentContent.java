/*
 * Describes one real-time item: its startup parameters, action links, image payload, template id,
 * doc id, CP id and name, and a push flag. The template views use these fields in three ways. The
 * doc id is the key that stops an item from being reported twice. The first item's template id
 * picks which view is built. The push flag chooses between the CP name and a shared default source
 * name.
 */
package com.huawei.search.ui.current.bean;

import com.huawei.search.model.StartupInfo;
import com.huawei.search.model.server.ActionInfo;

import java.util.List;

public class CurrentContent {
    /**
     * 页面入参
     */
    public StartupInfo startupInfo;

    /**
     * 点击行为
     */
    public List<ActionInfo> link;

    /**
     * 实时内容
     */
    public ImageData data;

    /**
     * 模板id
     */
    public int templateId;

    /**
     * 内容id
     */
    public String docId;

    /**
     * CPID
     */
    public String cpId;

    /**
     * CP名称
     */
    public String cpName;

    /**
     * 是否为推送行为
     */
    public boolean isFromPush;

    public CurrentContent() {
    }

    public String getCpId() {
        return this.cpId;
    }

    public String getCpName() {
        return this.cpName;
    }

    /**
     * May be null. CurrentVideoView then reports an empty title, and CurrentLeftTextView leaves
     * out title and site_name.
     */
    public ImageData getData() {
        return this.data;
    }

    public String getDocId() {
        return this.docId;
    }

    public List<ActionInfo> getLink() {
        return this.link;
    }

    public StartupInfo getStartupInfo() {
        return this.startupInfo;
    }

    /**
     * CurrentContentView reads only the first item's value: 4 selects the video grid, and any
     * other value selects the text list.
     */
    public int getTemplateId() {
        return this.templateId;
    }

    public boolean isFromPush() {
        return this.isFromPush;
    }

    public void setCpId(final String cpId) {
        this.cpId = cpId;
    }

    public void setCpName(final String cpName) {
        this.cpName = cpName;
    }

    public void setData(final ImageData data) {
        this.data = data;
    }

    public void setDocId(final String docId) {
        this.docId = docId;
    }

    public void setFromPush(final boolean isFromPush) {
        this.isFromPush = isFromPush;
    }

    public void setLink(final List<ActionInfo> link) {
        this.link = link;
    }

    public void setStartupInfo(final StartupInfo startupInfo) {
        this.startupInfo = startupInfo;
    }

    public void setTemplateId(final int templateId) {
        this.templateId = templateId;
    }
}
