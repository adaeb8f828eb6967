/*
 * Wraps one ORM request made of a version, a Class with a matching value, an optional IdsSelect
 * holding the query conditions, and an extension string. writeToParcel writes these five items in
 * order, and readFromParcel, which the Parcel constructor calls, reads them back in the same
 * order. The Class goes first so that its loader can be used to read the value.
 */
package com.huawei.hiai.pdk.dataservice.orm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * orm请求数据集
 */
public class IdsOrmRequest<T extends Parcelable> implements Parcelable {
    /**
     * 服务版本
     */
    public int version = 1;

    /**
     * 对象，包含type和data
     * type为被封装对象的Class对象，如：EntityDetector.class
     * data为被封装对象，Type为上面对应的type
     */
    public Class classType;

    /**
     * The object being sent, expected to be of type classType, written and read as a type-tagged
     * value.
     */
    public T value;

    /**
     * 保存由idsSelect生成的查询条件信息
     */
    public IdsSelect<T> idsSelect;

    /**
     * 扩展字段
     */
    public String extendedField = null;

    public IdsOrmRequest() {
    }

    public IdsOrmRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Because it is final, this method cannot be overridden, so the call from the constructor
     * always runs this exact sequence.
     */
    public final void readFromParcel(Parcel in) {
        version = in.readInt();
        Serializable readSerializableClass = in.readSerializable();
        // A non-Class entry, such as a null one, makes classType fall back to IdsOrmRequest.class,
        // so the loader lookup on the next line always has a Class.
        classType = readSerializableClass instanceof Class ? (Class) readSerializableClass : IdsOrmRequest.class;
        Object readParcelableValue = in.readValue(classType.getClassLoader());
        if (readParcelableValue != null) {
            value = (T) readParcelableValue;
        }

        // idsSelect was written with writeValue, which records it as a Parcelable, so it is read
        // back as a generic value. If it was null, or the object is not an IdsSelect, the field
        // stays null.
        Object readParcelableObject = in.readValue(IdsSelect.class.getClassLoader());
        if (readParcelableObject instanceof IdsSelect) {
            idsSelect = (IdsSelect<T>) readParcelableObject;
        }
        // The extension string is read last, matching its position in writeToParcel. A null string
        // that was written is read back as null.
        extendedField = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdsOrmRequest> CREATOR = new Creator<IdsOrmRequest>() {
        @Override
        public IdsOrmRequest createFromParcel(Parcel in) {
            return new IdsOrmRequest<>(in);
        }

        @Override
        public IdsOrmRequest[] newArray(int size) {
            return new IdsOrmRequest[size];
        }
    };

    @Override
    public String toString() {
        return "IdsOrmRequest{" + "version=" + version + ", classType=" + classType + ", value=" + value
            + ", idsSelect=" + idsSelect + ", extendedField='" + extendedField + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeSerializable(classType);
        dest.writeValue(value);
        dest.writeValue(idsSelect);
        dest.writeString(extendedField);
    }
}
