/*
 * Backs a quick card built from card data and render data: it looks up app entries by package and
 * type, turns clicks into navigation through ActionChecker, and opens the app market detail page
 * when navigation returns -1. Download and install progress arrives through refreshDownloadState,
 * is mapped to a button state and text, stored on a per-package download helper and pushed out
 * through CardStateNotifier. Helpers live in downloadHelpers; onCardMessage creates them, and the
 * download and install handlers drop them again for some states. Click outcomes reach the
 * registered ActionListener as an action id.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.AppDetail;
import com.huawei.search.model.server.Foot;
import com.huawei.search.model.server.HeadPic;
import com.huawei.search.model.server.Label;
import com.huawei.search.model.server.QuickCard1Data;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.VerticalPic;
import com.huawei.search.model.server.quickcard.AgAppInfo;
import com.huawei.search.model.server.quickcard.QuickCard1RenderData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * QuickCard adapter layer
 */
public class QuickCardPresenter extends BaseQuickCard implements CardPresenter {
    /**
     * Keyed by package name. Entries are added by prepareDownload and removed by
     * handleDownloadType and handleInstallType; onCardEvent and refreshDownloadState do nothing
     * for a package that has no entry.
     */
    public final Map<String, AgdDownloadHelper> downloadHelpers = new HashMap<>(16);

    public final QuickCard1Data cardData;

    /**
     * Null until setRenderData is called; until then getAppInfo and getAgAppInfoList return null,
     * onCardReady does nothing and isPreloadable returns true.
     */
    public QuickCard1RenderData renderData;

    public final ClickRouter referrer;

    /**
     * Optional; notifyListener drops events while it is null.
     */
    public ActionListener listener;

    /**
     * Last notice dialog built in onCardEvent; dismissDialog clears it only after actually
     * dismissing it.
     */
    public AlertDialog dialog;

    /**
     * Card index given to the notice dialog; item positions arrive separately as method arguments.
     */
    public int cardPosition;

    public QuickCardPresenter(QuickCard1Data cardData, String cardName, ClickRouter referrer, int index) {
        this.cardData = cardData;
        this.cardName = cardName;
        this.referrer = referrer;
        this.cardPosition = index;
        // Called last, so every field above is already assigned when it runs.
        initCardInfo();
    }

    /**
     * Passes no detail id, so only package and type decide the match.
     */
    public final AppDetail getAppDetail(String packageName, String appType) {
        return findAppDetail(packageName, appType, null);
    }

    /**
     * Searches the app details first, requiring an exact package and type match; detailId plays no
     * part there. Only when that misses are the recommended apps searched, where the type may
     * equal appType or be "2" and detailId must match unless it is empty. Example: for package p
     * and type "1", an app detail (p, "0") is skipped, and a recommended entry (p, "2") is
     * returned. packageName and appType must be non-null whenever a list is searched.
     */
    public AppDetail findAppDetail(String packageName, String appType, String detailId) {
        if (cardData == null) {
            return null;
        }
        List<AppDetail> appDetailList = cardData.getAppDetails();
        Optional<AppDetail> appDetail = Optional.empty();
        if (!CollectionUtils2.isEmpty2(appDetailList)) {
            appDetail = appDetailList.stream()
                    .filter(Objects::nonNull)
                    .filter(item -> item != null && packageName.equals(item.getAppPackage()) && appType.equals(item.getType()))
                    .findFirst();
        }

        // If appDetail is not found, then search AgRecApps. Otherwise, return appDetail
        List<AppDetail> appDetailAgList = cardData.getAgRecApps();
        appDetail = appDetail.isPresent() || CollectionUtils2.isEmpty2(appDetailAgList) ? appDetail : appDetailAgList.stream()
                .filter(Objects::nonNull)
                .filter(item -> appType.equals(item.getType()) || "2".equals(item.getType()))
                .filter(item -> TextUtils.isEmpty(detailId) || detailId.equals(item.getId()))
                .filter(item -> packageName.equals(item.getAppPackage()))
                .findFirst();
        return appDetail.orElse(null);
    }

