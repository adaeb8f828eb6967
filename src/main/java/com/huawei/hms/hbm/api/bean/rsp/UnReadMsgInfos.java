/*
 * Gson-mapped unread message summary holding a total count and the message list.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * The zero and empty-list defaults stay in place when the JSON omits those keys.
 */
@Data
public class UnReadMsgInfos {
    // 未读总数
    @SerializedName("unReadMsgNum")
    public int unReadMsgNum = 0;

    // 未读讯息列表
    @SerializedName("unReadMsgList")
    public List<SrvMsgData> unReadMsgList = new ArrayList<>();
}
