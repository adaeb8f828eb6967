/*
 * Converts a Parcelable to a Base64 string of its marshalled Parcel bytes and back, so it can be
 * kept as a string value.
 */
package com.huawei.hianalytics.abconfig;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.huawei.hianalytics.core.log.HiLog;

public class ParcelableUtil2 {

    public static <T extends Parcelable> T decodeParcelable(String content, Parcelable.Creator<T> creator) {
        try {
            byte[] decoded = Base64.decode(content, 0);
            T result = null;
            // A null creator or empty input, such as the empty string, gives null. Malformed
            // Base64 makes decode throw IllegalArgumentException, which also ends as null.
            if (!(creator == null || decoded.length == 0)) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(decoded, 0, decoded.length);
                // unmarshall leaves the position at the end of the data, so it is reset to let
                // createFromParcel read from the start.
                parcel.setDataPosition(0);
                result = creator.createFromParcel(parcel);
                parcel.recycle();
            }
            return result;
        } catch (IllegalArgumentException e) {
            HiLog.w("p", "Base64 decode error");
            return null;
        }
    }

    public static <T extends Parcelable> String encodeParcelable(T parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] marshalled = parcel.marshall();
        parcel.recycle();
        return Base64.encodeToString(marshalled, 0);
    }

}
