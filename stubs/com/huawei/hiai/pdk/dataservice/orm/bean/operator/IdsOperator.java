package com.huawei.hiai.pdk.dataservice.orm.bean.operator;

import android.os.Parcelable;

/**
 * Stand-in for the on-device AI data service's query operator type (a parcelable; the callers only
 * carry it).
 */
public abstract class IdsOperator implements Parcelable {
}
