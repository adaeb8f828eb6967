/*
 * Forwards the foot-text open action to QuickCardManager.dispatchShareAction with the card data
 * and code 106.
 */
package com.huawei.search.component.quickcardengine.action;

import com.huawei.quickcard.action.AbsQuickCardAction;

import unnamed.QuickCardManager;

public class FootTextAction extends AbsQuickCardAction {
    public static final String FOOT_TEXT_ACTION_NAME = "footText";

    public void open(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 106);
    }
}
