package com.huawei.search.utils.webview.bean;

/** System settings handed to a web page as JSON. */
public class SystemConfiguration {
    private String screenBrightness;

    public String getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(String screenBrightness) {
        this.screenBrightness = screenBrightness;
    }
}
