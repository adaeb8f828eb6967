package com.huawei.search.model.server;

/**
 * 跳转
 *
 */
public class SuggXhsMoreLink {
    /**
     * deeplink and url are set independently and either may be null. A caller choosing one must
     * check both.
     */
    public String deeplink;
    public String url;

    /**
     * getDeeplink
     *
     * @return String
     */
    public String getDeeplink() {
        return deeplink;
    }

    /**
     * getUrl
     *
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * setDeeplink
     *
     * @param deeplink deeplink
     */
    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * setUrl
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
