// Stand-in for the QuickCard engine's CardLoader: loads a downloaded card for rendering; none is loaded here.
package com.huawei.quickcard.framework;

import android.content.Context;

public class CardLoader {
    public CardLoader(Context context) {
    }

    public boolean load(String cardUri) {
        return false;
    }
}
