/*
 * Closes an ad card. close reads the card ID, looks up the card's position through
 * QuickCardManager, and then removes the card in two steps: first from the UI by a local
 * broadcast, then from the card center by an RxEventBus event. A missing bean, data wrapper or
 * card ID, or a position of -1, stops the call before either step.
 */
package com.huawei.search.component.quickcardengine.action;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.search.application.HwSearchApp;

import unnamed.HiSearchLog;
import unnamed.QuickCardManager;
import unnamed.RxEventBus;
import unnamed.MessageEvent;

/**
 * QuickCard2.
 *
 */
public class QuickCard2AdCloseAction extends AbsQuickCardAction {
    public static final String CARD_CLOSE_ACTION_NAME = "Ag2CardClose";

    private static final String TAG = "QuickCard2CloseAction";

    public void close(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(TAG, "close objectBean is null");
            return;
        }
        QuickCardValue card = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = card.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logErrorMessage(TAG, "close cardDataObject is null");
            return;
        }
        String cardId = cardDataObject.getString("cardID");
        if (TextUtils.isEmpty(cardId)) {
            HiSearchLog.logErrorMessage(TAG, "close cardId is null");
            return;
        }

        // A position of -1 ends the call with only a log entry, so neither removal step runs.
        int position = QuickCardManager.getAdPosition(cardId);
        if (position == -1) {
            HiSearchLog.logErrorMessage(TAG, "close ad position is -1");
            return;
        }

        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        // The UI broadcast needs the application instance as its context; when that is null only
        // the broadcast is skipped, and the bus event below is still posted.
        if (hwSearchApp != null) {
            // 删除UI上的卡片
            Intent intent = new Intent("action_delete_ad_all_result");
            intent.putExtra("position", position);
            intent.putExtra("cardID", cardId);
            LocalBroadcastManager.getInstance(hwSearchApp)
                    .sendBroadcast(intent);
        }

        // 删除中心的卡片
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putString("exit", "5");
        // The bundle carries the card ID and an "exit" value of "5" and is posted as event 103.
        RxEventBus.getInstance().post(MessageEvent.of(103,
                bundle));
    }
}
