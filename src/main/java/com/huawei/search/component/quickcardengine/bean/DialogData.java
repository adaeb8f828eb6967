/*
 * Mutable holder for a dialog's title, text lines, icon address and button list. The fields are
 * public, so the getters and setters are just another way to reach the same values.
 */
package com.huawei.search.component.quickcardengine.bean;

import java.util.List;

public class DialogData {

    public String title;
    public String subContent;
    public String content;
    public String iconUrl;
    /**
     * May be null or empty. The getter returns this same list object, so a caller that changes the
     * list changes the stored buttons.
     */
    public List<ButtonsBean> buttons;

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
