/*
 * Groups the possible targets of an ad action, with one field for each link type: kit link, native
 * app, quick app and web URL. Any of them may be null.
 */
package com.huawei.search.hbm.bean;

public class HbmLink {
    //维度说明：设置KitLink类型操作链路
    public HbmNativeAppLink kitLink;
    //维度说明：设置NativeAppLink类型操作链路
    public HbmNativeAppLink nativeApp;
    //维度说明：设置QuickAppLink类型操作链路
    public HbmQuickAppLink quickApp;
    //维度说明：设置WebURL类型操作链路
    public HbmWebURL webURL;

    /**
     * Uses the same HbmNativeAppLink type as nativeApp, so the two are told apart only by which
     * field holds them.
     */
    public HbmNativeAppLink getKitLink() {
        return kitLink;
    }

    public HbmNativeAppLink getNativeApp() {
        return nativeApp;
    }

    public HbmQuickAppLink getQuickApp() {
        return quickApp;
    }

    public HbmWebURL getWebURL() {
        return webURL;
    }

    public void setKitLink(HbmNativeAppLink kitLink) {
        this.kitLink = kitLink;
    }

    public void setNativeApp(HbmNativeAppLink nativeApp) {
        this.nativeApp = nativeApp;
    }

    public void setQuickApp(HbmQuickAppLink quickApp) {
        this.quickApp = quickApp;
    }

    public void setWebURL(HbmWebURL webURL) {
        this.webURL = webURL;
    }
}
