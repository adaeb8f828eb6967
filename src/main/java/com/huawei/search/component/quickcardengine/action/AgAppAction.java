/*
 * Forwards app-item card actions to QuickCardManager.dispatchShareAction, passing the card data
 * unchanged together with a fixed integer code per method. Every method uses a different code, so
 * the code alone tells which action fired. Note that start uses 115, while pause, cancel and
 * resume use 116, 117 and 118.
 */
package com.huawei.search.component.quickcardengine.action;

import com.huawei.quickcard.action.AbsQuickCardAction;

import unnamed.QuickCardManager;

public class AgAppAction extends AbsQuickCardAction {
    public static final String AG_APP_ACTION_NAME = "agApp";

    public void openDetail(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 101);
    }

    public void open(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 105);
    }

    public void openBanner(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 107);
    }

    public void itemAppear(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 108);
    }

    public void itemDisappear(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 109);
    }

    public void pause(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 116);
    }

    public void cancel(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 117);
    }

    public void start(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 115);
    }

    public void resume(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 118);
    }
}
