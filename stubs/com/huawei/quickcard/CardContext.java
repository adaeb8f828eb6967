// Stand-in for the QuickCard engine's CardContext (a rendered card's script context). No card is rendered here,
// so calling back into a card script does nothing.
package com.huawei.quickcard;

import android.content.Context;

public class CardContext {
    private final Context context;

    public CardContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Calls the card's script function with the argument: no script runs here. */
    public void call(Object function, Object argument) {
    }
}
