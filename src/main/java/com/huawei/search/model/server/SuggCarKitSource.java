package com.huawei.search.model.server;

/**
 * SuggCarKitSource
 *
 */
public class SuggCarKitSource {
    public String logo;
    /**
     * nativeApp may be null when not supplied, so check it before reading its package or URL.
     */
    public SuggCarKitSourceNativeApp nativeApp;
    public String title;

    /**
     * getLogo
     *
     * @return String
     */
    public String getLogo() {
        // logo and title are independent strings and either may be null.
        return logo;
    }

    /**
     * getNativeApp
     *
     * @return SuggCarKitSourceNativeApp
     */
    public SuggCarKitSourceNativeApp getNativeApp() {
        return nativeApp;
    }

    /**
     * getTitle
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * setLogo
     *
     * @param logo logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * setNativeApp
     *
     * @param nativeApp nativeApp
     */
    public void setNativeApp(SuggCarKitSourceNativeApp nativeApp) {
        this.nativeApp = nativeApp;
    }

    /**
     * setTitle
     *
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
