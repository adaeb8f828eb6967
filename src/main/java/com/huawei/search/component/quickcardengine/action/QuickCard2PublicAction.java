/*
 * Groups several quick-card actions. Each is a public method that takes the card's action
 * argument, unwraps it with QuickCardValueUtil into a CardDataObject and reads named string,
 * integer or boolean fields from it. The methods share no state: openIntent starts an activity
 * from an action and a category, quickCardReportHA and the two ad methods hand values to reporting
 * services, and toPathPlanningPage opens a web container. Each method returns early with an error
 * log when the data wrapper is missing, and most also check the fields they need. Failures are
 * only logged, never returned.
 */
package com.huawei.search.component.quickcardengine.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.hms.searchopenness.seadhub.bean.Event;
import com.huawei.hms.searchopenness.seadhub.bean.EventBasicInfo;
import com.huawei.hms.searchopenness.seadhub.bean.HashMapTypeToken;
import com.huawei.hms.searchopenness.seadhub.module.CommonDataManager;
import com.huawei.hms.searchopenness.seadhub.module.ICloudProcessor;
import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.search.application.HwSearchApp;

import java.util.HashMap;
import java.util.Locale;

import unnamed.ModelProvider;
import unnamed.WebContainerParams;
import unnamed.ChainNode;
import unnamed.ReporterManager;
import unnamed.Open3rdUtil;
import unnamed.DeviceUtil5;
import unnamed.SeadHubManager2;
import unnamed.HiSearchLog;
import unnamed.QueryType;
import unnamed.ChildModeUtil;

public class QuickCard2PublicAction extends AbsQuickCardAction {
    /**
     * Also used as the log tag for every message in this class.
     */
    public static final String QUICK_CARD_ACTION_NAME = "QuickCard2PublicAction";

