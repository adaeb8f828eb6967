/*
 * Carries one batch of server messages with its totals. The list starts empty and both counts
 * start at zero, so JSON that lacks those keys still leaves usable values. Lombok supplies the
 * accessors and field-wise equality.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@EqualsAndHashCode
@ToString
@Setter
@Getter
public class SrvMsgCards {
    /**
     * <p>The total number of messages</p>
     */
    @SerializedName("sizeInAll")
    public int sizeInAll = 0;

    /**
     * <p>Number of messages in processing</p>
     */
    @SerializedName("sizeInProcessing")
    public int sizeInProcessing = 0;

    /**
     * <p>REFER: {@link SrvMsgData}.</p>
     */
    @SerializedName("srvMsgDataList")
    public List<SrvMsgData> srvMsgDataList = new ArrayList<>();

    /**
     * Lombok's generated equals requires the other object to pass this check as well.
     */
    public boolean canEqual(Object o) {
        return o instanceof SrvMsgCards;
    }
}
