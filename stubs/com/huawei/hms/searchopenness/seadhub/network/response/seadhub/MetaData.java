package com.huawei.hms.searchopenness.seadhub.network.response.seadhub;

import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Deeplink;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Image;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.LandingPage;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.ServiceLink;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta.Text;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad creative metadata. */
public class MetaData {
    private LandingPage landingPage;
    private List<Deeplink> deeplinks;
    private List<Image> images;
    private List<Text> titles;
    private List<ServiceLink> serviceLinks;

    public LandingPage getLandingPage() {
        return landingPage;
    }

    public List<Deeplink> getDeeplinks() {
        return deeplinks;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Text> getTitles() {
        return titles;
    }

    public List<ServiceLink> getServiceLinks() {
        return serviceLinks;
    }
}
