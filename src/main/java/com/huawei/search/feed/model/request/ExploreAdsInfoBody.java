package com.huawei.search.feed.model.request;

import lombok.Setter;

/** Body of the request for the news-box ad slots. */
@Setter
public class ExploreAdsInfoBody extends ExploreBaseBody {
    private String appId;
    private String sregion;
}
