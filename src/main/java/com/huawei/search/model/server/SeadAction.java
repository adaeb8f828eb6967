/*
 * Plain holder for a card action: a label, a SeadLinkInfo with the possible link targets, and
 * linkExecOrder as a list of indices.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * Sead 卡片行为类
 */
public class SeadAction {
    //卡片操作描述字段
    public String label;
    //卡片打开链接地址
    public SeadLinkInfo link;
    //触发链接的策略指定优先级索引
    public List<Integer> linkExecOrder;

    public String getLabel() {
        return label;
    }

    public SeadLinkInfo getLink() {
        return link;
    }

    /**
     * Returned as stored; nothing here ties its indices to the targets in link.
     */
    public List<Integer> getLinkExecOrder() {
        return linkExecOrder;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(SeadLinkInfo link) {
        this.link = link;
    }

    public void setLinkExecOrder(List<Integer> linkExecOrder) {
        this.linkExecOrder = linkExecOrder;
    }
}
