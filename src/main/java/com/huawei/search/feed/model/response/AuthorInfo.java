package com.huawei.search.feed.model.response;

/**
 * Author of an explore card, as the feed server sends it.
 */
public class AuthorInfo {
    public String authorName;
    public String authorAvatar;

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }
}
