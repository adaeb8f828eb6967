package com.huawei.search.feed.model.request;

import lombok.Setter;

/** Body of a news feedback (dislike, click) report. */
@Setter
public class ExploreFeedbackBody extends ExploreBaseBody {
    private String channelId;
    private String noPersonal;
    private FeedbackData data;
}
