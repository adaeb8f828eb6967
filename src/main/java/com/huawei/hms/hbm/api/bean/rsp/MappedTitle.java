/*
 * Gson-mapped table column description: display order, header label, and the key naming the value
 * field that fills the column.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@SuppressWarnings("unused")
@Data
public class MappedTitle {
    /**
     * 列名显示顺序
     */
    @SerializedName("order")
    public int order;

    /**
     * 列标签
     */
    @SerializedName("columnHeadTag")
    public String titleName;

    /**
     * 列映射的内容字段名称
     */
    @SerializedName("valueKey")
    public String mappedValueKey;
}
