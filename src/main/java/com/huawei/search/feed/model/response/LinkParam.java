/*
 * Parameters for opening a link from the feed: a deep link, a target package and path, a query, a
 * title, a channel, and display flags for the search bar, visual mode and top bar. The class only
 * holds values; it does no parsing or checks.
 */
package com.huawei.search.feed.model.response;

public class LinkParam {
    public String channel;

    public String deepLink;

    /**
     * hasSearchBar and isVisual are int flags, not booleans, so whoever fills them decides their
     * values. When unset they read as 0.
     */
    public int hasSearchBar;

    public int isVisual;

    /**
     * Unlike the two int flags this is a boolean, defaulting to false. Its setter is
     * setVisibleTopBar, without the is prefix.
     */
    public boolean isVisibleTopBar;

    public String packageName;

    public String path;

    public String query;

    public String title;

    public String getChannel() {
        return channel;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getHasSearchBar() {
        return hasSearchBar;
    }

    public int getIsVisual() {
        return isVisual;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public String getQuery() {
        return query;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisibleTopBar() {
        return isVisibleTopBar;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setHasSearchBar(int hasSearchBar) {
        this.hasSearchBar = hasSearchBar;
    }

    public void setIsVisual(int isVisual) {
        this.isVisual = isVisual;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisibleTopBar(boolean visibleTopBar) {
        isVisibleTopBar = visibleTopBar;
    }
}
