package com.huawei.appgallery.coreservice.internal.support.parcelable;

import android.os.Parcelable;

/** Stand-in for the core-service SDK's field-by-field Parcelable base type. */
public abstract class AutoParcelable implements Parcelable {
}
