package com.huawei.hms.hbm;

import android.app.Activity;

/**
 * Stand-in for the service-messaging kit's JavaScript bridge of a service page; it exposes no
 * method to the page.
 */
public class HbmJsBridge {
    public final Activity activity;
    public final String type;
    public final String pubId;
    public final String url;

    public HbmJsBridge(Activity activity, String type, String pubId, String url) {
        this.activity = activity;
        this.type = type;
        this.pubId = pubId;
        this.url = url;
    }
}
