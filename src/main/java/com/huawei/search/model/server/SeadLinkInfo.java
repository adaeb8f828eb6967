/*
 * Groups the link targets of a card action, one field per kind of target. Any of them may be null,
 * and nothing here picks which one to use.
 */
package com.huawei.search.model.server;

/**
 * 卡片行为链接类
 */
public class SeadLinkInfo {
    //Kit链接信息
    public SeadNativeAppLink kitLink;
    //原生应用信息
    public SeadNativeAppLink nativeApp;
    //快应用链接
    public SeadQuickAppLink quickApp;
    //Web链接
    public SeadWebURL webURL;

    /**
     * kitLink and nativeApp share the SeadNativeAppLink type, so only the field tells the two
     * apart.
     */
    public SeadNativeAppLink getKitLink() {
        return kitLink;
    }

    public SeadNativeAppLink getNativeApp() {
        return nativeApp;
    }

    public SeadQuickAppLink getQuickApp() {
        return quickApp;
    }

    public SeadWebURL getWebURL() {
        return webURL;
    }

    public void setKitLink(SeadNativeAppLink kitLink) {
        this.kitLink = kitLink;
    }

    public void setNativeApp(SeadNativeAppLink nativeApp) {
        this.nativeApp = nativeApp;
    }

    public void setQuickApp(SeadQuickAppLink quickApp) {
        this.quickApp = quickApp;
    }

    public void setWebURL(SeadWebURL webURL) {
        this.webURL = webURL;
    }
}
