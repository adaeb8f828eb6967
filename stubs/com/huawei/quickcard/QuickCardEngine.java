// Stand-in for the QuickCard engine entry point. Registrations are kept; there is no renderer, so the engine
// never becomes initialized and no card is drawn.
package com.huawei.quickcard;

import android.content.Context;

import com.huawei.quickcard.action.AbsQuickCardAction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QuickCardEngine {
    private static final Map<String, Class<? extends AbsQuickCardAction>> ACTIONS = new ConcurrentHashMap<>();

    private QuickCardEngine() {
    }

    public static void registerActions(String name, Class<? extends AbsQuickCardAction> action) {
        ACTIONS.put(name, action);
    }

    public static Map<String, Class<? extends AbsQuickCardAction>> getActionsMap() {
        return ACTIONS;
    }

    public static void setStandardExtension(boolean standard) {
    }

    public static void registerExpressionFactory(Object factory) {
    }

    /** No card renderer here: initialization fails. */
    public static boolean initialize(Context context) {
        return false;
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void destroy(Context context) {
    }
}
