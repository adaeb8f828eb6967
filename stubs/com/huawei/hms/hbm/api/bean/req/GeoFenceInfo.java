package com.huawei.hms.hbm.api.bean.req;

/** Stand-in for the HBM kit geofence report item type. */
public class GeoFenceInfo {
}
