/*
 * Keeps a single shared instance that requests ad and app information over the network and turns
 * each response into a map from slot id to a list of SEADInfo, which it passes to a
 * RequestListener. requestSEADHubInfo calls NetworkManager.requestSEADHub, checks the response
 * with NetworkManager.validateResponse and converts it in handleSEADHubResponse. The deprecated
 * requestSEADInfo calls NetworkManager.requestAd, checks the response with validateSearchResponse
 * and converts it in handleSearchResponse. Both paths subscribe on the background executor. They
 * report success as code 0 with the map, and failure as -1 with an empty map. The instance only
 * exists after init(); it also holds SEADInfo entries by id and the publisher name, and forwards
 * feedback and events to ReportUtil.
 */
package com.huawei.hms.searchopenness.seadhub.module;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.searchopenness.seadhub.bean.AppInfo;
import com.huawei.hms.searchopenness.seadhub.bean.Event;
import com.huawei.hms.searchopenness.seadhub.bean.FeedbackType;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.exception.RequestException;
import com.huawei.hms.searchopenness.seadhub.hianalytics.ReportUtil;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.hms.searchopenness.seadhub.network.NetworkManager;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequestType;
import com.huawei.hms.searchopenness.seadhub.network.response.adsearch.Ad;
import com.huawei.hms.searchopenness.seadhub.network.response.adsearch.SearchAd;
import com.huawei.hms.searchopenness.seadhub.network.response.adsearch.SearchResponse;
import com.huawei.hms.searchopenness.seadhub.network.response.adsearch.SlotAd;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.SEADHubResponse;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.SEADHubResponseData;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.Slot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.Dispatchers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class NativeManager implements INativeManager {
    public static final String TAG = "NativeManager";
    /**
     * Stays null until init() runs; getInstance() never creates it.
     */
    public static NativeManager instance;
    public String publisherName;
    /**
     * Keyed by caller-supplied ids: saving the same id again replaces the earlier entry, and
     * looking up an unknown id gives null.
     */
    public Map<String, SEADInfo> infoMap = new HashMap<>();

    /**
     * Returns null if init() has not been called yet.
     */
    public static NativeManager getInstance() {
        return instance;
    }

    /**
     * Parses the slots JSON into Slot objects with the shared Gson. It then stamps every ad with
     * its slot id, this request's id and the channel id. Template and instance id are copied only
     * when the slot has a template. A slot's list is the one from the parsed Slot, not a copy.
     */
    public static Map<String, List<SEADInfo>> handleSEADHubResponse(String requestId, SEADHubResponseData data) {
        List<Slot> slots = null;
        Map<String, List<SEADInfo>> seadHubInfo = new HashMap<>();
        try {
            slots = CommonDataManager.getInstance().getGson().fromJson(data.getSlots(),
                    new TypeToken<List<Slot>>() {}.getType());
        } catch (JsonSyntaxException e) {
            // A parse failure is only logged; slots stays null and the method returns an empty map
            // instead of throwing.
            Logger.e(TAG, "handleSEADHubResponse failed: cannot parser slots");
        }
        if (slots != null && slots.size() > 0) {
            slots.forEach(slot -> {
                List<SEADInfo> seadInfos = slot.getSEADHubAds();
                String slotId = slot.getSlotId();
                if (seadInfos != null && seadInfos.size() > 0) {
                    seadInfos.forEach(seadInfo -> {
                        seadInfo.setSlotId(slotId);
                        seadInfo.setReqId(requestId);
                        seadInfo.setFrom(CommonDataManager.getInstance().getChannelId());
                        if (slot.getTemplate() != null) {
                            seadInfo.setInstanceId(slot.getTemplate().getInstanceId());
                            seadInfo.setTemplate(slot.getTemplate());
                        }
                    });
                }
                // A slot with a null or empty ad list is still added, so the map can hold a null
                // value for that key. If two slots share an id, the later one replaces the earlier
                // one.
                seadHubInfo.put(slotId, seadInfos);
            });
        }
        return seadHubInfo;
    }

    /**
     * Relies on validateSearchResponse having run first, since getSlotAds() is dereferenced
     * without a null check. Every slot gets its own new list, which stays empty when none of its
     * ads qualify.
     */
    private Map<String, List<SEADInfo>> handleSearchResponse(String searchId, SearchResponse searchResponse) {
        List<SlotAd> slotAds = searchResponse.getSlotAds();
        Map<String, List<SEADInfo>> seadHubInfo = new HashMap<>();
        if (slotAds.size() > 0) {
            slotAds.forEach(slotAd -> {
                List<SEADInfo> seadInfos = new ArrayList<>();
                List<SearchAd> searchAds = slotAd.getAds();
                String slotId = slotAd.getSlotId();
                if (searchAds != null && searchAds.size() > 0) {
                    searchAds.forEach(searchAd -> {
                        Ad ad = searchAd.getAdContent();
                        // Ads that fail any check below are skipped and the loop goes on to the
                        // next ad. Only a missing ad content is logged.
                        if (ad == null) {
                            Logger.w(TAG, "handleSearchResponse failed: ad is null");
                            return;
                        }
                        JsonObject creative = ad.getCreative();
                        if (creative == null) {
                            return;
                        }
                        String type = ad.getType();
                        if (type == null) {
                            return;
                        }
                        // only ads of type "6" carrying an "app" creative are converted
                        if (!type.equals("6")) {
                            return;
                        }
                        AppInfo appInfo;
                        JsonElement app = creative.get("app");
                        if (app == null) {
                            return;
                        }
                        try {
                            // Any exception here drops just this ad, and the other ads keep being
                            // processed. That includes Gson returning null for an explicit JSON
                            // null "app", which then fails at setInfoType.
                            appInfo = CommonDataManager.getInstance().getGson().fromJson(app, AppInfo.class);
                            appInfo.setInfoType("6");
                            appInfo.setSlotId(slotId);
                            appInfo.setReqId(searchId);
                            appInfo.setClickUrl(searchAd.getClickUrl());
                            appInfo.setImpUrl(searchAd.getImpUrl());
                            appInfo.setAdTrace(searchAd.getAdTrace());
                            // The instance id is a random UUID with hyphens removed, 32 hex
                            // characters. The hub path instead takes it from the slot template.
                            appInfo.setInstanceId(UUID.randomUUID().toString().replace("-", ""));
                            seadInfos.add(appInfo);
                        } catch (Exception e) {
                            Logger.e(TAG, "handleSearchResponse failed: " + e.getMessage());
                        }
                    });
                }
                seadHubInfo.put(slotId, seadInfos);
            });
        }
        return seadHubInfo;
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls return that same
     * object.
     */
    public static synchronized NativeManager init() {
        if (instance == null) {
            instance = new NativeManager();
        }
        return instance;
    }

    /**
     * Checks run in order and stop at the first failure. A null response gives -2 with "900012".
     * Then a non-zero return code gives -1 with the code as text, for example 5 gives (-1, "wrong
     * return code: 5", "5"). Then a null slot list gives -2 with "900017".
     */
    private void validateSearchResponse(SearchResponse searchResponse) throws RequestException {
        if (searchResponse == null) {
            throw new RequestException(-2, "response is null", "900012");
        }
        if (searchResponse.getReturnCode() != 0) {
            throw new RequestException(-1,
                    "wrong return code: " + searchResponse.getReturnCode(),
                    Integer.toString(searchResponse.getReturnCode()));
        }
        if (searchResponse.getSlotAds() == null) {
            throw new RequestException(-2, "SEADHubInfo is null", "900017");
        }
    }

    @Override
    public void feedback(FeedbackType type, SEADInfo seadInfo) {
        List<String> contentIds = new ArrayList<>();
        // Feedback always carries a one-element list with this ad's id, scoped to the ad's slot.
        contentIds.add(seadInfo.getId());
        ReportUtil.feedback(type, seadInfo.getSlotId(), contentIds);
    }

    public String getPublisherName() {
        return publisherName;
    }

    @Deprecated
    @Override
    public void report(Event event, SEADInfo seadInfo) {
        // Both click events report the same click; any other event is ignored.
        switch (event) {
            case EXPOSURE:
                ReportUtil.reportExposure(seadInfo);
                break;
            case CLICK_OPEN:
            case CLICK_INSTALL:
                ReportUtil.reportClick(seadInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSEADHubInfo(SEADRequestType requestType, List<SEADRequest> seadRequests,
                                   RequestListener requestListener) {
        // With no listener, nothing is requested and nobody is told; the call only logs.
        if (requestListener == null) {
            Logger.e(TAG, "requestSEADHubInfo failed: requestListener is null");
            return;
        }
        // An empty or null request list gets -1 at once, on the caller's thread, before any
        // network work.
        if (seadRequests == null || seadRequests.size() == 0) {
            Logger.e(TAG, "requestSEADHubInfo failed, empty requests");
            requestListener.onResult(-1, new HashMap<>());
            return;
        }
        // The same id is stamped on every returned SEADInfo and passed with every error report,
        // which lets results and failures for one call be matched.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        Logger.i(TAG, "start requestSEADInfo");
        Observer<SEADHubResponse> observer = new Observer<SEADHubResponse>() {
            @Override
            public void onSubscribe(Disposable el) {
            }

            @Override
            public void onNext(SEADHubResponse response) {
                Logger.i(TAG, "requestSEADInfo success");
                try {
                    // A response that fails validation goes to the listener as -1 and is also
                    // reported with its exception. Only a validated response reaches
                    // handleSEADHubResponse.
                    NetworkManager.validateResponse(response);
                } catch (RequestException requestException) {
                    requestListener.onResult(-1, new HashMap<>());
                    ReportUtil.reportReqError(requestException, requestId, seadRequests);
                    return;
                }
                Logger.i(TAG, "requestSEADInfo validate success");
                SEADHubResponseData data = response.getData();
                Map<String, List<SEADInfo>> responses = handleSEADHubResponse(requestId, data);
                Logger.i(TAG, "requestSEADInfo handle data success");
                requestListener.onResult(0, responses);
            }

            @Override
            public void onError(Throwable e) {
                // Only a RequestException carries its details into the error report; any other
                // error is reported with null.
                if (e instanceof RequestException) {
                    RequestException exception = (RequestException) e;
                    Logger.e(TAG, "internal exception: " + exception.getReason());
                    ReportUtil.reportReqError(exception, requestId, seadRequests);
                } else {
                    Logger.e(TAG, "unknown exception: " + e.getMessage());
                    ReportUtil.reportReqError(null, requestId, seadRequests);
                }
                requestListener.onResult(-1, new HashMap<>());
            }

            @Override
            public void onComplete() {
            }
        };
        // Only an IllegalArgumentException thrown while building or subscribing is caught here.
        // The listener then gets -1 on the caller's thread, not through onError.
        try {
            NetworkManager.requestSEADHub(requestType, requestId, seadRequests).
                    subscribeOn(Dispatchers.getBackgroundExecutor()).subscribe(observer);
        } catch (IllegalArgumentException exception) {
            Logger.e(TAG, "requestSEADInfo failed: " + exception.getMessage());
            requestListener.onResult(-1, new HashMap<>());
        }
    }

    @Override
    public void requestSEADHubInfo(List<SEADRequest> seadRequests, RequestListener requestListener) {
        // Same as the three-argument form with the default request type.
        requestSEADHubInfo(SEADRequestType.REQUEST_TYPE_DEFAULT, seadRequests, requestListener);
    }

    @Deprecated
    @Override
    public void requestSEADInfo(List<SEADRequest> seadRequests, RequestListener requestListener) {
        // Unlike the hub path, failures on this path are only logged and never sent to ReportUtil.
        String searchId = UUID.randomUUID().toString().replace("-", "");
        Observer<SearchResponse> searchObserver = new Observer<SearchResponse>() {
            @Override
            public void onSubscribe(Disposable el) {
            }

            @Override
            public void onNext(SearchResponse response) {
                try {
                    // If validation fails, the exception is dropped and the listener gets -1
                    // without a log entry.
                    validateSearchResponse(response);
                } catch (RequestException e) {
                    requestListener.onResult(-1, new HashMap<>());
                    return;
                }
                Map<String, List<SEADInfo>> seadHubInfo = handleSearchResponse(searchId, response);
                requestListener.onResult(0, seadHubInfo);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RequestException) {
                    Logger.e(TAG, "internal exception: " + ((RequestException) e).getReason());
                } else {
                    Logger.e(TAG, "unknown exception: " + e.getMessage());
                }
                requestListener.onResult(-1, new HashMap<>());
            }

            @Override
            public void onComplete() {
            }
        };
        try {
            NetworkManager.requestAd(searchId, seadRequests)
                    .subscribeOn(Dispatchers.getBackgroundExecutor()).subscribe(searchObserver);
        } catch (IllegalArgumentException exception) {
            Logger.e(TAG, "requestSEADInfo failed: " + exception.getMessage());
            requestListener.onResult(-1, new HashMap<>());
        }
    }

    public void saveSEADInfo(String id, SEADInfo seadInfo) {
        infoMap.put(id, seadInfo);
    }

    public SEADInfo selectSEADInfo(String id) {
        return infoMap.get(id);
    }

    @Override
    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }
}
