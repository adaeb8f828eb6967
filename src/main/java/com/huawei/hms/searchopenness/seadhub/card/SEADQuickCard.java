/*
 * Drives one ad card shown as a quick card. It gets an ad response for a slot, either from the
 * network or from a response set beforehand, and turns the first slot into a template location and
 * a data map. The card manager then downloads the template, and the card is rendered and bound on
 * the main thread. requestCardData or handleOriginResponse must run before render, because
 * doRender reads quickCardUri and quickCardData. A refresh fetches again and either pushes new
 * data into the current view by script or, when the template location changed, downloads it and
 * swaps in a new view. requestDisposable, instanceId, quickCardUri, quickCardData and
 * quickCardView are shared by all these paths, and teardown comes through the activity life
 * callback or onClose.
 */
package com.huawei.hms.searchopenness.seadhub.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.hms.searchopenness.seadhub.card.quickcard.ScriptUtil;
import com.huawei.hms.searchopenness.seadhub.exception.RequestException;
import com.huawei.hms.searchopenness.seadhub.hianalytics.ReportUtil;
import com.huawei.hms.searchopenness.seadhub.log.Logger;
import com.huawei.hms.searchopenness.seadhub.module.CardLifeCallback;
import com.huawei.hms.searchopenness.seadhub.module.CardManager;
import com.huawei.hms.searchopenness.seadhub.module.CommonDataManager;
import com.huawei.hms.searchopenness.seadhub.network.NetworkManager;
import com.huawei.hms.searchopenness.seadhub.network.SEADRequest;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.SEADHubResponse;
import com.huawei.hms.searchopenness.seadhub.network.response.seadhub.Slot;
import com.huawei.hms.searchopenness.seadhub.utils.JsonUtils;
import com.huawei.quickcard.quickcard.layout.QuickCardLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import unnamed.Dispatchers;
import unnamed.HandlerSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

@SuppressLint("ViewConstructor")
public class SEADQuickCard extends Card {

    public static final String TAG = "SEADQuickCard";

    /**
     * Template location from the first slot; handleRefreshData compares the new location with it
     * to choose between an in-place data refresh and a view swap.
     */
    public String quickCardUri;

    /**
     * Map form of the first slot's JSON with requestId added; doRender calls size() on it, so it
     * must be set before render.
     */
    public Map<String, Object> quickCardData;

    /**
     * Created in the constructor and replaced only when a refresh succeeds with a changed
     * template.
     */
    public QuickCardLayout quickCardView;

    /**
     * Holds whichever subscription is current: the initial request (set in onSubscribe), a refresh
     * request, or a refresh's template download; each new request disposes the previous one, and
     * destroy disposes it.
     */
    public Disposable requestDisposable;

    public Long exposeStartTime;

    /**
     * When non-null, requestCardData skips the network and processes this response through
     * handleOriginResponse.
     */
    public SEADHubResponse originSeadHubResponse;

    /**
     * Regenerated for every network request and passed to the request and to the failure reports.
     */
    public String requestId;

    /**
     * Receives the Boolean produced by handleCardResponse on the main scheduler and maps it to
     * result code 0 for success or -1 for failure.
     */
    public final Observer<Boolean> requestObserver;

    public Activity activity;

    /**
     * Registered for the hosting activity so the card tears itself down when that activity is
     * destroyed.
     */
    public final CardLifeCallback cardLifeCallback = new CardLifeCallback() {
        @Override
        public void onDestroy() {
            onCardDestroy();
        }
    };

    /**
     * Kept as fields so every onRefresh passes the same consumer instances.
     */
    public final Consumer<SEADHubResponse> refreshConsumer = this::refreshCardData;

    public final Consumer<Throwable> refreshErrorConsumer = this::onRefreshError;

