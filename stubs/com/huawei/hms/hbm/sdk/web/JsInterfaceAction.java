package com.huawei.hms.hbm.sdk.web;

/** Stand-in for the vendor message kit's web bridge's page-action receiver type. */
public interface JsInterfaceAction {
}
