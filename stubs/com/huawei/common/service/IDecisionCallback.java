// Stands in for the binder callback interface of the system's decision service (a ROM API).
package com.huawei.common.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IDecisionCallback extends IInterface {
    void onResult(Map map) throws RemoteException;

    /**
     * Local binder side of the callback.
     */
    abstract class Stub extends Binder implements IDecisionCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
