/*
 * Pairs a query string with the new display name to use for it.
 */
package com.huawei.search.model.server;

/** alias display name
 */
public class AliasDisplayName {
    /** newName */
    public String newName;

    /** query */
    public String query;

    public String getNewName() {
        return newName;
    }

    public String getQuery() {
        return query;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
