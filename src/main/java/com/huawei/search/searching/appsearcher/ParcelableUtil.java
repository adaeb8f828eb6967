package com.huawei.search.searching.appsearcher;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.HiSearchLog;

/**
 * parcelable util.
 */
public class ParcelableUtil {
    public static final String TAG = "ParcelableUtil";

    /**
     * decode parcelable.
     *
     * @param byteArray bc source.
     * @return parcelable
     */
    public static Parcel decode(byte[] byteArray) {
        // The returned parcel is rewound to position 0 for reading. The caller owns it and must
        // recycle it.
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(byteArray, 0, byteArray.length);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * decode parcelable.
     *
     * @param byteArray bc source.
     * @param creator creator
     * @param <T> parcelable
     * @return parcelable
     */
    public static <T> T decode(byte[] byteArray, Parcelable.Creator<T> creator) {
        // The parcel is recycled right after createFromParcel, so the creator must not keep a
        // reference to it.
        Parcel parcel = decode(byteArray);
        T t = creator.createFromParcel(parcel);
        parcel.recycle();
        return t;
    }

    /**
     * encode parcelable.
     *
     * @param parcelable parcelable.
     *
     * @return byte array
     */
    public static byte[] encode(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        // Flags 0: written as plain data, not as a return value.
        parcelable.writeToParcel(parcel, 0);
        byte[] result = parcel.marshall();
        parcel.recycle();
        return result;
    }

    /**
     * decode bytes from file.
     *
     * @param filePath file path
     * @return byte[] source.
     */
    public static byte[] decodeByteFromFile(String filePath) {
        // Returns an empty array on any failure, never null. A failure and an empty file both give
        // length 0.
        byte[] ret = new byte[0];
        try {
            return Files.readAllBytes(Paths.get(filePath));
        } catch (Throwable tr) {
            HiSearchLog.logErrorMessage(TAG, String.format("decodeByteFromFile error:%s", tr));
            return ret;
        }
    }

    /**
     * encode bytes into file.
     *
     * @param filePath file path
     * @param bytes src
     */
    public static void encodeByteIntoFile(String filePath, byte[] bytes) {
        // Creates the file or truncates an existing one. Errors are only logged, so the caller
        // cannot detect a failed write.
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            fos.write(bytes);
        } catch (Throwable tr) {
            HiSearchLog.logErrorMessage(TAG, String.format("encodeByteIntoFile error:%s", tr));
        }
    }
}
