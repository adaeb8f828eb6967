package com.huawei.android.net.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** Stand-in for the ROM's WifiManagerCommonEx: the metered hint of the current Wi-Fi connection. */
public class WifiManagerCommonEx {
    public static boolean getHwMeteredHint(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info != null && info.getMeteredHint();
    }
}
