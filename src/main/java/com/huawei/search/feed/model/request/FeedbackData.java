package com.huawei.search.feed.model.request;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * The "data" part of a news feedback request: which card the user reacted to, and how.
 */
@Getter
@Setter
public class FeedbackData {
    private String cardId;
    private String cpId;
    private String newsTitle;
    private String newsUrl;
    private String source;
    private long publishTimeStamp;
    private List<String> pics;
    private String action;
    private String info;
}
