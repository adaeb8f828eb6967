package com.huawei.hms.hbm.api.bean.rsp;

/** Stand-in for the service-messaging kit's BasicMsgData response bean; no field of it is read. */
public class BasicMsgData {
}
