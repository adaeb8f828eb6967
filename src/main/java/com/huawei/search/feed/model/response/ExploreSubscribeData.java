/*
 * Subscription state of one item: an id, a name and an isSubscribed value.
 */
package com.huawei.search.feed.model.response;

public class ExploreSubscribeData {
    public String id;

    /**
     * A string, not a boolean, so callers compare its text. Null means it was never set.
     */
    public String isSubscribed;

    public String name;

    public String getId() {
        return id;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setName(String name) {
        this.name = name;
    }
}
