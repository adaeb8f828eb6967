/*
 * Holds the id, logo and name of one ori cp entry. The accessors carry an OriCp prefix, while the
 * fields keep the short names.
 */
package com.huawei.search.feed.model.response;

public class OriCpInfo {
    public String id;

    public String logo;

    public String name;

    public String getOriCpId() {
        return id;
    }

    public String getOriCpLogo() {
        return logo;
    }

    public String getOriCpName() {
        return name;
    }

    public void setOriCpId(String id) {
        this.id = id;
    }

    public void setOriCpLogo(String logo) {
        this.logo = logo;
    }

    public void setOriCpName(String name) {
        this.name = name;
    }
}
