/*
 * Kit response that adds one on/off switch flag; equals and hashCode also compare the inherited
 * BaseKitResponse fields.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class SwitchRsp extends BaseKitResponse {
    // 开关状态：true-开，false-关
    public boolean switchStatus;
}
