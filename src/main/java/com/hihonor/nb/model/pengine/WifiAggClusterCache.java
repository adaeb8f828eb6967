/*
 * Declares the managed-object entity for a temporary table of classified, aggregated AP data. It
 * holds a record id, an aggregated data type, a timestamp and twenty generic String columns
 * numbered 0 to 19, plus the Cursor, Parcel and metadata hooks of an AManagedObject subclass. Each
 * column getter and setter are paired only by their shared index, and the setter parameter names
 * are the only sign in the code of what each column holds. Each constructor throws a
 * RuntimeException right after super(), and so does every method body.
 */
package com.hihonor.nb.model.pengine;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.odmf.core.AManagedObject;
import com.hihonor.odmf.model.AEntityHelper;

/**
 * AP Aggregated data classification temporary storage table
 *
 */
public class WifiAggClusterCache extends AManagedObject {

    public WifiAggClusterCache() {
        super();
        throw new RuntimeException("stub");
    }

    /**
     * Takes an android Cursor but throws right after super() without reading any column from it.
     */
    public WifiAggClusterCache(Cursor cursor) {
        super();
        throw new RuntimeException("stub");
    }

    /**
     * Record ID
     *
     */
    public Integer getId() {
        throw new RuntimeException("stub");
    }

    /**
     * Record ID
     *
     */
    public void setId(Integer id) {
        throw new RuntimeException("stub");
    }

    /**
     * Aggregated data type
     *
     */
    public Integer getDataType() {
        // The data type is a boxed Integer, so it can be null where a primitive int could not, and
        // callers that unbox it need a null check.
        throw new RuntimeException("stub");
    }

    /**
     * Aggregated data type
     *
     */
    public void setDataType(Integer dataType) {
        throw new RuntimeException("stub");
    }

    /**
     * Time stamp
     *
     */
    public Long getTimestamp() {
        // The timestamp is a boxed Long and carries the same null rule as the data type.
        throw new RuntimeException("stub");
    }

    /**
     * Time stamp
     *
     */
    public void setTimestamp(Long timestamp) {
        throw new RuntimeException("stub");
    }

    /**
     * Column values are plain Strings, so any numeric meaning a caller gives them needs its own
     * parsing and null handling.
     */
    public String getColumn0() {
        throw new RuntimeException("stub");
    }

    /**
     * Columns 0 and 1 take parameters named rssi and cnt.
     */
    public void setColumn0(String rssi) {
        throw new RuntimeException("stub");
    }

    public String getColumn1() {
        throw new RuntimeException("stub");
    }

    public void setColumn1(String cnt) {
        throw new RuntimeException("stub");
    }

    public String getColumn2() {
        throw new RuntimeException("stub");
    }

    /**
     * Columns 2 to 5 take parameters named dpi7, dpi47, dpi8 and dpi9, so the column order does
     * not follow the numbers in those names.
     */
    public void setColumn2(String dpi7) {
        throw new RuntimeException("stub");
    }

    public String getColumn3() {
        throw new RuntimeException("stub");
    }

    public void setColumn3(String dpi47) {
        throw new RuntimeException("stub");
    }

    public String getColumn4() {
        throw new RuntimeException("stub");
    }

    public void setColumn4(String dpi8) {
        throw new RuntimeException("stub");
    }

    public String getColumn5() {
        throw new RuntimeException("stub");
    }

    public void setColumn5(String dpi9) {
        throw new RuntimeException("stub");
    }

    public String getColumn6() {
        throw new RuntimeException("stub");
    }

    /**
     * Going by parameter names, columns 6 to 9 hold the 2g set, 10 to 13 the 5g set and 14 to 17
     * the 6g set, each in the order band, Mcs, Nss, Bss. For example, column 11 takes
     * wifiBand5gMcs.
     */
    public void setColumn6(String wifiBand2g) {
        throw new RuntimeException("stub");
    }

    public String getColumn7() {
        throw new RuntimeException("stub");
    }

    public void setColumn7(String wifiBand2gMcs) {
        throw new RuntimeException("stub");
    }

