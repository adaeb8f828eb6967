package com.huawei.search.model.server;

/**
 * Author of a note suggestion: nick name and avatar image URL.
 */
public class SuggXhsUser {
    public String nickName;

    public String image;

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }
}