    /**
     * The life callback is registered only when the view group's context is an Activity; otherwise
     * activity stays null and teardown depends on onClose.
     */
    public SEADQuickCard(ViewGroup viewGroup, String slotId, CardCallback cardCallback) {
        super(viewGroup, slotId, cardCallback);
        Context context = viewGroup.getContext();
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            CardManager.getInstance().getCardLifeManager().registerCallback(activity, cardLifeCallback);
        }
        quickCardView = new QuickCardLayout(context);
        requestObserver = new Observer<Boolean>() {
            @Override
            public void onError(Throwable e) {
                // A RequestException contributes its reason and return code to the log and the
                // report; any other error is reported with a null exception.
                if (e instanceof RequestException) {
                    Logger.e(TAG, "requestCardData failed: " + ((RequestException) e).getReason() +
                            ":" + ((RequestException) e).getRetCode());
                    ReportUtil.reportReq((RequestException) e, requestId, slotId);
                } else {
                    Logger.e(TAG, "requestCardData failed: " + e.getMessage());
                    ReportUtil.reportReq(null, requestId, slotId);
                }
                if (cardCallback != null) {
                    cardCallback.onRequestResult(instanceId, -1);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Stored so a later requestCardData or a destroy can cancel this request.
                requestDisposable = disposable;
            }

            @Override
            public void onNext(Boolean success) {
                // true means the template download succeeded; the card is added to the manager
                // here as well as inside handleCardResponse.
                if (success) {
                    if (cardCallback != null) {
                        cardCallback.onRequestResult(instanceId, 0);
                    }
                    CardManager.getInstance().addCard(SEADQuickCard.this);
                } else {
                    if (cardCallback != null) {
                        cardCallback.onRequestResult(instanceId, -1);
                    }
                    // A failed template download is reported under its own code with an empty
                    // second argument.
                    ReportUtil.reportSEADReq("900003", "", requestId, null);
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    public void onCardDestroy() {
        if (activity != null) {
            CardManager.getInstance().getCardLifeManager().unregisterCallback(activity, cardLifeCallback);
        }
        onDestroyCard();
    }

    public String getQuickCardUri() {
        return quickCardUri;
    }

    public void setQuickCardUri(String quickCardUri) {
        this.quickCardUri = quickCardUri;
    }

    public SEADHubResponse getOriginSeadHubResponse() {
        return originSeadHubResponse;
    }

    public void setQuickCardData(Map<String, Object> quickCardData) {
        this.quickCardData = quickCardData;
    }

    public void setOriginSeadHubResponse(SEADHubResponse originSeadHubResponse) {
        this.originSeadHubResponse = originSeadHubResponse;
    }

    @Override
    public void render() {
        // Posting to the main looper lets render be called from any thread, but it returns before
        // the view is built.
        Handler handler = new Handler(Looper.getMainLooper());
        // doRender needs to be executed in the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                doRender();
            }
        });
    }

    /**
     * 渲染quick card并绑定卡片数据。
     */
    private void doRender() {
        // A failed renderView gives onRendered(-1) and a report; a successful one with an empty
        // data map binds nothing and makes no onRendered call at all.
        Logger.d(TAG, "begin to render card :" + instanceId);
        boolean status = CardManager.getInstance().renderView(viewGroup, getQuickCardUri(), quickCardView);
        if (status && quickCardData.size() > 0) {
            int containsType = quickCardView.bind(quickCardData);
            Logger.i(TAG, "render card " + instanceId + " CardData status:" + containsType);
            if (cardCallback != null) {
                cardCallback.onRendered(containsType);
            }
        } else if (!status) {
            if (cardCallback != null) {
                cardCallback.onRendered(-1);
            }
            ReportUtil.reportSEADReq("900006", "", requestId, null);
        }
        Logger.i(TAG, "render card " + instanceId + " renderView status:" + status);
    }

    /**
     * Results arrive on the main scheduler at refreshCardData, or at onRefreshError on failure.
     */
    public void onRefresh() {
        requestData(refreshConsumer, refreshErrorConsumer);
    }

    @Override
    public void refresh() {
        // Any exception from the script call is only logged, so the caller never sees a failed
        // refresh.
        try {
            quickCardView.evaluateScript(ScriptUtil.getRefreshClickScript());
        } catch (Exception e) {
            Logger.e(TAG, "refresh card " + instanceId + "failed: " + e.getMessage());
        }
    }

    public void onClose(String slotId) {
        // The card is torn down before the callback hears of the close.
        onCardDestroy();
        if (cardCallback != null) {
            cardCallback.onClose(slotId);
        }
    }

    @Override
    public void requestCardData() {
        // Three paths: an empty slot id fails at once with -1, a preset response is handled on the
        // calling thread, and otherwise a network request is started.
        if (TextUtils.isEmpty(slotId)) {
            Logger.e(TAG, "slotId is null");
            if (cardCallback != null) {
                cardCallback.onRequestResult(instanceId, -1);
            }
            return;
        }
        if (originSeadHubResponse != null) {
            handleOriginResponse();
            return;
        }
        // Cancels a still-running earlier request so only the newest result reaches
        // requestObserver.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        try {
            // map sits before observeOn, so handleCardResponse, including the template download,
            // runs on the background executor; only the Boolean result is delivered on the main
            // thread.
            getSEADHubObservable()
                .subscribeOn(Dispatchers.getBackgroundExecutor())
                .map((SEADHubResponse response) -> handleCardResponse(response))
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(requestObserver);
        } catch (IllegalArgumentException e) {
            // Only an IllegalArgumentException thrown while the chain is built lands here; errors
            // during the request go to requestObserver.onError.
            Logger.e(TAG, "requestCardData card " + instanceId + "failed: " + e.getMessage());
            if (cardCallback != null) {
                cardCallback.onRequestResult(instanceId, -1);
            }
        }
    }

