package com.huawei.search.model.server;

/**
 * Which page of a paged search to return, and its size.
 */
public class PageBean {
    public int page;

    public int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
