package com.huawei.search.model.server.taocommand;

/** Template content of a command reply body: the items it carries. */
public class TemplateContentBean {
    public ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }
}
