package com.huawei.hag.abilitykit.entities.request;

import com.huawei.hag.abilitykit.entities.CallerInfo;
import com.huawei.hag.abilitykit.templateconvert.entities.Intent;

import java.util.List;

/** Stand-in for the ability kit SDK's request message, as read from JSON: the caller and its intents. */
public class RequestMsg {
    private CallerInfo callerInfo;
    private List<Intent> intents;

    public CallerInfo getCallerInfo() {
        return callerInfo;
    }

    public List<Intent> getIntents() {
        return intents;
    }
}
