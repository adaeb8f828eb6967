/*
 * Handles a jump request from a media start page card: jumpResult wraps the card object, takes its
 * data wrapper and posts it on RxEventBus under event code 124.
 */
package com.huawei.search.component.quickcardengine.action;

import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import unnamed.HiSearchLog;
import unnamed.RxEventBus;
import unnamed.MessageEvent;

/**
 * QuickCard.
 *
 */
public class MediaStartPageAction extends AbsQuickCardAction {
    public static final String NAME = "MediaStartPageQuickJump"; // 业务名

    /**
     * Logs and returns without posting when the bean or its data wrapper is null; only the second
     * log message carries the "jump error" prefix.
     */
    public void jumpResult(Object objectBean) {
        String methodName = "jumpResult";
        String errorMsgPrefix = "jump error";

        if (objectBean == null) {
            HiSearchLog.logError("MediaStartPageQuickJumpAction", methodName, "params is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = quickCardValue.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError("MediaStartPageQuickJumpAction", methodName,
                    errorMsgPrefix + ": cardDataObject is null");
            return;
        }
        RxEventBus.getInstance().post(MessageEvent.of(124,
                cardDataObject));
    }
}
