/*
 * Turns an ad card click into an app-wide event. eventReport reads cardID and logContent from the
 * card's action data. When the card id is present, it packs both into a Bundle and posts it on
 * RxEventBus as message 103, and subscribers do the handling. A null bean, a missing data wrapper
 * or an empty card id is logged and dropped without posting.
 */
package com.huawei.search.component.quickcardengine.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import unnamed.RxEventBus;
import unnamed.HiSearchLog;
import unnamed.MessageEvent;

/**
 * 功能描述 卡片点击打点上报
 */
public class QuickCard2AdReportAction extends AbsQuickCardAction {
    /**
     * action name
     */
    public static final String CARD_REPORT_ACTION_NAME = "Ag2Report";

    private static final String TAG = "QuickCard2ReportAction";

    /**
     * 广告点击打点上报
     *
     * @param objectBean json中action参数的对象
     */
    public void eventReport(Object objectBean) {
        if (null == objectBean) {
            HiSearchLog.logError(TAG, "eventReport objectBean is null");
            return;
        }
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(TAG, "eventReport cardDataObject is null");
            return;
        }

        String cardId = cardDataObject.getString("cardID");
        String logContent = cardDataObject.getString("logContent");

        if (TextUtils.isEmpty(cardId)) {
            HiSearchLog.logError(TAG, "eventReport cardId is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        // The exit value is always the fixed string "0". logContent may be null and is stored as
        // it is.
        bundle.putString("exit", "0");
        bundle.putString("logContent", logContent);
        RxEventBus.getInstance().post(MessageEvent.of(103, bundle));
    }

}
