package com.huawei.search.model.item;

/**
 * Base of the entries inside one search result item (web pages and the like).
 */
public abstract class SearchItem {
}
