/*
 * Gson-mapped pair of network codes, both kept as strings; Lombok generates accessors, equals,
 * hashCode and toString from them.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class CellInfo {
        //Mobile Country Code，长度为3，美国为310
        @SerializedName("mcc")
        public String mcc;

        //Mobile Network Code，长度为3，AT&T Mobility为410
        @SerializedName("mnc")
        public String mnc;
}
