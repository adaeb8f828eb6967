package com.huawei.search.model;

import unnamed.WordItem;

/**
 * How an app ability card opens, as the card view reads it back from a WordItem: the type
 * (-1 none, 0 app, 1 fast app, 2 H5), the link URL (held as the title) and the package (held as
 * the icon).
 */
public class CardResult extends WordItem {
    public CardResult(int type, String linkUrl, String packageName) {
        super(type, linkUrl, packageName, false);
    }

    public void setLinkUrl(String linkUrl) {
        setTitle(linkUrl);
    }

    public void setPackageName(String packageName) {
        setIcon(packageName);
    }
}
