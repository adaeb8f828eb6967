package com.huawei.hms.hbm.api.bean.req;

/** Stand-in for the vendor message kit geofence report item type. */
public class GeoFenceInfo {
}
