package com.huawei.hms.hbm.api.bean.req;

/** Stand-in for the HBM kit event request type. */
public class EventReq extends BaseKitRequest {
}
