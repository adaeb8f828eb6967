package com.huawei.android.view;

import android.os.RemoteException;

/** Stand-in for the ROM's docked-stack listener type. */
public interface IDockedStackListenerEx {
    void onDockedStackExistsChanged(boolean exists) throws RemoteException;
}
