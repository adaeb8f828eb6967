/*
 * Connects quick card script calls to the HBM SDK. getFollowStatus and getRecentlyUsed each read
 * params.pubId from the card's argument, ask the SDK asynchronously for the followed or visited
 * public account list, and report whether that pubId appears in it. hbmOperating follows an
 * account and reports whether the SDK returned code 0. Each request builds an AsyncEnv from the
 * current card context before the SDK call, so the later callback can answer the right card
 * through success. When no user name is saved, hbmOperating starts account sign-in instead, and
 * the card gets no reply.
 */
package com.huawei.search.component.quickcardengine.ability;

import android.text.TextUtils;

import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.api.bean.rsp.PubData;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.extension.AsyncEnv;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.interfaces.IHbmStateAbility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils2;
import unnamed.ModelProvider;
import unnamed.HmsAccountLogic;
import unnamed.HiSearchLog;

/**
 * Quick card ability for querying and following HBM service accounts
 *
 */
public class HbmAbility extends NativeAbility implements IHbmStateAbility {
    public static final String TAG = "HbmAbility";

    public static final String HBM_ATTENTION_ABILITY = "hbmAttention";

    public static final String GET_OBJECT_KEY = "params";

    public static final String GET_PUB_ID_KEY = "pubId";

    public static final String ATTENTION_KEY = "attention";

    public static final String RECENTLY_KEY = "recently";

    public static final String FOLLOW_STATUS_KEY = "followStatus";

    public HbmAbility(IGlobalFunction proxy) {
        super(proxy);
    }

    /**
     * Callback for getRecentlyUsed; the answer goes under "recently". A list that
     * CollectionUtils2.isEmpty2 treats as empty is answered with false. A null result or an empty
     * pubId logs the problem and sends nothing to the card. synchronized serialises these
     * callbacks on this ability instance.
     */
    private synchronized void noticeHbmShowRecent(AsyncEnv asyncEnv, HbmResult<List<PubData>> hbmResult, String pubId,
            CardDataObject cardDataObject) {
        if (hbmResult == null || TextUtils.isEmpty(pubId)) {
            HiSearchLog.logErrorMessage(TAG, "noticeHbmShowRecent hbmResult or pubId is null");
            return;
        }
        List<PubData> pubDataList = hbmResult.getResult();
        Map<String, Object> dataMap = new HashMap<>(8);
        if (CollectionUtils2.isEmpty2(pubDataList)) {
            dataMap.put(RECENTLY_KEY, false);
            success(asyncEnv, cardDataObject, dataMap);
            return;
        }
        // Example: pubId "a1" with visited ids ["b2", "a1"] gives recently=true. equals is called
        // on the non-empty pubId, so entries whose id is null simply fail to match.
        dataMap.put(RECENTLY_KEY, pubDataList.stream().anyMatch(data -> pubId.equals(data.getPubId())));
        success(asyncEnv, cardDataObject, dataMap);
    }

    /**
     * Same flow as noticeHbmShowRecent, but fed by the followed-list query and answered under
     * followStatus.
     */
    private synchronized void noticeRefreshHbmState(AsyncEnv asyncEnv, HbmResult<List<PubData>> hbmResult, String pubId,
            CardDataObject cardDataObject) {
        if (hbmResult == null || TextUtils.isEmpty(pubId)) {
            HiSearchLog.logErrorMessage(TAG, "noticeRefreshHbmState hbmResult or pubId is null");
            return;
        }
        List<PubData> pubDataList = hbmResult.getResult();
        Map<String, Object> dataMap = new HashMap<>(8);
        if (CollectionUtils2.isEmpty2(pubDataList)) {
            dataMap.put(FOLLOW_STATUS_KEY, false);
            success(asyncEnv, cardDataObject, dataMap);
            return;
        }
        dataMap.put(FOLLOW_STATUS_KEY, pubDataList.stream().anyMatch(data -> pubId.equals(data.getPubId())));
        success(asyncEnv, cardDataObject, dataMap);
    }

