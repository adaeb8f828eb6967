/*
 * Serializable record of one cached content item: a content id, an API version and the ids of the
 * templates it uses.
 */
package com.huawei.openalliance.ad.beans.metadata.v3;

import com.huawei.openalliance.ad.annotations.DataKeep;

import java.io.Serializable;
import java.util.List;

/**
 * 模板缓存item信息
 */
@DataKeep
public class CachedContent implements Serializable {
    public static final long serialVersionUID = 3809421214062903233L;
    public String contentId;

    /**
     * Boxed, so the three-argument constructor can replace this default of 2 with null.
     */
    public Integer apiVer = 2;

    public List<String> templateIds;

    public CachedContent() {

    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show here too.
     */
    public CachedContent(String contentId, Integer apiVer, List<String> templateIds) {
        this.contentId = contentId;
        this.apiVer = apiVer;
        this.templateIds = templateIds;
    }

    public String getContentId() {
        return contentId;
    }

    public List<String> getTemplateIds() {
        return templateIds;
    }
}
