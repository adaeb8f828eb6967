package com.huawei.search.model.server.hotword;

/**
 * Part of a hot word template sent by the server; no field of it is read yet.
 */
public class QuickAppLinkInfo {
}
