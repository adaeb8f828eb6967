/*
 * Carries common data together with a string-to-integer permissions map through a Parcel, reading
 * and writing the two fields in the same order. The only constructor takes a Parcel, so instances
 * come into being only by unparceling through CREATOR.
 */
package com.huawei.hiai.pdk.dataservice.authority;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiai.pdk.dataservice.IdsCommonData;

import java.util.Map;

/**
 * 权限请求数据
 */
public class AuthorityRequest implements Parcelable {
    /**
     * 公共数据
     */
    public IdsCommonData commonData;

    /**
     * 权限类型
     */
    public Map<String, Integer> permissions;

    public AuthorityRequest(Parcel in) {
        commonData = in.readParcelable(AuthorityRequest.class.getClassLoader());
        // Each map value is rebuilt from the type tag Parcel stored for it, so an Integer that was
        // written is read back as an Integer.
        permissions = in.readHashMap(AuthorityRequest.class.getClassLoader());
    }

    public static final Creator<AuthorityRequest> CREATOR = new Creator<AuthorityRequest>() {
        @Override
        public AuthorityRequest createFromParcel(Parcel in) {
            return new AuthorityRequest(in);
        }

        @Override
        public AuthorityRequest[] newArray(int size) {
            return new AuthorityRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(commonData, flags);
        dest.writeMap(permissions);
    }
}
