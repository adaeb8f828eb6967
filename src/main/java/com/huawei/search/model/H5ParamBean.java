/*
 * Carries two flags and a string value and moves them through an Android Parcel. writeToParcel
 * writes flag, then secondFlag, then paramValue. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Every setter returns this, so a call chain can start from
 * create().
 */
package com.huawei.search.model;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.HiSearchLog;

/**
 * 跳转页面H5的携带参数
 */
public class H5ParamBean implements Parcelable {

    private static final String TAG = "H5ParamBean";

    public boolean flag;

    public boolean secondFlag;

    public String paramValue;

    /**
     * If reading fails, fields read before the failure keep their values and the rest stay false
     * or null. The error is logged, not thrown.
     */
    public H5ParamBean(Parcel in) {
        String msg = "read error";
        try {
            flag = in.readByte() != 0;
            secondFlag = in.readByte() != 0;
            paramValue = in.readString();
            // Returning here skips the error log below, which runs only after an exception.
            return;
        } catch (BadParcelableException e) {
            // BadParcelableException gets its own message, while any other exception keeps "read
            // error".
            msg = "read badParcelableException";
        } catch (Exception e) {

        }
        HiSearchLog.logErrorMessage(TAG, msg);


    }

    public H5ParamBean() {

    }

    public static H5ParamBean create() {
        return new H5ParamBean();
    }

    public H5ParamBean setParamValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }

    public H5ParamBean setSecondFlag(boolean secondFlag) {
        this.secondFlag = secondFlag;
        return this;
    }

    public String getParamValue() {
        return paramValue;
    }

    public H5ParamBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public boolean getSecondFlag() {
        return secondFlag;
    }

    public boolean getFlag() {
        return flag;
    }

    public static final Creator<H5ParamBean> CREATOR = new Creator<H5ParamBean>() {
        @Override
        public H5ParamBean createFromParcel(Parcel in) {
            return new H5ParamBean(in);
        }

        @Override
        public H5ParamBean[] newArray(int size) {
            return new H5ParamBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String msg = "write error";
        try {
            // Each boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
            // true. Changing this write order breaks the constructor's reads.
            dest.writeByte((byte) (flag ? 1 : 0));
            dest.writeByte((byte) (secondFlag ? 1 : 0));
            dest.writeString(paramValue);
            return;
        } catch (BadParcelableException e) {
            msg = "write badParcelableException";
        } catch (Exception e) {

        }
        HiSearchLog.logErrorMessage(TAG, msg);

    }

}
