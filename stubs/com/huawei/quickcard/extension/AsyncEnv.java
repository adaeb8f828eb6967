// Stand-in for the QuickCard engine's AsyncEnv: the card context an asynchronous ability answer goes back to.
package com.huawei.quickcard.extension;

import com.huawei.quickcard.CardContext;

public class AsyncEnv {
    private final CardContext cardContext;

    public AsyncEnv(CardContext cardContext) {
        this.cardContext = cardContext;
    }

    public CardContext getCardContext() {
        return cardContext;
    }
}
