/*
 * Hosts one script card inside a fast-engine FastView. Construction inflates the layout and starts
 * the engine if needed. It then fetches the card's script path through an Rx chain and renders it
 * from the subscriber. Every rendered instance goes into a static list shared by all cards. Each
 * card keeps its index there so it can send a JSON message to its own instance after rendering
 * succeeds. Messages from the script are tried in turn against reserved-card, more-search and
 * add-widget handlers, then fall through to a generic launch. clearFastViewInstances tears down
 * the shared list and subscriptions together.
 */
package com.huawei.search.ui.hag.view;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.fastengine.fastview.FastAppInfo;
import com.huawei.fastengine.fastview.FastView;
import com.huawei.fastengine.fastview.FastViewInstance;
import com.huawei.fastengine.fastview.ICardMessage;
import com.huawei.fastengine.fastview.JSBundleLoader;
import com.huawei.fastengine.fastview.RenderListener;
import com.huawei.fastengine.fastview.WidgetInfo;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HagCardMessage;
import com.huawei.search.model.server.report.SearchResultInfoBean;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.ui.views.AllTabRecyclerAdapter;
import com.huawei.search.ui.views.SuggestionAdapter;
import com.huawei.search.utils.UiUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CardExposureReporter;
import unnamed.CategoryUtils;
import unnamed.CollectionUtils2;
import unnamed.AppConstants;
import unnamed.CpSuggestionInfo;
import unnamed.DeviceUtil5;
import unnamed.FastAppLauncher;
import unnamed.FastEngineLauncher;
import unnamed.GridColumnHelper;
import unnamed.HiSearchLog;
import unnamed.JsonUtil;
import unnamed.LanguageUtil;
import unnamed.MaintainReporterManager;
import unnamed.PackageUtil;
import unnamed.ReporterManager;
import unnamed.RxEventBus;
import unnamed.SearchUrlBuilder;
import unnamed.SourceFetcher;
import unnamed.SourceInfo;
import unnamed.StringUtils;
import unnamed.SystemPropertyKeys;
import unnamed.ThreadPoolManager;
import unnamed.ToastUtil;
import unnamed.Utilities;
import unnamed.ValueHolder3;
import unnamed.WidgetManager;
import unnamed.WidgetUtils;
import unnamed.ComponentFactory;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.MessageEvent;

/**
 * CardView of HAG card
 */
public class CardView extends FrameLayout implements RenderListener, View.OnClickListener, ICardMessage {
    private static final String TAG = "CardView";

    /**
     * Shared by every CardView. renderCard appends to it and cardIndex points into it. Only
     * clearFastViewInstances empties it, after destroying each instance.
     */
    public static final List<FastViewInstance> instances = new ArrayList<>(10);

    /**
     * Holds the script-path subscriptions of all cards, so clearFastViewInstances can dispose
     * pending fetches along with the instances.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    public final Context context;

    /**
     * Set by onRenderSuccess; sendMessageToJs does nothing while it is false.
     */
    public boolean rendered = false;

    public FastView fastView;

    public final CpSuggestionInfo cardInfo;

    /**
     * Stamped at the start of renderCard and sent with both the success and the exception report.
     */
    public long loadStartTime;

    public final Suggestion suggestion;

    /**
     * Stays -1 until renderCard adds this card's instance, so sendMessageToJs rejects it before
     * then.
     */
    public int cardIndex = -1;

    public CardView(Context context, CpSuggestionInfo cardInfo, Suggestion suggestion) {
        // The application context is used both for the view and for the stored field.
        super(context.getApplicationContext());
        this.context = context.getApplicationContext();
        this.cardInfo = cardInfo;
        this.suggestion = suggestion;

        initView();
    }

