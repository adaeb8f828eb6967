/*
 * Each of the three card-callable methods forwards the raw card object to
 * QuickCardManager.dispatchShareAction with its own code: 112 for open, 113 for openLink and 114
 * for openBanner.
 */
package com.huawei.search.component.quickcardengine.action;

import com.huawei.quickcard.action.AbsQuickCardAction;

import unnamed.QuickCardManager;

/**
 * QuickCard.
 *
 */
public class LocalAppAction extends AbsQuickCardAction {
    /**
     * LocalAppAction.
     */
    public static final String LOCAL_APP_ACTION_NAME = "localApp";

    public void open(Object objectBean) {
        QuickCardManager.dispatchShareAction(objectBean,
                112);
    }

    public void openLink(Object objectBean) {
        QuickCardManager.dispatchShareAction(objectBean,
                113);
    }

    public void openBanner(Object objectBean) {
        QuickCardManager.dispatchShareAction(objectBean,
                114);
    }
}
