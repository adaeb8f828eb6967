/*
 * Holds one report of a tap on a card's "more" entry: which kind of card it was, which card, and
 * where its section was shown. The fields are public and the setters store values unchecked.
 */
package com.huawei.search.model.server.report;

/**
 * 点击更多上报的数据
 */
public class ClickMoreInfoBean {

    /**
     * 0 本地卡片
     * 1 线上卡片
     */
    public int clickMoreType;

    /**
     * 卡片标识
     */
    public String packageName;

    /**
     * 板块的展示顺序
     */
    public int plateOrder;

    /**
     * Codes for clickMoreType, matching that field's doc. setClickMoreType accepts any int, so
     * nothing keeps the field to these two values.
     */
    public static final int LOCAL_CARD = 0;
    public static final int ONLINE_CARD = 1;

    public int getClickMoreType() {
        return clickMoreType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPlateOrder() {
        return plateOrder;
    }

    public void setClickMoreType(int clickMoreType) {
        this.clickMoreType = clickMoreType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlateOrder(int plateOrder) {
        this.plateOrder = plateOrder;
    }
}
