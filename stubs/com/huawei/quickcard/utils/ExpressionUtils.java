// Stand-in for the QuickCard engine's script helpers: builds the card scripts and runs them in a script context.
package com.huawei.quickcard.utils;

import com.huawei.quickcard.elexecutor.IExpressionContext;

public final class ExpressionUtils {
    private ExpressionUtils() {
    }

    public static void initFramework(IExpressionContext context, String template) {
        if (context != null && template != null && !template.isEmpty()) {
            context.evaluate(template);
        }
    }

    public static String bindData(String variable, String name) {
        return "var " + name + "=" + variable + ";";
    }

    public static String createCardInstance(String cardId) {
        return "this." + cardId + "={};";
    }

    public static String toggleContext(String cardId) {
        return "this.$current=this." + cardId + ";";
    }

    public static Object exeScript(IExpressionContext context, String script, boolean returnResult) {
        // The script still runs when returnResult is false; a null context runs nothing.
        Object result = context == null ? null : context.evaluate(script);
        return returnResult ? result : null;
    }
}
