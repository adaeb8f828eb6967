// Stand-in for the QuickCard engine's IGlobalFunction: the script globals bound to the current card.
package com.huawei.quickcard.extension.global.api;

import com.huawei.quickcard.CardContext;

public interface IGlobalFunction {
    void bindCardContext(CardContext cardContext);

    void unbindCardContext();

    CardContext getCardContext();
}
