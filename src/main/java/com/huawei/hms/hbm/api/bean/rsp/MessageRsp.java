/*
 * Response extending BaseKitResponse with an optional notice text; Lombok's equals and hashCode
 * include the inherited fields.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import lombok.Data;
import lombok.EqualsAndHashCode;

@SuppressWarnings("unused")
@EqualsAndHashCode(callSuper = true)
@Data
public class MessageRsp extends BaseKitResponse {
    /**
     * 应用查询失败或种类不合适时，伴随通知消息，正常情况不需要处理此内容
     */
    public String content;
}
