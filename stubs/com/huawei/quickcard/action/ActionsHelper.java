// Stand-in for the QuickCard engine's ActionsHelper: runs a card action for a view's event. No card script or
// action engine runs here, so the action is not carried out.
package com.huawei.quickcard.action;

import android.view.View;

import java.util.Map;

public final class ActionsHelper {
    private ActionsHelper() {
    }

    public static void doAction(View view, String action, Map<String, Object> extras) {
    }
}
