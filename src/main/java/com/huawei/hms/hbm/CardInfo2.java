/*
 * Gson-mapped card record that holds a slot id and a request id, and prints both through the
 * Lombok-generated getters.
 */
package com.huawei.hms.hbm;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CardInfo2 {
    @SerializedName("slotId")
    private String slotId;
    @SerializedName("requestId")
    private String requestId;

    @Override
    public String toString() {
        return "Card(slotId=" + getSlotId() + ", requestId=" + getRequestId() + ")";
    }
}
