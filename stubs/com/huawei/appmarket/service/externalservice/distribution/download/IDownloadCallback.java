package com.huawei.appmarket.service.externalservice.distribution.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the app store's download-progress callback interface (a local binder). */
public interface IDownloadCallback extends IInterface {
    String getDownloadRegisterKey() throws RemoteException;

    void refreshAppStatus(String packageName, int appType, int status, int progress) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one attaches no interface descriptor and overrides no
     * onTransact, so only in-process calls reach its methods.
     */
    abstract class Stub extends Binder implements IDownloadCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
