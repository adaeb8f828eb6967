package com.huawei.hms.searchopenness.seadhub.card.quickcard;

import java.util.Map;

/** Stand-in for the search-ads hub SDK's card link to open. */
public class OperateLinkBean {
    private String packageName;
    private String deeplink;
    private String webUrl;
    private Map<String, Object> addon;

    public String getPackageName() {
        return packageName;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public Map<String, Object> getAddon() {
        return addon;
    }
}
