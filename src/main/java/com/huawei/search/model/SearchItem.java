package com.huawei.search.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One searchable source or result entry: its id, title and icon, whether it ends its list, and
 * the entries it holds.
 */
public class SearchItem {
    public String id;

    public CharSequence title;

    public Drawable icon;

    public boolean lastItem;

    public List<com.huawei.search.model.item.SearchItem> subItems = new ArrayList<>();

    public String getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public List<com.huawei.search.model.item.SearchItem> getSubItems() {
        return subItems;
    }
}