    /**
     * Decodes the stream as UTF-8 in 4096-char chunks. It returns "" when reading fails and closes
     * the stream in every case. available() only sizes the builder; for example, 500 gives an
     * initial capacity of 510.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder(10 + inputStream.available());
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            char[] buffer = new char[1024 * 4];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = bufferedReader.read(buffer)) > 0) {
                sb.append(buffer, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            HiSearchLog.logErrorMessage(TAG, "readStreamToString IOException");
        } finally {
            // Both the reader and the underlying stream are closed here, so a caller must not use
            // the stream after this returns.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    HiSearchLog.logErrorMessage(TAG, "loadAsset bufferedReader close IOException");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    HiSearchLog.logErrorMessage(TAG, "loadAsset inputStream close IOException");
                }
            }
        }
        return "";
    }

    /**
     * Returns "" for a null context, an empty path or a path containing "../". Otherwise it opens
     * the path through the AssetManager. readStream swallows its own read errors, so the catches
     * below cover failures to open.
     */
    public static String loadAsset(String filePath, Context context) {
        if (context == null || TextUtils.isEmpty(filePath) || filePath.contains("../")) {
            HiSearchLog.logErrorMessage(TAG, "Load file loadAsset path is error 1");
            return "";
        }
        try (InputStream inputStream = context.getAssets().open(filePath)) {
            return readStream(inputStream);
        } catch (FileNotFoundException e) {
            HiSearchLog.logErrorMessage(TAG, "Load file in asset directory error Invalid file path");
        } catch (IOException e) {
            HiSearchLog.logErrorMessage(TAG, "Load file in asset directory IOException");
        }
        // Reached only after one of the catches above.
        HiSearchLog.logErrorMessage(TAG, "Load file loadAsset path is error 2");
        return "";
    }

    /**
     * Reports one exposed item of type 1 with an empty category. The recall field and full-match
     * flag come from the exposure reporter for this suggestion; a null suggestion is only logged.
     */
    public static void reportExposure(Suggestion suggestion, String plate, int itemOrder, int plateOrder,
        String item) {
        if (suggestion == null) {
            HiSearchLog.logErrorMessage(TAG, "suggestion is null");
            return;
        }
        SearchResultInfoBean bean = new SearchResultInfoBean();
        bean.setType(1);
        bean.setRecallMatchField(CardExposureReporter.getInstance().getRecallMatchField(suggestion));
        bean.setFullyMatch(CardExposureReporter.getInstance().getFullyMatch(suggestion));
        bean.setItemExposed(true);
        bean.setItem(item);
        bean.setPlate(plate);
        bean.setCategory("");
        bean.setItemOrder(itemOrder);
        bean.setPlateOrder(plateOrder);
        CardExposureReporter.getInstance().report(bean);
    }

    /**
     * The same "../" and empty-path guards apply as in loadAsset. If no file exists at the path,
     * the same string is tried as an asset path; for example, "cards/a.js" missing on disk is read
     * from assets/cards/a.js.
     */
    public static String loadFileOrAsset(String filePath, Context context) {
        if (TextUtils.isEmpty(filePath) || filePath.contains("../")) {
            HiSearchLog.logErrorMessage(TAG, "Load file loadFileOrAsset path is error");
            return "";
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return loadAsset(filePath, context);
        }
        try {
            return readStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            HiSearchLog.logErrorMessage(TAG, "Load file error loadFileOrAsset");
        }
        HiSearchLog.logErrorMessage(TAG, "Load file loadFileOrAsset path is error");
        return "";
    }

    /**
     * Clear fast view instances
     */
    public static void clearFastViewInstances() {
        // Destroys every instance, then disposes pending fetches so none renders into the emptied
        // list. Cards built before this keep their old cardIndex, which sendMessageToJs then
        // rejects as out of range.
        HiSearchLog.logInfo(TAG, "clearFastViewInstances size=" + instances.size());
        for (FastViewInstance instance : instances) {
            instance.onDestroy();
        }
        disposables.clear();
        instances.clear();
    }

    private String getCardPosition() {
        // Page type 1 takes the position from the all-tab adapter; any other page type uses the
        // suggestion adapter's highlighted position.
        if (CategoryUtils.getCurrentPageType() == 1) {
            return AllTabRecyclerAdapter.getHagPosition();
        }
        return SuggestionAdapter.getHighlightedPosition();
    }

