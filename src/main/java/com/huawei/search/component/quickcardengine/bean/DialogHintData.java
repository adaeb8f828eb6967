/*
 * Mutable holder for a hint dialog's title, text lines, button list and groups of integer indexes.
 * It adds no behavior beyond plain field access, and no field is checked or copied.
 */
package com.huawei.search.component.quickcardengine.bean;

import java.util.List;

public class DialogHintData {

    public String title;
    public String subContent;
    public String content;
    /**
     * Nested list of integer groups, stored exactly as given. Nothing here checks how many entries
     * a group has or what values they hold, and the getter returns the same nested list.
     */
    public List<List<Integer>> lightIndexs;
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

    public List<List<Integer>> getLightIndexs() {
        return lightIndexs;
    }

    public void setLightIndexs(List<List<Integer>> lightIndexs) {
        this.lightIndexs = lightIndexs;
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
