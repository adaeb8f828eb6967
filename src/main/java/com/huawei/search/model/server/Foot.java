/*
 * A value holder for a text string and a list of ActionInfo links. Both are public fields with
 * plain accessors, nothing checks them, and either may be null.
 */
package com.huawei.search.model.server;

import java.util.List;

public class Foot {
    public List<ActionInfo> link;
    public String text;

    public List<ActionInfo> getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public void setLink(List<ActionInfo> link) {
        this.link = link;
    }

    public void setText(String text) {
        this.text = text;
    }
}
