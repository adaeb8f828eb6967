/*
 * Pairs a version string with the list of search engines it covers; the accessors only read or
 * write these two fields.
 */
package com.huawei.search.model.server;

import java.util.List;

public class WebSearchEngineRes {

    public String version; // 搜索引擎版本
    public List<WebSearchEngine> webSearchEngines; // 搜索引擎列表

    public String getVersion() {
        return version;
    }

    public List<WebSearchEngine> getWebSearchEngines() {
        return webSearchEngines;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebSearchEngines(List<WebSearchEngine> webSearchEngines) {
        this.webSearchEngines = webSearchEngines;
    }
}
