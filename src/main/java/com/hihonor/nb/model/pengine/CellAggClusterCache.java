/*
 * Declares a record type on the AManagedObject base with an Integer id, a Long timestamp, an
 * Integer dataType and twenty String columns, column0 to column19. An instance can be built three
 * ways: empty, from a database Cursor row, or from a Parcel. Every constructor and method body
 * throws RuntimeException, so any construction or call fails at runtime, and CREATOR is null.
 * Accessors come in get/set pairs per field, and the class keeps no instance fields of its own.
 */
package com.hihonor.nb.model.pengine;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.odmf.core.AManagedObject;
import com.hihonor.odmf.model.AEntityHelper;

/**
 * Class for cell aggregation cluster cache
 */
public class CellAggClusterCache extends AManagedObject {
    public CellAggClusterCache() {
        throw new RuntimeException("stub");
    }

    /**
     * Takes an Android Cursor, yet the body throws before reading any column, so the cursor's
     * position stays where the caller left it.
     */
    public CellAggClusterCache(Cursor cursor) {
        throw new RuntimeException("stub");
    }

    /**
     * Parcel counterpart of writeToParcel; both throw, so no instance can be written to or rebuilt
     * from a Parcel through this class.
     */
    public CellAggClusterCache(Parcel parcel) {
        throw new RuntimeException("stub");
    }

    /**
     * Integer rather than int, so the declared type admits null; the body throws before any value
     * is returned.
     */
    public Integer getId() {
        throw new RuntimeException("stub");
    }

    public void setId(Integer id) {
        throw new RuntimeException("stub");
    }

    /**
     * Long timestamp with no unit fixed anywhere in this class; this getter and its setter both
     * throw on every call.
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
     * equals and hashCode are overridden as a pair, as the Java contract requires; both throw, so
     * comparing two instances or putting one in a HashMap or HashSet raises RuntimeException.
     */
    @Override
    public boolean equals(Object obj) {
        throw new RuntimeException("stub");
    }

    /**
     * The column accessors are ordered by the string order of their names, so column10 to column19
     * come between column1 and column2; each getter and setter throws.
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
     * dataType is an Integer kept apart from the twenty String columns; its getter and setter
     * throw like the rest.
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
     * Typed to this class through AEntityHelper<CellAggClusterCache>, but the body throws instead
     * of handing back a helper.
     */
    public AEntityHelper<CellAggClusterCache> getHelper() {
        throw new RuntimeException("stub");
    }

    @Override
    public int hashCode() {
        throw new RuntimeException("stub");
    }

    @Override
    public String toString() {
        throw new RuntimeException("stub");
    }

    /**
     * The flags argument goes unread because the body throws before writing anything to dest.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new RuntimeException("stub");
    }

    /**
     * Declared null, so any Parcel reader that looks up this field to rebuild the type gets no
     * factory.
     */
    public static final Parcelable.Creator<CellAggClusterCache> CREATOR = null;
}
