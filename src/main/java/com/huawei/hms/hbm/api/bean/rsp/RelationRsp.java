package com.huawei.hms.hbm.api.bean.rsp;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Kit response whose payload is the JSON text content, parsed by the caller.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RelationRsp extends BaseKitResponse {
    public String content;
}
