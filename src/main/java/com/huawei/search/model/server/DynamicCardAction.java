/*
 * Holds one card's title, description and package name, plus a DynamicImageInfo, a DynamicJumpInfo
 * and a card-level list of ActionInfo. It shares every field with DynamicCardContent except one:
 * it carries a single jump target where that class carries a list of buttons.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 动态小部件细分类一
 *
 */
public class DynamicCardAction {
    public String title;

    public String description;

    public String packageName;

    public DynamicImageInfo imageInfo;

    /**
     * Groups one image and one button, and each of these brings its own ActionInfo list in
     * addition to cardActionInfo.
     */
    public DynamicJumpInfo jumpLinkInfo;

    public List<ActionInfo> cardActionInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public DynamicImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(DynamicImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public DynamicJumpInfo getJumpLinkInfo() {
        return jumpLinkInfo;
    }

    public void setJumpLinkInfo(DynamicJumpInfo jumpLinkInfo) {
        this.jumpLinkInfo = jumpLinkInfo;
    }

    public List<ActionInfo> getCardActionInfo() {
        return cardActionInfo;
    }

    public void setCardActionInfo(List<ActionInfo> cardActionInfo) {
        this.cardActionInfo = cardActionInfo;
    }
}
