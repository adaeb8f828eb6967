package com.huawei.hms.searchopenness.seadhub.bean;

import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Geo;
import com.huawei.hms.searchopenness.seadhub.network.request.seadhub.Network;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.SEADHubResponse;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.Slot;

import java.util.List;

/** Stand-in for the search-ads hub SDK's hybrid ad result; type -1 means no ad. */
public class HybridSEADInfoImp implements HybridSEADInfo {
    private int seadInfoType = -1;
    private List<SEADInfo> seadInfo;
    private Slot slot;
    private String slotId;
    private String dspId;
    private String model;
    private Geo geo;
    private Network network;
    private SEADHubResponse originalResponse;

    @Override
    public int getSEADInfoType() {
        return seadInfoType;
    }

    @Override
    public List<SEADInfo> getSEADInfo() {
        return seadInfo;
    }

    @Override
    public Slot getSlot() {
        return slot;
    }

    public void setSeadInfoType(int seadInfoType) {
        this.seadInfoType = seadInfoType;
    }

    public void setSlot(Slot slot) {
        this.slot = slot;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void setOriginalResponse(SEADHubResponse originalResponse) {
        this.originalResponse = originalResponse;
    }
}
