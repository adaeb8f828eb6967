package com.huawei.fastengine.fastview;

/** Stand-in for the fast-app engine SDK's card widget description: the values the caller sets. */
public class WidgetInfo {
    private String id;
    private String name;
    private FastAppInfo fastAppInfo;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFastAppInfo(FastAppInfo fastAppInfo) {
        this.fastAppInfo = fastAppInfo;
    }
}
