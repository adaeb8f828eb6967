package com.huawei.android.telephony;

import android.telephony.ServiceState;

/** Stand-in for the ROM's ServiceStateEx: the data network type the framework reports. */
public class ServiceStateEx {
    public static int getConfigRadioTechnology(ServiceState serviceState) {
        return serviceState.getDataNetworkType();
    }
}
