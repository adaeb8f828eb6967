package com.huawei.hms.support.api.entity.safetydetect;

import java.util.List;

/** Stand-in for the URL safety check answer type: the threats found (none means safe). */
public interface UrlCheckResponse {
    List<?> getUrlCheckResponse();
}
