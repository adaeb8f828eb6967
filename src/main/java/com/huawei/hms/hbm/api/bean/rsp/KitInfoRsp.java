/*
 * Kit response carrying the current kit API level and version string alongside the BaseKitResponse
 * fields.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class KitInfoRsp extends BaseKitResponse{
    // 当前HBMKIT版本号
    public int kitApiLevel;

    // HBMKIT版本号
    public String kitVersion;
}
