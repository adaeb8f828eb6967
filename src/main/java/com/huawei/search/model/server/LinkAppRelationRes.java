/*
 * Groups a list of LinkAppRelation entries with a version string. The version is stored as given,
 * with no parsing or comparison here.
 */
package com.huawei.search.model.server;

import java.util.List;

public class LinkAppRelationRes {
    public List<LinkAppRelation> linkAppRelations;
    public String version;

    public LinkAppRelationRes() {
    }

    public List<LinkAppRelation> getLinkAppRelations() {
        return this.linkAppRelations;
    }

    public String getVersion() {
        return this.version;
    }

    public void setLinkAppRelations(List<LinkAppRelation> linkAppRelations) {
        this.linkAppRelations = linkAppRelations;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
