// Stand-in for the QuickCard engine's NativeAbility: base of the app's card abilities. Answers go back through
// the card context, where no script runs here.
package com.huawei.quickcard.extension.ability;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.extension.AsyncEnv;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

public abstract class NativeAbility {
    private final IGlobalFunction globalFunction;

    public NativeAbility(IGlobalFunction globalFunction) {
        this.globalFunction = globalFunction;
    }

    public CardContext getCardContext() {
        return globalFunction == null ? null : globalFunction.getCardContext();
    }

    public QuickCardValue wrapJsValue(Object value) {
        return QuickCardValueUtil.wrap(value);
    }

    /** Hands {@code data} to the card's callback {@code callback}. */
    public void success(AsyncEnv env, CardDataObject callback, Object data) {
        CardContext context = env == null ? null : env.getCardContext();
        if (context != null) {
            context.call(callback, data);
        }
    }
}