    /**
     * The fetch runs inside the create block, on whatever scheduler RxUtil.ioToMain assigns. A
     * path is emitted only when it is non-empty, so an empty path completes without rendering. The
     * subscription is stored in the shared composite.
     */
    private void getJsPath() {
        if (cardInfo == null || context == null) {
            HiSearchLog.logErrorMessage(TAG, "GetJsPath doInBackground error!");
            return;
        }
        Disposable downloadResult = Observable.create((ObservableEmitter<String> emitter) -> {
            SourceInfo sourceInfo = new SourceInfo(cardInfo.getCardTemplateUrl(), 1000, "sha256");
            sourceInfo.setForceUpdate(false);
            SourceFetcher fetcher = new SourceFetcher(context.getApplicationContext(),
                sourceInfo, cardInfo.getAbilityId());
            String jsFilePath = fetcher.getSourceFilePath();
            HiSearchLog.logInfo(TAG, "download success");
            if (!TextUtils.isEmpty(jsFilePath)) {
                emitter.onNext(jsFilePath);
            }
            emitter.onComplete();
        }).compose(RxUtil.ioToMain()).subscribe(path -> {
            if (!TextUtils.isEmpty(path)) {
                renderCard(path);
            }
        });
        disposables.add(downloadResult);
    }

    /**
     * Both branches build the same loader. On wide screens only the width is scaled by 12/15; for
     * example, 1000 px becomes 800 px.
     */
    public final FastViewInstance buildInstance(String path, int deviceWidth, int statusBarHeight, int viewWidth) {
        FastViewInstance.FastViewInstanceBuilder builder;
        if (DeviceUtil5.isWideScreen()) {
            builder = FastViewInstance.builder().setContext(context).setJSBundleLoader(
                new CardBundleLoader(path, context, cardInfo));
            viewWidth = viewWidth * 12 / 15;
        } else {
            builder = FastViewInstance.builder().setContext(context).setJSBundleLoader(
                new CardBundleLoader(path, context, cardInfo));
        }
        return builder.setViewWidth(viewWidth).setRenderListener(this).registerCardMessage(this).build();
    }

