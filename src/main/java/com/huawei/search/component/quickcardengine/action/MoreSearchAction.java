/*
 * Forwards the card object of a more-search open call to QuickCardManager.dispatchShareAction with
 * code 110.
 */
package com.huawei.search.component.quickcardengine.action;

import com.huawei.quickcard.action.AbsQuickCardAction;

import unnamed.QuickCardManager;

/**
 * QuickCard.
 *
 */
public class MoreSearchAction extends AbsQuickCardAction {
    public static final String MORE_SEARCH_ACTION_NAME = "moreSearch";

    public void open(Object objectBean) {
        QuickCardManager.dispatchShareAction(objectBean,
                110);
    }
}
