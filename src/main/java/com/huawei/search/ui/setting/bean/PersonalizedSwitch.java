/*
 * Holds one personalized switch entry: its cp flag and a display name given as a list of
 * MultiLanText entries, stored and returned as set.
 */
package com.huawei.search.ui.setting.bean;

import com.huawei.search.model.server.MultiLanText;

import java.util.List;

/**
 * 个性化开关内的配置信息
 */
public class PersonalizedSwitch {
    public String cpFlag;

    public List<MultiLanText> cpName;

    public String getCpFlag() {
        return cpFlag;
    }

    public List<MultiLanText> getCpName() {
        return cpName;
    }

    public void setCpFlag(String cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setCpName(List<MultiLanText> cpName) {
        this.cpName = cpName;
    }
}
