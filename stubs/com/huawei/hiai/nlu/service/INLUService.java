package com.huawei.hiai.nlu.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the language-understanding service interface; with no such service only a local
 * implementation can answer.
 */
public interface INLUService extends IInterface {
    int systemInit() throws RemoteException;

    String getEntity(String text, INLUCallback callback) throws RemoteException;

    abstract class Stub {
        public static INLUService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(INLUService.class.getName());
            return local instanceof INLUService ? (INLUService) local : null;
        }
    }
}
