// Stand-in for the QuickCard JS-lite engine's IQuickCardExpression: a script context with direct variable access.
package com.huawei.quickcard.jslite.expression;

import com.huawei.quickcard.elexecutor.IExpressionContext;

public interface IQuickCardExpression extends IExpressionContext {
    Object getDirectly(String name);

    void setDirectly(String name, Object value);
}
