package com.hihonor.odmf.core;

import android.os.Parcelable;

/**
 * Stand-in for the second ROM line's data service's managed-object base: a parcelable entity of a
 * named database.
 */
public abstract class AManagedObject implements Parcelable {
    public abstract String getDatabaseName();

    public abstract String getEntityName();
}
