package com.huawei.hiai.pdk.dataservice.orm.bean.operator;

import android.os.Parcelable;

/**
 * Stand-in for the on-device AI data service's query operator-kind type (a parcelable; the callers
 * only carry it).
 */
public abstract class IdsOperatorType implements Parcelable {
}
