package com.huawei.search.model.server;

import java.util.List;

/**
 * 板块详情响应类
 *
 */
public class BoardDetailsResp extends RspBean {
    /**
     * 榜单板块列表.
     */
    public List<HotSearchTab> boardDetails;

    /**
     * 服务推荐识别流量
     */
    public List<String> expType;

    /**
     * Gets the value of boardDetails
     *
     * @return boardDetails
     */
    public List<HotSearchTab> getBoardDetails() {
        // Both lists are returned as stored and are null if never set; callers must check before
        // iterating.
        return boardDetails;
    }

    /**
     * Sets the value of boardDetails
     *
     * @param boardDetails boardDetails
     */
    public void setBoardDetails(List<HotSearchTab> boardDetails) {
        this.boardDetails = boardDetails;
    }

    /**
     * Gets the value of expType
     *
     * @return expType 服务推荐识别流量
     */
    public List<String> getExpType() {
        return expType;
    }

    /**
     * Sets the value of expType
     *
     * @param expType 服务推荐识别流量
     */
    public void setExpType(List<String> expType) {
        this.expType = expType;
    }
}