    @Override
    public void getFollowStatus(Object objectJson) {
        if (objectJson == null) {
            HiSearchLog.logErrorMessage(TAG, "getFollowStatus objectJson is null");
            return;
        }
        // The card is expected to pass an object shaped like {params: {pubId: ...}}. Each missing
        // level below logs and returns without replying to the card.
        CardDataObject dataWrapper = wrapJsValue(objectJson).getDataWrapper();
        if (dataWrapper == null) {
            HiSearchLog.logErrorMessage(TAG, "getFollowStatus dataWrapper is null");
            return;
        }
        CardDataObject paramsObject = dataWrapper.getCardDataObject(GET_OBJECT_KEY);
        if (paramsObject == null) {
            HiSearchLog.logErrorMessage(TAG, "getFollowStatus paramsObject is null");
            return;
        }
        String pubId = paramsObject.getString(GET_PUB_ID_KEY);
        if (TextUtils.isEmpty(pubId)) {
            HiSearchLog.logErrorMessage(TAG, "getFollowStatus pubId is null");
            return;
        }
        // Captured before the asynchronous SDK call, so the callback, which may run later, still
        // answers in the card context that made the request.
        AsyncEnv asyncEnv = new AsyncEnv(getCardContext());
        HbmSdkService.getInstance().queryFollowedPubList(-1,
                (HbmResult<List<PubData>> hbmResult) ->
                        noticeRefreshHbmState(asyncEnv, hbmResult, pubId, dataWrapper));
    }

    @Override
    public void getRecentlyUsed(Object objectJson) {
        if (objectJson == null) {
            HiSearchLog.logErrorMessage(TAG, "getRecentlyUsed objectJson is null");
            return;
        }
        CardDataObject dataWrapper = wrapJsValue(objectJson).getDataWrapper();
        if (dataWrapper == null) {
            HiSearchLog.logErrorMessage(TAG, "getRecentlyUsed dataWrapper is null");
            return;
        }
        CardDataObject paramsObject = dataWrapper.getCardDataObject(GET_OBJECT_KEY);
        if (paramsObject == null) {
            HiSearchLog.logErrorMessage(TAG, "getRecentlyUsed paramsObject is null");
            return;
        }
        String pubId = paramsObject.getString(GET_PUB_ID_KEY);
        if (TextUtils.isEmpty(pubId)) {
            HiSearchLog.logErrorMessage(TAG, "getRecentlyUsed pubId is null");
            return;
        }
        AsyncEnv asyncEnv = new AsyncEnv(getCardContext());
        HbmSdkService.getInstance().getVisitedPubList(-1,
                (HbmResult<List<PubData>> hbmResult) ->
                        noticeHbmShowRecent(asyncEnv, hbmResult, pubId, dataWrapper));
    }

    @Override
    public void hbmOperating(Object objectJson) {
        // Following needs a signed-in account. Without a saved user name, the home activity's
        // model launches account sign-in and the call ends, so the card has to call hbmOperating
        // again after sign-in.
        if (!HmsAccountLogic.hasSavedUserName()) {
            HwSearchApp hwSearchApp = HwSearchApp.getInstance();
            if (hwSearchApp == null) {
                HiSearchLog.logErrorMessage(TAG, "hbmOperating hwSearchApp is null");
                return;
            }
            Object activity = hwSearchApp.getHomeActivity();
            // The instanceof test also rejects a null activity, which is the case the log message
            // names.
            if (!(activity instanceof ModelProvider)) {
                HiSearchLog.logErrorMessage(TAG, "hbmOperating activity is null");
                return;
            }
            ((ModelProvider) activity).getModel().launchAccount(callback -> {
                // do nothing
            });
            return;
        }
        if (objectJson == null) {
            HiSearchLog.logErrorMessage(TAG, "hbmOperating objectJson is null");
            return;
        }
        CardDataObject dataWrapper = wrapJsValue(objectJson).getDataWrapper();
        if (dataWrapper == null) {
            HiSearchLog.logErrorMessage(TAG, "hbmOperating dataWrapper is null");
            return;
        }
        CardDataObject paramsObject = dataWrapper.getCardDataObject(GET_OBJECT_KEY);
        if (paramsObject == null) {
            HiSearchLog.logErrorMessage(TAG, "hbmOperating paramsObject is null");
            return;
        }
        String pubId = paramsObject.getString(GET_PUB_ID_KEY);
        if (TextUtils.isEmpty(pubId)) {
            HiSearchLog.logErrorMessage(TAG, "hbmOperating pubId is null");
            return;
        }
        AsyncEnv asyncEnv = new AsyncEnv(getCardContext());
        // A null result or a null code ends the callback with only a log line, so the card
        // receives no reply in those cases.
        HbmSdkService.getInstance().followPub(pubId, hbmResult -> {
            if (hbmResult == null) {
                HiSearchLog.logInfo(TAG, "hbmOperating hbmResult is null");
                return;
            }
            HbmCode hbmCode = hbmResult.getHbmCode();
            if (hbmCode == null) {
                HiSearchLog.logInfo(TAG, "hbmOperating hbmCode is null");
                return;
            }
            Map<String, Object> dataMap = new HashMap<>(8);
            // attention is true only for code 0; any other code is reported as false.
            dataMap.put(ATTENTION_KEY, hbmCode.getCode() == 0);
            success(asyncEnv, dataWrapper, dataMap);
        });
    }
}
