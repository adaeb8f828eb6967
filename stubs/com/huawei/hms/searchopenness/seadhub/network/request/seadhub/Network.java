package com.huawei.hms.searchopenness.seadhub.network.request.seadhub;

import java.util.List;

/** Stand-in for the search-ads hub SDK's request network info. */
public class Network {
    private String type;
    private List<CellInfo> cellInfo;

    public void setType(String type) {
        this.type = type;
    }

    public void setCellInfo(List<CellInfo> cellInfo) {
        this.cellInfo = cellInfo;
    }
}
