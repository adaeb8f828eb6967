package com.huawei.hms.hbm.api.bean.req;

/** Stand-in for the vendor message kit event request type. */
public class EventReq extends BaseKitRequest {
}
