package com.huawei.hms.hbm.api.bean.rsp;

import lombok.Data;

/**
 * Fields every kit response carries: the result code (HbmCode.CODE_SUCCESS on success), the
 * detail code and reason of a failure, and the pid of the serving process.
 */
@Data
public class BaseKitResponse {
    public int code;

    public int detailCode;

    public String reason;

    public int pid;
}
