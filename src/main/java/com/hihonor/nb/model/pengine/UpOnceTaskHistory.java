/*
 * Declares the managed-object entity for a record of a once-only task run: boxed accessors for a
 * record id, version, task name, task type and execution time, plus the Cursor, Parcel, Parcelable
 * and metadata hooks of an AManagedObject subclass. Each constructor calls super() and then throws
 * a RuntimeException, and every method body throws one too, so as written no instance can be built
 * and no accessor, parcel or metadata call returns a value.
 */
package com.hihonor.nb.model.pengine;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.odmf.core.AManagedObject;
import com.hihonor.odmf.model.AEntityHelper;

/**
 * Only_once task execution record
 *
 */
public class UpOnceTaskHistory extends AManagedObject {

    public UpOnceTaskHistory() {
        super();
        throw new RuntimeException("stub");
    }

    /**
     * Takes an android Cursor but throws right after super() without reading from it.
     */
    public UpOnceTaskHistory(Cursor cursor) {
        super();
        throw new RuntimeException("stub");
    }

    /**
     * Record ID
     *
     */
    public Integer getHisId() {
        throw new RuntimeException("stub");
    }

    /**
     * Record ID
     *
     */
    public void setHisId(Integer hisId) {
        throw new RuntimeException("stub");
    }

    /**
     * Task version
     *
     */
    public Integer getVersion() {
        throw new RuntimeException("stub");
    }

    /**
     * Task version
     *
     */
    public void setVersion(Integer version) {
        throw new RuntimeException("stub");
    }

    /**
     * Task name
     *
     */
    public String getTaskName() {
        throw new RuntimeException("stub");
    }

    /**
     * Task name
     *
     */
    public void setTaskName(String taskName) {
        throw new RuntimeException("stub");
    }

    /**
     * Task type
     *
     */
    public String getTaskType() {
        throw new RuntimeException("stub");
    }

    /**
     * Task type
     *
     */
    public void setTaskType(String taskType) {
        throw new RuntimeException("stub");
    }

    /**
     * Task execution time
     *
     */
    public Long getExecuteTime() {
        // The return type is a boxed Long, so a caller that unboxes it into a long must check for
        // null first.
        throw new RuntimeException("stub");
    }

    /**
     * Task execution time
     *
     */
    public void setExecuteTime(Long executeTime) {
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
     * This is the read side of writeToParcel, and under the Parcelable rules both must handle the
     * fields in the same order.
     */
    public UpOnceTaskHistory(Parcel in) {
        super();
        throw new RuntimeException("stub");
    }

    public static final Parcelable.Creator<UpOnceTaskHistory> CREATOR = null;

    @Override
    public int describeContents() {
        throw new RuntimeException("stub");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new RuntimeException("stub");
    }

    /**
     * The returned AEntityHelper is typed to UpOnceTaskHistory.
     */
    public AEntityHelper<UpOnceTaskHistory> getHelper() {
        throw new RuntimeException("stub");
    }

    /**
     * The int code and the String form of the database version come from separate methods, so a
     * change to one should be matched in the other.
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
     * RuntimeException instead of printing fields.
     */
    @Override
    public String toString() {
        throw new RuntimeException("stub");
    }
}
