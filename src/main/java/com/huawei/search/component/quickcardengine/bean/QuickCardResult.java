package com.huawei.search.component.quickcardengine.bean;

import lombok.Getter;

/**
 * The result handed back to a quick card as JSON: a code and, if any, its data.
 */
@Getter
public class QuickCardResult {
    public int code;
    public Object data;

    public QuickCardResult(int code) {
        this.code = code;
    }

    public QuickCardResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
