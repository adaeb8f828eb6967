/*
 * Keeps the offers and news push switches in shared preferences and syncs them with the cloud.
 * Status travels as a string of at least nine characters. buildPushStatus puts the offers code at
 * index 0 and the news code at index 8, and applyPushStatus parses those two positions back into
 * the cache. Cloud reads and writes take one of two paths, chosen by whether an account user name
 * is saved: observable agreement calls or Task-based visitor consent calls. initPush reports the
 * cached state, starts a cloud refresh and resends an update that is still pending, and
 * shouldShowPushNotification gates the popup that lets the user turn offers on.
 */
package unnamed;

import com.huawei.search.shortvideo.model.FeedbackPageInfo;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hms.support.api.consent.entity.ConsentLatestSignRecord;
import com.huawei.hms.support.api.consent.entity.ConsentRecordWithCacheStrategy;
import com.huawei.hms.support.api.consent.entity.resp.CanSignResp;
import com.huawei.hms.support.api.consent.entity.resp.VisitorQueryResp;
import com.huawei.hms.support.api.consent.entity.resp.VisitorSignResp;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.clients.AgreementGrsClient;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.CustomEditText;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 推送工具类
 *
 */
public class PushStatusUtils {

    private static final String TAG = "PushStatusUtils";
    private static final String PREFERENCES_NAME = "com.huawei.search";
    /**
     * Offers codes: "0" is the default and reads as off in isStatusOff, and "1" is the only value
     * isOffersPushEnabled reports as on.
     */
    private static final String OFFERS_PUSH_STATUS = "0";
    private static final String NOT_OFFERS_PUSH_STATUS = "1";
    private static final String OFFERS_ON = "on";
    private static final String OFFERS_OFF = "off";
    private static final String NEWS_ON = "on";
    private static final String NEWS_OFF = "off";
    /**
     * News codes: "1" is the default, and only "0" makes isNewsPushEnabled report off.
     */
    private static final String NEWS_PUSH_STATUS = "1";
    private static final String NOT_NEWS_PUSH_STATUS = "0";
    private static final String PUSHCENTER_PUSH_NEWS = "news_updates";
    private static final String PUSHCENTER_PUSH_OFFERS = "offers_events";
    private static final String TMS_PAGE_HOME = "page_home";
    /**
     * Milliseconds timestamp of the last popup display, compared against ONE_MONTH before the
     * popup is offered again.
     */
    private static final String PUSH_LAST_TIME = "keyPushTime";
    private static final String PUSH_STATUS_OFFERS = "keyPushStatusOffers";
    private static final String PUSH_STATUS_NEWS = "keyPushStatusNews";
    /**
     * Boolean result of the consent canSign check; a failed check writes false.
     */
    private static final String PUSH_STATUS_CONSENT_SIGN = "keyPushConsentSign";
    /**
     * Holds the last status sent by updateTmsStatus until the server answers with error code 0;
     * initPush resends whatever is still stored here.
     */
    private static final String TMS_UPDATE_ERROR = "pushTmsUpdateError";
    private static final String PUSH_CONSENT_ERROR = "pushConsentUpdateError";
    private static final String TMS2CLOUD_ACTION_TYPE_STATUS = "status";
    /**
     * In ONE_MONTH, 30 * 24 * 60 * 60 is first computed as the int 2,592,000, and multiplying by
     * this long gives 2,592,000,000 ms as a long.
     */
    private static final long ONE_SECOND = 1000L;
    // 30 day
    private static final long ONE_MONTH = 30 * 24 * 60 * 60 * ONE_SECOND;

    /**
     * 初始化推送开关状态
     */
    public static void initPush() {
        // Reporting happens before the support check, so the cached switch state is reported even
        // when neither push path is available.
        reportPushStatus();
        // Push sync needs either device push support or a non-empty agreement GRS URL; the popup's
        // confirm button applies the same test.
        boolean isPush = DeviceUtil3.isPushSupported()
                || !TextUtils.isEmpty(AgreementGrsClient.getInstance().getGrsUrl());
        if (!isPush) {
            return;
        }
        AppLogger.info(TAG, "init push");
        // 拉取开关状态
        refreshPushStatus();
        // A value still stored by an unconfirmed updateTmsStatus call is resent only if it passes
        // isValidStatusCode, and it goes through updatePushStatus, which picks the path again.
        String lastUpdateValue = SharedPrefsUtil.getString(PREFERENCES_NAME, TMS_UPDATE_ERROR, null);
        if (isValidStatusCode(lastUpdateValue)) {
            updatePushStatus(lastUpdateValue);
        }
    }

