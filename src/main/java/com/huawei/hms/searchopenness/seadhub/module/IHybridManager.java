/*
 * Declares the hybrid request contract: asynchronous SEAD info requests whose result arrives
 * through RequestCallBack, and a strategy request for a list of slot ids that returns nothing.
 */
package com.huawei.hms.searchopenness.seadhub.module;

import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfo;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequestType;

import java.util.List;

public interface IHybridManager {

    interface RequestCallBack{
        /**
         * HybridManager passes code 0 with the info on success, and -1 with null on failure.
         */
        void onResult(int code, HybridSEADInfo seadInfo);
    }

    void requestHybridSEADInfo(SEADRequest request, RequestCallBack callBack);

    void requestHybridSEADInfo(SEADRequestType type, SEADRequest request, RequestCallBack callBack);

    void requestHybridStrategy(List<String> slotIds);
}
