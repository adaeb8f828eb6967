package com.huawei.search.model.server.taocommand;

/** Template content of a command reply body; no field of it is read yet. */
public class TemplateContentBean {
}
