package com.huawei.hms.hbm;

/**
 * Client settings that also hear of the kit process: every response reports the kit's pid, and
 * onKitConnected runs when it is set, so a changed pid shows a restarted kit.
 */
public class HbmConfig {
    public void setPid(int pid) {
        onKitConnected(pid);
    }

    public void onKitConnected(int kitPid) {
    }
}
