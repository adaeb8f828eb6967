/*
 * Pairs a text string with a list of ActionInfo links. The getter returns the stored list itself,
 * and nothing checks that either field is set.
 */
package com.huawei.search.model.server.hotword;

import com.huawei.search.model.server.ActionInfo;

import java.util.List;

public class LinkTextInfo {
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
