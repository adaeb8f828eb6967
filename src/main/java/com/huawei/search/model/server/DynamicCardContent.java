/*
 * Holds a card's title, description, package name, image and card-level ActionInfo list, plus a
 * list of DynamicButtonInfo entries. Its fields match DynamicCardAction, except that content
 * replaces the single jumpLinkInfo.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 动态小部件内容
 *
 */
public class DynamicCardContent {
    public String title;

    public String description;

    public String packageName;

    public DynamicImageInfo imageInfo;

    /**
     * Each button here has its own text and ActionInfo list, kept apart from cardActionInfo. Both
     * lists stay null until set.
     */
    public List<DynamicButtonInfo> content;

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

    public List<DynamicButtonInfo> getContent() {
        return content;
    }

    public void setContent(List<DynamicButtonInfo> content) {
        this.content = content;
    }

    public List<ActionInfo> getCardActionInfo() {
        return cardActionInfo;
    }

    public void setCardActionInfo(List<ActionInfo> cardActionInfo) {
        this.cardActionInfo = cardActionInfo;
    }
}
