package com.huawei.search.model.server;

/**
 * Cloud config of the launcher widget offer: which widget type may be offered (0 none).
 */
public class WidgetConfigs {
    public int type;

    public int getType() {
        return type;
    }
}