    private Observable<SEADHubResponse> getSEADHubObservable() {
        // A UUID string of 36 characters loses its four dashes, giving a 32-character id.
        requestId = UUID.randomUUID().toString().replace("-", "");
        List<SEADRequest> seadList = new ArrayList<>();
        SEADRequest request = new SEADRequest.Builder(slotId)
            .setAllowCountry(allowCountry)
            .setAllowLanguage(allowLanguage)
            .setNetwork(network)
            .build();
        request.setGeo(geo);
        // The request always carries geo, but carries a model only when one is set.
        if (!TextUtils.isEmpty(model)) {
            request.setModel(model);
        }
        seadList.add(request);
        return NetworkManager.requestSEADHub(requestId, seadList);
    }

    /**
     * Any exception thrown here, including from validateCardResponse, reaches
     * requestObserver.onError; the returned download result becomes the onNext value.
     */
    private Boolean handleCardResponse(SEADHubResponse result) throws Throwable {
        Logger.i(TAG, "requestCardData success");
        NetworkManager.validateCardResponse(result);
        JsonElement element = result.getData().getSlots().get(0);
        Slot slot = CommonDataManager.getInstance().getGson().fromJson(element, Slot.class);
        getSeadInfoFromSlot(slot);
        quickCardUri = slot.getTemplate().getTemplateLocation();
        quickCardData = com.huawei.quickcard.utils.JsonUtils.json2Map(transCardData(result),
                com.huawei.quickcard.utils.JsonUtils.MapOptions.TIER_ALL);
        // The instance id is replaced by the template's id before the card is registered, so the
        // manager knows it under that id.
        this.instanceId = slot.getTemplate().getInstanceId();
        CardManager.getInstance().addCard(SEADQuickCard.this);
        boolean downloadRet = CardManager.getInstance().downloadCard(SEADQuickCard.this);
        if (!downloadRet) {
            Logger.e(TAG, "download quick card " + instanceId + " failed");
        }
        return downloadRet;
    }

