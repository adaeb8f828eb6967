package com.huawei.search.feed.database.newsbox;

/**
 * A stored news box item as JSON, with the time it was stored.
 */
public class NewsStorageBean {
    public Long id;
    public String content;
    public long time;

    public NewsStorageBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
