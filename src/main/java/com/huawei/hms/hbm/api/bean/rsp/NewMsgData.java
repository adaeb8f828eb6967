/*
 * Describes a message change for one service account: change kind, affected message ids, and any
 * server-pushed message objects.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import java.util.List;

import lombok.Data;

@SuppressWarnings("unused")
@Data
public class NewMsgData {
    /**
     * 服务帐号id
     */
    public String pubId;

    /**
     * 消息是新消息或者删除
     * MSG_ADD: 消息添加
     * MSG_DEL：消息删除
     * MSG_READ：消息已读
     * ALL：所有消息
     */
    public NewMsgType newMsgType = NewMsgType.ALL;

    /**
     * 对应的消息id列表
     */
    public List<String> msgIds;

    /**
     * 服务端主动下发的消息对象，消息对象详细介绍请参考服务号消息类型
     */
    public List<SrvMsgData> srvMsgDataList;

    /**
     * ALL is also the default for newMsgType, used when no narrower change kind is set.
     */
    public enum NewMsgType {
        MSG_ADD,
        MSG_DEL,
        MSG_READ,
        ALL
    }
}
