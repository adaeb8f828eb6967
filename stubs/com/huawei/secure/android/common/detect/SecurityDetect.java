// Stand-in for the secure-utils SDK's SecurityDetect: its device check finds nothing on this host.
package com.huawei.secure.android.common.detect;

public final class SecurityDetect {
    private SecurityDetect() {
    }

    public static boolean irpj() {
        return false;
    }
}
