/*
 * Forwards the head-picture open action to QuickCardManager.dispatchShareAction with the card data
 * and code 102.
 */
package com.huawei.search.component.quickcardengine.action;

import com.huawei.quickcard.action.AbsQuickCardAction;

import unnamed.QuickCardManager;

public class HeadPicAction extends AbsQuickCardAction {
    public static final String HEAD_PIC_ACTION_NAME = "headPic";

    public void open(Object quickCardData) {
        QuickCardManager.dispatchShareAction(quickCardData, 102);
    }
}
