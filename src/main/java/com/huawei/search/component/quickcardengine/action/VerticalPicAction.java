/*
 * Card action that hands whatever data the card passes to open() directly to the shared
 * share-dispatch routine with the fixed code 111.
 */
package com.huawei.search.component.quickcardengine.action;

import com.huawei.quickcard.action.AbsQuickCardAction;

import unnamed.QuickCardManager;

/**
 * 竖屏长图写真图集-操作action
 */
public class VerticalPicAction extends AbsQuickCardAction {
    public static final String VERTICAL_PIC_ACTION_NAME = "verticalPic";

    @Override
    public void open(Object data) {
        QuickCardManager.dispatchShareAction(data, 111);
    }
}
