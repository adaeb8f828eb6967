package com.huawei.search.model.server.hotword;

/**
 * Image of a hot word template.
 */
public class ImageInfo {
    public String url;

    public String getUrl() {
        return url;
    }
}
