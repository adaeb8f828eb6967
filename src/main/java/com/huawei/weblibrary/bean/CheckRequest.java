package com.huawei.weblibrary.bean;

/**
 * Body of the URL safety check: the URL without its scheme, in URL-safe Base64.
 */
public class CheckRequest {
    public String url;

    public CheckRequest(String url) {
        this.url = url;
    }
}
