package com.huawei.hms.hbm.sdk.web;

/**
 * Stand-in for the vendor message kit's web page bridge: with no vendor message kit it offers the page
 * no calls; detaching drops the receiver.
 */
public class JsInterfaceHbm {
    private JsInterfaceAction action;

    public JsInterfaceHbm(JsInterfaceAction action) {
        this.action = action;
    }

    public void onDetach() {
        action = null;
    }
}
