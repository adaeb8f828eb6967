// Stand-in for the QuickCard engine's experiment switches: the turbo (shared-context) mode is off.
package com.huawei.quickcard.extension;

public final class Experiment {
    private Experiment() {
    }

    public static boolean isTurboMode() {
        return false;
    }
}
