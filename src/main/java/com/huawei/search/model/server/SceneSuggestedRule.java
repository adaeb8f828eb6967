/*
 * Plain holder of a suggested rule: a position and the list of type strings allowed there, with
 * public fields and matching accessors.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * Seaf 推荐规则信息
 */
public class SceneSuggestedRule {
    //位置信息
    public int position;
    //支持的类型
    public List<String> types;

    public int getPosition() {
        return position;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
