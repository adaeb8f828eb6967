/*
 * Keeps a process-wide registry of live quick cards keyed by instance id and routes the commands
 * those cards raise to the presenter that owns them. dispatchCommand picks a handler from the
 * event code. Each handler reads fields from the wrapped card value and checks them, and checks
 * the card id against the presenter's own card data, before calling one presenter action. Ad
 * positions and traces are cached in shared preferences under keys ending in the card id and the
 * current tab key; handleSuggestionCard writes them, and ad reporting and feedback read them back.
 * Static fields also keep the last exposure and the last ad report, so repeats within a short
 * window are dropped.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.QuickCardView;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.extension.AsyncEnv;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.quickcard.layout.QuickCardLayout;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.bean.QuickCard2Data;
import com.huawei.search.component.quickcardengine.bean.QuickCardResult;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.AppDetail;
import com.huawei.search.model.server.QuickCard1Data;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.news.complaint.ComplaintActivity;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickCardManager {

    private static final String TAG = "QuickCardManager";

    /**
     * Registry of live cards keyed by getInstanceId(). It is a ConcurrentHashMap, so handlers can
     * iterate it while other threads add or remove cards without a
     * ConcurrentModificationException. A second card with the same id replaces the first.
     */
    public static final Map<String, BaseQuickCard> QUICK_CARD_MAP = new ConcurrentHashMap<>(16);

    /**
     * Set by initHbm only after the SDK init call returns, so later calls return early; it stays
     * false when the application instance was null.
     */
    public static boolean isHbmInit = false;

    /**
     * Package of the last exposure that reportAppExposureEnd forwarded. It works with the time and
     * duration fields below to drop repeats within 200 ms.
     */
    public static String lastAgAppExposurePackage;

    /**
     * Value of System.currentTimeMillis taken when that last exposure was forwarded.
     */
    public static long lastAgAppExposureTime;

    /**
     * Duration parsed from the last forwarded exposure; a repeat must match it exactly to be
     * dropped.
     */
    public static long lastAgAppExposureDuration;

    /**
     * Time and card id of the last ad report forwarded by reportQuickAd; a report for the same
     * card within 100 ms of this time is skipped.
     */
    public static long lastQuickAdReportTime;

    public static String lastQuickAdReportCardId;

    /**
     * Narrows a card to QuickCardPresenter. It returns null for any other type and for null, so
     * the null check at the top of each handler turns the command into a no-op.
     */
    public static QuickCardPresenter toSearchCard(BaseQuickCard quickCard2) {
        if (quickCard2 instanceof QuickCardPresenter) {
            return (QuickCardPresenter) quickCard2;
        }
        return null;
    }

    /**
     * Registers the card under its instance id; a null card is only logged and nothing is stored.
     */
    public static void putCard(BaseQuickCard quickCard2) {
        if (quickCard2 == null) {
            HiSearchLog.logErrorMessage(TAG, "put quickCard2 is null");
            return;
        }
        QUICK_CARD_MAP.put(quickCard2.getInstanceId(), quickCard2);
    }

    /**
     * Removing an unknown id does nothing. Unlike releaseAll, this does not call destroyCard on
     * the removed card.
     */
    public static void removeCard(String id) {
        QUICK_CARD_MAP.remove(id);
    }

    /**
     * Returns the map's live values view rather than a copy, so later puts and removes show
     * through it while a caller iterates.
     */
    public static Collection<BaseQuickCard> getCards() {
        return QUICK_CARD_MAP.values();
    }

    /**
     * Calls destroyCard on each card the loop sees, then clears the registry, so those cards are
     * released before they become unreachable from here.
     */
    public static void releaseAll() {
        for (BaseQuickCard quickCard2 : getCards()) {
            quickCard2.destroyCard();
        }
        QUICK_CARD_MAP.clear();
    }

    /**
     * Serializes the result code and data for the quick card.
     *
     * @param code result code
     * @param data result data, may be null
     * @return json string
     */
    public static String buildResultJson(int code, Object data) {
        // Null data picks the code-only QuickCardResult constructor; otherwise code and data are
        // serialized together through JsonUtil.
        if (data == null) {
            return JsonUtil.toJson(new QuickCardResult(code));
        }
        return JsonUtil.toJson(new QuickCardResult(code, data));
    }

    /**
     * Calls back the quick card on the ui thread.
     *
     * @param dataObject data object of the card
     * @param asyncEnv   async environment of the card
     * @param code       result code
     * @param data       result data
     */
    public static void notifyQuickCard(CardDataObject dataObject, AsyncEnv asyncEnv, int code, Object data) {
        // The top activity is used only to reach the UI thread. With no top activity or no async
        // environment, the result is dropped with a log.
        Activity activity = DeviceUtil5.getTopActivity();
        if (activity == null || asyncEnv == null) {
            HiSearchLog.logErrorMessage(TAG, "notifyQuickCard activity or asyncEnv is null");
            return;
        }
        activity.runOnUiThread(() -> {
            // The card context is read inside the UI-thread task rather than before posting it. A
            // context that is gone by the time the task runs is caught here, and the callback is
            // skipped.
            CardContext cardContext = asyncEnv.getCardContext();
            if (cardContext == null) {
                HiSearchLog.logErrorMessage(TAG, "notifyQuickCard cardContext is null");
                return;
            }
            // Answers the card's dataObject call with the JSON built from code and data.
            cardContext.call(dataObject, buildResultJson(code, data));
        });
    }

    /**
     * When quickCard dispatches commands， process different events according to index.
     *
     * @param indexedValue indexedValue
     * @param baseQuickCard quickCard
     */
    public static void dispatchCommand(MessageEvent<?> indexedValue, BaseQuickCard baseQuickCard) {
        // Each case unwraps the event value with extractQuickCardValue and narrows the card with
        // toSearchCard. Either may yield null, and every handler returns at once in that case.
        // Codes 115 to 118 share handleAppInstall and differ only in the install status passed on:
        // 0, 2, 5 and 3. Unknown codes fall to default and are ignored.
        switch (indexedValue.getCode()) {
            case 102:
                openHeadPic(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 106:
                openFootText(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 113:
                openAppTab(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 112:
                openLocalApp(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 111:
                verticalLinkOpen(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 101:
                openAppDetail(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 107:
                openBanner(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 105:
                openApp(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 108:
                reportAppExposureStart(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 109:
                reportAppExposureEnd(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            case 115:
                handleAppInstall(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard), 0);
                break;
            case 116:
                handleAppInstall(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard), 2);
                break;
            case 117:
                handleAppInstall(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard), 5);
                break;
            case 118:
                handleAppInstall(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard), 3);
                break;
            case 114:
                jumpAppBanner(extractQuickCardValue(indexedValue), toSearchCard(baseQuickCard));
                break;
            default:
                break;
        }
    }

    /**
     * click banner class advertisement jump link
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void jumpAppBanner(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 114. It makes the same checks as openBanner but passes "0" instead of
        // "1" as the second argument of the presenter's openBanner.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "appBannerJump parameter exception");
            return;
        }
        // A command carries the id of the card that raised it. A mismatch with the presenter's
        // card data means the event belongs to another card, so it is dropped without logging; the
        // handlers below follow the same rule.
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.openBanner(packageName, "0");
    }

    /**
     * Opens the banner of the card.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void openBanner(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 107. It needs a non-empty packageName and cardID plus card data on the
        // presenter, then opens the banner with "1".
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "openBanner parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.openBanner(packageName, "1");
    }

    /**
     * Opens the vertical link of the card.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void verticalLinkOpen(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 111. Once the card id matches, the verticalID field is handed to
        // openVerticalPic.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String id = quickCardValue.getDataWrapper().getString("verticalID");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "verticalLinkOpen parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.openVerticalPic(id);
    }

    /**
     * Opens the head picture of the card.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void openHeadPic(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 102. Only the card id is checked, because the presenter opens its own
        // head picture with no argument.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "openHeadPic parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.openHeadPic();
    }

    /**
     * Opens a service tab of the app.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void openAppTab(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 113. The serviceName field is passed as the local link along with the
        // package; all three strings must be non-empty.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String localLinkUrl = quickCardValue.getDataWrapper().getString("serviceName");
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(localLinkUrl) || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(packageName)
                || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "openAppTab parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.openLocalLink(packageName, localLinkUrl);
    }

    /**
     * Installs the app through the market with the local detail type.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void openLocalApp(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 112. Only the card id and the card data are checked before the lookup.
        // findAppDetail is called with "0" and no id, and its result goes to installFromMarket
        // with the position, which defaults to 0 when the field is absent.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        int position = quickCardValue.getDataWrapper().getIntValue("position", 0);
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "openLocalApp parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        AppDetail tag = searchCard.findAppDetail(packageName, "0", null);
        searchCard.installFromMarket(packageName, tag, position);
    }

    /**
     * Handles app install events for the matching cards.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     * @param installStatus  installStatus
     */
    public static void handleAppInstall(QuickCardValue quickCardValue, QuickCardPresenter searchCard, int installStatus) {
        // Reached from codes 115 to 118 with the install status chosen there. Unlike the other
        // handlers, a card id mismatch is logged as a parameter error together with the
        // missing-field cases.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        int position = quickCardValue.getDataWrapper().getIntValue("position", 0);
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(cardId) || quickCard1Data == null
                || !cardId.equals(quickCard1Data.getCardId())) {
            HiSearchLog.logErrorMessage(TAG, "appInstallImplement parameter exception");
            return;
        }
        // Needs at least one registered card; with an empty registry the call ends before the
        // install-mode check, even for the market path below.
        Collection<BaseQuickCard> cardCollections = QuickCardManager.getCards();
        if (cardCollections.isEmpty()) {
            HiSearchLog.logErrorMessage(TAG, "appInstallImplement no QuickCard2 instance");
            return;
        }
        List<BaseQuickCard> matchedItems = new ArrayList<>(10);

        String appInstallTypeForQuickCard = SharedPrefsUtil
                .getString("SysParamConfig", "appInstallModeForQuickCard", "0");
        // The market path is taken when three conditions hold: the package is not installed, the
        // appInstallModeForQuickCard setting is "0" (also its default when unset), and this
        // presenter reports detail type "2" for the package. In that case the install goes through
        // this presenter alone, and no other card receives onCardMessage or onCardEvent.
        if (!PackageUtil.isAppInstalled(packageName) && "0".equals(appInstallTypeForQuickCard)
                && "2".equals(searchCard.getUnInstalledDetailType(packageName))) {
            searchCard.installFromMarket(packageName, position);
            return;
        }
        // Otherwise every registered presenter whose getAppInfo knows the package is collected,
        // and each one receives onCardMessage with the package name.
        for (BaseQuickCard card : cardCollections) {
            if (card instanceof QuickCardPresenter && card.getAppInfo(packageName) != null) {
                matchedItems.add(card);
                card.onCardMessage(packageName);
            }
        }
        if (CollectionUtils2.isEmpty2(matchedItems)) {
            HiSearchLog.logErrorMessage(TAG, "handleInstall matchedItems is null");
            return;
        }
        // For an installed package, every matched card gets the install event. For a package that
        // is not installed, only the first matched card in the map's iteration order gets it. For
        // example, if cards A and B both list the package, only whichever the map yields first
        // handles the install.
        if (PackageUtil.isAppInstalled(packageName)) {
            for (BaseQuickCard card : matchedItems) {
                card.onCardEvent(packageName, position, installStatus, cardId);
            }
        } else {
            matchedItems.get(0).onCardEvent(packageName, position, installStatus, cardId);
        }
    }

    /**
     * Opens the details page of the app.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void openAppDetail(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 101. packageName and cardID must be non-empty, while the id field may
        // be null; position defaults to 0.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        String id = quickCardValue.getDataWrapper().getString("id");
        int position = quickCardValue.getDataWrapper().getIntValue("position", 0);
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "openAppDetail parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.openDetailUrl(packageName, id, position, cardId);
    }

    /**
     * Opens or installs the app through the market.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void openApp(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 105. Unlike openLocalApp, it requires a non-empty packageName and
        // looks up the detail with "1" and the event's id before installFromMarket.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        String id = quickCardValue.getDataWrapper().getString("id");
        int position = quickCardValue.getDataWrapper().getIntValue("position", 0);
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "openApp parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        AppDetail tag = searchCard.findAppDetail(packageName, "1", id);
        searchCard.installFromMarket(packageName, tag, position);
    }

    /**
     * Opens the foot text of the card.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void openFootText(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 106. The footText string itself is handed to the presenter once the
        // card id matches.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String footText = quickCardValue.getDataWrapper().getString("footText");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(footText) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "openFootText parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.openFootText(footText);
    }

    /**
     * Call back the Ag advertisement presentation start point.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void reportAppExposureStart(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 108. It starts an exposure through reportExposure(true, ...) and,
        // unlike the end event, drops no repeats.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "agAppExposureStart parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.reportExposure(true, packageName, cardId);
    }

    /**
     * Callback for Ag advertisement display termination.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static synchronized void reportAppExposureEnd(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reached from code 109. It is synchronized on the class, so the read, compare and write
        // of the last-exposure fields run on one thread at a time.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String packageName = quickCardValue.getDataWrapper().getString("packageName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        String exposureDurationStr = quickCardValue.getDataWrapper().getString("duration");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "agAppExposureEnd parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        // Without a duration, the end is reported through reportExposure(false, ...) with no
        // repeat check. With a duration, the value must parse as a long.
        if (TextUtils.isEmpty(exposureDurationStr)) {
            searchCard.reportExposure(false, packageName, cardId);
        } else {
            // agUrl 曝光
            try {
                long exposureDuration = Long.parseLong(exposureDurationStr);
                // A repeat is dropped when it has the same package and duration and arrives within
                // 200 ms of the last forwarded one. For example, end events for one package with
                // duration "1500" at t=1000 and t=1150 ms forward only the first. A third at
                // t=1250 is 250 ms after the stored time of 1000 and goes through.
                if (packageName.equals(lastAgAppExposurePackage)
                        && exposureDuration == lastAgAppExposureDuration
                        && System.currentTimeMillis() - lastAgAppExposureTime <= 200L) {
                    return;
                }
                // The stored fields are updated only for forwarded exposures, so a dropped repeat
                // does not push the 200 ms window forward.
                lastAgAppExposurePackage = packageName;
                lastAgAppExposureTime = System.currentTimeMillis();
                lastAgAppExposureDuration = exposureDuration;
                searchCard.exposeAgUrl(packageName, cardId, exposureDuration);
            } catch (ClassCastException | NumberFormatException e) {
                HiSearchLog.logErrorMessage(TAG, "agAppExposureEnd String change long error");
            }
        }
    }

    /**
     * 广告上报
     *
     * @param bundle bundle
     * @param queryId queryId
     */
    public static void reportQuickAd(Bundle bundle, String queryId) {
        // Reads cardId, exit and logContent from the bundle through SafeBundle. The card must have
        // an ad position cached for the current tab; otherwise getAdPosition yields -1 and the
        // report is dropped.
        if (bundle == null) {
            return;
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        String cardId = safeBundle.getString("cardId");
        String resultPaths = safeBundle.getString("exit");
        String contentId = safeBundle.getString("logContent");
        int position = getAdPosition(cardId);

        if (position == -1 || TextUtils.isEmpty(cardId)) {
            HiSearchLog.logErrorMessage(TAG, "quickAdReport parameter exception");
            return;
        }
        String adTrace = getAdTrace(cardId);
        // A report for the same card within 100 ms of the last forwarded one is skipped. For
        // example, reports for card "2100" at t=0 and t=80 ms send one, and a third at t=150 ms
        // sends again.
        if (cardId.equals(lastQuickAdReportCardId) && System.currentTimeMillis() - lastQuickAdReportTime
                <= 100L) {
            return;
        }
        lastQuickAdReportCardId = cardId;
        lastQuickAdReportTime = System.currentTimeMillis();
        // The content action is reported only when RegionUtil.isOverseas is true; the search query
        // report, which also carries queryId, is sent in every region.
        if (RegionUtil.isOverseas()) {
            AdsReporterManager.getInstance().reportContentAction(resultPaths, contentId, position, adTrace);
        }
        AdsReporterManager.getInstance().reportSearchQuery(resultPaths, contentId, position, adTrace, queryId);
    }

    /**
     * Opens the more link of the card.
     *
     * @param quickCardValue indexedValue
     * @param searchCard     searchCard
     */
    public static void openMoreLink(QuickCardValue quickCardValue, QuickCardPresenter searchCard) {
        // Reads the labName field as the category and opens the presenter's more-search view for
        // it once the card id matches.
        if (quickCardValue == null || searchCard == null) {
            return;
        }
        String categoryName = quickCardValue.getDataWrapper().getString("labName");
        String cardId = quickCardValue.getDataWrapper().getString("cardID");
        QuickCard1Data quickCard1Data = searchCard.getCardData();
        if (TextUtils.isEmpty(categoryName) || TextUtils.isEmpty(cardId) || quickCard1Data == null) {
            HiSearchLog.logErrorMessage(TAG, "moreLinkOpen parameter exception");
            return;
        }
        if (!cardId.equals(quickCard1Data.getCardId())) {
            return;
        }
        searchCard.openMoreSearch(categoryName);
    }

    /**
     * Returns the event value only when it is a Bundle; any other value, null included, gives
     * null.
     */
    public static Bundle extractBundle(MessageEvent<?> indexedValue) {
        if (indexedValue.getValue() instanceof Bundle) {
            return (Bundle) indexedValue.getValue();
        } else {
            return null;
        }
    }

    /**
     * dispatchCommand relies on this returning null for any payload that is not a QuickCardValue,
     * so that each handler stops at its first check.
     */
    public static QuickCardValue extractQuickCardValue(MessageEvent<?> indexedValue) {
        if (indexedValue.getValue() instanceof QuickCardValue) {
            return (QuickCardValue) indexedValue.getValue();
        } else {
            return null;
        }
    }

    /**
     * Saves the ad trace of the card.
     *
     * @param quickCard2Data quickCard2Data.
     */
    public static void saveAdTrace(QuickCard2Data quickCard2Data) {
        // Parses the card's message as JSON and stores its ad_trace string under allResultAdTrace
        // plus the card/tab suffix. An empty message or an empty ad_trace stores nothing. A
        // message that is not valid JSON, or that lacks the key, raises JSONException, which is
        // only logged.
        if (quickCard2Data == null) {
            HiSearchLog.logErrorMessage(TAG, "saveAdTrace quickCard2Data is null");
            return;
        }
        if (TextUtils.isEmpty(quickCard2Data.getMessage())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(quickCard2Data.getMessage());
            String adTrace = (String) jsonObject.get("ad_trace");
            if (TextUtils.isEmpty(adTrace)) {
                return;
            }
            SharedPrefsUtil.putString("SpQuickCard2CacheDate",
                    "allResultAdTrace" + buildKeySuffix(quickCard2Data.getCardId()), adTrace);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "saveAdTrace json parse exception");
        }
    }

    /**
     * Saves the ad position of the card.
     *
     * @param quickCard2Data quickCard2Data
     * @param position       Advertising location
     */
    public static void saveAdPosition(QuickCard2Data quickCard2Data, int position) {
        // Stores the position under allResultAdPosition plus the card/tab suffix; a later save for
        // the same card and tab overwrites it.
        SharedPrefsUtil.putInt("SpQuickCard2CacheDate",
                "allResultAdPosition" + buildKeySuffix(quickCard2Data.getCardId()), position);
    }

    /**
     * Advertising position
     *
     * @param cardId cardId
     * @return Advertising location
     */
    public static int getAdPosition(String cardId) {
        // Returns -1 when nothing was saved for this card under the current tab key; reportQuickAd
        // and FeedBackListener both treat -1 as no cached ad.
        return SharedPrefsUtil.getInt("SpQuickCard2CacheDate",
                "allResultAdPosition" + buildKeySuffix(cardId), -1);
    }

    /**
     * Returns the trace saved by saveAdTrace for this card and the current tab, or an empty string
     * when none was saved.
     */
    public static String getAdTrace(String cardId) {
        return SharedPrefsUtil.getString("SpQuickCard2CacheDate",
                "allResultAdTrace" + buildKeySuffix(cardId), "");
    }

    /**
     * Saves the position of the encyclopedia card.
     *
     * @param position Encyclopedia location
     */
    public static void saveEncyclopediaPosition(int position) {
        // Kept in a preference file separate from the ad cache and without a card or tab suffix,
        // so clearSpCache leaves it alone and each save replaces the previous one.
        SharedPrefsUtil.putInt("com.huawei.search", "allResultEncyclopediaPosition", position);
    }

    /**
     * Gets the position of the encyclopedia card.
     *
     * @return Encyclopedia location
     */
    public static int getEncyclopediaPosition() {
        // Returns -1 when no position has been saved.
        return SharedPrefsUtil.getInt("com.huawei.search", "allResultEncyclopediaPosition", -1);
    }

    /**
     * Removes the cached ad position of the card.
     */
    public static void clearAdPosition(String cardId) {
        // Uses the same suffix as saving, with the current tab key: for cardId "2100" and tab key
        // "all" the removed key is "allResultAdPosition-2100-all".
        SharedPrefsUtil.removePreference("SpQuickCard2CacheDate",
                "allResultAdPosition" + buildKeySuffix(cardId));
    }

    /**
     * Removes the trace only under the current tab key; a trace saved while another tab was
     * current stays in place.
     */
    public static void clearAdTrace(String cardId) {
        SharedPrefsUtil.removePreference("SpQuickCard2CacheDate",
                "allResultAdTrace" + buildKeySuffix(cardId));
    }

    /**
     * The tab key is read at call time, so a save, a read and a removal find the same entry only
     * while the same tab is current.
     */
    public static String buildKeySuffix(String cardId) {
        return "-" + cardId + "-" + CategoryUtils.getCurrentDefaultTabKey();
    }

    /**
     * Empties the whole cache file, removing the ad position and trace of every card under every
     * tab at once.
     */
    public static void clearSpCache() {
        SharedPrefsUtil.clearPreferences("SpQuickCard2CacheDate");
    }

    /**
     * Processing about card data.
     *
     * @param suggestionCardInfo suggestionCardInfo
     * @param position           position
     */
    public static void handleSuggestionCard(SearchCardInfo suggestionCardInfo, int position) {
        // Only the first suggestion is inspected, and only when it is a CardTypeSuggestion; an
        // empty list, or a first item of another type, stores nothing.
        List<Suggestion> suggestions = suggestionCardInfo.getSuggestionList();
        if (CollectionUtils2.isEmpty2(suggestions)) {
            return;
        }
        if (suggestions.get(0) instanceof CardTypeSuggestion) {
            CardTypeSuggestion cardTypeSuggestion = (CardTypeSuggestion) suggestions.get(0);
            String cardId = cardTypeSuggestion.getQuickCard2Data().getCardId();
            // For card ids 2100, 2102 and 2103, the encyclopedia position is saved one past the
            // given position. For example, position 3 stores 4, while the ad position below keeps
            // the raw value 3.
            if ("2100".equals(cardId)
                    || "2102".equals(cardId)
                    || "2103".equals(cardId)) {
                saveEncyclopediaPosition(position + 1);
            }
            // Position and trace are cached for every card id, keyed by that id and the tab that
            // is current at this moment.
            saveAdPosition(cardTypeSuggestion.getQuickCard2Data(), position);
            saveAdTrace(cardTypeSuggestion.getQuickCard2Data());
        }
    }

    /**
     * Wraps the share code into a QuickCardValue and posts it with the given index.
     *
     * @param shareCode the shared object
     * @param index     command
     */
    public static void dispatchShareAction(Object shareCode, int index) {
        // A null share object is logged with its index, and nothing is posted.
        if (null == shareCode) {
            HiSearchLog.logErrorMessage(TAG, "action: " + index + " sharedCode object is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(shareCode);
        // Subscribers receive the wrapped value under the given index, in the same MessageEvent
        // shape that dispatchCommand reads.
        RxEventBus.getInstance().post(MessageEvent.of(index, quickCardValue));
    }

    /**
     * Does nothing.
     *
     * @param isShowFeedBack ignored
     */
    public static void ignoreFeedbackFlag(boolean isShowFeedBack) {
        return;
    }

    /**
     * Callback that showFeedBackWindow hands to the complaint screen; showFeedBackWindow passes
     * its adClickFlag as feedbackContent. On an item action, the listener removes the ad and then
     * sends feedback through HbmSdkService.
     */
    public static class FeedBackListener implements ViewTrackInfo.ItemCallback {
        public final boolean deleteAdFlag;
        public final String cardId;
        public final String feedbackContent;

        public FeedBackListener(boolean deleteAdFlag, String cardId, String feedbackContent) {
            this.deleteAdFlag = deleteAdFlag;
            this.cardId = cardId;
            this.feedbackContent = feedbackContent;
        }

        @Override
        public void onItemAction(View view, String message, String poolId) {
            // With deleteAdFlag set, the card is dropped from TopicCardManager and event 100 is
            // posted with the card id. Otherwise a local broadcast asks the all-results list to
            // delete the ad at its cached position, which requires a cached position for the
            // current tab.
            if (deleteAdFlag) {
                TopicCardManager.getInstance().removeCard(cardId);
                RxEventBus.getInstance().post(MessageEvent.of(100, cardId));
            } else {
                int position = getAdPosition(cardId);
                if (position == -1) {
                    HiSearchLog.logErrorMessage(TAG, "ActionListenerClass ad position is -1");
                    return;
                }
                Intent intent = new Intent("action_delete_ad_all_result");
                intent.putExtra("position", position);
                intent.putExtra("cardID", cardId);
                LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).sendBroadcast(intent);
            }
            // Feedback is sent only when the action carries a message; the removal above has
            // already happened either way.
            if (TextUtils.isEmpty(message)) {
                HiSearchLog.logErrorMessage(TAG, "itemClick additionInfo is null");
                return;
            }
            // The message is compared case-insensitively with two localized strings.
            // personal_ad_feedback gives type 0 and eu_quick_ad_feedback gives 1, which is checked
            // second and wins if both match. Any other message keeps -1, which is still sent.
            int feedBackType = -1;
            if (message.equalsIgnoreCase(UiUtil.getStringOrDefault(R.string.personal_ad_feedback, ""))) {
                feedBackType = 0;
            }
            if (message.equalsIgnoreCase(UiUtil.getStringOrDefault(R.string.eu_quick_ad_feedback, ""))) {
                feedBackType = 1;
            }
            int finalFeedBackType = feedBackType;
            HbmSdkService.getInstance()
                    .adFeedBack(finalFeedBackType, feedbackContent,
                            hbmResult -> feedBackListener(hbmResult), 0);
        }

        /**
         * Only logs: a null result or null code is noted, and a non-zero code passes without any
         * log.
         */
        private void feedBackListener(HbmResult hbmResult) {
            if (hbmResult == null) {
                HiSearchLog.logInfo(TAG, "itemClick hbmResult is null");
                return;
            }
            HbmCode hbmCode = hbmResult.getHbmCode();
            if (hbmCode == null) {
                HiSearchLog.logInfo(TAG, "itemClick hbmCode is null");
                return;
            }
            if (hbmCode.getCode() == 0) {
                // The report succeeds.
                HiSearchLog.logInfo(TAG, "itemClick FeedBack successfully reported");
            }
        }
    }

    /**
     * Shows the feedback window for the card.
     *
     * @param isDeleteFlag  isDeleteFlag
     * @param cardId        cardId
     * @param adClickFlag   adClickFlag
     * @param quickCard2    quickCard2
     */
    public static void showFeedBackWindow(boolean isDeleteFlag,
                                          String cardId, String adClickFlag,
                                          BaseQuickCard quickCard2) {
        // Needs the application instance, a card and that card's layout; if any is missing, it is
        // logged and no window opens. The layout becomes the expanded tracked view that the
        // complaint screen receives.
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "showFeedBackWindow hwSearchApp is null");
            return;
        }
        if (quickCard2 == null) {
            HiSearchLog.logErrorMessage(TAG, "showFeedBackWindow quickCard2 is null");
            return;
        }
        QuickCardLayout quickCardLayout = quickCard2.getCardView();
        if (quickCardLayout == null) {
            HiSearchLog.logErrorMessage(TAG, "showFeedBackWindow quickCardLayout is null");
            return;
        }
        ViewTrackInfo trackViewInfo = new ViewTrackInfo();
        trackViewInfo.setView(quickCardLayout);
        trackViewInfo.setCallback(new FeedBackListener(isDeleteFlag, cardId, adClickFlag));
        trackViewInfo.setExpanded(true);
        ComplaintActivity.open(hwSearchApp, trackViewInfo, null, -1, null);
    }

    /**
     * Initializes the HBM SDK once.
     */
    public static void initHbm() {
        // The flag is set only after init returns, so a null application instance leaves it false,
        // and a later call tries again.
        if (isHbmInit) {
            return;
        }
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "hwSearchApp is null,HBM init Failed");
            return;
        }
        HbmSdkService.getInstance().init(hwSearchApp);
        isHbmInit = true;
    }

    /**
     * Reports an ability click.
     *
     * @param ability     ability
     * @param packageName packageName
     */
    public static void reportAbilityClick(String ability, String packageName) {
        // The LinkedHashMap keeps insertion order for the reported fields. category is fixed at
        // "13", tab takes the current default tab key, and query takes
        // CategoryUtils.getCategoryRegion().
        LinkedHashMap<String, String> mParams = new LinkedHashMap<>(12);
        mParams.put("cardId", ability);
        mParams.put("ability", ability);
        mParams.put("package_name", packageName);
        mParams.put("category", "13");
        mParams.put("query_source", ReporterManager.getInstance().getCurrentQuerySource());
        mParams.put("tab", CategoryUtils.getCurrentDefaultTabKey());
        mParams.put("query", CategoryUtils.getCategoryRegion());
        ReporterManager.getInstance().reportEvent(mParams);
    }

    /**
     * screen adaptation.
     *
     * @param quickCard2       quickCard2
     * @param adapterDeviceState adapterDeviceState
     * @param isWhiteStyle     isWhiteStyle
     */
    public static void adaptBigScreen(BaseQuickCard quickCard2,
                                      int adapterDeviceState, boolean isWhiteStyle) {
        HiSearchLog.logInfo(TAG, "adapterBigScreen,whether or not White :" + isWhiteStyle);
        // Returns quietly when the card has no view yet, so no parameters are set.
        QuickCardView quickCardLayout = quickCard2.getCardView();
        if (quickCardLayout == null) {
            return;
        }
        int device = 0;
        // The tablet check comes first, so a device for which both tablet and isTahiti hold
        // follows the tablet rule. On the isTahiti path, adapterDeviceState is not consulted. For
        // example, a tablet with state 3 sends 0.
        if (DeviceManagerUtils.isTablet()) {
            if (adapterDeviceState == 1) {
                device = 1;
            } else if (adapterDeviceState == 2) {
                device = 2;
            }
        } else if (DeviceManagerUtils.isTahiti()) {
            if (DeviceManagerUtils.isTahitiExpand()) {
                device = 3;
            } else {
                device = 4;
            }
        }
        Map<String, Object> params = new HashMap<>(16);
        // device state: 1/2 from the tablet state, 3/4 for Tahiti expanded/folded, otherwise 0
        params.put("adapterDeviceState", device);
        // backgroundColor is 1 only in light mode with the white style requested; for example,
        // isWhiteStyle true in dark mode gives 0.
        params.put("backgroundColor",
                (!UiUtil.isDarkMode(HwSearchApp.getInstance()) && isWhiteStyle) ? 1 : 0);
        // Wraps the map as unmodifiable, so the parameters cannot be changed through the reference
        // the view receives.
        quickCardLayout.setParams(Collections.unmodifiableMap(params));
    }
}
