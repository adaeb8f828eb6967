/*
 * Handles two ad actions from a card. Both read a nested param object and a cardContent string
 * holding a JSON array, keep only its first element, and re-serialize that element as a JSON
 * string. adFeedBack posts the content with the card id on RxEventBus as message 119. adReport
 * sends it with an event type to HbmSdkService.adReport. Both reset the public adReportSuccess
 * field to false at entry and return that field. It is set to true only inside adReport's SDK
 * callback, when the result code is 0.
 */
package com.huawei.search.component.quickcardengine.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.utils.QuickCardValueUtil;

import unnamed.RxEventBus;
import unnamed.HiSearchLog;
import unnamed.MessageEvent;

/**
 * 功能描述 卡片状态变化或者执行套内操作
 */
public class QuickCard2ServiceState extends AbsQuickCardAction {
    /**
     * action name
     */
    public static final String SERVICE_STATE_ACTION = "ServiceState";

    private static final String TAG = "QuickCard2ServiceState";

    /**
     * Shared by both methods and public, so other code can read it. Each call clears it, and only
     * adReport's callback sets it.
     */
    public boolean adReportSuccess = false;

    /**
     * 负反馈
     *
     * @param objectBean json中的对象
     * @return 是否成功
     */
    public boolean adFeedBack(Object objectBean) {
        adReportSuccess = false;
        if (null == objectBean) {
            HiSearchLog.logError(TAG, "adFeedBack objectBean is null");
            return adReportSuccess;
        }
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(TAG, "adFeedBack cardDataObject is null");
            return adReportSuccess;
        }

        CardDataObject paramsObject = cardDataObject.getCardDataObject("param");
        if (null == paramsObject) {
            HiSearchLog.logError(TAG, "adFeedBack paramsObject is null");
            return false;
        }

        // adFeedBack needs only cardId and does not read eventType.
        String cardId = paramsObject.getString("cardId");
        if (TextUtils.isEmpty(cardId)) {
            HiSearchLog.logError(TAG, "adFeedBack cardId is null");
            return adReportSuccess;
        }
        String cardContent = paramsObject.getString("cardContent");
        String contentJson = null;
        try {
            // For a cardContent of [{"id":1},{"id":2}], only {"id":1} is kept as contentJson. An
            // empty array or a JSONException leaves contentJson null.
            JSONArray jsonArray = JSON.parseArray(cardContent);

            if (jsonArray != null && !jsonArray.isEmpty()) {
                Object jsonObj = jsonArray.toArray()[0];
                contentJson = JSON.toJSONString(jsonObj);
            }
        } catch (JSONException e) {
            HiSearchLog.logInfo(TAG, "adFeedBack fillAdContent json error");
        }
        Bundle bundle = new Bundle();
        bundle.putString("cardId", cardId);
        bundle.putString("cardContent", contentJson);
        // The event is posted even when contentJson stayed null, so subscribers can receive a null
        // cardContent.
        RxEventBus.getInstance().post(MessageEvent.of(119, bundle));
        return adReportSuccess;
    }

    /**
     * 广告行为上报
     *
     * @param objectBean json中的对象
     * @return 是否成功
     */
    public boolean adReport(Object objectBean) {
        adReportSuccess = false;
        if (null == objectBean) {
            HiSearchLog.logError(TAG, "adReport objectBean is null");
            return adReportSuccess;
        }
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(TAG, "adReport cardDataObject is null");
            return adReportSuccess;
        }

        CardDataObject paramsObject = cardDataObject.getCardDataObject("param");
        if (null == paramsObject) {
            HiSearchLog.logError(TAG, "adReport paramsObject is null");
            return false;
        }

        // The value from getInteger is checked for null before it is unboxed.
        Integer eventType = paramsObject.getInteger("eventType");
        if (null == eventType) {
            HiSearchLog.logError(TAG, "adReport eventType is null");
            return adReportSuccess;
        }
        String cardContent = paramsObject.getString("cardContent");
        String contentJson = null;

        try {
            JSONArray jsonArray = JSON.parseArray(cardContent);
            if (jsonArray != null && !jsonArray.isEmpty()) {
                Object jsonObj = jsonArray.toArray()[0];
                contentJson = JSON.toJSONString(jsonObj);
            }
        } catch (JSONException e) {
            HiSearchLog.logError(TAG, "adReport json error");
        }

        // Nothing is sent when no first element could be extracted. The SDK call always gets 0 as
        // its third argument.
        if (!TextUtils.isEmpty(contentJson)) {
            HiSearchLog.logVerbose(TAG, "adReport start Data Reported");
            HbmSdkService.getInstance().adReport(eventType, contentJson, 0, (HbmResult<Integer> hbmResult) -> {
                if (null == hbmResult) {
                    HiSearchLog.logInfo(TAG, "adReport hbmResult is null");
                    return;
                }
                HbmCode hbmCode = hbmResult.getHbmCode();
                if (null == hbmCode) {
                    HiSearchLog.logInfo(TAG, "adReport hbmCode is null");
                    return;
                }
                // Only code 0 sets the field. Other codes and null results leave it false and are
                // logged at info level.
                if (hbmCode.getCode() == 0) {
                    HiSearchLog.logInfo(TAG, "adReport Data Reported Successfully");
                    adReportSuccess = true;
                }
            });
        }

        return adReportSuccess;
    }
}
