/*
 * Pagination data from a server reply: a total count and a cursor for the next page, both kept as
 * strings.
 */
package com.huawei.search.model.server;

public class PaginationRsp {
    /**
     * 总数
     */
    public String total;
    /**
     * 游标
     */
    public String next;

    public String getNext() {
        return next;
    }

    public String getTotal() {
        return total;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Null fields print as 'null' inside the quotes, for example total='null'.
     */
    @Override
    public String toString() {
        return "PaginationRsp{" +
                "total='" + total + '\'' +
                ", next='" + next + '\'' +
                '}';
    }
}
