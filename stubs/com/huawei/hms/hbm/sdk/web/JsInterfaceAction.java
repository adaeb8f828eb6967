package com.huawei.hms.hbm.sdk.web;

/** Stand-in for the HBM web bridge's page-action receiver type. */
public interface JsInterfaceAction {
}
