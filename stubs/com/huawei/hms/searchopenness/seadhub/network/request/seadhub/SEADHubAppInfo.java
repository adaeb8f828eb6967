package com.huawei.hms.searchopenness.seadhub.network.request.seadhub;

import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Deeplink;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Image;

import java.util.List;

/** Stand-in for the search-ads hub SDK's app info of an ad. */
public class SEADHubAppInfo {
    private String appName;
    private String packagename;
    private String description;
    private Long size;
    private Image appIcon;
    private List<Deeplink> withinMarketDeeplinks;
    private String withinMarketWebLink;

    public String getAppName() {
        return appName;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getDescription() {
        return description;
    }

    public Long getSize() {
        return size;
    }

    public Image getAppIcon() {
        return appIcon;
    }

    public List<Deeplink> getWithinMarketDeeplinks() {
        return withinMarketDeeplinks;
    }

    public String getWithinMarketWebLink() {
        return withinMarketWebLink;
    }
}
