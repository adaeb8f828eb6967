/*
 * Starts a phone dial for an ad card. openPhone reads the card ID and phone number from the card's
 * data wrapper and passes the number, with the application instance as context, to
 * PhoneDialer.dial.
 */
package com.huawei.search.component.quickcardengine.action;

import android.text.TextUtils;

import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.search.application.HwSearchApp;

import unnamed.HiSearchLog;
import unnamed.PhoneDialer;

/**
 * QuickCard2.
 *
 */
public class QuickCard2AdPhoneAction extends AbsQuickCardAction {
    public static final String CARD_PHONE_ACTION_NAME = "Ag2Phone";

    private static final String TAG = "QuickCard2PhoneAction";

    public void openPhone(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(TAG, "openPhone objectBean is null");
            return;
        }
        QuickCardValue card = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = card.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logErrorMessage(TAG, "openPhone cardDataObject is null");
            return;
        }
        String cardId = cardDataObject.getString("cardID");
        String phone = cardDataObject.getString("phoneNum");
        // Both fields must be non-empty, though only the phone number is used afterwards; a
        // missing bean, wrapper or application instance also ends the call with only a log entry.
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(phone)) {
            HiSearchLog.logErrorMessage(TAG, "openPhone cardId or phone is null");
            return;
        }

        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "openPhone hwSearchApp is null");
            return;
        }

        PhoneDialer.dial(hwSearchApp, phone);
    }
}