    public final void notifyListener(int actionType, String packageName, String source, int position, String detailId) {
        if (listener != null) {
            listener.onAction(actionType, packageName, source, position, detailId);
        }
    }

    public void setRenderData(QuickCard1RenderData renderData) {
        this.renderData = renderData;
    }

    /**
     * Installs the detail found with type "1" and no detail id.
     */
    public void installFromMarket(String packageName, int position) {
        installFromMarket(packageName, findAppDetail(packageName, "1", null), position);
    }

    /** The same with the app detail already looked up. */
    public void installFromMarket(String packageName, AppDetail installAppDetail, int position) {
        // A missing detail is only logged; no listener event is sent.
        if (installAppDetail == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "installFromMarket installAppDetail is null");
            return;
        }
        // Action 4 is reported before any navigation, so it is sent whichever page finally opens.
        notifyListener(4, packageName, "ag", position, installAppDetail.getDetailId());

        List<ActionInfo> actionInfoList = installAppDetail.getDetailUrl();
        // With no detail links the market page opens directly; with links, a -1 result from
        // navigate also falls back to it.
        if (CollectionUtils2.isEmpty2(actionInfoList)) {
            Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
            return;
        }

        int navigateResult = new ActionChecker().navigate(actionInfoList, null, false, referrer);
        if (navigateResult == -1) {
            Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
        }
    }

    @Override
    public void onCardEvent(String packageName, int position, int actionType, String detailId) {
        // Nothing happens until onCardMessage has created a helper for this package.
        AgdDownloadHelper downloadHelper = downloadHelpers.get(packageName);
        if (downloadHelper == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "download helper is null");
            return;
        }

        int downloadErrorCode = downloadHelper.getDownloadErrorCode();
        Activity activity = DeviceUtil5.getCurrentActivity();
        // The helper's error code picks the reaction. 101 only toasts when an activity exists, and
        // 104 without helper state 3 only resets the button; both return without notifying. 102
        // and the 104 launch case replace actionType with 4 and 1. 103, 106 and the default keep
        // the caller's actionType. 106 calls applyPositionAndStart with isPause true, every other
        // unlisted code with false.
        switch (downloadErrorCode) {
            case 101:
                if (activity == null) {
                    return;
                }
                ToastUtil.showToast(activity, R.string.no_network_connection, 1);
                return;
            case 102:
                AppDetail appDetail = getAppDetail(packageName, "1");
                if (appDetail == null) {
                    return;
                }
                List<ActionInfo> actionInfoList = appDetail.getDetailUrl();
                // Unlike installFromMarket, the link list goes to navigate without an emptiness
                // check; the market page opens only when navigate returns -1.
                int navigateResult = new ActionChecker().navigate(actionInfoList, null, false, referrer);
                if (navigateResult == -1) {
                    Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
                }
                actionType = 4;
                break;
            case 103:
                dialog = downloadHelper.buildNoticeDialog(cardPosition, detailId, 13, -1);
                ReporterManager.getInstance().reportCardClick(detailId, "13");
                downloadHelper.showDialog(dialog);
                break;
            case 104:
                // State 3 is what handleInstallType stores for install status 2; in that case the
                // app is launched and reported as action 1.
                if (downloadHelper.getState() == 3) {
                    PackageUtil.launchApp(packageName);
                    actionType = 1;
                } else {
                    // Without a current activity the text is empty, but the button is still set to
                    // state 3 before returning.
                    String btnText = activity == null ? "" : activity.getString(R.string.hiappbase_update_prompt_restart);
                    CardStateNotifier.notifyState(this, packageName, 3, 0, btnText);
                    return;
                }
                break;
            case 106:
                applyPositionAndStart(downloadHelper, packageName, position, true);
                break;
            default:
                applyPositionAndStart(downloadHelper, packageName, position, false);
                break;
        }

        notifyListener(actionType, packageName, "ag", position, downloadHelper.getDetailId());
    }

    /**
     * Uses the home activity as context, and both it and the detail must exist. For a package that
     * is not installed, it shows a toast and resets the button to state 0 with the download text,
     * and sends no listener event.
     */
    public void openLocalApp(String packageName, AppDetail clickAppDetail, int buttonStyle) {
        int actionType = 1;
        Context context = HwSearchApp.getInstance().getHomeActivity();
        if (context == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openLocalApp context is null");
            return;
        }

        if (clickAppDetail == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openLocalApp clickAppDetail is null");
            return;
        }

        boolean isAppInstalled = PackageUtil.isInstalled(packageName);
        if (!isAppInstalled) {
            ToastUtil.showToast(context, R.string.not_found_app);
            CardStateNotifier.notifyState(this, packageName, 0, 0, context.getString(R.string.hiappbase_notification_download));
            return;
        }

        List<ActionInfo> illegalItem;
        // Type "2" apps with a detail page link open that page, others use the logo link
        if ("2".equals(clickAppDetail.getType()) && !CollectionUtils2.isEmpty2(clickAppDetail.getDetailPageLink())) {
            illegalItem = clickAppDetail.getDetailPageLink();
        } else {
            illegalItem = clickAppDetail.getLogoLink();
        }

        int navigateResult = new ActionChecker().navigate(illegalItem, null, false, referrer);
        // On -1 it first tries launching the app, which is reported as action 1. Only if that
        // fails does the market page open, reported as action 4. Successful navigation is reported
        // as action 1.
        if (navigateResult == -1) {
            if (PackageUtil.launchApp(packageName)) {
                actionType = 1;
                notifyListener(actionType, packageName, "ag", buttonStyle, clickAppDetail.getDetailId());
                return;
            }
            Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
            actionType = 4;
        }
        notifyListener(actionType, packageName, "ag", buttonStyle, clickAppDetail.getDetailId());
    }

    /**
     * Looks up with type "1" and the given detailId, so detailId narrows only the recommended-apps
     * search. Once a detail is found, action 4 and an ability click are reported whichever path
     * opened the page.
     */
    public void openDetailUrl(String packageName, String detailId, int position, String cardId) {
        AppDetail agAppDetail = findAppDetail(packageName, "1", detailId);
        if (agAppDetail == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openDetailUrl clickAppDetail is null");
            return;
        }
        List<ActionInfo> actionInfoList;
        if ("2".equals(agAppDetail.getType()) && !CollectionUtils2.isEmpty2(agAppDetail.getDetailPageLink())) {
            actionInfoList = agAppDetail.getDetailPageLink();
        } else {
            actionInfoList = agAppDetail.getDetailUrl();
        }
        int navigateResult = new ActionChecker().navigate(actionInfoList, null, false, referrer);
        if (navigateResult == -1) {
            Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), packageName);
        }
        notifyListener(4, packageName, "ag", position, agAppDetail.getDetailId());
        QuickCardManager.reportAbilityClick(cardId, packageName);
    }

    /**
     * exposure ag application
     *
     * @param packageName packageName
     */
    public void exposeAgUrl(String packageName, String cardId, long exposureTime) {
        // Exposure is reported only for this card's own id, and only for a recommended app with a
        // non-empty show URL; each miss returns early.
        if (cardData == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "exposeTopicAgUrl mHomePageQuickCard is null");
            return;
        }

        if (!cardId.equals(cardData.getCardId())) {
            return;
        }

        AppDetail appDetail = getAgRecDetail(packageName);
        if (appDetail == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "exposeTopicAgUrl appDetail is not find");
            return;
        }

        if (TextUtils.isEmpty(appDetail.getShowUrl())) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "exposeTopicAgUrl id:" + appDetail.getId() + ";ShowUrl is null");
            return;
        }
        AgdReporter.reportTime(appDetail.getShowUrl(), exposureTime);
    }

    /**
     * Appends to the caller's list: first one map per render app, uninstalled apps before
     * recommended ones, then one map per vertical picture with its zero-based index. Example:
     * three pictures get banner_position "0", "1" and "2". Assumes cardData is non-null.
     */
    public void collectTrackingData(List<Map<String, String>> trackingDataList) {
        List<AgAppInfo> agAppInfoList = getAgAppInfoList();
        if (!CollectionUtils2.isEmpty2(agAppInfoList)) {
            for (AgAppInfo agAppInfo : agAppInfoList) {
                Map<String, String> statisticsMap = new HashMap<>(4);
                statisticsMap.put("package_name", agAppInfo.getPackageName());
                statisticsMap.put("source", "ag");
                trackingDataList.add(statisticsMap);
            }
        }

        List<VerticalPic> verticalPicList = cardData.getVerticalPics();
        if (CollectionUtils2.isEmpty2(verticalPicList)) {
            return;
        }
        LinkedHashMap<String, String> paramMap;
        for (int index = 0; index < verticalPicList.size(); index++) {
            VerticalPic verticalPic = verticalPicList.get(index);
            // Insertion order keeps source, banner_name and banner_position ahead of the entries
            // putActionStrings adds.
            paramMap = new LinkedHashMap<>(8);
            paramMap.put("source", "ag");
            paramMap.put("banner_name", verticalPic.getName());
            paramMap.put("banner_position", String.valueOf(index));
            ActionLinkUtil.putActionStrings(verticalPic.getLink(), paramMap, "url", "jump");
            trackingDataList.add(paramMap);
        }
    }

    /**
     * Maps a task state to a button state and text. 3 gives 0 with the download text; 4 or 7 give
     * 4 with the ready text; 5 or 8 give 0 with the download text and drop the listener and
     * helper; 6 gives 2 with the starting text; any other value keeps 1 with empty text. The
     * result and progress are then stored on the helper and pushed to the card. activity must be
     * non-null for every mapped state.
     */
    public final void handleDownloadType(AgdDownloadHelper downloadHelper, Activity activity, String packageName, int taskState, int progress) {
        int btnState = 1;
        String btnText = "";
        switch (taskState) {
            case 3:
                btnText = activity.getString(R.string.hiappbase_notification_download);
                btnState = 0;
                break;
            case 4:
            case 7:
                btnState = 4;
                btnText = activity.getString(R.string.hiappbase_download_status_ready);
                break;
            case 5:
            case 8:
                btnText = activity.getString(R.string.hiappbase_notification_download);
                btnState = 0;
                DownloadManager.getInstance().removeButtonListeners(packageName);
                // The local helper is still updated below even though the map no longer holds it;
                // later events for this package are ignored until onCardMessage prepares a new
                // one.
                downloadHelpers.remove(packageName);
                break;
            case 6:
                btnState = 2;
                btnText = activity.getString(R.string.hiappbase_download_status_starting);
                break;
            default:
                break;
        }

        downloadHelper.setState(btnState);
        downloadHelper.setDiscount(progress);
        HiSearchLog.logInfo("QuickCard2Impl", "handleDownloadType btnState:" + btnState + ", progress:" + progress + ", btnText:" + btnText);
        CardStateNotifier.notifyState(this, packageName, btnState, progress, btnText);
    }

    /**
     * Assumes a type "1" detail exists for the package; the position is stored on it before the
     * helper's action runs.
     */
    public final void applyPositionAndStart(AgdDownloadHelper downloadHelper, String packageName, int position, boolean isPause) {
        AppDetail appDetail = getAppDetail(packageName, "1");
        appDetail.setPosition(position);
        downloadHelper.handleDownloadAction(isPause, -1);
    }

    /**
     * Uses the same checks as exposeAgUrl, then starts or ends an exposure of kind 10 keyed by the
     * detail id, so a start and its end need the same package and card id.
     */
    public void reportExposure(boolean isStart, String packageName, String cardId) {
        if (cardData == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "exposeTopicAgUrl mHomePageQuickCard is null");
            return;
        }

        if (!cardId.equals(cardData.getCardId())) {
            return;
        }

        AppDetail appDetail = getAgRecDetail(packageName);
        if (appDetail == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "exposeTopicAgUrl appDetail is not find");
            return;
        }

        if (TextUtils.isEmpty(appDetail.getShowUrl())) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "exposeTopicAgUrl id:" + appDetail.getId() + ";ShowUrl is null");
            return;
        }

        if (isStart) {
            ExposureManager.startExposure(10, appDetail.getId(), appDetail.getShowUrl(), -1, appDetail.getAppName());
        } else {
            ExposureManager.endExposure(10, appDetail.getId());
        }
    }

    public void openBanner(String packageName, String detailId) {
        AppDetail appDetail = getAppDetail(packageName, detailId);
        if (appDetail == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openBanner clickAppDetail is null");
            return;
        }
        List<ActionInfo> actionInfoList = appDetail.getBannerLink();
        new ActionChecker().navigate(actionInfoList, null, true, referrer);
    }

    /**
     * Maps an install status. 0 or 1 give state 4 with the ready text. 2 gives state 3 with the
     * restart text, records download state 2, clears the paused entry and drops the listener and
     * helper. Any other value gives state 0, drops the listener and helper and toasts an install
     * failure. The helper is then updated and the card notified, as in handleDownloadType.
     */
    public final void handleInstallType(AgdDownloadHelper downloadHelper, Activity activity, String packageName, int status, int progress) {
        int btnState = 1;
        String btnText = "";
        switch (status) {
            case 0:
            case 1:
                btnText = activity.getString(R.string.hiappbase_download_status_ready);
                btnState = 4;
                break;
            case 2:
                btnState = 3;
                btnText = activity.getString(R.string.hiappbase_update_prompt_restart);
                DownloadManager.getInstance().removeButtonListeners(packageName);
                DownloadManager.getInstance().updatePackageDownloadState(packageName, 2);
                DownloadManager.getInstance().removePausedPackage(packageName);
                downloadHelpers.remove(packageName);
                break;
            default:
                btnText = activity.getString(R.string.hiappbase_notification_download);
                btnState = 0;
                DownloadManager.getInstance().removeButtonListeners(packageName);
                downloadHelpers.remove(packageName);
                ToastUtil.showToast(activity, R.string.market_install_install_failed, 1);
                break;
        }
        downloadHelper.setState(btnState);
        downloadHelper.setDiscount(progress);
        HiSearchLog.logInfo("QuickCard2Impl", "handleInstallType btnState:" + btnState + ", progress:" + progress + ", btnText:" + btnText);
        CardStateNotifier.notifyState(this, packageName, btnState, progress, btnText);

    }

    @Override
    public AgAppInfo getAppInfo(String packageName) {
        if (renderData == null) {
            return null;
        }

        List<AgAppInfo> appInfoList = renderData.getUninstalledAppList();
        Optional<AgAppInfo> appInfo = Optional.empty();
        if (!CollectionUtils2.isEmpty2(appInfoList)) {
            appInfo = appInfoList.stream()
                    .filter(item -> item != null && packageName.equals(item.getPackageName())).findFirst();
        }

        List<AgAppInfo> appInfoAgList = renderData.getAgRecAppList();
        appInfo = appInfo.isPresent() || CollectionUtils2.isEmpty2(appInfoAgList) ? appInfo : appInfoAgList.stream()
                .filter(item -> item != null && packageName.equals(item.getPackageName()))
                .findFirst();
        return appInfo.orElse(null);
    }

    public void openLocalLink(String packageName, String labelText) {
        String appType = "0";
        AppDetail clickAppDetail = getAppDetail(packageName, appType);
        if (clickAppDetail == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openLocalLink clickAppDetail is null");
            return;
        }

        List<Label> labelList = clickAppDetail.getLabels();
        if (CollectionUtils2.isEmpty2(labelList)) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openLocalLink labels is null");
            return;
        }

        Label clickLabel = labelList.stream()
                .filter(item -> item != null && labelText.equals(item.getName()))
                .findFirst().orElse(null);
        if (clickLabel == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openLocalLink clickLabel is null");
            return;
        }

        List<ActionInfo> actionInfoList = clickLabel.getLink();
        new ActionChecker().navigate(actionInfoList, null, true, referrer);
    }

    @Override
    public boolean isPreloadable() {
        if (renderData == null) {
            return true;
        }

        if (!TextUtils.isEmpty(renderData.getCardContent())) {
            return false;
        }

        if (!TextUtils.isEmpty(cardData.getCardContent())) {
            return false;
        }

        if (CollectionUtils2.isEmpty2(cardData.getVerticalPics())
                && CollectionUtils2.isEmpty2(cardData.getFoots())
                && renderData.isDataInvalid()) {
            return true;
        }

        return false;
    }

    @Override
    public void onCardMessage(String packageName) {
        AgdDownloadHelper downloadHelper = downloadHelpers.get(packageName);
        if (downloadHelper == null) {
            prepareDownload(packageName);
        }
        DownloadManager.getInstance().addButtonListener(packageName, this);
    }

    /**
     * Stores a new helper for the package, replacing any earlier one; without a type "1" detail
     * nothing is stored.
     */
    public final void prepareDownload(String packageName) {
        String appType = "1";
        AppDetail appDetail = getAppDetail(packageName, appType);
        if (appDetail == null) {
            HiSearchLog.logInfo("QuickCard2Impl", "prepareDownLoad no appDetail");
            return;
        }

        RecommendInfo recommendInfo = RecommendInfoProvider.getRecommendInfo(packageName);
        // Recommend-info values overwrite the card's own detail fields, with the size converted to
        // megabytes, before the helper copies them.
        if (recommendInfo != null) {
            appDetail.setDetailId(recommendInfo.getDetailId());
            appDetail.setDownloadParam(recommendInfo.getDownloadParam());
            appDetail.setSize(StringUtils.toMegabytes(recommendInfo.getSize()));
            appDetail.setAppName(recommendInfo.getName());
            appDetail.setClickUrl(recommendInfo.getClickUrl());
        }

        AgdDownloadHelper downloadHelper = new AgdDownloadHelper(this, null);
        downloadHelper.setAppInfo(packageName, appDetail.getDetailId(), appDetail.getDownloadParam(),
                appDetail.getSize(), appDetail.getAppName(), appDetail.getLogoUrl(), appDetail.getClickUrl(),
                new DownloadCallbackAdapter(appDetail, referrer));
        downloadHelpers.put(packageName, downloadHelper);
    }

    /**
     * Matches by package only, ignoring type and id. Assumes cardData is non-null.
     */
    public final AppDetail getAgRecDetail(String packageName) {
        List<AppDetail> detailList = cardData.getAgRecApps();
        if (CollectionUtils2.isEmpty2(detailList)) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "getAgAppDetail detailList isEmpty");
            return null;
        }

        return detailList.stream()
                .filter(item -> item != null && packageName.equals(item.getAppPackage()))
                .findFirst().orElse(null);
    }

    @Override
    public String getCardUri() {
        return cardData == null ? "" : cardData.getCardUri();
    }

    @Override
    public String getCardId() {
        if (cardData == null) {
            return "";
        } else {
            // Example: card id "c1" and name "hot" give "c1-hot"; getInstanceId returns the same
            // value.
            return this.cardData.getCardId() + "-" + this.cardName;
        }
    }

    /**
     * Returns "1" when nothing is found; otherwise it returns the found type, which can be "2" for
     * a recommended entry.
     */
    public String getUnInstalledDetailType(String packageName) {
        AppDetail installAppDetail = findAppDetail(packageName, "1", null);
        if (installAppDetail == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "getUnInstalledDetailType installAppDetail is null");
            return "1";
        }
        return installAppDetail.getType();
    }

    @Override
    public String getInstanceId() {
        return getCardId();
    }

    /**
     * Navigates the links of the first foot whose text matches. Assumes cardData is non-null.
     */
    public void openFootText(String footText) {
        List<Foot> footList = cardData.getFoots();
        if (CollectionUtils2.isEmpty2(footList)) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openFootText footList is null");
            return;
        }

        Foot clickFoot = footList.stream()
                .filter(item -> item != null && footText.equals(item.getText()))
                .findFirst().orElse(null);
        if (clickFoot == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openFootText clickFoot is null");
            return;
        }

        List<ActionInfo> actionInfoList = clickFoot.getLink();
        new ActionChecker().navigate(actionInfoList, null, true, referrer);
    }

    /**
     * Navigates the links of the first more-search label whose name matches.
     */
    public void openMoreSearch(String labelText) {
        if (cardData.getMoreSearch() == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openMoreSearch getMoreSearch is null");
            return;
        }

        List<Label> labelList = cardData.getMoreSearch().getLabels();
        if (CollectionUtils2.isEmpty2(labelList)) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openMoreSearch getLabels is null");
            return;
        }

        Label clickLabel = labelList.stream()
                .filter(item -> item != null && labelText.equals(item.getName()))
                .findFirst().orElse(null);

        if (clickLabel == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openMoreSearch clickLabel is null");
            return;
        }

        List<ActionInfo> actionInfoList = clickLabel.getLink();
        new ActionChecker().navigate(actionInfoList, null, true, referrer);
    }

    @Override
    public void onCardReady() {
        List<AgAppInfo> agAppInfoList = getAgAppInfoList();
        if (CollectionUtils2.isEmpty2(agAppInfoList)) {
            HiSearchLog.logInfo("QuickCard2Impl", "preloadAllAppInfo agAppInfoList is null");
            return;
        }

        for (AgAppInfo agAppInfo : agAppInfoList) {
            String pkgName = agAppInfo.getPackageName();
            if (TextUtils.isEmpty(pkgName)) {
                continue;
            }
            Map<String, Holder> downloadTaskMap = DownloadManager.getInstance().getDownloadTaskMap();
            if (!downloadTaskMap.containsKey(pkgName)) {
                HiSearchLog.logInfo("QuickCard2Impl", "preloadAllAppInfo DownloadHelperMap not contains pkg: " + pkgName);
                continue;
            }

            onCardMessage(pkgName);
            updateDownloadBtnState(pkgName);
        }
    }

    public void openVerticalPic(String verticalId) {
        List<VerticalPic> verticalPicList = cardData.getVerticalPics();
        if (CollectionUtils2.isEmpty2(verticalPicList)) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openVerticalPic verticalPicList is null");
            return;
        }

        VerticalPic clickVerticalPic = verticalPicList.stream()
                .filter(item -> item != null && verticalId.equals(item.getId()))
                .findFirst().orElse(null);
        if (clickVerticalPic == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openVerticalPic verticalId = " + verticalId + " not find in verticalPicList");
            return;
        }

        List<ActionInfo> actionInfoList = clickVerticalPic.getLink();
        new ActionChecker().navigate(actionInfoList, null, true, referrer);
    }

    /**
     * A finishing activity or a hidden dialog leaves the field set; only an actual dismiss clears
     * it.
     */
    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        Context context = dialog.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            return;
        }

        dialog.dismiss();
        dialog = null;
    }

    /**
     * Refreshes from the first task whose holder text equals the package, passing the holder's
     * index as status, size as progress and count as taskState.
     */
    public final void updateDownloadBtnState(String queryPkgName) {
        Map<String, Holder> taskInfoMap = DownloadManager.getInstance().getDownloadTaskMap();
        if (taskInfoMap == null || taskInfoMap.isEmpty()) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "updateDownloadBtnState taskInfoMap no data");
            return;
        }
        for (Holder holder : taskInfoMap.values()) {
            if (holder == null) {
                continue;
            }
            String packageName = holder.getText();

            if (Objects.equals(packageName, queryPkgName)) {
                refreshDownloadState(packageName, holder.getIndex(), holder.getSize(), holder.getCount());
                break;
            }
        }
    }

    @Override
    public void refreshDownloadState(String packageName, int status, int progress, int taskState) {
        Activity activity = DeviceUtil5.getCurrentActivity();
        AgdDownloadHelper downloadHelper = downloadHelpers.get(packageName);
        // Progress -1 with the hot-search pop enabled sets the button to state 0 with the
        // result-detail text and stops; otherwise processing continues.
        if (progress == -1) {
            if (DownloadManager.getInstance().isHotSearchPopEnabled()) {
                String btnText = activity == null ? "" : activity.getString(R.string.hiappbase_download_result_detail);
                CardStateNotifier.notifyState(this, packageName, 0, 0, btnText);
                return;
            }
        }

        // Status 1 goes to install handling, status 2 to download handling; other values change
        // nothing. Nothing changes either when no helper exists for the package.
        if (downloadHelper == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "refreshDownloadState download helper is null");
            return;
        }
        // The handlers switch on this method's progress and store its taskState as their progress
        // value.
        if (status == 1) {
            handleInstallType(downloadHelper, activity, packageName, progress, taskState);
        } else if (status == 2) {
            handleDownloadType(downloadHelper, activity, packageName, progress, taskState);
        }
    }

    /**
     * Returns null without render data; otherwise a new, possibly empty list of uninstalled apps
     * followed by recommended apps, with duplicates kept.
     */
    public final List<AgAppInfo> getAgAppInfoList() {
        if (renderData == null) {
            return null;
        }
        List<AgAppInfo> agAppInfoList = new ArrayList<>(10);
        List<AgAppInfo> uninstalledAppList = renderData.getUninstalledAppList();
        List<AgAppInfo> agRecAppList = renderData.getAgRecAppList();
        if (!CollectionUtils2.isEmpty2(uninstalledAppList)) {
            agAppInfoList.addAll(uninstalledAppList);
        }
        if (!CollectionUtils2.isEmpty2(agRecAppList)) {
            agAppInfoList.addAll(agRecAppList);
        }
        return agAppInfoList;
    }

    public QuickCard1Data getCardData() {
        return cardData;
    }

    @Override
    public void resetState(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            CardStateNotifier.reset(this);
        } else {
            String btnTxt = HwSearchApp.getInstance().getString(R.string.hiappbase_notification_download);
            CardStateNotifier.notifyState(this, packageName, 0, 0, btnTxt);
        }
    }

    public QuickCard1RenderData getRenderData() {
        return renderData;
    }

    /**
     * Returns "1" when there is no render data or uninstalled apps exist, otherwise "0".
     */
    public String getCardType() {
        if (renderData == null) {
            return "1";
        }

        List<AgAppInfo> agInstallList = renderData.getUninstalledAppList();
        if (!CollectionUtils2.isEmpty2(agInstallList)) {
            return "1";
        }
        return "0";
    }

    /**
     * After navigating, it reports an ability click with an empty package name.
     */
    public void openHeadPic() {
        HeadPic headPic = cardData.getHeadpic();
        if (headPic == null) {
            HiSearchLog.logErrorMessage("QuickCard2Impl", "openHeadPic headPic is null");
            return;
        }

        List<ActionInfo> actionInfoList = headPic.getLink();
        new ActionChecker().navigate(actionInfoList, null, true, referrer);
        QuickCardManager.reportAbilityClick(cardData.getCardId(), "");
    }

    public void setOnClickListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the action id; this class sends 1 or 4 from its open and install paths and passes
     * the caller's value through from onCardEvent.
     */
    public interface ActionListener {
        void onAction(int actionId, String packageName, String source, int position, String detailId);
    }
}
