package com.huawei.hms.support.api.consent.entity.resp;

import com.huawei.hms.support.api.consent.entity.ConsentRecordWithCacheStrategy;

import java.util.Collections;
import java.util.List;

/** Stand-in for the HMS consent API's visitor consent records: none is recorded. */
public class VisitorQueryResp {
    public int getErrorCode() {
        return 0;
    }

    public List<ConsentRecordWithCacheStrategy> getConsentRecordList() {
        return Collections.emptyList();
    }
}
