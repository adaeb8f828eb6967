package com.huawei.hms.common.internal;

import android.os.Parcelable;

/** Stand-in for the vendor services core response status of a kit call. */
public interface ResponseErrorCode {
    int getErrorCode();

    String getErrorReason();

    int getStatusCode();

    Parcelable getParcelable();
}
