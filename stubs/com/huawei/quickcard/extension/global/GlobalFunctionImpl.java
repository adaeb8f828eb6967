// Stand-in for the QuickCard engine's GlobalFunctionImpl: holds the bound card context.
package com.huawei.quickcard.extension.global;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.extension.global.api.IJsFunction;

public class GlobalFunctionImpl implements IGlobalFunction, IJsFunction {
    private CardContext cardContext;

    @Override
    public void bindCardContext(CardContext context) {
        cardContext = context;
    }

    @Override
    public void unbindCardContext() {
        cardContext = null;
    }

    @Override
    public CardContext getCardContext() {
        return cardContext;
    }
}
