package com.huawei.hms.hbm.api.bean.req;

/** Stand-in for the HBM kit message query condition type. */
public class Query {
}