    /**
     * Reports how the popup ended: true is sent as action "enable" and false as "cancel".
     */
    public static void reportPopupClick(boolean isClick) {
        LinkedHashMap<String, String> paramsPush = new LinkedHashMap<>(16);
        paramsPush.put("page_name", "page_home");
        paramsPush.put("action_type", "click");
        paramsPush.put("action_id", isClick ? "enable" : "cancel");
        paramsPush.put("cid", "receive_notifications");
        SearchReporter.getInstance().report("action_module_popup", paramsPush);
    }

    /**
     * 是否允许推送
     *
     * @return true为允许推送
     */
    public static boolean isPushAllowed() {
        // Consent gates push only when GrsUtil says consent is needed; otherwise this returns
        // true.
        if (GrsUtil.isNeedConsent() && !ConsentManager.isAgreed()) {
            return false;
        }
        return true;
    }

    /**
     * 上报推送开关打开状态
     */
    public static void reportPushStatus() {
        // 上报开关状态
        String offersAction = isOffersPushEnabled() ? OFFERS_ON : OFFERS_OFF;
        String newsAction = isNewsPushEnabled() ? NEWS_ON : NEWS_OFF;
        // Both switches go out with action type "status", offers first and then news, each
        // carrying the same page name.
        reportPushAction(TMS_PAGE_HOME, PUSHCENTER_PUSH_OFFERS, offersAction, TMS2CLOUD_ACTION_TYPE_STATUS);
        reportPushAction(TMS_PAGE_HOME, PUSHCENTER_PUSH_NEWS, newsAction, TMS2CLOUD_ACTION_TYPE_STATUS);
    }

    /**
     * 是否有效
     *
     * @param lastUpdateValue lastUpdateValue
     * @return boolean
     */
    public static boolean isValidStatusCode(String lastUpdateValue) {
        // Only emptiness and length are checked, not the characters. Nine is the shortest length
        // that has an index 8 for the news code, which is the length buildPushStatus produces.
        return !TextUtils.isEmpty(lastUpdateValue) && lastUpdateValue.length() >= 9;
    }

    /**
     * 构建推送状态，参数为空时取本地缓存的状态
     *
     * @param newOffersPush newOffersPush
     * @param newNewsPush   newNewsPush
     * @return String
     */
    public static String buildPushStatus(String newOffersPush, String newNewsPush) {
        // Empty arguments fall back to the cached codes (offers default "0", news default "1").
        // Example: buildPushStatus("1", null) with no cached news gives "1" + "2222222" + "1" =
        // "122222221", which is nine characters.
        return (TextUtils.isEmpty(newOffersPush)
                ? SharedPrefsUtil.getString(PREFERENCES_NAME, PUSH_STATUS_OFFERS, "0") : newOffersPush)
                + "2222222"
                + (TextUtils.isEmpty(newNewsPush)
                ? SharedPrefsUtil.getString(PREFERENCES_NAME, PUSH_STATUS_NEWS, "1") : newNewsPush);
    }

    /**
     * 应用状态
     *
     * @param pushStatus pushStatus
     */
    public static void applyPushStatus(final String pushStatus) {
        // Empty input is ignored and the cache is left untouched. This includes the null
        // subConsent the query callbacks pass when a record has no latest sign record.
        if (TextUtils.isEmpty(pushStatus)) {
            return;
        }

        // A non-empty string shorter than nine characters skips parsing and resets the cache to
        // these defaults: offers "0" and news "1".
        String offers = OFFERS_PUSH_STATUS;
        String news = NEWS_PUSH_STATUS;

        if (isValidStatusCode(pushStatus)) {
            // Index 0 is the offers code and index 8 the news code, and a "2" at either spot is
            // swapped for the default. Example: "222222220" stores offers "0" and news "0".
            offers = pushStatus.substring(0, 1);
            news = pushStatus.substring(8, 9);
            if (TextUtils.equals(offers, "2")) {
                offers = OFFERS_PUSH_STATUS;
            }

            if (TextUtils.equals(news, "2")) {
                news = NEWS_PUSH_STATUS;
            }
        }

        SharedPrefsUtil.putString(PREFERENCES_NAME, PUSH_STATUS_OFFERS, offers);
        SharedPrefsUtil.putString(PREFERENCES_NAME, PUSH_STATUS_NEWS, news);
    }

