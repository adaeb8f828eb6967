/*
 * Wraps a list of CommercialData entries that Gson fills from the srvCommercialData key, with
 * Lombok generating accessors, equality and text form.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@EqualsAndHashCode
@ToString
@Setter
@Getter
public class SrvCommercialData {
    @SerializedName("srvCommercialData")
    public List<CommercialData> srvCommercialData;

    public boolean canEqual(Object o) {
        return o instanceof SrvCommercialData;
    }
}
