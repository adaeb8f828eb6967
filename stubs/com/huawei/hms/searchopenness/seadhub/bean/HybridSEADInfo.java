package com.huawei.hms.searchopenness.seadhub.bean;

import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.Slot;

import java.util.List;

/** Stand-in for the search-ads hub SDK's hybrid ad result. */
public interface HybridSEADInfo {
    int getSEADInfoType();

    List<SEADInfo> getSEADInfo();

    Slot getSlot();
}
