// Stand-in for the QuickCard engine's AbsQuickCardAction: base of the app's card actions. The engine that would
// run actions for a rendered card (and give them its Android context) is not here.
package com.huawei.quickcard.action;

import android.content.Context;

public abstract class AbsQuickCardAction {
    /** The host context of the card that fired the action: none here. */
    public Context getAndroidContext() {
        return null;
    }

    public void open(Object data) {
    }
}
