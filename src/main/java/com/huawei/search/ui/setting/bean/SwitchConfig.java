/*
 * Groups the whole switch configuration into three lists: cloud card, local app and personalized
 * switch entries, each built from the matching bean in this package. The lists are stored and
 * returned as given, so a list that was never set reads back as null. Callers must handle that
 * case before iterating.
 */
package com.huawei.search.ui.setting.bean;

import java.util.List;

/**
 * 个性化开关全部配置
 */
public class SwitchConfig {
    public List<CloudCardSwitch> cloudCardSwitch;

    public List<LocalAPPSwitch> localAPPSwitch;

    public List<PersonalizedSwitch> personalizedSwitch;

    public List<CloudCardSwitch> getCloudCardSwitch() {
        return cloudCardSwitch;
    }

    public List<LocalAPPSwitch> getLocalAPPSwitch() {
        return localAPPSwitch;
    }

    public List<PersonalizedSwitch> getPersonalizedSwitch() {
        return personalizedSwitch;
    }

    public void setCloudCardSwitch(List<CloudCardSwitch> cloudCardSwitch) {
        this.cloudCardSwitch = cloudCardSwitch;
    }

    public void setLocalAPPSwitch(List<LocalAPPSwitch> localAPPSwitch) {
        this.localAPPSwitch = localAPPSwitch;
    }

    public void setPersonalizedSwitch(List<PersonalizedSwitch> personalizedSwitch) {
        this.personalizedSwitch = personalizedSwitch;
    }
}
