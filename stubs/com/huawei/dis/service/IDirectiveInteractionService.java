package com.huawei.dis.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the directive interaction service interface; with no such service only a local
 * implementation can answer.
 */
public interface IDirectiveInteractionService extends IInterface {
    int log(String text) throws RemoteException;

    abstract class Stub {
        public static IDirectiveInteractionService asInterface(IBinder binder) {
            IInterface local = binder == null ? null
                : binder.queryLocalInterface(IDirectiveInteractionService.class.getName());
            return local instanceof IDirectiveInteractionService ? (IDirectiveInteractionService) local : null;
        }
    }
}