    /**
     * Builds the payload sent to the card script. query falls back to "" when cardInfo is null,
     * expoType is "slide" or "show", and index is this card's slot in the shared list. A
     * JSONException is logged and the fields put so far are still returned.
     */
    public final String buildMessageJson(boolean isSlide) {
        String query = cardInfo != null ? cardInfo.getParameter() : "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", Utilities.getUuid());
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("os", Utilities.getSystemProperty(SystemPropertyKeys.emuiVersionProperty));
            jsonObject.put("versionCode", AppConstants.versionCode);
            jsonObject.put("androidVersion", Build.VERSION.RELEASE.trim());
            jsonObject.put("apiLevel", Build.VERSION.SDK_INT);
            jsonObject.put("sprand", Build.MODEL.toUpperCase(Locale.ROOT));
            jsonObject.put("channel", "all");
            jsonObject.put("country", LanguageUtil.getCountry2());
            jsonObject.put("lang", LanguageUtil.getLanguage2());
            jsonObject.put("expoType", isSlide ? "slide" : "show");
            jsonObject.put("from", "CC000305");
            jsonObject.put("query", query);
            jsonObject.put("index", cardIndex);
        } catch (JSONException e) {
            HiSearchLog.logInfo(TAG, "sendMessageToJs exception.");
        }
        return jsonObject.toString();
    }

    /**
     * The layout must be inflated before fast_view can be found. The engine is started before the
     * script path is fetched, which later leads to renderCard.
     */
    public final void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_hag_card, this, true);
        fastView = findViewById(R.id.fast_view);
        if (!HwSearchApp.isFastEngineInitSuccess()) {
            FastEngineLauncher.initFastEngine();
        }
        getJsPath();
    }

    /**
     * Computes the card width, builds an instance and renders it with the data chosen by data
     * type. It then records the instance in the shared list. Nothing happens if the card info,
     * context or FastView is missing.
     */
    public final void renderCard(String jsFilePath) {
        if (cardInfo == null || context == null || fastView == null) {
            HiSearchLog.logErrorMessage(TAG, "GetJsPath error!");
            return;
        }
        loadStartTime = System.currentTimeMillis();
        HiSearchLog.logInfo(TAG, "GetJsPath init background");
        int deviceWidth = DeviceUtil5.getScreenWidth();
        // Despite its name, statusBarHeight holds the screen height here. On scaled displays both
        // dimensions come from the real screen size times the display scale.
        int statusBarHeight = DeviceUtil5.getScreenHeight();
        if (DeviceUtil5.isScaledDisplay()) {
            float ratio = DeviceUtil5.getDisplayScale();
            deviceWidth = (int) (DeviceUtil5.getRealScreenWidth() * ratio);
            statusBarHeight = (int) (DeviceUtil5.getRealScreenHeight() * ratio);
        }
        // Uses the shorter screen side minus 32 dp. For a 1080×2340 screen at density 3, that is
        // 1080 − 96 = 984 px.
        int viewWidth = (statusBarHeight < deviceWidth ? statusBarHeight : deviceWidth)
            - DeviceUtil5.dipToPx(context, 32);
        int totalCount = GridColumnHelper.getColumnCountByTotal(UiUtil.getContentWidth(3, context));
        float windowWidth = UiUtil.getColumnWidth(3, HwSearchApp.getInstance(), totalCount);
        // A positive three-column width narrower than viewWidth wins; for example, 700 px replaces
        // 984 px. Otherwise viewWidth is kept.
        FastViewInstance fastViewInstance = buildInstance(jsFilePath, deviceWidth, statusBarHeight,
            windowWidth > 0.0F && windowWidth < viewWidth ? (int) windowWidth : viewWidth);
        int infoType = cardInfo.getDataType();
        String inputData = "";
        // Data type 1 renders the ability content and type 2 the parameter; any other type renders
        // an empty string.
        if (infoType == 1) {
            inputData = cardInfo.getAbilityContent();
        } else if (infoType == 2) {
            inputData = cardInfo.getParameter();
        }
        fastView.render(fastViewInstance, inputData);
        instances.add(fastViewInstance);
        // indexOf on the just-added instance normally gives the last slot, size − 1.
        cardIndex = instances.indexOf(fastViewInstance);
    }

    /**
     * Consumes the message only for eventId "addWidget" when widgets are supported, requesting a
     * pinned widget with argument 4.
     */
    public final boolean handleAddWidget(HagCardMessage message) {
        if (message == null || cardInfo == null) {
            return false;
        }
        if (WidgetUtils.isWidgetUnsupported()) {
            return false;
        }
        String eventId = message.getEventId();
        if ("addWidget".equals(eventId)) {
            WidgetManager.getInstance().requestPinWidget(4);
            return true;
        }
        return false;
    }

    /**
     * Send message to js
     *
     * @param isSlide is slide
     */
    public void sendMessageToJs(boolean isSlide) {
        // Sends nothing until rendering has succeeded and cardIndex points inside the shared list.
        if (!rendered) {
            return;
        }
        if (CollectionUtils2.isEmpty2(instances)) {
            return;
        }
        if (cardIndex >= instances.size() || cardIndex < 0) {
            return;
        }
        FastViewInstance instance = instances.get(cardIndex);
        String data = buildMessageJson(isSlide);
        instance.bindData(data);
        // The same JSON is both bound as data and sent as a message to this card's instance.
        instance.sendMessageToCard(data);
        HiSearchLog.logInfo(TAG, "sendMessageToJs done.");
    }

    /**
     * Shows a low-version toast and consumes the message only for the ability id
     * "yykp-reserved-2021030501". The installed version of com.huawei.intelligent compared with
     * the card's app version code must give zero or less, and the deep link's abilityType must be
     * "5". In every other case it returns false.
     */
    public final boolean handleReservedCard(HagCardMessage message) {
        if (cardInfo == null || message == null || message.getDeepLink() == null) {
            return false;
        }
        if ("yykp-reserved-2021030501".equals(cardInfo.getAbilityId())
            && PackageUtil.compareVersion(PackageUtil.getAppVersion("com.huawei.intelligent"),
            cardInfo.getAppVersionCode()) <= 0
            && "5".equals(SearchUrlBuilder.getQueryParameter(message.getDeepLink().getUrl(), "abilityType"))) {
            ToastUtil.showToast(getContext(), R.string.reserved_card_low_version_toast);
            return true;
        }
        return false;
    }

    /**
     * For data type 1 the reported ability comes from the data source value, or "" when that
     * holder is null; otherwise the card's ability id is used. One behavior map goes to
     * maintenance reporting and one click map goes to the click reporter. An exposure report for
     * the suggestion follows.
     */
    public final void reportCardClick() {
        String abilityId;
        if (cardInfo.getDataType() == 1) {
            ValueHolder3 jsonHolder = cardInfo.getDataSource();
            abilityId = jsonHolder != null ? jsonHolder.getValue() : "";
        } else {
            abilityId = cardInfo.getAbilityId();
        }

        LinkedHashMap<String, String> behaviorParams = new LinkedHashMap<>(10);
        behaviorParams.put("query", cardInfo.getParameter());
        behaviorParams.put("page", "2");
        behaviorParams.put("type", "HAG");
        behaviorParams.put("order", getCardPosition());
        behaviorParams.put("id", cardInfo.getCardId());
        behaviorParams.put("content", cardInfo.getAbilityName());
        behaviorParams.put("subContent", cardInfo.getAbilityDescription());
        MaintainReporterManager.getInstance().reportBehavior(behaviorParams);
        int cardOrder = cardInfo.getRank();
        // Despite its name, this holds the card id, which is reported under "card". The lower-case
        // abilityId is reported under "ability".
        String AbilityId = cardInfo.getCardId();
        LinkedHashMap<String, String> behaviors = new LinkedHashMap<>(10);
        behaviors.put("card", AbilityId);
        behaviors.put("ability", abilityId);
        // Only overseas builds add the category position and the card's rank to the click report.
        if (Utilities.isOverseas()) {
            behaviors.put("categoryorder", getCardPosition());
            behaviors.put("cardorder", String.valueOf(cardOrder));
        }
        ReporterManager.getInstance().reportHagCardClick(behaviors);
        reportExposure(suggestion, cardInfo.getLinkAppPkgName(),
            suggestion.getCusCardViewItem(), suggestion.getListViewItem(), cardInfo.getAbilityId());
    }

    /**
     * For eventId "MoreSearch", the card id is mapped to a result tab and a local broadcast asks
     * for a jump to that tab. It returns false when the app instance is missing or no tab matches
     * (-1), so the message falls through to the launch path.
     */
    public final boolean handleMoreSearch(HagCardMessage message) {
        if (message == null || cardInfo == null) {
            return false;
        }
        String eventId = message.getEventId();
        if ("MoreSearch".equals(eventId)) {
            int resultTabKey = CategoryUtils.findCategoryByAbilityId(cardInfo.getCardId());
            HwSearchApp application = HwSearchApp.getInstance();
            if (application != null && resultTabKey > -1) {
                Intent intent = new Intent("action_jump_result_tab");
                intent.putExtra("resultTabKey", resultTabKey);
                LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every gesture ending inside the card is reported as a click, whether or not a child
        // handles it. Dispatch continues normally afterwards.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            reportCardClick();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Parses the script's JSON into a message; empty or unparsable input is only logged. The
     * message is offered to the reserved-card, more-search and add-widget handlers in that order,
     * and the first that returns true ends processing. Otherwise the card is launched with its
     * ability id, and success is reported with the ability name only when a jump URL comes back.
     */
    @Override
    public void onCardMessage(FastViewInstance instance, String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            HiSearchLog.logErrorMessage(TAG, "jsonstr is null");
            return;
        }
        HagCardMessage hagCardMessage = null;
        try {
            hagCardMessage = JsonUtil.fromJson(jsonStr, HagCardMessage.class);
        } catch (com.alibaba.fastjson.JSONException exception) {
            HiSearchLog.logErrorMessage(TAG, "JSONException");
        }
        if (hagCardMessage == null) {
            HiSearchLog.logErrorMessage(TAG, "hagCardMessage is null");
            return;
        }
        if (handleReservedCard(hagCardMessage)) {
            return;
        }
        if (handleMoreSearch(hagCardMessage)) {
            return;
        }
        if (handleAddWidget(hagCardMessage)) {
            return;
        }

        String uniqueId = Optional.ofNullable(cardInfo)
            .map(CpSuggestionInfo::getAbilityId)
            .orElse("");

        String jumpUrl = ComponentFactory.createPrimaryFactory()
            .launchCard(hagCardMessage, CardView.this, uniqueId);

        if (TextUtils.isEmpty(jumpUrl)) {
            HiSearchLog.logErrorMessage(TAG, "launch error");
            return;
        }
        String name = Optional.ofNullable(cardInfo)
            .map(CpSuggestionInfo::getAbilityName)
            .orElse("");
        ComponentFactory.createSecondaryFactory()
            .onLaunchSuccess(jumpUrl, hagCardMessage, name);

    }

    /**
     * On click callback
     *
     * @param view View of card
     */
    @Override
    public void onClick(View view) {
        // Opens the linked fast app by its package name.
        String linkApp = cardInfo.getLinkAppPkgName();
        FastAppLauncher.openFastApp2(context, linkApp, null);
    }

    /**
     * Reports the card as shown with result -1, using the time stamped in renderCard.
     */
    @Override
    public void onException(FastViewInstance instance, String errorType, String message) {
        HiSearchLog.logErrorMessage(TAG, "onException " + errorType);
        MaintainReporterManager.getInstance().reportCardShow(
            MaintainReporterManager.generateTraceId(), loadStartTime, cardInfo.getAbilityId(), -1);
    }

    @Override
    public void onRefreshSuccess(FastViewInstance instance) {
        HiSearchLog.logInfo(TAG, "onRefreshSuccess");
    }

    /**
     * rendered is set before the post, so the deferred sendMessageToJs passes its guard and sends
     * a "show" payload. The success report uses result 0.
     */
    @Override
    public void onRenderSuccess(FastViewInstance instance) {
        HiSearchLog.logInfo(TAG, "onRenderSuccess");
        rendered = true;
        post(() -> sendMessageToJs(false));
        RxEventBus.getInstance().post(
            MessageEvent.of(12, null));
        MaintainReporterManager.getInstance().reportCardShow(
            MaintainReporterManager.generateTraceId(), loadStartTime, cardInfo.getAbilityId(), 0);

    }

    @Override
    public void onRoute(FastViewInstance instance, String schema) {
        HiSearchLog.logInfo(TAG, "onRoute");
    }

    @Override
    public void onViewCreated(FastViewInstance instance, View view) {
        HiSearchLog.logInfo(TAG, "onViewCreated");
    }

    /**
     * Supplies the fast engine with the card's script and widget description, and runs the
     * loader's work on the shared I/O executor.
     */
    public static class CardBundleLoader extends JSBundleLoader {
        public Context context;

        public CpSuggestionInfo cardInfo;

        public Executor executor = ThreadPoolManager.getInstance().getIoExecutor();

        /**
         * Constructor
         *
         * @param url script path
         * @param context context
         * @param cardInfo card info
         */
        public CardBundleLoader(String url, Context context, CpSuggestionInfo cardInfo) {
            super(url);
            this.context = context;
            this.cardInfo = cardInfo;
        }

        @Override
        public void execute(Runnable command) {
            // Every command the engine hands to the loader runs on the I/O executor from
            // ThreadPoolManager.
            executor.execute(command);
        }

        @Override
        public WidgetInfo loadWidget() {
            // The widget is named after the ability and identified by the linked app's package
            // name. The fast-app fields are copied from the card info.
            WidgetInfo widgetInfo = new WidgetInfo();
            widgetInfo.setName(cardInfo.getAbilityName());
            widgetInfo.setId(cardInfo.getLinkAppPkgName());

            FastAppInfo fastAppInfo = new FastAppInfo();
            fastAppInfo.setMinPlatformVersion(cardInfo.getLinkAppMinPlatformVersion());
            fastAppInfo.setIcon(cardInfo.getLinkAppIconUrl());
            fastAppInfo.setName(cardInfo.getLinkAppName());
            fastAppInfo.setPackageName(cardInfo.getLinkAppPkgName());
            fastAppInfo.setVersionCode(cardInfo.getLinkAppVersion());
            fastAppInfo.setVersionName(cardInfo.getLinkAppVersionCode());
            fastAppInfo.setCertificate(cardInfo.getLinkAppCertificate());
            widgetInfo.setFastAppInfo(fastAppInfo);
            return widgetInfo;
        }

        @Override
        public String getScript(WidgetInfo widgetInfo) {
            // A blank inherited mUri yields an empty script; otherwise the script is read from a
            // file, or from assets when no such file exists.
            return !StringUtils.isNullOrBlank(mUri) ? loadFileOrAsset(mUri, context) : "";
        }
    }

    /**
     * Told when a HAG card has been downloaded into a CardView, or could not be.
     */
    public interface CardDownloadListener {
        /**
         * Callback pair told with the card model and its CardView when a card download succeeds or
         * fails.
         */
        void onDownloadCardSuccess(com.huawei.search.model.card.HagCardModel model, CardView cardView);

        void onDownloadCardFailed(com.huawei.search.model.card.HagCardModel model, CardView cardView);
    }
}
