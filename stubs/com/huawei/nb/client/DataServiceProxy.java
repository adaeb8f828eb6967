package com.huawei.nb.client;

import android.content.Context;

import com.huawei.odmf.core.AManagedObject;

import java.util.List;

/**
 * Stand-in for the data service client: a plain device has no data service, so it never connects and
 * finds nothing.
 */
public class DataServiceProxy {
    public DataServiceProxy(Context context) {
    }

    /** Reports at once that the service is not there. */
    public void connect(ServiceConnectCallback callback) {
        callback.onDisconnect();
    }

    public boolean disconnect() {
        return false;
    }

    public int getApiVersionCode() {
        return 0;
    }

    public long executeCountQuery(Object query) {
        return 0;
    }

    public List<AManagedObject> executeQuery(Object query) {
        return null;
    }

    public AManagedObject executeInsert(AManagedObject object) {
        return null;
    }

    public boolean executeUpdate(List<AManagedObject> objects) {
        return false;
    }

    public boolean executeDeleteAll(Class<AManagedObject> entityClass) {
        return false;
    }

    public boolean executeDelete(List<AManagedObject> objects) {
        return false;
    }
}
