package com.huawei.search.model.server;

/**
 * Base information of the shopping details URL
 *
 */
public class ShoppingDetailUrl extends ShoppingBaseRsp {
    /**
     * Web page address
     */
    public String webURL;

    /**
     * Deeplink address
     */
    public ShoppingDeepLink deepLink;

    /**
     * Quick app details address
     */
    public ShoppingQuickApp quickApp;

    /**
     * webURL, deepLink and quickApp are set independently. Any of them may be null, and nothing
     * here chooses between them.
     */
    public ShoppingDeepLink getDeepLink() {
        return deepLink;
    }

    public ShoppingQuickApp getQuickApp() {
        return quickApp;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setDeepLink(ShoppingDeepLink deepLink) {
        this.deepLink = deepLink;
    }

    public void setQuickApp(ShoppingQuickApp quickApp) {
        this.quickApp = quickApp;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }
}
