package com.huawei.hiai.pdk.dataservice.relationaldb.bean;

import android.os.Parcelable;

/**
 * Stand-in for the on-device AI data service's search criteria type (a parcelable; the callers only
 * carry it).
 */
public abstract class SearchCriteria implements Parcelable {
}