    /**
     * 从cloud拉取推送开关
     */
    public static void refreshPushStatus() {
        // A saved account user name selects the agreement-query path; otherwise the visitor
        // consent path is used. updatePushStatus branches on the same test.
        if (HmsAccountLogic.hasSavedUserName()) {
            cacheTmsPushStatus();
        } else {
            cacheConsentStatus();
        }
    }

    /**
     * 显示推送弹窗
     *
     * @param activity activity
     * @param view     view
     * @param listener listener
     */
    public static void showPushNotification(Activity activity, CustomEditText view,
                                            PopupDismissListener listener) {
        // A null activity or view returns silently, with nothing shown and nothing reported.
        if (activity == null || view == null) {
            return;
        }
        // The popup is built inside a posted Runnable. The activity can finish before it runs, so
        // its state is checked again just before showAtLocation.
        view.post(() -> {
            KeyboardUtil.hideKeyBoard(activity.getWindow().getDecorView());
            View root = LayoutInflater.from(activity).inflate(R.layout.layout_sms_popup_window, null);
            // Full-screen-width layouts get a MATCH_PARENT popup width; other layouts use the
            // board content width.
            int horizontal = UiUtil.isFullScreenWidth(activity) ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ScreenSizeUtils.getContentWidthForBoard();
            PopupWindow rePopupWindow = new PopupWindow(root, horizontal, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView sure = root.findViewById(R.id.sure_button);
            TextView cancel = root.findViewById(R.id.cancel_button);
            // On devices that Utilities does not report as supported, both buttons get alternate
            // text and the confirm button gets alternate colors. This is skipped if either button
            // view is missing.
            if (sure != null && cancel != null && !Utilities.isSupportedDevice()) {
                sure.setText(R.string.tv_weather_tomorrow);
                sure.setBackgroundResource(R.color.btn_bg_color);
                sure.setTextColor(HwSearchApp.getInstance().getApplicationContext().getResources()
                        .getColor(R.color.white, null));
                cancel.setText(R.string.no);
            }
            // The root view's tag records the choice: FALSE on cancel and TRUE on confirm.
            // Dismissing any other way, such as an outside touch, leaves the tag null.
            root.findViewById(R.id.cancel_button).setOnClickListener((v) -> {
                root.setTag(Boolean.FALSE);
                rePopupWindow.dismiss();
            });

            root.findViewById(R.id.sure_button).setOnClickListener((v) -> {
                root.setTag(Boolean.TRUE);
                rePopupWindow.dismiss();
                // Offers are cached as "1" before syncing, so the sent status is "1" followed by
                // the cached news code, e.g. "122222221" when news is at its default.
                SharedPrefsUtil.putString(PREFERENCES_NAME, PUSH_STATUS_OFFERS, "1");
                if (DeviceUtil3.isPushSupported() || !TextUtils.isEmpty(AgreementGrsClient.getInstance().getGrsUrl())) {
                    String params = PushStatusUtils.buildPushStatus("1", null);
                    PushStatusUtils.updatePushStatus(params);
                }
                PushStatusUtils.reportPushAction("page_home", "offers_events", "on", "click");
                // Notification settings are opened only when the checker reports notifications
                // disabled for this activity.
                NotificationPermissionChecker checker = NotificationPermissionChecker.create(activity);
                if (!checker.isNotificationEnabled()) {
                    Open3rdUtil.openNotificationSetting(activity);
                }
            });
            rePopupWindow.setOutsideTouchable(true);
            rePopupWindow.setFocusable(true);
            // This runs on every dismissal. It notifies the listener first, then reports "enable"
            // only when the tag is Boolean TRUE; a null or FALSE tag is reported as "cancel".
            rePopupWindow.setOnDismissListener(() -> {
                if (listener != null) {
                    listener.dismiss();
                }
                Object refreshTag = root.getTag();
                PushStatusUtils.reportPopupClick(refreshTag instanceof Boolean && ((Boolean) refreshTag).booleanValue());
            });
            // If the activity is finishing or destroyed, or the view is detached, nothing is shown
            // and neither the show time nor the view event is recorded.
            boolean isRunning = !activity.isFinishing() && !activity.isDestroyed() && view.isAttachedToWindow();
            if (!isRunning) {
                AppLogger.error("PushStatusUtils", "showPushNotification error isn't isRunning");
                return;
            }
            rePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // The show time is written only after a successful show, which starts the ONE_MONTH
            // wait checked in shouldShowPushNotification.
            SharedPrefsUtil.putLong(PREFERENCES_NAME, "keyPushTime", System.currentTimeMillis());
            LinkedHashMap<String, String> paramsPush = new LinkedHashMap<>(16);
            paramsPush.put("page_name", "page_home");
            paramsPush.put("action_type", "show");
            LinkedHashMap<String, String> contentListItem = new LinkedHashMap<>(16);
            contentListItem.put("module_type", "popup");
            contentListItem.put("cid", "receive_notifications");
            paramsPush.put("search_id", SearchReporter.getInstance().getSearchId());
            // content_list carries the single popup item serialized as a JSON list.
            paramsPush.put("content_list", GsonUtil.toJsonOptional(Collections.singletonList(contentListItem)).get());
            SearchReporter.getInstance().report("action_module_view", paramsPush);
        });
    }

    public static boolean shouldShowPushNotification() {
        boolean isChildModel;
        // Child status comes from the account's age check on supported devices and from the device
        // child mode elsewhere.
        if (Utilities.isSupportedDevice()) {
            // 检查帐号年龄
            isChildModel = HmsAccountLogic.isUnderLegalAgeModel();
        } else {
            isChildModel = ChildModeUtil.isChildMode();
        }
        boolean isOverseas = Utilities.isOverseas();
        // The popup needs all three: an overseas build, the popup enabled, and no child account.
        // Any miss logs and returns false.
        if (isOverseas && DeviceUtil5.isPushPopupEnabled() && !isChildModel) {
            String offersStatus =
                    SharedPrefsUtil.getString(PREFERENCES_NAME, PUSH_STATUS_OFFERS, OFFERS_PUSH_STATUS);
            // A missing show time defaults to 0, so the interval test passes before the first
            // display.
            long lastShowTime = SharedPrefsUtil.getLong(PREFERENCES_NAME, PUSH_LAST_TIME, 0);
            // The result is true only if push is allowed, offers are off, more than ONE_MONTH ms
            // have passed since the last show, and the current page key is not blocked.
            long currTime = System.currentTimeMillis();
            // 推送未开启展示
            return isPushAllowed() && isStatusOff(offersStatus)
                    && currTime - lastShowTime > ONE_MONTH
                    && !PageKeyGenerator.isBlocked(FeedbackPageInfo.getCurrentPageKey());
        } else {
            AppLogger.info(TAG, "showPushNotification is child，oversea or not agree");
            return false;
        }
    }

    public static boolean isStatusOff(String offersStatus) {
        // Empty or "0" counts as off; any other value counts as on here, not only "1".
        return TextUtils.isEmpty(offersStatus) || TextUtils.equals(offersStatus, OFFERS_PUSH_STATUS);
    }

    /**
     * 是否开启优惠推送
     *
     * @return true为开启
     */
    public static boolean isOffersPushEnabled() {
        String offersStatus =
                SharedPrefsUtil.getString(PREFERENCES_NAME, PUSH_STATUS_OFFERS, OFFERS_PUSH_STATUS);
        // Only "1" counts as enabled, and a missing value defaults to "0", which is off.
        return TextUtils.equals(offersStatus, NOT_OFFERS_PUSH_STATUS);
    }

    /**
     * 是否开启新闻推送
     *
     * @return true为开启
     */
    public static boolean isNewsPushEnabled() {
        String newsStatus =
                SharedPrefsUtil.getString(PREFERENCES_NAME, PUSH_STATUS_NEWS, "1");
        // A missing value defaults to "1", and every value except "0" counts as enabled.
        return !TextUtils.equals(newsStatus, NOT_NEWS_PUSH_STATUS);
    }

    /**
     * 清除本地缓存的推送状态
     */
    public static void clearPushStatus() {
        // Besides the two switches, this removes the popup show time, the pending update, the
        // consent error key and the canSign flag. The popup wait therefore restarts, and initPush
        // has nothing left to resend.
        SharedPrefsUtil.removePreference(PREFERENCES_NAME, PUSH_STATUS_OFFERS);
        SharedPrefsUtil.removePreference(PREFERENCES_NAME, PUSH_STATUS_NEWS);
        SharedPrefsUtil.removePreference(PREFERENCES_NAME, PUSH_LAST_TIME);
        SharedPrefsUtil.removePreference(PREFERENCES_NAME, TMS_UPDATE_ERROR);
        SharedPrefsUtil.removePreference(PREFERENCES_NAME, PUSH_CONSENT_ERROR);
        SharedPrefsUtil.removePreference(PREFERENCES_NAME, PUSH_STATUS_CONSENT_SIGN);
    }

    /**
     * 更新推送状态到cloud
     *
     * @param status status
     */
    public static void updatePushStatus(String status) {
        // Only the agreement path stores the status for a later resend; a failed visitor consent
        // update is just logged.
        if (HmsAccountLogic.hasSavedUserName()) {
            updateTmsStatus(status);
        } else {
            updateConsent(status);
        }
    }

    /**
     * 上报推送点击行为
     *
     * @param pageType   pageType
     * @param itemType   itemType
     * @param actionId   actionId
     * @param actionType actionType
     */
    public static void reportPushAction(String pageType, String itemType,
                                        String actionId, String actionType) {
        // Each push event also carries the cached push token (empty if none is stored) and the
        // account upid.
        LinkedHashMap<String, String> otherParams = new LinkedHashMap<>(1);
        otherParams.put("page_name", pageType);
        otherParams.put("action_type", actionType);
        otherParams.put("action_id", actionId);
        otherParams.put("cid", itemType);
        otherParams.put("pushtoken", SharedPrefsUtil.getString(PREFERENCES_NAME, "push_token", ""));
        otherParams.put("upid", HuaweiAccount.getUpid());
        SearchReporter.getInstance().report("action_module_push", otherParams);
    }

    public static void cacheConsentStatus() {
        // Signability is checked first, and the consent record is queried only when signing is
        // allowed.
        Task<CanSignResp> task = ConsentApi.checkCanSign();
        task.addOnSuccessListener(signResp -> {
            AppLogger.info(TAG, "[PushApi] cacheConsentStatus success");
            boolean canSign = signResp.canSign();
            SharedPrefsUtil.putBoolean(PREFERENCES_NAME, PUSH_STATUS_CONSENT_SIGN, canSign);
            if (canSign) {
                cacheConsentPushStatus();
            }
        });
        task.addOnFailureListener((e) -> {
            AppLogger.error(TAG, "[PushApi] cacheConsentStatus error ：" + e.getMessage());
            // A failed check overwrites any earlier true with false.
            SharedPrefsUtil.putBoolean(PREFERENCES_NAME, PUSH_STATUS_CONSENT_SIGN, false);
        });
    }

    public static void cacheConsentPushStatus() {
        Task<VisitorQueryResp> task = ConsentApi.queryVisitorConsent();
        task.addOnSuccessListener(visitorQueryResp -> {
            // A nonzero error code or an empty record list leaves the cached switches unchanged.
            if (visitorQueryResp.getErrorCode() != 0) {
                AppLogger.error(TAG, "cacheConsentPushStatus code error:" + visitorQueryResp.getErrorCode());
                return;
            }
            List<ConsentRecordWithCacheStrategy> visitorResponse = visitorQueryResp.getConsentRecordList();
            if (CollectionUtil.isEmpty(visitorResponse)) {
                return;
            }
            AppLogger.info(TAG, "cacheConsentPushStatus visitorResponse size is " + visitorResponse.size());
            for (ConsentRecordWithCacheStrategy record : visitorResponse) {
                // Only the first record with consent type 100044 is applied, and the loop then
                // stops. If that record has no latest sign record, null is passed, which
                // applyPushStatus ignores.
                if (record.getConsentType() == 100044) {
                    ConsentLatestSignRecord response = record.getLatestSignRecord();
                    String subConsent = null;
                    if (response != null) {
                        subConsent = response.getSubConsent();
                    }
                    PushStatusUtils.applyPushStatus(subConsent);
                    return;
                }
            }
        });
        task.addOnFailureListener(e -> AppLogger.error(TAG, "cacheConsentPushStatus error:" + e.getMessage()));
    }

    public static void updateConsent(String status) {
        // The status string is sent as the visitor consent. A reply with error code 0 clears the
        // PUSH_CONSENT_ERROR key.
        Task<VisitorSignResp> task = ConsentApi.signVisitorConsent(status);
        task.addOnSuccessListener(visitorSignResp -> {
            AppLogger.info(TAG, "updateConsent success: "
                    + visitorSignResp.getErrorCode() + "-" + visitorSignResp.getErrorMessage());
            if (visitorSignResp.getErrorCode() == 0) {
                SharedPrefsUtil.removePreference(PREFERENCES_NAME, PUSH_CONSENT_ERROR);
            }
        });
        task.addOnFailureListener(e -> AppLogger.error(TAG, "updateConsent onError : " + e.getMessage()));
    }

    public static void updateTmsStatus(String status) {
        // The status is stored before the request, so it stays for initPush to resend unless
        // onNext sees error code 0.
        SharedPrefsUtil.putString(PREFERENCES_NAME, TMS_UPDATE_ERROR, status);
        // The request runs on the background executor, and the observer callbacks run on the main
        // scheduler.
        ConsentApi.signAgreement(status)
                .subscribeOn(Dispatchers.getBackgroundExecutor())
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<ConsentSignResponse>() {
                    @Override
                    public void onSubscribe(Disposable s) {
                        // no ops
                    }

                    @Override
                    public void onNext(ConsentSignResponse r) {
                        AppLogger.info(TAG, "updateTms success: " + r.getErrorCode() + " errorMessage: "
                                + r.getErrorMessage() + " error: " + r.getError());
                        // A nonzero code, like onError, leaves the stored status in place for the
                        // next resend.
                        if (r.getErrorCode() == 0) {
                            SharedPrefsUtil.removePreference(PREFERENCES_NAME, TMS_UPDATE_ERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(TAG, "updateTms onError : " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // no ops
                    }
                });
    }

    public static void cacheTmsPushStatus() {
        // This works like cacheConsentPushStatus on the agreement path: a nonzero error code or an
        // empty list changes nothing, and only the first record of type 100044 is applied.
        ConsentApi.queryConsent()
                .subscribeOn(Dispatchers.getBackgroundExecutor())
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<ConsentQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable s) {
                        // no ops
                    }

                    @Override
                    public void onNext(ConsentQueryResponse response) {
                        // This returns before the records are read, so the cached switches keep
                        // their current values.
                        if (response.getErrorCode() != 0) {
                            AppLogger.error(TAG, "cacheTmsPushStatus response code error:" + response.getErrorCode());
                            return;
                        }
                        List<TmsConsentRecord> signResponse = response.getRecords();
                        if (!CollectionUtil.isEmpty(signResponse)) {
                            AppLogger.info(TAG, "cacheTmsPushStatus response size is " + signResponse.size());
                            for (TmsConsentRecord record : signResponse) {
                                if (record.getConsentType() == 100044) {
                                    ConsentInfo info = record.getLatestSignRecord();
                                    String subConsent = null;
                                    if (info != null) {
                                        subConsent = info.getSubConsent();
                                    }
                                    PushStatusUtils.applyPushStatus(subConsent);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(TAG, "cacheTmsPushStatus error:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // no ops
                    }
                });
    }

    /**
     * 推送关闭监听
     */
    public interface PopupDismissListener {
        /**
         * dismiss
         */
        void dismiss();
    }

}
