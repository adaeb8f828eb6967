package com.huawei.android.app;

import android.os.RemoteException;

import com.huawei.android.view.IDockedStackListenerEx;

/** Stand-in for the ROM's app WindowManagerEx: a plain device has no docked stack, and says so once. */
public class WindowManagerEx {
    public static void registerDockedStackListener(IDockedStackListenerEx listener) {
        try {
            listener.onDockedStackExistsChanged(false);
        } catch (RemoteException ignored) {
        }
    }
}
