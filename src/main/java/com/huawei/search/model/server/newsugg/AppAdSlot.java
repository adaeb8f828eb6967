/*
 * Holds the two ad counts and the interact type for the app slot of the request, with defaults of
 * 1, 1 and 5.
 */
package com.huawei.search.model.server.newsugg;

/**
 * 下载卡片请求体
 *
 */
public class AppAdSlot {
    public int newUserAttractionAdCount;
    public int userActivationAdCount;
    public int interactType;

    public AppAdSlot() {
        // These defaults of 1 differ from the 3 that AggregateSuggReq puts into adSlot. Its
        // setNewUserAttractionAdCount and setUserActivationAdCount overwrite both slots at once.
        newUserAttractionAdCount = 1;
        userActivationAdCount = 1;
        interactType = 5;
    }

    public int getInteractType() {
        return interactType;
    }

    public int getNewUserAttractionAdCount() {
        return newUserAttractionAdCount;
    }

    public int getUserActivationAdCount() {
        return userActivationAdCount;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setNewUserAttractionAdCount(int newUserAttractionAdCount) {
        this.newUserAttractionAdCount = newUserAttractionAdCount;
    }

    public void setUserActivationAdCount(int userActivationAdCount) {
        this.userActivationAdCount = userActivationAdCount;
    }
}
