/*
 * Holds the top-level NLU response parsed by syncResNluEntity. Only its entity string is passed on
 * to the entity parsers, while code and message are carried alongside.
 */
package com.huawei.search.ui.nlu;

public class NluResponseInfo {
    // 返回json解析后得到的最主要的实体结果，如果只要获取key对应的value，这个字段获取即可
    public String entity;
    // 状态码 0为成功，其他失败
    public int code;
    // 错误描述字段
    public String message;

    public int getCode() {
        return code;
    }

    public String getEntity() {
        return entity;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
