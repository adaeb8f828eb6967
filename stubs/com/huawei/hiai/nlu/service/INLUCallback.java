package com.huawei.hiai.nlu.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for the language-understanding service's callback interface (a local binder). */
public interface INLUCallback extends IInterface {
    abstract class Stub extends Binder implements INLUCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
