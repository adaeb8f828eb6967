package com.huawei.hms.hbm.api.bean.rsp;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Kit response about the service agreement: its state and the JSON content that details it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AgreementRsp extends BaseKitResponse {
    public String state;

    public String content;
}
