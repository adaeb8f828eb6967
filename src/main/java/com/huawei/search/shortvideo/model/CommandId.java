/*
 * Holds command IDs as strings, not ints; the values are 1, 2, 25 and 74.
 */
package com.huawei.search.shortvideo.model;

public class CommandId {
    public static final String CMD_ID_QUERY_NEWS_LIST = "1";

    public static final String CMD_ID_FEEDBACK = "2";

    public static final String CMD_ID_ANTI_THEFT = "74";

    public static final String CMD_ID_QUERY_SHORT_VIDEO_LIST = "25";
}
