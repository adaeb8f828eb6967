package com.huawei.hms.hbm.api.bean.req;

/** Stand-in for the vendor message kit notification-management request type. */
public class NotifyManagerReq extends BaseKitRequest {
}
