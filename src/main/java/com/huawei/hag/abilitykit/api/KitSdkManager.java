/*
 * Serves as the SDK's public entry point: a lazily created singleton whose methods mostly throttle
 * a call and then pass it to the KitServerRemoteManager singleton. A throttled call is reported to
 * the caller's callback with code -5. Two static timestamps drive the throttles: one is shared by
 * most APIs and a separate one covers the two recommendation APIs. getTemplateFormInfo is the
 * large exception. Depending on the caller info, it either builds card template data on the device
 * (reading local template files, matching version and dimension, converting each intent) or queues
 * a remote task on the priority thread pool. getRecInfosByIntents and templateSync also queue
 * their own tasks after checking the caller, the API and the timing.
 */
package com.huawei.hag.abilitykit.api;

import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.huawei.hag.abilitykit.dispatch.callback.AbilityInfosCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.AddToFavoriteCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.DispatchCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.DispatchCommonCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.QueryAbilityInfosCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.QueryDispatchInfoCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.RecommendCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.StartAbilityCallBack;
import com.huawei.hag.abilitykit.dispatch.callback.TemplateFormInfoCallBack;
import com.huawei.hag.abilitykit.entities.CardInfo;
import com.huawei.hag.abilitykit.entities.request.RequestMsg;
import com.huawei.hag.abilitykit.templateconvert.entities.DimensionInfo;
import com.huawei.hag.abilitykit.templateconvert.entities.Intent;
import com.huawei.hag.abilitykit.templateconvert.entities.ServiceInfo;
import com.huawei.hag.abilitykit.templateconvert.entities.TemplateEntity;
import com.huawei.hag.abilitykit.templateconvert.entities.TemplateFormInfo;
import com.huawei.hag.abilitykit.templateconvert.entities.TemplateFormInfoResp;
import com.huawei.hag.abilitykit.templateconvert.entities.VersionInfo;
import com.huawei.hag.abilitykit.ui.view.AbilityKitCardView;
import com.huawei.hag.abilitykit.utils.PriorityThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbilityFormPresenter;
import unnamed.AppContextHolder2;
import unnamed.CommonUtil;
import unnamed.KitServerRemoteManager;
import unnamed.LogUtil;
import unnamed.MethodNotSupportedException;
import unnamed.RecommendCallbackWrapper;
import unnamed.RecommendRequestTask;
import unnamed.TemplateConvertPresenter;
import unnamed.TemplateConvertStrategy;
import unnamed.TemplateFileUtil;
import unnamed.TemplateFormInfoTask;
import unnamed.TemplateSyncTask;

/**
 * kit sdk manager
 *
 */
public class KitSdkManager {
    /**
     * Minimum gap in milliseconds between accepted calls under either throttle; a call that
     * arrives sooner is answered as busy instead of being forwarded.
     */
    public static final int MIN_REQUEST_DELAY_TIME = 500;

    public static final String TAG = "KitSdkManager";

    /**
     * Action flag value that sends getTemplateFormInfo down the on-device conversion path instead
     * of the remote TemplateFormInfoTask.
     */
    public static final String LOCAL_CONVERT_TEMPLATE = "00000001";

    /**
     * 最后api调用的时间
     */
    public static long sLastRequestTime;

    /**
     * 最后推荐api调用的时间
     */
    public static long sRecommendLastRequestTime;

    /**
     * 单例对象
     */
    public static KitSdkManager sInstance;

