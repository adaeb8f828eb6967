// Stand-in for the QuickCard engine's QuickCardValueUtil.
package com.huawei.quickcard.utils;

import com.huawei.quickcard.framework.value.QuickCardValue;

public final class QuickCardValueUtil {
    private QuickCardValueUtil() {
    }

    public static QuickCardValue wrap(Object value) {
        // null wraps to the shared EMPTY.
        return value == null ? QuickCardValue.EMPTY : new QuickCardValue(value);
    }
}
