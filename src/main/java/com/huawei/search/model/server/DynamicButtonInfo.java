/*
 * Holds a button's text together with the ActionInfo entries attached to it; DynamicCardContent
 * keeps a list of these and DynamicJumpInfo keeps one.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 动态小部件按钮子分类
 *
 */
public class DynamicButtonInfo {
    public String text;

    public List<ActionInfo> actionInfo;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ActionInfo> getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(List<ActionInfo> actionInfo) {
        this.actionInfo = actionInfo;
    }
}
