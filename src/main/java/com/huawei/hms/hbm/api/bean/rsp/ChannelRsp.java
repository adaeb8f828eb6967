/*
 * Kit response adding a string content; equals and hashCode include BaseKitResponse fields.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ChannelRsp extends BaseKitResponse {
    public String content;
}