    public void handleOriginResponse() {
        try {
            // Any exception from validation through the download is caught below and reported as
            // -1.
            NetworkManager.validateResponse(originSeadHubResponse);
            JsonElement element = originSeadHubResponse.getData().getSlots().get(0);
            Slot slot = CommonDataManager.getInstance().getGson().fromJson(element, Slot.class);
            getSeadInfoFromSlot(slot);
            quickCardUri = slot.getTemplate().getTemplateLocation();
            quickCardData =
                com.huawei.quickcard.utils.JsonUtils.json2Map(transCardData(originSeadHubResponse),
                        com.huawei.quickcard.utils.JsonUtils.MapOptions.TIER_ALL);
            this.instanceId = slot.getTemplate().getInstanceId();
            CardManager.getInstance().addCard(this);
            // The download runs on the background executor, but blockingFirst makes the calling
            // thread wait for its result.
            boolean downloadRet = Observable.fromCallable(() -> SEADQuickCard.this.downloadCurrentCard()).subscribeOn(Dispatchers.getBackgroundExecutor()).blockingFirst();
            if (!downloadRet) {
                Logger.e(TAG, "download quick card failed");
            }
            if (downloadRet) {
                if (cardCallback != null) {
                    cardCallback.onRequestResult(instanceId, 0);
                }
                CardManager.getInstance().addCard(this);
            } else {
                if (cardCallback != null) {
                    cardCallback.onRequestResult(instanceId, -1);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "handleCardData failed: " + e.getMessage());
            if (cardCallback != null) {
                cardCallback.onRequestResult(instanceId, -1);
            }
        }
    }

    private void onDestroyCard() {
        // Unregisters by the current instance id, which a refresh may have changed.
        CardManager.getInstance().onDestroyCard(getInstanceId());
        // A template download still running for a refresh is dropped with the card.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        // The card view is destroyed whenever it exists.
        if (quickCardView != null) {
            quickCardView.destroy();
        }
        // Drops the activity reference so a later onCardDestroy skips unregistering.
        activity = null;
    }

    private void requestData(Consumer<SEADHubResponse> success, Consumer<Throwable> error) {
        // Same cancel-then-subscribe order as requestCardData, but the raw response goes straight
        // to the consumers without handleCardResponse.
        try {
            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }
            requestDisposable = getSEADHubObservable()
                    .subscribeOn(Dispatchers.getBackgroundExecutor())
                    .observeOn(HandlerSchedulers.getMainScheduler())
                    .subscribe(success, error);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "request card " + instanceId + "requestCardData failed: " + e.getMessage());
        }
    }

    private void refreshCardData(SEADHubResponse result) throws Throwable {
        Logger.i(TAG, "refresh card data");
        handleRefreshData(result);
    }

    private void onRefreshError(Throwable throwable) throws Throwable {
        // A failed refresh is only logged; the card keeps its current view and data.
        Logger.e(TAG, "refresh card data failed: " + throwable.getMessage());
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }

    @Override
    public void exposure(long exposureTime) {
        if (quickCardView != null) {
            try {
                // The exposure time is passed to the card's script as its decimal string, for
                // example 1500 becomes "1500".
                quickCardView.evaluateScript(ScriptUtil.getExposureScript(String.valueOf(exposureTime)));
            } catch (Exception e) {
                Logger.e(TAG, "exposure card " + instanceId + "failed: " + e.getMessage());
            }
        } else {
            Logger.e(TAG, "exposure card " + instanceId + " failed, empty card view");
        }
    }

    private String transCardData(SEADHubResponse response) {
        // The slot is cast to JsonObject and changed in place, so the response object itself gains
        // the requestId property.
        JsonObject quickCardData = (JsonObject) response.getData().getSlots().get(0);
        quickCardData.addProperty("requestId", response.getRequestId());
        if (quickCardData.has("ads")) {
            JsonArray array = quickCardData.get("ads").getAsJsonArray();
            // adType changes only when an ads array exists and is non-empty; it is taken from the
            // first entry.
            if (array.size() > 0) {
                JsonElement adsElement = array.get(0);
                SEADInfo seadInfo = CommonDataManager.getInstance().getGson().fromJson(adsElement, SEADInfo.class);
                adType = seadInfo.getAdProductType();
            }
        }
        return quickCardData.toString();
    }

    private Boolean downloadCurrentCard() throws Exception {
        // Wrapped as a method so it can be handed to Observable.fromCallable.
        return CardManager.getInstance().downloadCard(SEADQuickCard.this);
    }

    private void handleRefreshData(SEADHubResponse result) throws RequestException {
        // A validation failure is thrown to the caller; parse problems below end the refresh
        // without throwing.
        NetworkManager.validateResponse(result);
        JsonObject data = (JsonObject) result.getData().getSlots().get(0);
        Slot slot;
        String instanceId;
        String newUri;

        try{
            slot = CommonDataManager.getInstance().getGson().fromJson(data, Slot.class);
            instanceId = slot.getTemplate().getInstanceId();
            newUri = slot.getTemplate().getTemplateLocation();
            // A null ads list gives "UNKNOWN", while an empty list makes get(0) throw and the
            // refresh stops at the catch.
            adType = Optional.ofNullable(slot.getSEADHubAds())
                    .map(ads -> ads.get(0))
                    .map(SEADInfo::getAdProductType)
                    .orElse("UNKNOWN");
        }catch (Exception e){
            Logger.e(TAG, "refresh data failed. parse slot failed.");
            return;
        }

        if (instanceId == null) {
            Logger.e(TAG, "refresh data failed. instanceId is null.");
            return;
        }

        if (newUri == null) {
            Logger.e(TAG, "refresh data failed. location is null.");
            return;
        }

        if (newUri.equals(quickCardUri)) {
            // Adds requestId so the pushed data has the same shape transCardData builds for first
            // render.
            data.addProperty("requestId", result.getRequestId());
            String escapedData;
            try{
                escapedData = JsonUtils.jsonEscape(data);
            }catch (Exception e){
                Logger.e(TAG, "refresh data failed. escape card data failed.");
                return;
            }

            String refreshJs = ScriptUtil.getRefreshScript(escapedData);
            quickCardView.evaluateScript(refreshJs);
        }else{
            Logger.i(TAG, "card template changed. reload card.");
            // The new view and its data are built before the download and kept by the callback;
            // the view is destroyed if rendering or binding fails.
            QuickCardLayout newView = new QuickCardLayout(viewGroup.getContext());
            Map<String, Object> newData = com.huawei.quickcard.utils.JsonUtils.json2Map(transCardData(result),
                    com.huawei.quickcard.utils.JsonUtils.MapOptions.TIER_ALL);

            // The template download runs on the background executor; the swap and re-registration
            // continue on the main scheduler once it finishes, unless the card is destroyed first.
            requestDisposable = Observable.fromCallable(() -> CardManager.getInstance().downloadCard(newUri))
                    .subscribeOn(Dispatchers.getBackgroundExecutor())
                    .observeOn(HandlerSchedulers.getMainScheduler())
                    .subscribe(status -> {
                        // Every failure branch returns before re-registration, so the card keeps
                        // its old view and instance id.
                        if(!(boolean) status){
                            Logger.e(TAG, "refresh card failed. cannot download new template");
                            return;
                        }else if(newView.render(newUri) != 0){
                            Logger.e(TAG, "refresh card failed. cannot render new template");
                            newView.destroy();
                            return;
                        }else if(newView.bind(newData) != 0){
                            Logger.e(TAG, "refresh card failed. cannot load new data");
                            newView.destroy();
                            return;
                        }else{
                            // The swap happens only after download, render and bind all succeed;
                            // the new view fills the width and wraps its content height.
                            this.viewGroup.removeView(this.quickCardView);
                            this.viewGroup.addView(newView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            this.quickCardData = newData;
                            this.quickCardView = newView;
                            this.quickCardUri = newUri;
                        }
                        // Moves the manager entry from the old instance id to the id parsed from
                        // the refreshed slot, captured here as the local instanceId.
                        CardManager.getInstance().onDestroyCard(this.instanceId);
                        this.instanceId = instanceId;
                        CardManager.getInstance().addCard(this);
                    }, throwable -> Logger.e(TAG, "refresh card failed. cannot download new template"));
            // Returns so the re-registration below runs only on the same-template path.
            return;
        }

        // Same re-registration as in the swap callback, applied after the data script has run.
        CardManager.getInstance().onDestroyCard(this.instanceId);
        this.instanceId = instanceId;
        CardManager.getInstance().addCard(this);
    }

    private void getSeadInfoFromSlot(Slot slot) {
        // Takes the first non-null ad; with no ads list or only null entries, the previous pclid
        // and info type stay as they were.
        Optional.ofNullable(slot.getSEADHubAds())
                .map(Collection::stream)
                .map(adStream -> adStream
                        .filter(Objects::nonNull)
                        .findFirst()
                        .orElse(null))
                .ifPresent(ad -> {
                    setPclId(ad.getPclid());
                    setInfoType(ad.getInfoType());
                });
    }
}
