/*
 * Holds one click or exposure log entry for a search result: the section and its order, the item
 * and its order inside that section, flags for exposure and exact match, a type code, and its
 * source and recall field. The object has no behaviour beyond public fields and accessors.
 */
package com.huawei.search.model.server.report;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 搜索结果的点击和曝光日志
 */
public class SearchResultInfoBean {

    /**
     * Values for the type field: 0 for a search entry, 1 for a click. setType accepts any int, so
     * nothing enforces these codes.
     */
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_CLICK = 1;

    // 板块标识
    public String plate;
    // 板块展示顺序
    public int plateOrder;
    // 条目标识
    public String item;
    // 条目在板块中展示顺序
    public int itemOrder;
    // 曝光时为true,未曝光时为false
    @JSONField(name = "isItemExposed")
    public boolean isItemExposed;
    // 是否完全匹配
    @JSONField(name = "isFullyMatch")
    public boolean isFullyMatch;
    // 类型,0表示搜索,1表示点击
    public int type;
    // 日志来源
    public String category;
    // 召回字段
    public String recallMatchField;

    public String getCategory() {
        return category;
    }

    public String getItem() {
        return item;
    }

    public int getItemOrder() {
        return itemOrder;
    }

    public String getPlate() {
        return plate;
    }

    public int getPlateOrder() {
        return plateOrder;
    }

    public String getRecallMatchField() {
        return recallMatchField;
    }

    public int getType() {
        return type;
    }

    public boolean isFullyMatch() {
        return isFullyMatch;
    }

    /**
     * Same pattern as isFullyMatch(): the annotation on the field fixes the key as isItemExposed,
     * not itemExposed.
     */
    public boolean isItemExposed() {
        return isItemExposed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The parameter drops the "is" prefix but still writes the isFullyMatch field.
     */
    public void setFullyMatch(boolean fullyMatch) {
        isFullyMatch = fullyMatch;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItemExposed(boolean itemExposed) {
        isItemExposed = itemExposed;
    }

    public void setItemOrder(int itemOrder) {
        this.itemOrder = itemOrder;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setPlateOrder(int plateOrder) {
        this.plateOrder = plateOrder;
    }

    public void setRecallMatchField(String recallMatchField) {
        this.recallMatchField = recallMatchField;
    }

    public void setType(int type) {
        this.type = type;
    }
}
