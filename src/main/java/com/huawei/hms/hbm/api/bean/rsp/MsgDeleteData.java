/*
 * Lists removed message ids, per-message delete details, and the removal cause.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import java.util.List;

import lombok.Data;

@Data
public class MsgDeleteData {
    public List<String> msgIds;

    /**
     * Defaults to OTHER, so data with no stated cause still carries a type.
     */
    public MsgDelType msgDelType = MsgDelType.OTHER;

    public List<DeleteMsg> deleteMsg;

    /**
     * 消息删除方式：
     * USERDEL：用户手动删除
     * WITHDRAWAL：消息撤回，含普通消息回退，模板消息回退，菜单消息回退
     * OTHER：其他删除情况
     */
    public enum MsgDelType {
        USERDEL,
        WITHDRAWAL,
        OTHER
    }
}
