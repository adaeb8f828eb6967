/*
 * Gson-mapped response item for one entry of a batch update, holding three string identifiers;
 * Lombok generates the no-arg constructor, accessors, equals, hashCode and toString.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class BatchUpdateRspItem {
        // 公众号内openid
        @SerializedName("pubOpenId")
        public String pubOpenId;

        // 公众号组unionId
        @SerializedName("pubUnionId")
        public String pubUnionId;

        // 公众号公众id
        @SerializedName("pubId")
        public String pubId;
}
