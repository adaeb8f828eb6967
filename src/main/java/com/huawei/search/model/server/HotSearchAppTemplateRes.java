/*
 * Carries one server reply for hot-search app templates: a version string, a total count, an
 * auto-download flag and the list of templates.
 */
package com.huawei.search.model.server;

import java.util.List;

public class HotSearchAppTemplateRes {
    /**
     * An int rather than a boolean; it reads as 0 when the reply leaves it out.
     */
    public int autoDownload;
    public String version;
    /**
     * Kept apart from the list size, and nothing here checks that the two agree.
     */
    public int totalNum;
    public List<HotSearchAppTemplate> hotSearchAppTemplate;

    public int getAutoDownload() {
        return autoDownload;
    }

    public List<HotSearchAppTemplate> getHotSearchAppTemplate() {
        return hotSearchAppTemplate;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getVersion() {
        return version;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setHotSearchAppTemplate(List<HotSearchAppTemplate> hotSearchAppTemplate) {
        this.hotSearchAppTemplate = hotSearchAppTemplate;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
