package com.huawei.hms.hbm.api.bean.req;

/** Stand-in for the vendor message kit message query condition type. */
public class Query {
}
