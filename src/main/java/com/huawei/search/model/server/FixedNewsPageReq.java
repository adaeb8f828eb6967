/*
 * Request for one page of a fixed news card, naming the card, the page number and the page size;
 * it extends ReqBean.
 */
package com.huawei.search.model.server;

public class FixedNewsPageReq extends ReqBean {
    /**
     * 卡片id
     */
    public String cardId;
    /**
     * 页码
     */
    public int page;
    /**
     * 最大数目
     */
    public int pageSize;

    /**
     * Parameters map in order to cardId, page and pageSize, and neither number is range-checked,
     * so zero or negative values pass through.
     */
    public FixedNewsPageReq(String cardID, int pageNo, int pageSize1) {
        cardId = cardID;
        page = pageNo;
        pageSize = pageSize1;
    }

    public String getCardId() {
        return cardId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
