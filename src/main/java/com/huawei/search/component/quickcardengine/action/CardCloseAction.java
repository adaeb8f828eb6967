/*
 * Forwards a card's close action to QuickCardManager.dispatchShareAction with the card data and
 * code 120.
 */
package com.huawei.search.component.quickcardengine.action;

import com.huawei.quickcard.action.AbsQuickCardAction;

import unnamed.QuickCardManager;

public class CardCloseAction extends AbsQuickCardAction {
    public static final String CARD_CLOSE_ACTION_NAME = "cardClose";

    public void close(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 120);
    }
}
