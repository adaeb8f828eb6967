/*
 * Writes hot list values like its parent, then removes ctp, so after this call the map holds no
 * ctp key.
 */
package com.huawei.search.model.report;

import java.util.LinkedHashMap;

public class OutsideActionHotList extends ValueActionHotList {
    @Override
    public void addToMap(LinkedHashMap<String, String> map) {
        super.addToMap(map);
        map.remove("ctp");
    }
}
