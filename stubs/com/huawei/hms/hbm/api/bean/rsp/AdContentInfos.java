package com.huawei.hms.hbm.api.bean.rsp;

import java.util.List;

/** Stand-in for the service-messaging kit's AdContentInfos response bean: the filled ad contents (JSON each). */
public class AdContentInfos {
    private List<String> fillAdContentList;

    public List<String> getFillAdContentList() {
        return fillAdContentList;
    }
}
