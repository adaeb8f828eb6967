/*
 * Describes a button by id, logo URL, display names and the actions it triggers, using plain
 * getters and setters.
 */
package com.huawei.search.model.server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ButtonAction {
    public int id;

    public String buttonLogoUrl;

    public List<NameConfig> nameList;

    /**
     * Starts as an empty CopyOnWriteArrayList, whose iterators work on a snapshot and so tolerate
     * concurrent additions; setActionInfo replaces it with whatever list is passed.
     */
    public List<ActionInfo> actionInfo = new CopyOnWriteArrayList<>();

    public List<ActionInfo> getActionInfo() {
        return this.actionInfo;
    }

    public String getButtonLogoUrl() {
        return this.buttonLogoUrl;
    }

    public int getId() {
        return this.id;
    }

    public List<NameConfig> getNameList() {
        return this.nameList;
    }

    public void setActionInfo(List<ActionInfo> actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setButtonLogoUrl(String buttonLogoUrl) {
        this.buttonLogoUrl = buttonLogoUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNameList(List<NameConfig> nameList) {
        this.nameList = nameList;
    }
}
