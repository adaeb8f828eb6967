package com.huawei.fastapp.instance;

import com.huawei.fastapp.app.rpk.RpkInstallChecker;

/** Stand-in for the fast-app engine instance's page and install-check access type. */
public interface CallbackReceiver {
    FastAppPage getFastAppPage();

    RpkInstallChecker getRpkInstallChecker();
}
