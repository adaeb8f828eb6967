package com.huawei.quickcard.quickcard.provider;

import com.huawei.quickcard.base.log.CardLogUtils;
import com.huawei.quickcard.jslite.expression.IQuickCardExpression;
import com.huawei.quickcard.jslite.expression.JsLiteEngine;
import com.huawei.quickcard.quickcard.layout.IQuickCardLayoutProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * expression context provider for initializing
 * global function and setting data
 */
public abstract class BaseContextProvider
        implements IQuickCardLayoutProvider {
    public static final String TAG = "BaseContextProvider";

    /**
     * Static and shared by all providers, holding one expression per card URL. These are plain
     * HashMap/WeakHashMap with no locking, so callers stay on one thread.
     */
    public static Map<String, IQuickCardExpression> expressionCache = new HashMap<>();

    /**
     * Counts the holders of each cached expression. Both entries are removed when the count
     * reaches 0.
     */
    public static Map<IQuickCardExpression, AtomicInteger> referenceCounts = new WeakHashMap<>();

    /**
     * acquire the expression on given url
     *
     * @param cardUrl the url associate with js script
     * @return expression context
     */
    public IQuickCardExpression acquireExpression(String cardUrl) {
        // A null cardUrl is a valid HashMap key, so every provider without a URL shares one
        // expression.
        IQuickCardExpression expressionContext = expressionCache.get(cardUrl);
        if (expressionContext == null) {
            expressionContext = JsLiteEngine.createContext();
            expressionCache.put(cardUrl, expressionContext);
            // The count starts at 1 for this caller, and onExpressionCreated runs only for a new
            // expression. Example: two layouts on one URL get the same expression with count 2.
            referenceCounts.put(expressionContext, new AtomicInteger(1));
            onExpressionCreated(expressionContext);
        } else {
            AtomicInteger atomicInteger = referenceCounts.get(expressionContext);
            atomicInteger.addAndGet(1);
        }
        return expressionContext;
    }

    /**
     * called when expression was created
     *
     * @param expressionContext The expression
     */
    public abstract void onExpressionCreated(IQuickCardExpression expressionContext);

    /**
     * Release given expression.
     *
     * @param cardUrl           the associate url
     * @param expressionContext the expression context
     */
    public void releaseExpression(String cardUrl, IQuickCardExpression expressionContext) {
        // An unknown expression, or one not cached under this URL, is only logged and left open.
        AtomicInteger atomicInteger = referenceCounts.get(expressionContext);
        if (atomicInteger == null) {
            CardLogUtils.e(TAG, "can not be reach here");
            return;
        }
        if (expressionCache.get(cardUrl) != expressionContext) {
            CardLogUtils.e(TAG, "expressionContext not match url");
            return;
        }
        // Example: from count 2, the first release leaves 1. The second drops it to 0, closes the
        // expression and removes both entries.
        if (atomicInteger.addAndGet(-1) <= 0) {
            expressionContext.close();
            expressionCache.remove(cardUrl);
            referenceCounts.remove(expressionContext);
        }
    }

}
