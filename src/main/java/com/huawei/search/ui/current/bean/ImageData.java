package com.huawei.search.ui.current.bean;

/**
 * Image content of a current-affairs card: title and source name.
 */
public class ImageData {
    public String title;
    public String sourceName;

    public String getTitle() {
        return title;
    }

    public String getSourceName() {
        return sourceName;
    }
}
