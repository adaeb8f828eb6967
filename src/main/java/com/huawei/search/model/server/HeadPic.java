/*
 * A value holder for a picture: an ID, a picture URL and a list of ActionInfo links. All three are
 * public fields with plain accessors and no checks, so any of them may be null.
 */
package com.huawei.search.model.server;

import java.util.List;

public class HeadPic {
    public List<ActionInfo> link;
    public String id;
    public String picUrl;

    public List<ActionInfo> getLink() {
        return link;
    }

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setLink(List<ActionInfo> link) {
        this.link = link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
