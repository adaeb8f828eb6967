/*
 * Names one message to delete by service id and message id, serialized with snake_case JSON keys.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class DeleteMsg {
    @SerializedName("service_id")
    public String serviceOrderId;

    @SerializedName("msg_id")
    public String msgId;

    /**
     * opId is stored in serviceOrderId, which is serialized as service_id.
     */
    public DeleteMsg(String opId, String msgId) {
        this.serviceOrderId = opId;
        this.msgId = msgId;
    }
}