    public String getColumn8() {
        throw new RuntimeException("stub");
    }

    public void setColumn8(String wifiBand2gNss) {
        throw new RuntimeException("stub");
    }

    public String getColumn9() {
        throw new RuntimeException("stub");
    }

    public void setColumn9(String wifiBand2gBss) {
        throw new RuntimeException("stub");
    }

    public String getColumn10() {
        throw new RuntimeException("stub");
    }

    public void setColumn10(String wifiBand5g) {
        throw new RuntimeException("stub");
    }

    public String getColumn11() {
        throw new RuntimeException("stub");
    }

    public void setColumn11(String wifiBand5gMcs) {
        throw new RuntimeException("stub");
    }

    public String getColumn12() {
        throw new RuntimeException("stub");
    }

    public void setColumn12(String wifiBand5gNss) {
        throw new RuntimeException("stub");
    }

    public String getColumn13() {
        throw new RuntimeException("stub");
    }

    public void setColumn13(String wifiBand5gBss) {
        throw new RuntimeException("stub");
    }

    public String getColumn14() {
        throw new RuntimeException("stub");
    }

    public void setColumn14(String wifiBand6g) {
        throw new RuntimeException("stub");
    }

    public String getColumn15() {
        throw new RuntimeException("stub");
    }

    public void setColumn15(String wifiBand6gMcs) {
        throw new RuntimeException("stub");
    }

    public String getColumn16() {
        throw new RuntimeException("stub");
    }

    public void setColumn16(String wifiBand6gNss) {
        throw new RuntimeException("stub");
    }

    public String getColumn17() {
        throw new RuntimeException("stub");
    }

    public void setColumn17(String wifiBand6gBss) {
        throw new RuntimeException("stub");
    }

    public String getColumn18() {
        throw new RuntimeException("stub");
    }

    /**
     * Columns 18 and 19 break that four-column band grouping, because their parameters name the 5g
     * and 6g effective percentages.
     */
    public void setColumn18(String wifiBand5gEffPercentage) {
        throw new RuntimeException("stub");
    }

    public String getColumn19() {
        throw new RuntimeException("stub");
    }

    public void setColumn19(String wifiBand6gEffPercentage) {
        throw new RuntimeException("stub");
    }


    @Override
    public String getDatabaseName() {
        throw new RuntimeException("stub");
    }

    @Override
    public String getEntityName() {
        throw new RuntimeException("stub");
    }


    /**
     * This is the read side of writeToParcel, and both must handle the id, type, timestamp and
     * twenty columns in the same order.
     */
    public WifiAggClusterCache(Parcel in) {
        super();
        throw new RuntimeException("stub");
    }

    public static final Parcelable.Creator<WifiAggClusterCache> CREATOR = null;

    @Override
    public int describeContents() {
        throw new RuntimeException("stub");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new RuntimeException("stub");
    }

    /**
     * The returned AEntityHelper is typed to WifiAggClusterCache.
     */
    public AEntityHelper<WifiAggClusterCache> getHelper() {
        throw new RuntimeException("stub");
    }

    /**
     * The database version is given both as an int code and as a String by separate methods, so a
     * change to one should be matched in the other. The entity version pair below follows the same
     * rule.
     */
    public int getDatabaseVersionCode() {
        throw new RuntimeException("stub");
    }

    public String getDatabaseVersion() {
        throw new RuntimeException("stub");
    }

    public int getEntityVersionCode() {
        throw new RuntimeException("stub");
    }

    public String getEntityVersion() {
        throw new RuntimeException("stub");
    }

    /**
     * hashCode and equals are overridden as a pair, and any change must keep equal objects giving
     * equal hash codes.
     */
    @Override
    public int hashCode() {
        throw new RuntimeException("stub");
    }

    @Override
    public boolean equals(Object o) {
        throw new RuntimeException("stub");
    }

    /**
     * toString also throws, so logging an instance or concatenating it into a string raises the
     * RuntimeException instead of printing its columns.
     */
    @Override
    public String toString() {
        throw new RuntimeException("stub");
    }
}
