/*
 * Declares a record type on the AManagedObject base with an Integer id, a Long timestamp, twenty
 * String columns, column0 to column19, a Long dataSerialNumber and a String packageName. Unlike
 * the two cache types beside it, it has no dataType field. Instances come from an empty
 * constructor, a Cursor row or a Parcel. Every constructor and method throws RuntimeException, and
 * the Parcelable CREATOR is null, so the type cannot be created, read or parceled at runtime.
 */
package com.hihonor.nb.model.pengine;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.odmf.core.AManagedObject;
import com.hihonor.odmf.model.AEntityHelper;

/**
 * Class for filter list
 */
public class FilterList extends AManagedObject {
    public FilterList() {
        throw new RuntimeException("stub");
    }

    /**
     * The Cursor argument is not touched before the body throws, so the row position and closing
     * stay with the caller.
     */
    public FilterList(Cursor cursor) {
        throw new RuntimeException("stub");
    }

    /**
     * Mirrors writeToParcel; both throw, so a FilterList cannot pass through a Parcel.
     */
    public FilterList(Parcel parcel) {
        throw new RuntimeException("stub");
    }

    /**
     * Integer id, so null is expressible by type, though the getter throws on every call.
     */
    public Integer getId() {
        throw new RuntimeException("stub");
    }

    public void setId(Integer id) {
        throw new RuntimeException("stub");
    }

    public Long getTimestamp() {
        throw new RuntimeException("stub");
    }

    public void setTimestamp(Long timestamp) {
        throw new RuntimeException("stub");
    }

    @Override
    public int describeContents() {
        throw new RuntimeException("stub");
    }

    /**
     * equals and hashCode form the pair that hash-based collections depend on; both throw, so a
     * FilterList cannot go into a HashSet or HashMap key.
     */
    @Override
    public boolean equals(Object obj) {
        throw new RuntimeException("stub");
    }

    /**
     * Column accessors follow the string order of their names, so column10 to column19 precede
     * column2; all throw.
     */
    public String getColumn0() {
        throw new RuntimeException("stub");
    }

    public void setColumn0(String column_0) {
        throw new RuntimeException("stub");
    }

    public String getColumn1() {
        throw new RuntimeException("stub");
    }

    public void setColumn1(String column_1) {
        throw new RuntimeException("stub");
    }

    public String getColumn10() {
        throw new RuntimeException("stub");
    }

    public void setColumn10(String column_10) {
        throw new RuntimeException("stub");
    }

    public String getColumn11() {
        throw new RuntimeException("stub");
    }

    public void setColumn11(String column_11) {
        throw new RuntimeException("stub");
    }

    public String getColumn12() {
        throw new RuntimeException("stub");
    }

    public void setColumn12(String column_12) {
        throw new RuntimeException("stub");
    }

    public String getColumn13() {
        throw new RuntimeException("stub");
    }

    public void setColumn13(String column_13) {
        throw new RuntimeException("stub");
    }

    public String getColumn14() {
        throw new RuntimeException("stub");
    }

    public void setColumn14(String column_14) {
        throw new RuntimeException("stub");
    }

    public String getColumn15() {
        throw new RuntimeException("stub");
    }

    public void setColumn15(String column_15) {
        throw new RuntimeException("stub");
    }

    public String getColumn16() {
        throw new RuntimeException("stub");
    }

    public void setColumn16(String column_16) {
        throw new RuntimeException("stub");
    }

    public String getColumn17() {
        throw new RuntimeException("stub");
    }

    public void setColumn17(String column_17) {
        throw new RuntimeException("stub");
    }

    public String getColumn18() {
        throw new RuntimeException("stub");
    }

    public void setColumn18(String column_18) {
        throw new RuntimeException("stub");
    }

    public String getColumn19() {
        throw new RuntimeException("stub");
    }

    public void setColumn19(String column_19) {
        throw new RuntimeException("stub");
    }

    public String getColumn2() {
        throw new RuntimeException("stub");
    }

    public void setColumn2(String column_2) {
        throw new RuntimeException("stub");
    }

    public String getColumn3() {
        throw new RuntimeException("stub");
    }

    public void setColumn3(String column_3) {
        throw new RuntimeException("stub");
    }

    public String getColumn4() {
        throw new RuntimeException("stub");
    }

    public void setColumn4(String column_4) {
        throw new RuntimeException("stub");
    }

    public String getColumn5() {
        throw new RuntimeException("stub");
    }

    public void setColumn5(String column_5) {
        throw new RuntimeException("stub");
    }

    public String getColumn6() {
        throw new RuntimeException("stub");
    }

    public void setColumn6(String column_6) {
        throw new RuntimeException("stub");
    }

    public String getColumn7() {
        throw new RuntimeException("stub");
    }

    public void setColumn7(String column_7) {
        throw new RuntimeException("stub");
    }

    public String getColumn8() {
        throw new RuntimeException("stub");
    }

    public void setColumn8(String column_8) {
        throw new RuntimeException("stub");
    }

    public String getColumn9() {
        throw new RuntimeException("stub");
    }

    public void setColumn9(String column_9) {
        throw new RuntimeException("stub");
    }

    /**
     * dataSerialNumber is a Long, unlike the Integer dataType the other two types carry in this
     * position; the getter and setter both throw.
     */
    public Long getDataSerialNumber() {
        throw new RuntimeException("stub");
    }

    public void setDataSerialNumber(Long dataSerialNumber) {
        throw new RuntimeException("stub");
    }

    @Override
    public String getDatabaseName() {
        throw new RuntimeException("stub");
    }

    public String getDatabaseVersion() {
        throw new RuntimeException("stub");
    }

    public int getDatabaseVersionCode() {
        throw new RuntimeException("stub");
    }

    @Override
    public String getEntityName() {
        throw new RuntimeException("stub");
    }

    public String getEntityVersion() {
        throw new RuntimeException("stub");
    }

    public int getEntityVersionCode() {
        throw new RuntimeException("stub");
    }

    /**
     * The helper is typed to FilterList through AEntityHelper, but the body throws rather than
     * returning one.
     */
    public AEntityHelper<FilterList> getHelper() {
        throw new RuntimeException("stub");
    }

    /**
     * packageName is a String field found only in this type, declared apart from the numbered
     * columns; its accessors throw.
     */
    public String getPackageName() {
        throw new RuntimeException("stub");
    }

    public void setPackageName(String packageName) {
        throw new RuntimeException("stub");
    }

    @Override
    public int hashCode() {
        throw new RuntimeException("stub");
    }

    /**
     * Throws, so string concatenation or logging of a FilterList fails rather than printing its
     * fields.
     */
    @Override
    public String toString() {
        throw new RuntimeException("stub");
    }

    /**
     * Both dest and flags go unused, since the body throws before writing anything.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new RuntimeException("stub");
    }

    /**
     * Null, so Parcel readers that look up this field to rebuild a FilterList get no factory.
     */
    public static final Parcelable.Creator<FilterList> CREATOR = null;
}
