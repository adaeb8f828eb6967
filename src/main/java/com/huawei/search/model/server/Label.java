/*
 * A named label paired with a list of ActionInfo entries that form its link. Both stay null until
 * they are set.
 */
package com.huawei.search.model.server;

import java.util.List;

public class Label {
    public List<ActionInfo> link;
    public String name;

    public Label() {
    }

    public List<ActionInfo> getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public void setLink(List<ActionInfo> link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }
}
