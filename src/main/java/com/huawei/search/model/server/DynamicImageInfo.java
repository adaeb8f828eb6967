/*
 * Pairs an image url with the ActionInfo entries tied to it; DynamicCardAction, DynamicCardContent
 * and DynamicJumpInfo each hold one.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 外部卡片点击图片
 *
 */
public class DynamicImageInfo {
    public String url;

    public List<ActionInfo> actionInfo;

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
}
