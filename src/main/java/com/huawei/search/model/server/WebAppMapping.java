/*
 * Entity row linking a package name to a URL, stored and loaded by WebAppMappingDao.
 */
package com.huawei.search.model.server;

/**
 * 网页对应的app的映射
 */
public class WebAppMapping {
    /**
     * Null until the row is inserted. The DAO treats null as having no key and writes the
     * generated row id back here after insert.
     */
    public Long databaseId;
    public String pkg;
    public String url;

    public WebAppMapping() {
    }

    public WebAppMapping(Long databaseId, String pkg, String url) {
        this.databaseId = databaseId;
        this.pkg = pkg;
        this.url = url;
    }

    public Long getDatabaseId() {
        return databaseId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getUrl() {
        return url;
    }

    public void setDatabaseId(Long databaseId) {
        this.databaseId = databaseId;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
