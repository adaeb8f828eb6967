/*
 * Groups one category's search cards with the category id, name and display order; order is the
 * only field with a setter, so it can change after the group is built.
 */
package com.huawei.search.model;

import unnamed.SearchCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results of one category, in display order among the other categories.
 */
public class ResultGroup {
    public String categoryId;
    public String categoryName;
    public int order;
    /**
     * Starts as an empty list that getItems returns by reference, so callers add cards to this
     * list directly.
     */
    public List<SearchCardData> items = new ArrayList<>();

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<SearchCardData> getItems() {
        return items;
    }
}
