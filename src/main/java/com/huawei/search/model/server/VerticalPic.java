/*
 * Plain holder for one picture entry: an image URL, a list of link actions, two description texts
 * with a color, and an id and a name. The getters and setters only read or write the public
 * fields.
 */
package com.huawei.search.model.server;

import java.util.List;

public class VerticalPic {
    public String picUrl;
    /**
     * Several actions can be attached to one picture, and the list is stored by reference as
     * given.
     */
    public List<ActionInfo> link;
    public String desc1;
    public String desc2;
    public String descColor;
    public String id;
    public String name;

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getId() {
        return id;
    }

    public List<ActionInfo> getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(List<ActionInfo> link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
