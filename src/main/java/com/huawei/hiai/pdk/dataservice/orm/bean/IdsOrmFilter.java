/*
 * A single query condition made of an operation type, a column name, an operator, the value's
 * Class and the value itself, moved across a Parcel. writeToParcel and the Parcel constructor
 * handle the five fields in one fixed order. The Class is sent ahead of the value so that the
 * reader can use that Class's loader when it rebuilds the value. IdsSelect keeps lists of these
 * conditions.
 */
package com.huawei.hiai.pdk.dataservice.orm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiai.pdk.dataservice.orm.bean.operator.IdsOperator;
import com.huawei.hiai.pdk.dataservice.orm.bean.operator.IdsOperatorType;

import java.io.Serializable;

/**
 * 筛选项：标识操作属性、操作符、操作属性的值类型、操作属性的值
 * 主要用于：filter、sorting、groupBy三个属性
 * 举例：属性为age，操作符为=，值类型为String，值为18
 */
public class IdsOrmFilter<T> implements Parcelable {
    /**
     * 操作类型
     */
    public IdsOperatorType operatorType;

    /**
     * 需要操作的属性名，例如：age
     */
    public String column;

    /**
     * 操作符，例如：=
     */
    public IdsOperator operator;

    /**
     * 操作属性的值的类型，String.class ...
     */
    public Class valueType;

    /**
     * 操作属性的值，例如18
     */
    public T value;

    public IdsOrmFilter() {
    }

    public IdsOrmFilter(Parcel in) {
        this.operatorType = in.readParcelable(IdsOperatorType.class.getClassLoader());
        this.column = in.readString();
        this.operator = in.readParcelable(IdsOperator.class.getClassLoader());
        Serializable readSerializableClass = in.readSerializable();
        // If the entry is not a Class, for example null because valueType was never set, valueType
        // falls back to IdsOrmFilter.class, so the next line always has a Class to ask for a
        // loader.
        this.valueType = readSerializableClass instanceof Class ? (Class) readSerializableClass : IdsOrmFilter.class;
        // For core types such as String, getClassLoader returns null. Such values are type-tagged
        // by writeValue and need no loader.
        Object readParcelableValue = in.readValue(this.valueType.getClassLoader());
        // If the parcel held null, value keeps its field default of null.
        if (readParcelableValue != null) {
            this.value = (T) readParcelableValue;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdsOrmFilter> CREATOR = new Creator<IdsOrmFilter>() {
        @Override
        public IdsOrmFilter createFromParcel(Parcel in) {
            return new IdsOrmFilter<>(in);
        }

        @Override
        public IdsOrmFilter[] newArray(int size) {
            return new IdsOrmFilter[size];
        }
    };

    @Override
    public String toString() {
        return "IdsOrmFilter{" + "idsOperatorType=" + operatorType + ", column='" + column + '\'' + ", operator="
            + operator + ", valueType=" + valueType + ", value=" + value + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.operatorType, flags);
        dest.writeString(this.column);
        dest.writeParcelable(this.operator, flags);
        // Class is Serializable, so the Class object is serialized whole, and the reader must be
        // able to resolve the same class name.
        dest.writeSerializable(this.valueType);
        // writeValue tags the value with its type, so only types that Parcel can marshal, such as
        // strings, boxed primitives, Parcelables or Serializables, can be stored.
        dest.writeValue(this.value);
    }
}
