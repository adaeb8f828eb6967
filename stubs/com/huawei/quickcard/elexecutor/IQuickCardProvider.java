// Stand-in for the QuickCard engine's IQuickCardProvider: gives a card its script contexts and style renderer.
package com.huawei.quickcard.elexecutor;

public interface IQuickCardProvider {
    IExpressionContext getExpressionContext(String cardId);

    IExpressionContext getExpressionContext(String cardId, int index);

    ICSSRender getCssRender();
}
