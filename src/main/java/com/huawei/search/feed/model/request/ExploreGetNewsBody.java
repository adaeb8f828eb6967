/*
 * Adds the news-list fields to the shared request fields; Lombok makes only setters, so the values
 * are read back through the base class's JSON serialization.
 */
package com.huawei.search.feed.model.request;

import lombok.Setter;

/** Body of a news-list request. */
@Setter
public class ExploreGetNewsBody extends ExploreBaseBody {
    private String cmdId;
    private String stickDocID;
    private String location;
    private String noPersonal;
    private String limitedSourceId;
    private String channelId;
    private String newsCount;
    /**
     * pageNumber and refreshTimes are ints, so they appear in the JSON as 0 when never set, unlike
     * the String fields, which are omitted.
     */
    private int pageNumber;
    private int refreshTimes;
    private String timezone;
    private String ageGroup;
    private String oaid;
}
