package com.huawei.ohos.localability;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A form declared by an ability, as the bundle manager returns it: bundle, module, ability and
 * form name, and whether it is the ability's default form.
 */
public class FormInfo implements Parcelable {
    public static final Creator<FormInfo> CREATOR = new Creator<FormInfo>() {
        @Override
        public FormInfo createFromParcel(Parcel in) {
            return new FormInfo(in);
        }

        @Override
        public FormInfo[] newArray(int size) {
            return new FormInfo[size];
        }
    };

    private final String bundleName;
    private final String moduleName;
    private final String abilityName;
    private final String formName;
    private final boolean isDefault;

    protected FormInfo(Parcel in) {
        bundleName = in.readString();
        moduleName = in.readString();
        abilityName = in.readString();
        formName = in.readString();
        isDefault = in.readInt() != 0;
    }

    /** Ability name. */
    public String getAbilityName() {
        return abilityName;
    }

    /** Bundle name. */
    public String getBundleName() {
        return bundleName;
    }

    /** Module name. */
    public String getModuleName() {
        return moduleName;
    }

    /** Whether this is the default form. */
    public boolean isDefaultForm() {
        return isDefault;
    }

    public String getFormName() {
        return formName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bundleName);
        dest.writeString(moduleName);
        dest.writeString(abilityName);
        dest.writeString(formName);
        dest.writeInt(isDefault ? 1 : 0);
    }
}
