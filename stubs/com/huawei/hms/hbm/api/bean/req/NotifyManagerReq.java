package com.huawei.hms.hbm.api.bean.req;

/** Stand-in for the HBM kit notification-management request type. */
public class NotifyManagerReq extends BaseKitRequest {
}
