/*
 * Declares a record type on the AManagedObject base with an Integer id, a Long timestamp, an
 * Integer dataType and twenty String columns, column0 to column19, matching CellAggClusterCache
 * field for field. An instance can be built empty, from a Cursor row or from a Parcel. Each
 * constructor and method throws RuntimeException, so nothing can be created or read through this
 * class at runtime. CREATOR, the Parcelable factory, is null.
 */
package com.hihonor.nb.model.pengine;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.odmf.core.AManagedObject;
import com.hihonor.odmf.model.AEntityHelper;

/**
 * Class for cluster location cache
 */
public class ClusterLocCache extends AManagedObject {
    public ClusterLocCache() {
        throw new RuntimeException("stub");
    }

    /**
     * The Cursor passed in is never read, because the body throws first, so the caller still owns
     * it and must close it.
     */
    public ClusterLocCache(Cursor cursor) {
        throw new RuntimeException("stub");
    }

    /**
     * Meant to pair with writeToParcel in field order; both throw, so no Parcel round trip
     * completes.
     */
    public ClusterLocCache(Parcel parcel) {
        throw new RuntimeException("stub");
    }

    /**
     * The boxed Integer id lets null stand for an id not yet set, but this getter throws before
     * returning.
     */
    public Integer getId() {
        throw new RuntimeException("stub");
    }

    public void setId(Integer id) {
        throw new RuntimeException("stub");
    }

    /**
     * The timestamp is a boxed Long and its unit is not fixed here; the getter and setter throw.
     */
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
     * equals and hashCode are declared together, as Java's contract ties them; since both throw,
     * instances cannot be compared or used as keys in hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
        throw new RuntimeException("stub");
    }

    /**
     * Names sort as strings, which puts column10 to column19 ahead of column2; each of the forty
     * column accessors throws.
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
     * dataType is the one Integer among the data fields, set apart from the String columns; its
     * accessors throw.
     */
    public Integer getDataType() {
        throw new RuntimeException("stub");
    }

    public void setDataType(Integer dataType) {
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
     * Returns a helper typed to ClusterLocCache through AEntityHelper, though the body throws
     * instead.
     */
    public AEntityHelper<ClusterLocCache> getHelper() {
        throw new RuntimeException("stub");
    }

    @Override
    public int hashCode() {
        throw new RuntimeException("stub");
    }

    /**
     * toString throws as well, so logging or concatenating an instance fails instead of printing
     * its fields.
     */
    @Override
    public String toString() {
        throw new RuntimeException("stub");
    }

    /**
     * Never writes to dest, because the body throws before flags or any field is used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new RuntimeException("stub");
    }

    /**
     * Null, so code that rebuilds this type from a Parcel through CREATOR finds no factory to
     * call.
     */
    public static final Parcelable.Creator<ClusterLocCache> CREATOR = null;
}
