package com.huawei.fastapp.engine;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the fast-app engine's service interface; with no engine only a local implementation can
 * answer.
 */
public interface IFastAPPAidlInterface extends IInterface {
    void getSwanSearchMsg(ISwanSearchMsgCallback callback) throws RemoteException;

    void launchSwanAppByDeeplink(String deeplink) throws RemoteException;

    abstract class Stub {
        public static IFastAPPAidlInterface asInterface(IBinder binder) {
            IInterface local = binder == null ? null
                : binder.queryLocalInterface(IFastAPPAidlInterface.class.getName());
            return local instanceof IFastAPPAidlInterface ? (IFastAPPAidlInterface) local : null;
        }
    }
}
