/*
 * Picks and fetches hybrid SEAD content for a slot, choosing the source from per-slot policies
 * fetched from the network. Each request runs on the background executor. If the slot's strategy
 * is missing or past its valid time, the policy for every known slot id plus the requested one is
 * fetched and stored first. The slot's rules are then tried in order, each rule trying its DSP ids
 * in turn, and a slot with no rules calls the SEAD hub directly. Policy responses, whether fetched
 * inline or through requestHybridStrategy, go through handleSEADPolicyResponse, which fills the
 * shared strategy and DSP maps. Failed paths hand back an info of type -1 or null, which ends as
 * code -1 with a null info in the callback.
 */
package com.huawei.hms.searchopenness.seadhub.module;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.searchopenness.seadhub.bean.HybridSEADInfoImp;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.exception.RequestException;
import com.huawei.hms.searchopenness.seadhub.hianalytics.ReportUtil;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.hms.searchopenness.seadhub.module.requeststrategy.RequestStrategy;
import com.huawei.hms.searchopenness.seadhub.network.NetworkManager;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequestType;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.SEADHubResponse;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.Slot;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy.AggregationSlot;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy.DspInfo;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy.Policy;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy.Rule;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy.SEADPolicyResponse;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy.SEADPolicyResponseData;
import com.huawei.hms.searchopenness.seadhub.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Dispatchers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public class HybridManager implements IHybridManager {
    public static final String TAG = "HybridManager";

    /**
     * Set once by syncInit; getInstance reads it without a lock and only enters the synchronized
     * syncInit while it is still null.
     */
    public static HybridManager instance;

    /**
     * Slot id to the strategy built from that slot's first policy. Each accepted policy entry
     * replaces the strategy for its slot, and requests read this map to decide whether to refetch.
     */
    public final ConcurrentHashMap<String, RequestStrategy> strategyMap = new ConcurrentHashMap<>();
    /**
     * Slot id to a map of DSP id to the aggregation slot from the policy response. A later slot
     * with the same DSP id replaces the earlier one, and getDspInfo reads from here.
     */
    public final ConcurrentHashMap<String, Map<String, AggregationSlot>> dspInfos = new ConcurrentHashMap<>();
    /**
     * When false, DSP id "303" yields null in requestHybridSEADInfoWithDsp, so a rule listing it
     * moves on to its next DSP id. It is read on each lookup, so a change affects the next
     * request.
     */
    public boolean mailRuEnable = true;

    /**
     * Receives policies requested by requestHybridStrategy. Invalid responses are logged and
     * dropped, so the stored strategies stay as they were; errors are only logged.
     */
    public final Observer<SEADPolicyResponse> policyResponseObserver = new Observer<SEADPolicyResponse>() {
        @Override
        public void onSubscribe(Disposable disposable) {

        }

        @Override
        public void onNext(SEADPolicyResponse seadPolicyResponse) {
            if (!validatePolicy(seadPolicyResponse)) {
                Logger.e(TAG, "handle seadPolicyResponse failed, invalid data");
                return;
            }
            handleSEADPolicyResponse(seadPolicyResponse);
        }

        @Override
        public void onError(Throwable throwable) {
            Logger.e(TAG, "handle seadPolicyResponse failed: " + throwable.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    public static HybridManager getInstance() {
        if (HybridManager.instance == null) {
            syncInit();
        }
        return HybridManager.instance;
    }

    /**
     * Turns the result of the background callable in requestHybridSEADInfo into the callback's
     * codes.
     */
    public static class HybridSEADInfoObserver implements Observer<HybridSEADInfoImp> {
        public RequestCallBack callBack;

        public HybridSEADInfoObserver(RequestCallBack requestCallBack) {
            this.callBack = requestCallBack;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onNext(HybridSEADInfoImp hybridSEADInfoImp) {
            // Only type -1 counts as failure here; any other type is passed on with code 0.
            if (hybridSEADInfoImp.getSEADInfoType() != -1) {
                callBack.onResult(0, hybridSEADInfoImp);
            } else {
                callBack.onResult(-1, null);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Any exception thrown inside the callable ends here and gives code -1 with no info.
            Logger.e(TAG, "requestHybridSEADInfo failed: " + throwable.getMessage());
            callBack.onResult(-1, null);
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Synchronized so the inline fetch and the asynchronous observer never write the two maps at
     * the same time. It expects a response that already passed validatePolicy, so the data list is
     * non-empty.
     */
    private synchronized void handleSEADPolicyResponse(SEADPolicyResponse seadPolicyResponse) {
        Logger.i(TAG, "handleSEADPolicyResponse");
        List<SEADPolicyResponseData> seadPolicyResponseDatas =
                seadPolicyResponse.getData();
        Long nextTimeInterval = seadPolicyResponse.getNextTimeInterval();
        // A missing or zero interval falls back to 300. The interval counts seconds, since it is
        // multiplied by 1000 below.
        if (nextTimeInterval == null || nextTimeInterval == 0) {
            nextTimeInterval = (long) 300;
        }

        for (SEADPolicyResponseData seadPolicyResponseData : seadPolicyResponseDatas) {
            String slotId = seadPolicyResponseData.getSlotId();
            if (TextUtils.isEmpty(slotId)) {
                Logger.w(TAG, "handleSEADPolicyResponse failed, empty slotid");
                continue;
            }
            // Entries whose media id differs from the channel id are skipped entirely, and so is
            // every entry while no channel id is set.
            if (CommonDataManager.getInstance().getChannelId() != null &&
                    CommonDataManager.getInstance().getChannelId().equals(seadPolicyResponseData.getMediaId())) {
                for (AggregationSlot slot : seadPolicyResponseData.getSlots()) {
                    DspInfo dspInfo = slot.getDspInfo();
                    if (dspInfo == null || dspInfo.getDspId() == null) {
                        Logger.e(TAG, "handleSEADPolicyResponse error, invalid dspInfo");
                        continue;
                    }
                    // The inner map is created on the first DSP seen for a slot; later DSPs for
                    // that slot are added to it.
                    Map<String, AggregationSlot> slotMap = dspInfos.get(slotId);
                    if (slotMap == null) {
                        slotMap = new ConcurrentHashMap<>();
                        slotMap.put(dspInfo.getDspId(), slot);
                        dspInfos.put(slotId, slotMap);
                    } else {
                        slotMap.put(dspInfo.getDspId(), slot);
                    }
                }

                // A slot that has DSP info but no policies keeps its new DSP entries and whatever
                // strategy it had before.
                List<Policy> policies = seadPolicyResponseData.getPolicies();
                if (CollectionUtils.isEmpty(policies)) {
                    continue;
                }

                // Only the first policy is used, and its rules become the slot's ordered rule
                // list.
                Policy policy = policies.get(0);
                RequestStrategy strategy = new RequestStrategy();
                long startTime = System.currentTimeMillis();
                strategy.setRequestTime(startTime);
                strategy.setSlotId(slotId);
                // Example: handled at 1,000,000 ms with an interval of 300 gives a valid time of
                // 1,300,000 ms, after which the next request refetches policies.
                strategy.setValidTime(startTime + nextTimeInterval * 1000);
                strategy.setRules(policy.getRules());

                strategyMap.put(slotId, strategy);
            } else {
                Logger.w(TAG, "handleSEADPolicyResponse failed, wrong mediaId");
            }
        }
    }

    /**
     * Called from the callable in requestHybridSEADInfo, with the strategy read before scheduling.
     * It blocks its thread on the policy and hub requests.
     */
    private HybridSEADInfoImp requestHybridSEADInfoWithStrategy(RequestStrategy strategy, String requestSlotId,
                                                                SEADRequestType type, SEADRequest request) throws Exception {
        // valid time is an absolute timestamp, set when the policy was handled
        if (strategy == null || strategy.getValidTime() < System.currentTimeMillis()) {
            // The refetch covers every slot already known plus the requested one, so one response
            // renews all strategies; the loop keeps the requested id from being added twice.
            List<String> strategySlotIds = new ArrayList<>(strategyMap.keySet());
            boolean includeSlotId = false;
            for (String slotId : strategyMap.keySet()) {
                if (slotId.equals(requestSlotId)) {
                    includeSlotId = true;
                    break;
                }
            }
            if (!includeSlotId) {
                strategySlotIds.add(requestSlotId);
            }
            // A UUID with its dashes removed, 32 hex characters, serves as the request id.
            String reqId = UUID.randomUUID().toString().replace("-", "");
            Observable<SEADPolicyResponse> observable = NetworkManager.requestSEADPolicy(reqId, strategySlotIds)
                    .subscribeOn(Dispatchers.getBackgroundExecutor())
                    .onErrorReturn(throwable -> {
                        Logger.e(TAG, "request policy failed");
                        return new SEADPolicyResponse();
                    });

            SEADPolicyResponse policyResponse = observable.blockingFirst();
            if (validatePolicy(policyResponse)) {
                handleSEADPolicyResponse(policyResponse);
            } else {
                Logger.w(TAG, "requestHybridSEADInfo failed, no policy returned");
            }
        }

        // Read again after a possible refresh, so a strategy just stored by the fetch above is the
        // one used.
        RequestStrategy validStrategy = strategyMap.get(requestSlotId);
        if (validStrategy != null && !CollectionUtils.isEmpty(validStrategy.getRules())) {
            // Rules are tried in order and the first result whose type is not -1 wins. If every
            // rule fails, an empty info is returned.
            for (Rule rule : validStrategy.getRules()) {
                HybridSEADInfoImp hybridSEADInfo = requestHybridSEADInfoWithRule(type, request, rule);
                if (hybridSEADInfo != null && hybridSEADInfo.getSEADInfoType() != -1) {
                    return hybridSEADInfo;
                }
            }
            return new HybridSEADInfoImp();
        } else {
            Logger.i(TAG, "no compat strategy. request sead hub.");
            // Without rules the hub is called directly. Only this path copies network, geo and
            // model from the request onto the result, taking the shared model when the request has
            // none.
            HybridSEADInfoImp hybridSEADInfo = requestSEADHub(type, request);
            if (hybridSEADInfo != null && hybridSEADInfo.getSEADInfoType() != -1) {
                hybridSEADInfo.setNetwork(request.getNetwork());
                hybridSEADInfo.setGeo(request.getGeo());
                hybridSEADInfo.setModel(TextUtils.isEmpty(request.getModel())
                        ? CommonDataManager.getInstance().getModel() : request.getModel());
                return hybridSEADInfo;
            }
            return new HybridSEADInfoImp();
        }
    }

    /**
     * Accepts any response whose data list is non-null and non-empty; the contents of each entry
     * are checked later in handleSEADPolicyResponse.
     */
    private boolean validatePolicy(SEADPolicyResponse seadPolicyResponse) {
        if (seadPolicyResponse == null) {
            Logger.e(TAG, "validatePolicy failed, seadPolicyResponse is null");
            return false;
        }
        List<SEADPolicyResponseData> seadPolicyResponseDatas =
                seadPolicyResponse.getData();
        if (CollectionUtils.isEmpty(seadPolicyResponseDatas)) {
            Logger.e(TAG, "validatePolicy failed, policy data is null");
            return false;
        }
        return true;
    }

    /**
     * Returns null on failure, which the caller treats like a -1 result and moves on to the next
     * rule.
     */
    private HybridSEADInfoImp requestHybridSEADInfoWithRule(SEADRequestType type, SEADRequest request, Rule rule) {
        if (TextUtils.isEmpty(request.getSlotId())) {
            Logger.e(TAG, "requestHybridSEADInfoWithRule failed, slotId is empty");
            return null;
        }
        if (rule == null) {
            Logger.e(TAG, "requestHybridSEADInfoWithRule failed, rule is null");
            return null;
        }
        if (rule.getMethod() == null) {
            Logger.e(TAG, "requestHybridSEADInfoWithRule failed, rule method is null");
            return null;
        }
        // Switch on the method string's hash, with equals guarding against a collision. Any other
        // method falls through to the final log and returns null.
        switch (rule.getMethod().hashCode()) {
            // "4".hashCode()
            case 0x34:
                if (rule.getMethod().equals("4")) {
                    if (CollectionUtils.isEmpty(rule.getDspIds())) {
                        Logger.e(TAG, "requestHybridSEADInfoWithRule failed, no dsp id");
                        return null;
                    }
                    // DSP ids are tried in listed order, stopping at the first usable info. If
                    // none gives one, the rule fails with null.
                    for (String dspId : rule.getDspIds()) {
                        HybridSEADInfoImp adInfo = requestHybridSEADInfoWithDsp(type, request, dspId);
                        if (adInfo != null && adInfo.getSEADInfoType() != -1) {
                            return adInfo;
                        }
                    }
                    Logger.e(TAG, "request hybrid ad failed with rule:" + rule.getRuleId() +
                            ", and rule method: " + rule.getMethod());
                    return null;
                }
                break;
        }
        Logger.e(TAG, "requestHybridSEADInfoWithRule failed, unrecognized rule method");
        return null;
    }

    private HybridSEADInfoImp requestHybridSEADInfoWithDsp(SEADRequestType type, SEADRequest request, String dspId) {
        String slotId = request.getSlotId();
        if (TextUtils.isEmpty(slotId)) {
            Logger.e(TAG, "requestHybridSEADInfoWithDsp failed: empty slotId");
            return null;
        }
        // Same hash-then-equals matching as the rule method; an unknown DSP id ends in the log
        // below and null.
        switch (dspId.hashCode()) {
            // "303".hashCode()
            case 0xc576:
                if (dspId.equals("303")) {
                    if (!mailRuEnable) {
                        return null;
                    }
                    // No network request is made for this DSP. The result carries only type 2, the
                    // slot id and the DSP id.
                    HybridSEADInfoImp hybridSEADInfo = new HybridSEADInfoImp();
                    hybridSEADInfo.setSeadInfoType(2);
                    hybridSEADInfo.setSlotId(slotId);
                    hybridSEADInfo.setDspId(dspId);
                    return hybridSEADInfo;
                }
                break;
            // "100".hashCode()
            case 0xbdf1:
                if (dspId.equals("100")) {
                    // Id "100" routes to the SEAD hub, the same DSP id that handleSEADHubResponse
                    // stamps on its result.
                    return requestSEADHub(type, request);
                }
                break;
        }
        Logger.e(TAG, "requestHybridSEADInfoWithDsp failed: unrecognized dspId");
        return null;
    }

    /**
     * Sends the single request to the hub and blocks for the first emission. Every failure returns
     * an empty info rather than null, so callers judge the result by its type.
     */
    private HybridSEADInfoImp requestSEADHub(SEADRequestType type, SEADRequest request) {
        String slotId = request.getSlotId();
        if (TextUtils.isEmpty(slotId)) {
            Logger.e(TAG, "requestSEADHub failed, empty slotId");
            return new HybridSEADInfoImp();
        }
        String reqId = UUID.randomUUID().toString().replace("-", "");
        List<SEADRequest> requestList = new ArrayList<>();
        requestList.add(request);
        return NetworkManager.requestSEADHub(type, reqId,
                        requestList)
                .subscribeOn(Dispatchers.getBackgroundExecutor())
                .map(seadHubResponse -> handleSEADHubResponse(slotId, reqId, seadHubResponse))
                .onErrorReturn(throwable -> {
                    // Errors from the request or from the mapping step are logged and reported,
                    // with the RequestException when there is one or null otherwise, and replaced
                    // by an empty info.
                    Logger.e(TAG, "requestSEADHub failed, " + throwable.getMessage());
                    RequestException exception = null;
                    if (throwable instanceof RequestException) {
                        exception = (RequestException) throwable;
                        Logger.e(TAG, "requestCardData failed: " + exception.getReason());
                    } else {
                        Logger.e(TAG, "requestCardData failed: " + throwable.getMessage());
                    }
                    ReportUtil.reportReq(exception, reqId, slotId);
                    return new HybridSEADInfoImp();
                })
                .blockingFirst();
    }

    /**
     * Keeps only the returned slot whose id equals the requested one; the first match wins and the
     * rest are ignored.
     */
    private HybridSEADInfoImp handleSEADHubResponse(String requestSlotId, String reqId, SEADHubResponse response) throws JsonSyntaxException {
        if (response == null || response.getData() == null || response.getData().getSlots() == null) {
            Logger.e(TAG, "requestHybridSEADInfo failed. no seadinfo returned.");
            return new HybridSEADInfoImp();
        } else {
            HybridSEADInfoImp hybridInfo = new HybridSEADInfoImp();
            hybridInfo.setOriginalResponse(response);
            Slot validSlot = null;
            List<Slot> slots = new ArrayList<>();
            try {
                TypeToken<List<Slot>> slotList = new TypeToken<List<Slot>>() {
                };
                // A parse failure leaves the list empty, so the method falls through to the
                // null-slot branch.
                slots = CommonDataManager.getInstance().getGson().fromJson(response.getData().getSlots(),
                        slotList.getType());
            } catch (JsonSyntaxException e) {
                Logger.e(TAG, "handleSEADHubResponse failed: " + "cannot parser slots");
            }
            if (slots != null && slots.size() > 0) {
                for (Slot slot : slots) {
                    List<SEADInfo> infos = slot.getSEADHubAds();
                    String slotId = slot.getSlotId();
                    if (requestSlotId.equals(slotId)) {
                        validSlot = slot;
                        // A matching slot with no ads still counts as found, so the result carries
                        // the slot, but its type is not set here.
                        if (infos == null || infos.size() <= 0) {
                            break;
                        }
                        // Each ad is stamped with the slot id, the request id, the channel id as
                        // its source and ad source "2".
                        infos.forEach(info -> {
                            info.setSlotId(slotId);
                            info.setReqId(reqId);
                            info.setFrom(CommonDataManager.getInstance().getChannelId());
                            info.setAdSrc("2");
                            if (slot.getTemplate() != null) {
                                info.setInstanceId(slot.getTemplate().getInstanceId());
                                info.setTemplate(slot.getTemplate());
                                String templateErrorDesc = "";
                                int type;
                                try {
                                    // maps the template type to the SEAD info type
                                    int templateType = Integer.parseInt(slot.getTemplate().getTemplateType());
                                    // Example: template type "1" gives info type 3 and "2" gives
                                    // 1; a non-numeric string gives -1 and the wrong-type message.
                                    switch (templateType) {
                                        case 0:
                                            type = 0;
                                            break;
                                        case 1:
                                            type = 3;
                                            break;
                                        case 2:
                                            type = 1;
                                            break;
                                        default:
                                            type = -1;
                                            Logger.e(TAG, "parse hybridInfo failed," +
                                                    "sead request with template " + templateType);
                                            break;
                                    }
                                } catch (NumberFormatException e) {
                                    type = -1;
                                    templateErrorDesc = "requestSEADHub failed, wrong templateType";
                                } catch (NullPointerException e) {
                                    type = -1;
                                    templateErrorDesc = "requestSEADHub failed, empty templateType";
                                }
                                if (type == -1 && !TextUtils.isEmpty(templateErrorDesc)) {
                                    Logger.e(TAG, templateErrorDesc);
                                }
                                // Every ad in the slot reads the same slot template, so each pass
                                // sets the same type.
                                hybridInfo.setSeadInfoType(type);
                            }
                        });
                        break;
                    }
                }
            }
            // The result also holds the raw response and gets DSP id "100", the id that routes hub
            // requests in requestHybridSEADInfoWithDsp.
            if (validSlot != null) {
                hybridInfo.setSlot(validSlot);
                hybridInfo.setSlotId(requestSlotId);
                hybridInfo.setDspId("100");
                return hybridInfo;
            } else {
                Logger.e(TAG, "requestSEADHub failed, null slot info");
                return new HybridSEADInfoImp();
            }
        }
    }

    /**
     * Synchronized on the class with a second null check, so first callers of getInstance that
     * race still create only one instance.
     */
    public static synchronized void syncInit() {
        if (HybridManager.instance == null) {
            HybridManager.instance = new HybridManager();
        }
    }

    /**
     * Returns null when the slot or the DSP id has no stored entry; entries come only from policy
     * responses.
     */
    public AggregationSlot getDspInfo(String slotId, String dspId) {
        Map<String, AggregationSlot> dspAgeMap = dspInfos.get(slotId);
        if (dspAgeMap == null) {
            return null;
        }
        return dspAgeMap.get(dspId);
    }

    public void setMailRuEnable(boolean enable) {
        this.mailRuEnable = enable;
    }

    public boolean isMailRuEnable() {
        return mailRuEnable;
    }

    @Override
    public void requestHybridSEADInfo(SEADRequest request, RequestCallBack callBack) {
        // Delegates with the default request type.
        requestHybridSEADInfo(SEADRequestType.REQUEST_TYPE_DEFAULT, request, callBack);
    }

    @Override
    public void requestHybridSEADInfo(SEADRequestType type, SEADRequest request, RequestCallBack callBack) {
        // An empty slot id fails at once on the calling thread with code -1. Otherwise the
        // strategy is read now and the rest runs on the background executor, where the callback is
        // also invoked because no observeOn is applied.
        String slotId = request.getSlotId();
        if (TextUtils.isEmpty(slotId)) {
            Logger.e(TAG, "requestHybridSEADInfo failed, empty slotId");
            callBack.onResult(-1, null);
            return;
        }
        final RequestStrategy strategy = strategyMap.get(slotId);
        Observable.fromCallable(() -> requestHybridSEADInfoWithStrategy(strategy, slotId, type, request))
                .subscribeOn(Dispatchers.getBackgroundExecutor())
                .subscribe(new HybridSEADInfoObserver(callBack));
    }

    @Override
    public void requestHybridStrategy(List<String> slotIds) {
        // Prefetches strategies without blocking. The result is stored through
        // policyResponseObserver, and nothing comes back to the caller.
        NetworkManager.requestSEADPolicy(UUID.randomUUID().toString().replace("-", ""),
                        slotIds)
                .subscribeOn(Dispatchers.getBackgroundExecutor())
                .subscribe(policyResponseObserver);
    }

}
