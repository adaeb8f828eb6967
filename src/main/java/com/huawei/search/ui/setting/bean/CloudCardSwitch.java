/*
 * Holds one cloud card switch entry of the switch configuration: a source id and its title as a
 * list of MultiLanText entries, set and read as given without checks.
 */
package com.huawei.search.ui.setting.bean;

import com.huawei.search.model.server.MultiLanText;

import java.util.List;

/**
 * 云卡片开关的配置信息
 */
public class CloudCardSwitch {
    public String srcId;

    public List<MultiLanText> title;

    public String getSrcId() {
        return srcId;
    }

    public List<MultiLanText> getTitle() {
        return title;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setTitle(List<MultiLanText> title) {
        this.title = title;
    }
}
