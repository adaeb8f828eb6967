package com.huawei.search.model.server.newsugg;

/** One entry of the suggestion response's "rank" list; no caller reads its fields yet. */
public class NewSuggRankBean {
}
