/*
 * Describes one web search engine: a code, localized names, two URL templates and three flags. All
 * fields are public, and the accessors only read or write them.
 */
package com.huawei.search.model.server;

import java.util.List;

public class WebSearchEngine {
    public String engineCode; // 引擎code
    public List<MultiLanText> engineName; // 引擎名称多语言
    public String templateUrl;
    public String templateUrl2;
    /**
     * An int flag rather than a boolean, and it starts at 0 on a new instance.
     */
    public int isDefault; // 是否默认搜索引擎
    /**
     * Unlike the other flags, this starts at 1 when the default constructor runs, so an instance
     * whose value is never set still reports 1.
     */
    public int isInstantSearch = 1; // 默认支持实时搜索
    public boolean isSelect;

    public String getEngineCode() {
        return engineCode;
    }

    public List<MultiLanText> getEngineName() {
        return engineName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsInstantSearch() {
        return isInstantSearch;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTemplateUrl2() {
        return templateUrl2;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public void setEngineName(List<MultiLanText> engineName) {
        this.engineName = engineName;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsInstantSearch(int isInstantSearch) {
        this.isInstantSearch = isInstantSearch;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setTemplateUrl2(String templateUrl2) {
        this.templateUrl2 = templateUrl2;
    }
}