    /**
     * 拉起第三方界面
     *
     * @param objectBean json中对象结构
     */
    public void openIntent(Object objectBean) {
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "openIntent cardDataObject is null");
            return;
        }
        String action = cardDataObject.getString("action");
        String category = cardDataObject.getString("category");
        String data = cardDataObject.getString("data");

        // The intent is built only from action and category, so both are required. data is
        // optional and is put as the "data" extra even when null.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(category)) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "openIntent action or category empty");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent.addCategory(category);
        intent.putExtra("data", data);
        // 拉起第三方
        Open3rdUtil.openPackingActivityDefault(HwSearchApp.getInstance(), intent);
    }

    /**
     * 上报HA埋点事件
     *
     * @param objectBean json中action参数的对象
     */
    public void quickCardReportHA(Object objectBean) {
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "quickCardReportHA cardDataObject is null");
            return;
        }

        String content = cardDataObject.getString("content");
        String eventId = cardDataObject.getString("eventid");

        // The key read is the lower-case "eventid". It arrives as a string and is parsed to an int
        // below.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(eventId)) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "quickCardReportHA content or eventId empty");
            return;
        }

        // Content of 200000 characters or more is dropped with a verbose log instead of being
        // reported. A string of 199999 characters still goes through.
        if (content.length() >= 200000) {
            HiSearchLog.logVerbose(QUICK_CARD_ACTION_NAME, "quickCardReportHA js content too large.");
            return;
        }
        try {
            // parseInt accepts only a decimal integer string. An eventid of "12" reports as 12,
            // while "12a" or a value outside the int range throws NumberFormatException, which is
            // caught and logged.
            ReporterManager.getInstance().reportHaContent(Integer.parseInt(eventId), content);
        } catch (NumberFormatException ex) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "quickCardReportHA parseInt eventId error");
        }

    }

    /**
     * 上报广告事件
     *
     * @param objectBean json中action参数的对象
     */
    public void seadReport(Object objectBean) {
        if (null == objectBean) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "seadReport failed, object is null");
            return;
        }

        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "seadReport failed, cardDataObject is null");
            return;
        }

        // eventType is the only required field, and getInteger returns a boxed value, so a missing
        // type shows up as null. adjson, slotId and requestId are passed to the SDK even when
        // null.
        Integer eventType = cardDataObject.getInteger("eventType");
        if (null == eventType) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "seadReport failed, eventType is null");
            return;
        }
        String adjson = cardDataObject.getString("adjson");
        String slotId = cardDataObject.getString("slotId");
        String requestId = cardDataObject.getString("requestId");

        HiSearchLog.logInfo(QUICK_CARD_ACTION_NAME, "seadReport eventType " + eventType);
        // The report runs asynchronously and the callback only logs the returned code, so the
        // caller learns nothing of the outcome.
        HbmSdkService.getInstance().adReportLite(eventType, adjson, slotId, requestId, (HbmResult<Integer> result) -> {
            if (null == result) {
                HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "seadReport failed, hbmResult is null");
                return;
            }
            HbmCode hbmCode = result.getHbmCode();
            if (null == hbmCode) {
                HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "seadReport failed, hbmCode is null");
                return;
            }
            HiSearchLog.logInfo(QUICK_CARD_ACTION_NAME, "seadReport result code is " + hbmCode.getCode());
        });
    }

    /**
     * 上报sead埋点事件
     *
     * @param objectBean json中action参数的对象
     */
    public void reportSeadEvent(Object objectBean) {
        if (null == objectBean) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "reportSeadEvent failed, object is null");
            return;
        }
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "reportSeadEvent failed, cardDataObject is null");
            return;
        }

        HiSearchLog.logInfo(QUICK_CARD_ACTION_NAME, "reportSeadEvent start, jsonContent = " + cardDataObject.toString());

        String eventType = cardDataObject.getString("eventType");
        String adTrace = cardDataObject.getString("adTrace");
        String eventTime = cardDataObject.getString("eventTime");
        String basicInfo = cardDataObject.getString("basicInfo");
        String extInfo = cardDataObject.getString("extInfo");
        String events = cardDataObject.getString("events");

        // eventType and basicInfo are required. adTrace, eventTime and extInfo are optional and
        // can be forwarded as null.
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(basicInfo)) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "reportSeadEvent failed, jsonContent has error params");
            return;
        }

        String eventParam = events;
        if (TextUtils.isEmpty(eventParam)) {
            // 不上传events属性，默认为[]
            eventParam = "[]";
        }
        try {
            // The type string is upper-cased with Locale.ENGLISH so the enum lookup does not
            // depend on the device locale; for example, "click" is looked up as "CLICK". A name
            // with no matching constant makes valueOf throw IllegalArgumentException, which the
            // first catch handles.
            Event event = Event.valueOf(eventType.toUpperCase(Locale.ENGLISH));

            // basicInfo is parsed with the shared Gson from CommonDataManager. Malformed JSON here
            // or in extInfo throws JsonSyntaxException, which is caught below.
            EventBasicInfo eventBasicInfo = CommonDataManager.getInstance().getGson().fromJson(basicInfo, EventBasicInfo.class);
            HashMap<String, String> eventExtInfoMap;
            // An absent extInfo is sent as an empty map. Otherwise the JSON object is read as
            // string-to-string entries through HashMapTypeToken.
            if (TextUtils.isEmpty(extInfo)) {
                eventExtInfoMap = new HashMap<>(0);
            } else {
                TypeToken<HashMap<String, String>> typeToken = new HashMapTypeToken();
                eventExtInfoMap = CommonDataManager.getInstance().getGson().fromJson(extInfo, typeToken.getType());
            }
            // When no cloud processor is available, the event is skipped without a log, yet the
            // end log below is still written.
            ICloudProcessor cloudProcessor = SeadHubManager2.getInstance().getCloudProcessor2();
            if (cloudProcessor != null) {
                cloudProcessor.reportEvent(event, eventBasicInfo, eventParam, eventTime, adTrace, eventExtInfoMap);
            }
            HiSearchLog.logInfo(QUICK_CARD_ACTION_NAME, "reportSeadEvent end");
        } catch (IllegalArgumentException e) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "[report] unknown event type : " + eventType);
        } catch (JsonSyntaxException e) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "[report] invalid json for basicInfo or extInfo" + e.getMessage());
        } catch (Exception e) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "[report] unknown exception" + e.getMessage());
        }
    }

    /**
     * 跳转路径规划
     *
     * @param objectBean json中对象
     */
    public void toPathPlanningPage(Object objectBean) {
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(QUICK_CARD_ACTION_NAME, "toPathPlanningPage cardDataObject is null");
            return;
        }
        // The action field is used as the page URL, not as an intent action. category is read as a
        // boolean that defaults to false and is inverted into the closeable flag, so a category of
        // true gives a container that cannot be closed.
        String action = cardDataObject.getString("action");
        boolean category = cardDataObject.getBooleanValue("category", false);
        WebContainerParams webParams = new WebContainerParams();
        webParams.setMode(1);
        webParams.setTraceId("");
        webParams.setCloseable(!category);
        webParams.setUrl(action);
        webParams.setFeedbackInfo(null);
        webParams.setFullScreen(false);
        webParams.setSourceType(QueryType.TYPE_QUICK_CARD.getValue());
        // 拉起活动
        if (ChildModeUtil.isChildMode()) {
            // In child mode, the page opens only from the launchHealthWithCallback callback and
            // only when its result code is -1. If the current activity is not a ModelProvider,
            // nothing opens, and in both cases the method returns before the direct open below.
            Activity currentActivity = DeviceUtil5.getCurrentActivity();
            if (currentActivity instanceof ModelProvider) {
                ((ModelProvider) currentActivity).getModel().launchHealthWithCallback((ChainNode info) -> {
                    if (-1 == info.getResultCode()) {
                        DeviceUtil5.openWebContainer(HwSearchApp.getInstance(), webParams);
                    }
                });
            }
            return;
        }
        DeviceUtil5.openWebContainer(HwSearchApp.getInstance(), webParams);
    }
}