    /**
     * 获取单例
     *
     * @return 获取唯一方法
     */
    public static KitSdkManager getInstance() {
        // Double-checked lock: the unsynchronized test avoids locking once the instance exists,
        // and the second test inside the lock stops two racing threads from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (KitSdkManager.class) {
                if (sInstance == null) {
                    sInstance = new KitSdkManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 距上一次API请求不足MIN_REQUEST_DELAY_TIME毫秒时返回true，否则记录本次请求时间并返回false
     *
     * @return 是否请求过快
     */
    public static boolean isFastRequest() {
        long nowTime = System.currentTimeMillis();
        long interval = nowTime - sLastRequestTime;
        // Only a positive gap under 500 ms counts as too fast; a zero or negative gap (same
        // millisecond, or a clock set back) is accepted. Example: last accepted call at 1000, a
        // call at 1300 gives 300 and is rejected, and a call at 1600 gives 600 and is accepted.
        if (interval > 0 && interval < MIN_REQUEST_DELAY_TIME) {
            return true;
        }
        // The time is recorded only for accepted calls, so rejected calls do not push the window
        // forward. All APIs that use this check share it, so a call to one API can make a call to
        // another fail within 500 ms.
        sLastRequestTime = nowTime;
        return false;
    }

    /**
     * 距上一次推荐API请求不足MIN_REQUEST_DELAY_TIME毫秒时返回true，否则记录本次请求时间并返回false
     *
     * @return 是否请求过快
     */
    public static boolean isRecommendFastRequest() {
        long nowTime = System.currentTimeMillis();
        long interval = nowTime - sRecommendLastRequestTime;
        // Same rule as isFastRequest but with its own timestamp, so recommendation calls are
        // throttled separately from the other APIs and do not block them.
        if (interval > 0 && interval < MIN_REQUEST_DELAY_TIME) {
            return true;
        }
        sRecommendLastRequestTime = nowTime;
        return false;
    }

    /**
     * 初始化
     *
     * @param context 用户会话指针
     * @return 初始化的结果码
     */
    public int initSync(Context context) {
        LogUtil.debug(TAG, "initSync start");
        // The context is placed in the shared holder before the remote manager is initialized.
        // postInit runs whatever initialize returned, and that result code is passed back
        // unchanged.
        AppContextHolder2.appContext = context;
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        int result = kitServerRemoteManager.initialize();
        kitServerRemoteManager.postInit();
        LogUtil.debug(TAG, "initSync end. result is " + result);
        return result;
    }

    /**
     * 释放跟卡片创建相关的资源
     *
     * @param view 要释放的view
     * @return 是否操作成功
     */
    public boolean releaseCardView(AbilityKitCardView view) {
        // A null view counts as success because there is nothing to release; only a view that
        // cannot report its form id makes this return false.
        if (view == null) {
            LogUtil.warn(TAG, "releaseCardView: abilityKitCardView is null");
            return true;
        }
        long formId = 0;
        try {
            formId = view.getFormId();
        } catch (MethodNotSupportedException e) {
            LogUtil.warn(TAG, "method not support");
            return false;
        }
        // A form id of zero or below means the view never got a form, so there is nothing for the
        // presenter to release and the call succeeds.
        if (formId <= 0) {
            LogUtil.debug(TAG, "releaseCardView: abilityKitCardView doesn't have form view.");
            return true;
        }
        // 通知AbilityKit卡片释放对应的资源
        return AbilityFormPresenter.getInstance().releaseForm(formId);
    }

    /**
     * 根据服务维度意图列表获取可执行能力信息列表和状态
     *
     * @param context         调用方的上下文
     * @param requestMsg      请求数据
     * @param callBack       回调方法
     */
    public void filterAndCheckAbilityByCapability(Context context, String requestMsg, AbilityInfosCallBack callBack) {
        // Throttled before anything else; when busy the callback is used directly, so callers must
        // pass a non-null one, and the request is not forwarded.
        if (isFastRequest()) {
            LogUtil.debug(TAG, "filterAndCheckAbilityByCapability system is busy");
            callBack.onFailed(-5, "system is busy");
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        kitServerRemoteManager.filterAbilityByCapability(context, requestMsg, callBack);
    }

    /**
     * 根据服务维度意图列表获取可执行能力信息列表和状态
     *
     * @param context         调用方的上下文
     * @param requestMsg      请求数据
     * @param queryAbilityInfosCallBack       回调方法
     */
    public void getAbilitiesByIntents(Context context, String requestMsg, QueryAbilityInfosCallBack queryAbilityInfosCallBack) {
        if (isFastRequest()) {
            LogUtil.info(TAG, "getAbilitiesByIntents system is busy");
            queryAbilityInfosCallBack.onFailed(-5, "system is busy");
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        kitServerRemoteManager.queryAbilitiesByIntents(context, requestMsg, queryAbilityInfosCallBack);
    }


    /**
     * 获取设备分发信息
     *
     * @param param            参数
     * @param checkCallback 回调
     */
    public void getDeviceDispatchInfo(String param, QueryDispatchInfoCallBack checkCallback) {
        if (isFastRequest()) {
            LogUtil.debug(TAG, "getDeviceDispatchInfo system is busy");
            // This callback type carries only the busy code -5, with no message.
            checkCallback.onQueryFailed(-5);
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        kitServerRemoteManager.queryDeviceDispatchInfo(param, checkCallback);
    }

    /**
     * 根据目标设备信息和可执行能力信息拉起应用或服务
     *
     * @param context           调用方的上下文
     * @param requestMsg        能力信息
     * @param abilityStatusCallback 回调
     */
    public void startAbilityByAbilityInfo(Context context, String requestMsg,
                                          StartAbilityCallBack abilityStatusCallback) {
        if (isFastRequest()) {
            LogUtil.debug(TAG, "startAbilityByAbilityInfo system is busy");
            abilityStatusCallback.onFailed(-5, "system is busy");
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        kitServerRemoteManager.startAbilityByAbilityInfo(context, requestMsg, abilityStatusCallback);
    }

    /**
     * 根据意图获取推荐信息列表
     *
     * @param context         调用方的上下文
     * @param requestMsg      请求入参
     * @param recommendCallBack 回调
     */
    public void getRecInfosByIntents(Context context, String requestMsg, RecommendCallBack recommendCallBack) {
        // Uses the recommendation throttle, which getRecommendCardView shares but the other APIs
        // do not.
        if (isRecommendFastRequest()) {
            LogUtil.debug(TAG, "getRecInfosByIntents system is busy");
            recommendCallBack.onFailed(-5, "system is busy");
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        // Null arguments end the call without any callback, after the throttle has already
        // recorded this call's time.
        if (context == null || requestMsg == null || recommendCallBack == null) {
            LogUtil.warn("KitServerRemoteManager", "context requestMsg recommendCallBack one is null");
            return;
        }
        // An API the remote manager does not accept is reported with code -103 and a null message.
        if (!kitServerRemoteManager.isApiValid("getRecInfosByIntents")) {
            LogUtil.warn("KitServerRemoteManager", "invalid api name: getRecInfosByIntents");
            recommendCallBack.onFailed(-103, null);
            return;
        }
        // The wrapper pairs the remote manager with the caller's callback. The request then runs
        // as a task on the priority pool, so this method returns before any result arrives.
        RecommendCallbackWrapper callbackWrapper = new RecommendCallbackWrapper(kitServerRemoteManager,
                recommendCallBack);
        PriorityThreadPoolUtil.executor(
                new RecommendRequestTask(kitServerRemoteManager, 2, requestMsg, callbackWrapper));
    }

    /**
     * 获取模板化后的推荐卡片视图
     *
     * @param context         调用方的上下文
     * @param requestMsg      请求参数
     * @param dispatchCallBack 回调
     */
    public void getRecommendCardView(Context context, String requestMsg, DispatchCommonCallBack dispatchCallBack) {
        if (isRecommendFastRequest()) {
            LogUtil.debug(TAG, "getRecommendCardView system is busy");
            dispatchCallBack.onLoadFailed(-5, "system is busy");
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        // Shares the recommendation timestamp with getRecInfosByIntents, so calling either within
        // 500 ms of the other is rejected.
        kitServerRemoteManager.getRecommendCardView(context, requestMsg, dispatchCallBack);
    }

    /**
     * 获取模板化后的卡片视图
     *
     * @param context         调用方的上下文
     * @param requestMsg      请求参数
     * @param dispatchCallBack 回调
     */
    public void getCardViewByAbilityInfo(Context context, String requestMsg, DispatchCallBack dispatchCallBack) {
        if (isFastRequest()) {
            LogUtil.debug(TAG, "getCardViewByAbilityInfo system is busy");
            dispatchCallBack.onLoadFailed(-5, "system is busy");
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        kitServerRemoteManager.getCardViewByAbilityInfo(context, requestMsg, dispatchCallBack);
    }

    /**
     * 根据意图获取模板化后的卡片视图
     *
     * @param context         调用方的上下文
     * @param requestMsg      请求参数
     * @param dispatchCallBack 回调
     */
    public void getCardViewByIntent(Context context, String requestMsg, DispatchCallBack dispatchCallBack) {
        if (isFastRequest()) {
            LogUtil.debug(TAG, "getCardViewByIntent system is busy");
            dispatchCallBack.onLoadFailed(-5, "system is busy");
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        kitServerRemoteManager.getCardViewByIntent(context, requestMsg, dispatchCallBack);
    }

    /**
     * 根据服务维度意图列表获取卡片模板信息
     *
     * @param context  调用方的上下文
     * @param param    请求payload
     * @param callback 回调
     */
    public void getTemplateFormInfo(Context context, String param, TemplateFormInfoCallBack callback) {
        LogUtil.debug(TAG, "getTemplateFormInfo starts.");
        // The parameter is checked before the throttle, so an empty request fails with -4 without
        // using up the shared 500 ms window.
        if (param == null || "".equals(param)) {
            LogUtil.warn(TAG, "requestMsg is null or empty string");
            callback.onFailed(-4, "requestMsg param error.");
            return;
        }
        if (isFastRequest()) {
            LogUtil.debug(TAG, "getTemplateFormInfo system is busy");
            callback.onFailed(-5, "system is busy");
            return;
        }

        RequestMsg requestMsg = new RequestMsg();
        try {
            Gson gson = new Gson();
            // Either malformed JSON or a null Gson result ends the call with -3; the RequestMsg
            // created above is only a placeholder that parsing replaces.
            requestMsg = gson.fromJson(param, RequestMsg.class);
        } catch (JsonSyntaxException e) {
            LogUtil.warn(TAG, "convert failed.");
            callback.onFailed(-3, "parse error");
            return;
        }
        if (requestMsg == null) {
            LogUtil.warn(TAG, "param is null");
            callback.onFailed(-3, "parse error");
            return;
        }
        // The local path is chosen when caller info is absent or its action flag equals
        // LOCAL_CONVERT_TEMPLATE; absent caller info then fails the package check at once and ends
        // with -4.
        if (requestMsg.getCallerInfo() == null
                || LOCAL_CONVERT_TEMPLATE.equals(requestMsg.getCallerInfo().getActionFlag())) {
            // 端侧处理模板化逻辑
            LogUtil.debug(TAG, "ActionFlag is dispatching to convert template in local.");
            TemplateConvertPresenter templateConvertPresenter = TemplateConvertPresenter.getInstance();

            // 校验请求参数
            String invalidReason = null;
            // Validation requires the fixed caller package and a non-empty intent list. Each
            // intent needs an intentSn and a service info with material type, intent name and
            // bundle name. The first failure sets the reason and stops the loop.
            if (requestMsg.getCallerInfo() == null
                    || !"com.huawei.ohos.suggestion".equals(requestMsg.getCallerInfo().getPackageName())) {
                invalidReason = "checkRequestMsg: invalid caller info.";
            } else {
                List<Intent> requestIntents = requestMsg.getIntents();
                if (requestIntents == null || requestIntents.size() == 0) {
                    invalidReason = "checkRequestMsg: invalid intents.";
                } else {
                    for (Intent intent : requestIntents) {
                        if (TextUtils.isEmpty(intent.getIntentSn())) {
                            invalidReason = "checkRequestMsg: intentSn is empty.";
                            break;
                        }
                        ServiceInfo serviceInfo = intent.getServiceInfo();
                        if (serviceInfo == null) {
                            invalidReason = "checkRequestMsg: invalid serviceInfo.";
                            break;
                        }
                        if (TextUtils.isEmpty(serviceInfo.getMaterialType())
                                || TextUtils.isEmpty(serviceInfo.getIntentName())
                                || TextUtils.isEmpty(serviceInfo.getBundleName())) {
                            invalidReason = "checkRequestMsg: invalid materialType or intentName.";
                            break;
                        }
                    }
                }
            }
            if (invalidReason != null) {
                LogUtil.warn("TemplateConvertPresenter", invalidReason);
            }

            // A bad request or a null callback is answered through the presenter with -4, so no
            // conversion work starts.
            if (invalidReason != null || callback == null) {
                LogUtil.warn("TemplateConvertPresenter", "convertTemplate, requestMsg is invalid.");
                templateConvertPresenter.notifyResult(callback, -4, "requestMsg param error.", null);
                return;
            }

            AppContextHolder2.appContext = context;
            TemplateConvertStrategy templateConvertStrategy = templateConvertPresenter.strategy;
            LogUtil.debug("TemplateConvertStrategy", "convertTemplate start");
            List<Intent> intents = requestMsg.getIntents();
            String formInfoData;
            if (intents == null || intents.isEmpty()) {
                LogUtil.warn("TemplateConvertStrategy", "intents is invalid");
                formInfoData = "";
            } else {
                // The highest card version the device supports is read from a component parameter
                // and defaults to 0.0; template versions above it are skipped during dimension
                // matching.
                Float supportedVersion = CommonUtil.getFloatParam(context, "com.huawei.ohos.famanager",
                        "support-content-card-version", Float.valueOf(0.0F));
                List<TemplateEntity> templateEntities = new ArrayList<>();
                // Each intent is converted on its own, and any failed check skips only that intent
                // with continue, so the result lists only intents that converted fully.
                for (Intent intent : requestMsg.getIntents()) {
                    // 校验意图的内容信息
                    String intentInvalidReason = null;
                    if (intent == null) {
                        intentInvalidReason = "intent is invalid";
                    } else {
                        // Every content element must be a JSON object holding both
                        // intentTargetInfo and systemFormFields. A null content array passes here
                        // but later fails the minimum capacity test.
                        JsonArray contentInfo = intent.getServiceInfo().getContentInfo();
                        for (int index = 0; contentInfo != null && index < contentInfo.size(); index++) {
                            if (contentInfo.get(index) == null || !contentInfo.get(index).isJsonObject()) {
                                intentInvalidReason = "contentInfo is null";
                                break;
                            }
                            JsonObject contentObject = contentInfo.get(index).getAsJsonObject();
                            if (contentObject == null) {
                                intentInvalidReason = "contentInfo obj is invalid";
                                break;
                            }
                            if (contentObject.get("intentTargetInfo") == null
                                    || contentObject.get("systemFormFields") == null) {
                                intentInvalidReason = "systemFormFields or intentTargetInfo is invalid";
                                break;
                            }
                        }
                    }
                    if (intentInvalidReason != null) {
                        LogUtil.warn("TemplateConvertStrategy", intentInvalidReason);
                        LogUtil.warn("TemplateConvertStrategy", "intent is invalid");
                        continue;
                    }

                    ServiceInfo serviceInfo = intent.getServiceInfo();
                    if (serviceInfo == null) {
                        LogUtil.warn("TemplateConvertStrategy", "serviceInfo is null");
                        continue;
                    }
                    String intentName = serviceInfo.getIntentName();
                    String materialType = serviceInfo.getMaterialType();

                    // 从本地读取模板内容
                    String template = "";
                    // The template file is read while holding the strategy's lock, so the read
                    // does not interleave with other code guarded by that same lock. An empty
                    // name, material type or file name leaves the template empty and skips the
                    // intent.
                    synchronized (templateConvertStrategy.lock) {
                        if (context == null) {
                            LogUtil.warn("TemplateConvertStrategy", "getTemplateContentFromLocal context is null");
                        } else if (!TextUtils.isEmpty(intentName) && !TextUtils.isEmpty(materialType)) {
                            String fileName = TemplateFileUtil.getTemplateFileName(context, intentName,
                                    materialType);
                            if (!TextUtils.isEmpty(fileName)) {
                                template = TemplateFileUtil.readTemplate(fileName);
                            } else {
                                LogUtil.info("TemplateConvertStrategy", "fileName is empty");
                            }
                        } else {
                            LogUtil.warn("TemplateConvertStrategy", "intentName or materialType is empty");
                        }
                    }
                    if (TextUtils.isEmpty(template)) {
                        LogUtil.warn("TemplateConvertStrategy", "template is empty");
                        continue;
                    }

                    TemplateFormInfo templateFormInfo;
                    try {
                        // A template file that Gson cannot parse skips this intent instead of
                        // failing the whole request.
                        templateFormInfo = new Gson().fromJson(template, TemplateFormInfo.class);
                    } catch (JsonSyntaxException e) {
                        LogUtil.warn("TemplateConvertStrategy", "failed to fromJson, template is invalid");
                        continue;
                    }

                    // 校验模板信息
                    boolean isValidFormInfo = false;
                    // A usable template needs package, module, service and form names, a form
                    // intent info, a display form and at least one version entry. The checks run
                    // in that order, each with its own log message.
                    if (templateFormInfo == null) {
                        LogUtil.warn("TemplateConvertStrategy", "fa templateFormInfo is null");
                    } else if (TextUtils.isEmpty(templateFormInfo.getPackageName())
                            || TextUtils.isEmpty(templateFormInfo.getModuleName())
                            || TextUtils.isEmpty(templateFormInfo.getServiceName())) {
                        LogUtil.warn("TemplateConvertStrategy", "fa templateFormInfo is invalid");
                    } else if (TextUtils.isEmpty(templateFormInfo.getFormName())
                            || templateFormInfo.getFormIntentInfo() == null
                            || TextUtils.isEmpty(templateFormInfo.getDisplayForm())) {
                        LogUtil.warn("TemplateConvertStrategy", "templateFormInfo is invalid");
                    } else if (templateFormInfo.getVersionInfo() == null
                            || templateFormInfo.getVersionInfo().size() == 0) {
                        LogUtil.warn("TemplateConvertStrategy", "versionInfo is invalid");
                    } else {
                        isValidFormInfo = true;
                    }
                    if (!isValidFormInfo) {
                        LogUtil.warn("TemplateConvertStrategy", "templateFormInfo is invalid intentName: "
                                + intentName + " materialType: " + materialType);
                        continue;
                    }

                    // 匹配卡片尺寸
                    DimensionInfo dimensionInfo = new DimensionInfo();
                    CardInfo cardInfo = intent.getCardInfo();
                    String abilityDimension;
                    // When the intent has no card info or an empty dimension, the request is
                    // matched against the default "2*2" dimension.
                    if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getAbilityDimension())) {
                        abilityDimension = cardInfo.getAbilityDimension();
                    } else {
                        abilityDimension = "2*2";
                    }
                    boolean isDimensionMatched = false;
                    List<VersionInfo> versionInfos = templateFormInfo.getVersionInfo();
                    if (versionInfos == null || versionInfos.isEmpty()) {
                        LogUtil.warn("TemplateConvertStrategy", "versionInfo is invalid");
                    } else {
                        // Version entries are walked in stored order. An entry is skipped when it
                        // has no dimensions, a non-numeric version or a version above the
                        // supported one. The first remaining entry that lists the requested
                        // dimension wins. Example: supported 1.0 with entries "2.0" then "1.0",
                        // both listing "2*2": the first is skipped and the second supplies the
                        // capacities.
                        for (VersionInfo versionInfo : versionInfos) {
                            List<DimensionInfo> dimensionInfos = versionInfo.getDimensionInfos();
                            if (dimensionInfos == null || dimensionInfos.isEmpty()) {
                                LogUtil.warn("TemplateConvertStrategy", "dimensionInfos is invalid");
                                continue;
                            }
                            try {
                                Float templateVersion = Float.valueOf(versionInfo.getVersion());
                                if (supportedVersion < templateVersion) {
                                    LogUtil.warn("TemplateConvertStrategy", "version is not supported");
                                    continue;
                                }
                            } catch (NumberFormatException e) {
                                LogUtil.warn("TemplateConvertStrategy", "failed to format number");
                                continue;
                            }
                            DimensionInfo matchedDimension = null;
                            for (DimensionInfo candidate : dimensionInfos) {
                                if (abilityDimension.equals(candidate.getDimension())) {
                                    matchedDimension = candidate;
                                    break;
                                }
                            }
                            if (matchedDimension == null) {
                                continue;
                            }
                            // Only the capacities are copied from the matched candidate into a
                            // fresh DimensionInfo, which keeps the requested dimension string.
                            dimensionInfo.setDimension(abilityDimension);
                            dimensionInfo.setMinContentCapacity(matchedDimension.getMinContentCapacity());
                            dimensionInfo.setMaxContentCapacity(matchedDimension.getMaxContentCapacity());
                            isDimensionMatched = true;
                            break;
                        }
                    }

                    Optional<TemplateFormInfo> convertedFormInfo = Optional.empty();
                    if (!isDimensionMatched) {
                        LogUtil.warn("TemplateConvertStrategy", "failed to check dimension");
                    } else if (dimensionInfo.getMaxContentCapacity() <= 0
                            || dimensionInfo.getMinContentCapacity() <= 0) {
                        LogUtil.warn("TemplateConvertStrategy", "maxContentCapacity or minContentCapacity is invalid");
                    } else {
                        int minContentCapacity = dimensionInfo.getMinContentCapacity();
                        JsonArray contentInfo = intent.getServiceInfo().getContentInfo();
                        if (contentInfo == null || contentInfo.size() < minContentCapacity) {
                            LogUtil.warn("TemplateConvertStrategy", "contentInfo size is less than minContentCapacity");
                            LogUtil.warn("TemplateConvertStrategy",
                                    "maxContentCapacity or minContentCapacity is invalid");
                        } else {
                            try {
                                // The converter gets a clone of the parsed template. A failed
                                // clone, like an empty Optional from the converter, skips this
                                // intent.
                                convertedFormInfo = templateConvertStrategy.convertFormInfo(templateFormInfo.clone(),
                                        intent, dimensionInfo);
                            } catch (CloneNotSupportedException e) {
                                LogUtil.warn("TemplateConvertStrategy", "failed to clone TemplateFormInfo");
                            }
                        }
                    }
                    if (!convertedFormInfo.isPresent()) {
                        LogUtil.warn("TemplateConvertStrategy", "convertedTemplate is invalid");
                        continue;
                    }

                    // Each entity wraps a one-element response list tagged with the intent's
                    // intentSn, and the form intent info is serialized to a JSON string for the
                    // response.
                    ArrayList<TemplateFormInfoResp> formInfoResps = new ArrayList<>();
                    TemplateFormInfo formInfo = convertedFormInfo.get();
                    TemplateFormInfoResp formInfoResp = new TemplateFormInfoResp();
                    formInfoResp.setName(formInfo.getFormName());
                    formInfoResp.setPackageName(formInfo.getPackageName());
                    formInfoResp.setServiceName(formInfo.getServiceName());
                    formInfoResp.setModuleName(formInfo.getModuleName());
                    formInfoResp.setDimension(formInfo.getDimension());
                    formInfoResp.setFormIntentInfo(new Gson().toJson(formInfo.getFormIntentInfo()));
                    formInfoResps.add(formInfoResp);
                    TemplateEntity templateEntity = new TemplateEntity();
                    templateEntity.setTemplateFormInfos(formInfoResps);
                    templateEntity.setIntentSn(intent.getIntentSn());
                    templateEntities.add(templateEntity);
                }
                // If every intent was skipped, Gson writes the empty list as "[]". That string is
                // not empty, so it is reported below as success with no entries.
                formInfoData = new Gson().toJson(templateEntities);
            }
            // Empty data is reported as -1; otherwise code 0 is sent with the JSON passed as both
            // message and payload.
            if (TextUtils.isEmpty(formInfoData)) {
                LogUtil.warn("TemplateConvertPresenter", "convertTemplate, formInfoData is empty.");
                templateConvertPresenter.notifyResult(callback, -1, "network no data", null);
            } else {
                templateConvertPresenter.notifyResult(callback, 0, formInfoData, formInfoData);
            }
        } else {
            KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
            // On the remote path a null context or callback ends the call silently, and an API the
            // manager rejects is answered with -103 before any task is queued.
            if (context == null || TextUtils.isEmpty(param) || callback == null) {
                LogUtil.warn("KitServerRemoteManager", "getTemplateFormInfo, invalid argument(s).");
                return;
            }
            if (!kitServerRemoteManager.isApiValid("getTemplateFormInfo")) {
                LogUtil.warn("KitServerRemoteManager", "invalid api name: getTemplateFormInfo");
                callback.onFailed(-103, "api do not use");
                return;
            }
            // The remote task receives the raw parameter string, not the parsed RequestMsg, and
            // reports through the callback after this method has returned.
            PriorityThreadPoolUtil.executor(new TemplateFormInfoTask(kitServerRemoteManager, 2, param, callback));
        }
    }

    /**
     * 添加到收藏
     *
     * @param context            用户会话指针
     * @param addToFavoriteParam 收藏参数
     * @param callBack           回调
     */
    public void addToFavorite(Context context, String addToFavoriteParam, AddToFavoriteCallBack callBack) {
        if (isFastRequest()) {
            LogUtil.info(TAG, "addToFavorite system is busy");
            // The busy failure passes null as the third callback argument.
            callBack.onFailed(-5, "system is busy", null);
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        kitServerRemoteManager.addToFavorite(context, addToFavoriteParam, callBack);
    }

    /**
     * 删除上报缓存的反馈信息
     *
     * @param context    调用方的上下文
     * @param feedbackId 反馈信息id
     */
    public void removeFeedbackData(Context context, String feedbackId) {
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        // Feedback removal is forwarded without any throttle; only the id reaches the remote
        // manager.
        kitServerRemoteManager.removeFeedbackData(feedbackId);
    }

    /**
     * 上报反馈信息
     *
     * @param context 调用方的上下文
     * @param feedback 反馈信息对象
     */
    public void reportFeedbackInfo(Context context, String feedback) {
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        // Reporting is also unthrottled and passes only the feedback string onward.
        kitServerRemoteManager.reportFeedbackInfo(feedback);
    }

    /**
     * 根据上下文查询KitSdk支持的特性列表，包括特性类型和特性版本
     *
     * @param context 调用方的上下文
     * @return 特性编码和特性版本
     */
    public String getFeatureSupportInfo(Context context) {
        String componentPackageName = "com.huawei.ohos.famanager";
        String stringFeatureVersion = "support-content-card-version";
        Float defaultFloatFeatureVersion = 0f;
        // Reads the same component parameter as the local template path with a 0 default. A zero
        // value means no content card support and becomes an empty version string; for example,
        // 1.0 becomes "1.0".
        Float floatFeatureVersion = CommonUtil.getFloatParam(
                context, componentPackageName, stringFeatureVersion, defaultFloatFeatureVersion);
        String contentCardVersion = (floatFeatureVersion == 0f) ? "" : floatFeatureVersion.toString();

        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject valueJsonObject = new JSONObject();
            HashMap<String, Object> keyValues = new HashMap<>();
            keyValues.put("featureType", "CONTENT_CARD");
            keyValues.put("featureVersion", contentCardVersion);
            keyValues.put("extInfo", valueJsonObject);
            // The result has the form
            // {"supportFeatureInfo":[{"featureType":"CONTENT_CARD","featureVersion":...,"extInfo":{}}]}.
            // If org.json throws, the warning is logged and whatever was already built is
            // returned, possibly just "{}".
            JSONObject featureJsonObject = new JSONObject(keyValues);
            JSONArray featureListJsonArray = new JSONArray();
            featureListJsonArray.put(featureJsonObject);
            jsonObject.put("supportFeatureInfo", featureListJsonArray);
        } catch (JSONException ex) {
            LogUtil.warn(TAG, "getFeatureSupportInfo, JSONException");
        }
        return jsonObject.toString();
    }

    /**
     * 判断某个api是否可以使用
     *
     * @param apiName api名
     * @return 是否可以使用
     */
    public boolean canIUseApi(String apiName) {
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        // Answers directly from the remote manager's API check, with no throttle, so it can be
        // called freely before choosing which API to use.
        return kitServerRemoteManager.isApiValid(apiName);
    }

    /**
     * 模板设置同步，仅允许com.huawei.ohos.suggestion调用。
     *
     * @param context  调用方的上下文
     * @param interval 同步的间隔(小时)，非正数时按4小时处理。
     * 如果请求在离最后一次的同步时间间隔小于该时间间隔，将不触发同步，直接返回。
     */
    public void templateSync(Context context, int interval) {
        // 做限时多次调用
        LogUtil.debug(TAG, "templateSync start");
        // A busy call returns silently because this API has no callback to report through.
        if (isFastRequest()) {
            LogUtil.debug(TAG, "templateSync system is busy");
            return;
        }
        KitServerRemoteManager kitServerRemoteManager = KitServerRemoteManager.getInstance();
        LogUtil.debug("KitServerRemoteManager", "templateSync is called");
        if (context == null) {
            LogUtil.debug("KitServerRemoteManager", "templateSync context is null, return");
            return;
        }
        AppContextHolder2.appContext = context;
        // The caller is identified from the Binder calling uid mapped to a package name, not from
        // the context's own package, and only the single fixed package may continue.
        int callingUid = Binder.getCallingUid();
        String callerPackageName = context.getPackageManager().getNameForUid(callingUid);
        LogUtil.debug("KitServerRemoteManager", callerPackageName);
        if (!"com.huawei.ohos.suggestion".equals(callerPackageName)) {
            LogUtil.info("KitServerRemoteManager", "The package name fails to pass the verification, return");
            return;
        }
        // A non-positive interval means 4 hours. Example: interval 0 gives 4 hours, or 14,400,000
        // ms.
        int syncIntervalHours = interval <= 0 ? 4 : interval;
        // The last sync time is stored in a preference file whose name joins the package with a
        // suffix. Its default "0" makes the first call always pass the gap check.
        String lastSyncTime = LogUtil.getPreferenceString(context,
                LogUtil.concat("com.huawei.ohos.suggestion", "_AbilityKit_Template"),
                "abilityKitSdk_sp_last_sync_success_ts", "0");
        // Example: with the 4 hour interval and a stored sync time 3 hours ago, the gap of
        // 10,800,000 ms is below 14,400,000 and no sync is queued. This method never writes the
        // timestamp it reads.
        if (System.currentTimeMillis() - Long.parseLong(lastSyncTime) < TimeUnit.HOURS.toMillis(syncIntervalHours)) {
            LogUtil.debug("KitServerRemoteManager", "the last sync time gap does not exceed the threshold, return");
            return;
        }
        JSONObject syncParam = new JSONObject();
        try {
            // The sync payload carries the verified caller package and the fixed SDK version
            // string "9.0".
            syncParam.put("packageName", callerPackageName);
            syncParam.put("KitSdkVer", "9.0");
        } catch (JSONException e) {
            LogUtil.debug("KitServerRemoteManager",
                    "templateSync jsonObject put param exception -> " + e.getClass().getSimpleName());
            return;
        }
        LogUtil.debug("KitServerRemoteManager", "templateSync starts to request uri");
        // The sync runs as a task on the priority pool, so this method returns before the sync
        // finishes and reports no result.
        PriorityThreadPoolUtil.executor(new TemplateSyncTask(kitServerRemoteManager, 2, syncParam));
    }

}
