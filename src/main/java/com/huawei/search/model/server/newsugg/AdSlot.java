/*
 * Groups the per-request ad slot settings: two ad counts, an interaction type, a personalization
 * flag and a keyword string. Each is held in a public field with a plain getter and setter that do
 * no checks on the value.
 */
package com.huawei.search.model.server.newsugg;

/**
 * ad slot parameters
 *
 */

public class AdSlot {
    public int newUserAttractionAdCount;
    public int userActivationAdCount;
    public int interactType;
    /**
     * Starts at 1 rather than the int default of 0, so an AdSlot that nobody configures reports
     * personalization as on; AppSugg overwrites it from the consent status.
     */
    public int personalize = 1;
    public String keywords;

    public int getInteractType() {
        return interactType;
    }

    public String getKeywords() {
        return keywords;
    }

    public int getNewUserAttractionAdCount() {
        return newUserAttractionAdCount;
    }

    public int getPersonalize() {
        return personalize;
    }

    public int getUserActivationAdCount() {
        return userActivationAdCount;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setNewUserAttractionAdCount(int newUserAttractionAdCount) {
        this.newUserAttractionAdCount = newUserAttractionAdCount;
    }

    public void setPersonalize(int personalize) {
        this.personalize = personalize;
    }

    public void setUserActivationAdCount(int userActivationAdCount) {
        this.userActivationAdCount = userActivationAdCount;
    }
}
