/*
 * Stub updater that ignores its context and always reports dynamic icons as disabled.
 */
package com.huawei.search.ui.dynamicicon;

import android.content.Context;

public class HwCustCalenderDynamicUpdater {
    public HwCustCalenderDynamicUpdater(Context context) {
    }

    public boolean isDynamicIconEnabled() {
        return false;
    }
}
