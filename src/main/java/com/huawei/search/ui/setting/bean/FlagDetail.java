/*
 * Holds the state of one personalized switch: its cp flag and its enabled value, both kept as
 * strings exactly as set.
 */
package com.huawei.search.ui.setting.bean;

/**
 * 个性化开关的状态信息
 */
public class FlagDetail {
    public String cpFlag;

    public String enabled;

    public String getCpFlag() {
        return cpFlag;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setCpFlag(String cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }
}
