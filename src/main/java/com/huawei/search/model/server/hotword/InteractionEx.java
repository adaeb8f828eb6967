/*
 * Holds three link targets side by side: an app deep link, a quick-app link and a web URL, plus a
 * priority kept as a string. The class does not read priority or pick a target, so callers make
 * that choice.
 */
package com.huawei.search.model.server.hotword;

public class InteractionEx {
    public AppDeeplinkInfo deepLink;

    public String priority;

    public QuickAppLinkInfo quickApp;

    public String webUrl;

    public AppDeeplinkInfo getDeepLink() {
        return deepLink;
    }

    public String getPriority() {
        return priority;
    }

    public QuickAppLinkInfo getQuickApp() {
        return quickApp;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setDeepLink(AppDeeplinkInfo deepLink) {
        this.deepLink = deepLink;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setQuickApp(QuickAppLinkInfo quickApp) {
        this.quickApp = quickApp;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
