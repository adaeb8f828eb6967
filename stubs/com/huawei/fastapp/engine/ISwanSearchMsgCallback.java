package com.huawei.fastapp.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the fast-app engine's search-message callback interface (a local binder). */
public interface ISwanSearchMsgCallback extends IInterface {
    void onSuccess(String result) throws RemoteException;

    void onFail(int errorCode, String errorMsg) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one attaches no interface descriptor and overrides no
     * onTransact, so only in-process calls reach onSuccess and onFail.
     */
    abstract class Stub extends Binder implements ISwanSearchMsgCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
