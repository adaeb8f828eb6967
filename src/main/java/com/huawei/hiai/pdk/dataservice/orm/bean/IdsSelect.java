/*
 * Holds every condition of one ORM query: the target data class, lists of IdsOrmFilter for
 * filtering, sorting and grouping, and a limit and an offset. These travel through a Parcel. The
 * only constructor takes a Parcel, so instances exist only by unparceling, and writeToParcel must
 * keep the same field order as that constructor. IdsOrmRequest carries one of these.
 */
package com.huawei.hiai.pdk.dataservice.orm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有的查询条件都在此
 */
public final class IdsSelect<BeanClass> implements Parcelable {
    /**
     * 操作对象类型，例如EntityDetector的Class对象
     */
    public final Class<BeanClass> dataClass;

    /**
     * filter 列表
     */
    public final List<IdsOrmFilter> idsOrmFilterList;

    /**
     * 排序条件列表
     */
    public final List<IdsOrmFilter> sortingOrderFilterList;

    /**
     * 分组条件列表
     */
    public final List<IdsOrmFilter> groupByFilterList;

    /**
     * 分页查询数量
     */
    public int limit;

    /**
     * 偏移量
     */
    public int offset;

    public IdsSelect(Parcel in) {
        Serializable readSerializableClass = in.readSerializable();
        // A non-Class entry, such as a null one, leaves dataClass null, unlike IdsOrmFilter, which
        // falls back to its own class. writeToParcel then writes that null back out.
        dataClass = readSerializableClass instanceof Class ? (Class<BeanClass>) readSerializableClass : null;

        // The final list fields must be assigned in this constructor, so each list is created
        // empty and then filled by readList. Each entry is rebuilt through IdsOrmFilter's CREATOR.
        idsOrmFilterList = new ArrayList<>();
        in.readList(idsOrmFilterList, IdsOrmFilter.class.getClassLoader());

        sortingOrderFilterList = new ArrayList<>();
        in.readList(sortingOrderFilterList, IdsOrmFilter.class.getClassLoader());

        groupByFilterList = new ArrayList<>();
        in.readList(groupByFilterList, IdsOrmFilter.class.getClassLoader());

        // limit comes before offset, as in writeToParcel. If the order were swapped, limit 20 with
        // offset 40 would arrive as limit 40 with offset 20, and nothing would signal the error.
        limit = in.readInt();
        offset = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "IdsSelect{" + "mDataClass=" + dataClass + ", mIdsOrmFilterList=" + idsOrmFilterList
            + ", mSortingOrderFilterList=" + sortingOrderFilterList + ", mGroupByFilterList=" + groupByFilterList
            + ", mOffset=" + offset + ", mLimit=" + limit + '}';
    }

    public static final Creator<IdsSelect> CREATOR = new Creator<IdsSelect>() {
        @Override
        public IdsSelect createFromParcel(Parcel in) {
            return new IdsSelect<>(in);
        }

        @Override
        public IdsSelect[] newArray(int size) {
            return new IdsSelect[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Class object is serialized whole. A null dataClass is written as null and read back
        // as null.
        dest.writeSerializable(dataClass);
        // The three lists are always non-null, because the constructor creates them, so each is
        // written with its element count followed by its entries.
        dest.writeList(idsOrmFilterList);
        dest.writeList(sortingOrderFilterList);
        dest.writeList(groupByFilterList);
        dest.writeInt(limit);
        dest.writeInt(offset);
    }
}
