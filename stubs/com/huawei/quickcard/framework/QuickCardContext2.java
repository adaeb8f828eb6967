// Stand-in for the QuickCard engine's turbo-mode card context (turbo mode is off here).
package com.huawei.quickcard.framework;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.QuickCardView;

public class QuickCardContext2 extends CardContext {
    public QuickCardContext2(QuickCardView view) {
        super(view.getContext());
    }
}
