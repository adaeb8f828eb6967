// Stand-in for the QuickCard engine's IExpressionContextProxy: a script context that hands on to another one.
package com.huawei.quickcard.elexecutor;

public interface IExpressionContextProxy extends IExpressionContext {
    void setSrcExpressionContext(IExpressionContext srcExpressionContext);
}
