/*
 * Holds one local app switch entry: a source id, the package name of the app and a title as a list
 * of MultiLanText entries. The fields are public and mutable. The accessors only store and return
 * references, without validation.
 */
package com.huawei.search.ui.setting.bean;

import com.huawei.search.model.server.MultiLanText;

import java.util.List;

/**
 * 本地应用开关内的配置信息
 */
public class LocalAPPSwitch {
    public String srcId;

    public String packageName;

    public List<MultiLanText> title;

    public String getPackageName() {
        return packageName;
    }

    public String getSrcId() {
        return srcId;
    }

    public List<MultiLanText> getTitle() {
        return title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setTitle(List<MultiLanText> title) {
        this.title = title;
    }
}
