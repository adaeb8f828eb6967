/*
 * Keeps the signed-in user's consent to two agreements in step between a remote TMS service and
 * local preferences in "Search_Preference". getUserLatestSignInfo is the main entry point. At most
 * once per 24 hours per openId, it either uploads consent directly (on the first upload or after a
 * failed one) or queries sign info and passes it to parseQuerySignInfoRsp. That method saves
 * version info, then uploads, stores agreed data, or opens the guide or update screen.
 * uploadAgreeResult posts consent and maintains the per-user upload-failed flag and the global
 * first-upload flag. requestCommonApi, saveVersionInfo and saveAgreeData fetch, keep and read back
 * the newest version per agreement type, and each of the three network calls runs as an RxJava
 * Observable with a 1000 ms timeout.
 */
package com.huawei.search.net.tms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.tms.bean.SignatureStatus;
import com.huawei.search.net.tms.bean.VersionInfo;
import com.huawei.search.net.tms.bean.request.AgreementVersionReq;
import com.huawei.search.net.tms.bean.request.UserAgreementReq;
import com.huawei.search.net.tms.bean.response.AgreementVersionRsp;
import com.huawei.search.net.tms.bean.response.QuerySignInfoRsp;
import com.huawei.search.net.tms.bean.response.SignResultRsp;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.ui.guide.HiSearchGuideActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSONException;

import unnamed.HuaweiAccount;
import unnamed.AppInstallChecker2;
import unnamed.Open3rdUtil;
import unnamed.CollectionUtil;
import unnamed.JsonUtil;
import unnamed.LoginStatusUtil;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.RequestSourceType;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;

public class TmsManagerHelper {
    /**
     * Written by clearData and returned when nothing is stored, so a reset or new user always
     * passes the 24-hour check: the current time minus 0 is far above 86,400,000 ms.
     */
    public static final long DEFAULT_TIMESTAMP = 0L;

    /**
     * Milliseconds allowed for each TMS observable. An emitter that neither emits nor completes
     * within this time ends in the observer's onError.
     */
    public static final long QUERY_TIMEOUT = 1000L;

    /**
     * Error code that sign query and sign upload responses must carry to count as success.
     */
    public static final int SUCCESS_CODE = 0;

    public static final String TAG = "TmsManagerHelper";

    /**
     * Preference key for a flag shared by all users (not keyed by openId), set to true after a
     * sign upload returns SUCCESS_CODE.
     */
    public static final String FIRST_UPDATE_TMS = "firstUpTmsFlag";

    /**
     * Resets the current user's throttle timestamp, upload-failed flag and need-sign flag, so the
     * next getUserLatestSignInfo call goes to the network. It does nothing when the app instance
     * or preferences are missing, or when the user is not logged in with a non-empty openId.
     */
    public static void clearData() {
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null) {
            Logger.d(TAG, "clearData: context is null.");
            return;
        }
        // The preferences object is only checked for null here; the writes below go through
        // PreferenceUtil by key.
        SharedPreferences switchConfigSp = PreferenceUtil.getPreferences("Search_Preference");
        if (switchConfigSp == null) {
            Logger.d(TAG, "clearData: switchConfigSp is null");
            return;
        }
        String openId = HuaweiAccount.getUserId();
        boolean isLoginStatus = LoginStatusUtil.isLoggedIn();
        if (isLoginStatus && !TextUtils.isEmpty(openId)) {
            // clear up time stamp.
            recordUserQueryInfTimestamp(openId, DEFAULT_TIMESTAMP);
            recordUserHasUploadFailed(openId, false);
            recordUserNeedSign(openId, false);
        }
    }

    /**
     * Time in milliseconds when requestCommonApi last completed, or 0 if none was recorded.
     */
    public static long getCommonApiTimestamp() {
        return PreferenceUtil.get("Search_Preference",
                "requestTmsCommonApiInfTimestamp", DEFAULT_TIMESTAMP);
    }

    /**
     * True when the last sign upload for this openId failed; false for an empty openId or when
     * nothing is stored.
     */
    public static boolean getUserHasUploadFailed(String openId) {
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "getUserHasUploadFailed: openId is empty.");
            return false;
        }
        return PreferenceUtil.get("Search_Preference",
                TmsHelperKeyUtils.getUserHasUploadFailedKey(openId), false);
    }

    /**
     * Stored consent for this openId. It defaults to true when nothing is stored, but an empty
     * openId returns false.
     */
    public static boolean getUserIsAgreed(String openId) {
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "getUserIsAgreed: openId is empty.");
            return false;
        }
        return PreferenceUtil.get("Search_Preference",
                TmsHelperKeyUtils.getUserQueryIsAgreedKey(openId), true);
    }

    /**
     * Decides whether the logged-in user's consent is uploaded, queried from the server, or left
     * as stored. The checks run in order: login, access token, openId, 24-hour throttle,
     * first-upload flag, upload-failed flag. Only when all of them pass is the sign info queried,
     * and the observer hands the result to parseQuerySignInfoRsp.
     */
    public static void getUserLatestSignInfo() {
        if (!LoginStatusUtil.isLoggedIn()) {
            Logger.debug(TAG, "Visitor mode.No need to request tms", new Object[0]);
            return;
        }
        Logger.infoWithFlag(TAG, "Login Status.Request tms Query inf", true, new Object[0]);

        String accessToken = HuaweiAccount.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            Logger.d(TAG, "user accessToken is empty");
            return;
        }
        String openId = HuaweiAccount.getUserId();
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "user openId is empty");
            return;
        }

        // Example: with a timestamp stored 10 hours ago, the difference is 36,000,000 ms, below
        // 86,400,000 ms, so the method returns and the stored consent stands. With the default 0,
        // it always proceeds.
        long lastTimestamp = getUserQueryInfTimestamp(openId);
        if ((System.currentTimeMillis() - lastTimestamp) < 24 * 60 * 60 * 1000L) {
            Logger.infoWithFlag(TAG, "user has request Query inf in last 24 hours."
                    + "use getUserIsAgreed value", true, new Object[0]);
            return;
        }

        // the flag is set after the first successful upload
        boolean isFirstInstall = getUserTmsUpFlag();
        Logger.infoWithFlag(TAG, "first update flag:" + isFirstInstall, true, new Object[0]);

        // The flag stays false until a sign upload has succeeded once. Until then the user is
        // recorded as agreed and consent true is uploaded, with no query.
        if (!isFirstInstall) {
            Logger.infoWithFlag(TAG, "first update scene", true, new Object[0]);
            recordUserIsAgreed(openId, true);
            uploadAgreeResult(true);
            return;
        }

        boolean hasUploadFailed = getUserHasUploadFailed(openId);
        Logger.infoWithFlag(TAG, "user upload failed record:" + hasUploadFailed, true, new Object[0]);

        // A failed earlier upload is retried with consent true in place of a query.
        if (hasUploadFailed) {
            // last request upload interface failed.
            uploadAgreeResult(true);
            return;
        }

        // query the user's latest sign info.
        UserAgreementReq reqBean = UserAgreementReq.createQueryRequest(accessToken);
        // Effectively final copies for the lambda and the anonymous observer below.
        final String openIdTemp = openId;
        final String requestBody = reqBean.toTmsRequestBody();
        // construct rx java
        Observable.create((ObservableOnSubscribe<QuerySignInfoRsp>) emitter -> {
            long startTime = System.currentTimeMillis();
            Response<String> resp = null;
            try {
                resp = TmsCloudServer.getInstance().getTmsServerRequest()
                        .requestUserAgreementService("", requestBody).execute();
            } catch (Exception e) {
                Logger.d(TAG, "tms query request error, use original value");
            }
            if (resp == null) {
                Logger.infoWithFlag(TAG,
                        "tms response is null, use original value", true,
                        new Object[0]);
                return;
            }
            long endTime = System.currentTimeMillis();
            long interval = endTime - startTime;
            Logger.infoWithFlag(TAG,
                    "tms query interval: " + interval + ", response code: " + resp.getCode(), true,
                    new Object[0]);
            String response = resp.getBody();
            QuerySignInfoRsp querySignInfoRsp;
            try {
                querySignInfoRsp = JsonUtil.fromJson(response, QuerySignInfoRsp.class);
            } catch (JSONException e) {
                Logger.d(TAG, "parse QuerySignInfoRsp object error. use original value");
                return;
            }
            if (querySignInfoRsp == null) {
                Logger.d(TAG, "querySignInfoRsp is null. use original value");
                return;
            }
            // Only a parsed, non-null response reaches onNext, and onComplete follows it.
            emitter.onNext(querySignInfoRsp);
            emitter.onComplete();
        }).timeout(QUERY_TIMEOUT, TimeUnit.MILLISECONDS)
                .compose(RxUtil.calculateToMain())
                .subscribe(new Observer<QuerySignInfoRsp>() {
                    @Override
                    public void onComplete() {
                        Logger.infoWithFlag(TAG, "TmsManagerHelper onComplete"
                                + ", record request timestamp", true, new Object[0]);
                        // The timestamp is recorded only on completion, which starts this openId's
                        // 24-hour window.
                        recordUserQueryInfTimestamp(openIdTemp, System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.infoWithFlag(TAG, "TmsManagerHelper onError."
                                + " use original value", true, new Object[0]);
                    }

                    @Override
                    public void onNext(QuerySignInfoRsp querySignInfoRsp) {
                        Logger.infoWithFlag(TAG,
                                "TmsManagerHelper onNext, querySignInfoRsp process",
                                true, new Object[0]);
                        parseQuerySignInfoRsp(querySignInfoRsp);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Stored need-sign flag for this openId; false for an empty openId or a missing key.
     */
    public static boolean getUserNeedSign(String openId) {
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "getUserNeedSign: openId is empty.");
            return false;
        }
        return PreferenceUtil.get("Search_Preference",
                TmsHelperKeyUtils.getUserNeedSignKey(openId), false);
    }

    /**
     * Last time a sign query or upload was recorded for this openId; 0 when the openId is empty or
     * nothing is stored.
     */
    public static long getUserQueryInfTimestamp(String openId) {
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "getUserQueryInfTimestamp: openId is empty.");
            return DEFAULT_TIMESTAMP;
        }
        return PreferenceUtil.get("Search_Preference",
                TmsHelperKeyUtils.getUserQueryInfTimestampKey(openId), DEFAULT_TIMESTAMP);
    }

    /**
     * Shared first-upload flag read by getUserLatestSignInfo; false until an upload succeeds.
     */
    public static boolean getUserTmsUpFlag() {
        return PreferenceUtil.get("Search_Preference", FIRST_UPDATE_TMS, false);
    }

    /**
     * When isFromGuide is true, HiSearchGuideActivity starts with the bundle and region. When it
     * is false, only the region goes to the privacy update dialog, so from_source is not passed on that
     * path.
     */
    public static void openHiSearchGuideOrDialogActivity(boolean isShowDialog, boolean isFromGuide) {
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null) {
            Logger.d(TAG, "openHiSearchGuideOrDialogActivity, context is null");
            return;
        }
        Logger.infoWithFlag(TAG, "isGuideActivity:" + isFromGuide, true, new Object[0]);
        // set bundle
        Bundle bundle = new Bundle();
        String countryCode = GrsUtil.getServiceRegion(context);
        bundle.putString("from_source",
                RequestSourceType.TYPE_FIVE.getValue());
        if (isFromGuide) {
            // The guide activity receives the bundle extras, the region and is_from_guide set to
            // true, and is started through AppInstallChecker2.
            Intent intent = new Intent();
            intent.setClass(context, HiSearchGuideActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("region_country", countryCode);
            intent.putExtra("is_from_guide", true);
            AppInstallChecker2.startActivity(context, intent, null);
        } else {
            Open3rdUtil.startPrivacyUpdateDialog(context, true, countryCode);
        }
    }

    /**
     * Applies a sign query result. A non-success code stops with nothing saved. Otherwise version
     * info is saved first. A missing sign list, or a missing entry of either type, uploads consent
     * true. Either entry not agreed opens the guide activity. Both agreed with neither needing a
     * new signature stores the consent and the server sign data. Any other case opens the privacy
     * update dialog.
     */
    public static void parseQuerySignInfoRsp(QuerySignInfoRsp querySignInfoRsp) {
        // Read before the null check; an empty openId makes the recordUserIsAgreed call below do
        // nothing.
        String openId = HuaweiAccount.getUserId();
        if (querySignInfoRsp == null) {
            Logger.d(TAG, "parseQuerySignInfoRsp: querySignInfoRsp is null."
                    + "Using local agreed result.");
            return;
        }
        int code = querySignInfoRsp.getErrorCode();
        Logger.infoWithFlag(TAG, "parseQuerySignInfoRsp return code:" + code, true, new Object[0]);
        // Process return data
        if (code != SUCCESS_CODE) {
            // sign inf error
            return;
        }
        // get sign inf
        saveVersionInfo(querySignInfoRsp.getVersionInfo());
        List<SignatureStatus> signList = querySignInfoRsp.getSignInfo();
        if (CollectionUtil.isNullOrEmpty(signList)) {
            Logger.infoWithFlag(TAG, "signInfo list is empty."
                    + "User didn't sign before", true, new Object[0]);
            // user didn't sign before.
            uploadAgreeResult(true);
            return;
        }
        SignatureStatus userAgreementSignInfo = null;
        SignatureStatus privacySignInfo = null;
        // select UserAgreement and PrivacyAgreement.
        for (SignatureStatus signInfo : signList) {
            if (signInfo == null) {
                continue;
            }
            int agrType = signInfo.getAgrType();
            if (agrType == 416) {
                userAgreementSignInfo = signInfo;
            } else if (agrType == 10091) {
                privacySignInfo = signInfo;
            }
        }

        // if one is null, user didn't sign before.
        if (userAgreementSignInfo == null || privacySignInfo == null) {
            Logger.infoWithFlag(TAG, "userAgreementSignInfo or privacySignInfo is empty.",
                    true, new Object[0]);
            // user didn't sign before.
            uploadAgreeResult(true);
            return;
        }

        boolean isUserAgreementAgreed = userAgreementSignInfo.isAgree();
        boolean isPrivacyAgreementAgreed = privacySignInfo.isAgree();

        if (!isUserAgreementAgreed || !isPrivacyAgreementAgreed) {
            // one is not agreed. show GuideActivity
            Logger.infoWithFlag(TAG, "UserAgreement or PrivacyAgreement is not agreed.",
                    true, new Object[0]);
            // isFromGuide true routes to HiSearchGuideActivity rather than the dialog.
            openHiSearchGuideOrDialogActivity(false, true);
            return;
        } else {
            // check version
            boolean isUserAgreementNeedSign = userAgreementSignInfo.isNeedSign();
            boolean isPrivacyAgreementNeedSign = privacySignInfo.isNeedSign();
            if (!isUserAgreementNeedSign && !isPrivacyAgreementNeedSign) {
                // needn't sign again
                Logger.infoWithFlag(TAG, "All verifications are successful."
                        + "No need to sign any agreements", true, new Object[0]);
                // record this status and save agreed properties.
                recordUserIsAgreed(openId, true);
                // Writes the server's sign times and versions, not the local clock.
                saveUserAgreeDataByQueryInf(userAgreementSignInfo, privacySignInfo);
            } else {
                // one need sign.
                Logger.infoWithFlag(TAG,
                        "UserAgreement or PrivacyAgreement is need sign.",
                        true, new Object[0]);
                // need signUp. show dialog activity.
                openHiSearchGuideOrDialogActivity(false, false);
            }
        }
    }

    /**
     * Handles the user's local consent choice. For a logged-in user with a token and openId, it
     * stores the choice and a fresh timestamp before uploading, so a getUserLatestSignInfo call
     * within the next 24 hours keeps this local value.
     */
    public static void processingAfterAgree(boolean isAgreed) {

        if (!LoginStatusUtil.isLoggedIn()) {
            Logger.infoWithFlag(TAG, "Visitor mode.", true, new Object[0]);
            return;
        }
        Logger.infoWithFlag(TAG, "Login Status.", true, new Object[0]);
        String accessToken = HuaweiAccount.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            Logger.d(TAG, "user accessToken is empty");
            return;
        }
        String openId = HuaweiAccount.getUserId();
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "user openId is empty");
            return;
        }
        // record timestamp
        recordUserQueryInfTimestamp(openId, System.currentTimeMillis());
        // save isAgreed data.
        recordUserIsAgreed(openId, isAgreed);

        uploadAgreeResult(isAgreed);
    }

    /**
     * Starts the 24-hour window that requestCommonApi checks.
     */
    public static void recordCommonApiTimestamp(long timestamp) {
        PreferenceUtil.put("Search_Preference",
                "requestTmsCommonApiInfTimestamp", timestamp);
    }

    /**
     * Per-openId flag that makes getUserLatestSignInfo retry the upload instead of querying.
     */
    public static void recordUserHasUploadFailed(String openId, boolean isUploadFailed) {
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "recordUserNeedSign: openId is empty.");
            return;
        }
        PreferenceUtil.put("Search_Preference",
                TmsHelperKeyUtils.getUserHasUploadFailedKey(openId), isUploadFailed);
    }

    /**
     * An empty openId skips both writes below.
     */
    public static void recordUserIsAgreed(String openId, boolean isUserAgreed) {
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "recordUserIsAgreed: openId is empty.");
            return;
        }

        PreferenceUtil.put("Search_Preference",
                TmsHelperKeyUtils.getUserQueryIsAgreedKey(openId), isUserAgreed);

        // The same value is also stored under the all-agreed key, so both keys stay in step for
        // every caller.
        String versionKey = TmsHelperKeyUtils.ALL_AGREE_KEY;
        PreferenceUtil.put("Search_Preference", versionKey, isUserAgreed);
    }

    public static void recordUserNeedSign(String openId, boolean isUserNeedSign) {
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "recordUserNeedSign: openId is empty.");
            return;
        }
        PreferenceUtil.put("Search_Preference",
                TmsHelperKeyUtils.getUserNeedSignKey(openId), isUserNeedSign);
    }

    /**
     * Shared throttle timestamp. It is written when a query completes, before and after uploads,
     * and when the user chooses consent locally; clearData resets it to 0.
     */
    public static void recordUserQueryInfTimestamp(String openId, long timestamp) {
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "recordUserQueryInfTimestamp: openId is empty.");
            return;
        }
        PreferenceUtil.put("Search_Preference",
                TmsHelperKeyUtils.getUserQueryInfTimestampKey(openId), timestamp);
    }

    /**
     * Fetches agreement version info at most once per 24 hours, counted from the last completed
     * fetch. The observer passes the result to saveVersionInfo.
     */
    public static void requestCommonApi() {
        long lastTimestamp = getCommonApiTimestamp();
        if ((System.currentTimeMillis() - lastTimestamp) < 24 * 60 * 60 * 1000L) {
            Logger.infoWithFlag(TAG, "common api has request in last 24 hours.", true, new Object[0]);
            return;
        }

        // The emitter captures the request bean and URL. The URL comes from TmsCloudServer, while
        // the sign calls pass an empty URL.
        final AgreementVersionReq bean = AgreementVersionReq.getRequest();
        String url = TmsCloudServer.getInstance().getsBaseCommonVersionUrl();
        if (TextUtils.isEmpty(url) && !GrsUtil.isUrlHttp(url)) {
            Logger.d(TAG, "get tms commonApi error");
            return;
        }

        // As with the sign query, a failed call or null body returns without signalling. The
        // timeout then ends the stream in onError and leaves the timestamp unchanged, so the next
        // call retries.
        Observable.create((ObservableOnSubscribe<AgreementVersionRsp>) emitter -> {
            long startTime = System.currentTimeMillis();
            Response<AgreementVersionRsp> resp = null;
            try {
                resp = TmsCloudServer.getInstance().getTmsServerRequest()
                        .getAgreementVersion(url, bean).execute();
            } catch (Exception e) {
                Logger.d(TAG, "tms commonApi request error");
            }
            if (resp == null) {
                Logger.e(TAG, "tms commonApi response is null.");
                return;
            }
            long endTime = System.currentTimeMillis();
            long interval = endTime - startTime;
            Logger.debug(TAG, "tms requestCommonApi interval: "
                    + interval + ", response code: " + resp.getCode(), new Object[0]);
            // The body is already typed as AgreementVersionRsp, so no JSON parse happens here.
            AgreementVersionRsp agreementVersionRsp = resp.getBody();
            if (agreementVersionRsp == null) {
                Logger.d(TAG, "agreementVersionRsp is null.");
                return;
            }
            emitter.onNext(agreementVersionRsp);
            emitter.onComplete();
        }).timeout(QUERY_TIMEOUT, TimeUnit.MILLISECONDS)
                .compose(RxUtil.calculateToMain())
                .subscribe(new Observer<AgreementVersionRsp>() {
                    @Override
                    public void onComplete() {
                        Logger.infoWithFlag(TAG, "requestCommonApi onComplete"
                                + ", record request timestamp", true, new Object[0]);
                        recordCommonApiTimestamp(System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.infoWithFlag(TAG, "requestCommonApi onError.", true, new Object[0]);
                    }

                    @Override
                    public void onNext(AgreementVersionRsp agreementVersionRsp) {
                        Logger.infoWithFlag(TAG, "requestCommonApi onNext"
                                + ", AgreementVersionRsp process", true, new Object[0]);
                        saveVersionInfo(agreementVersionRsp.getVersionInfo());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Stores a local consent decision. The current time is used for both agreed times, and the
     * versions are the matched versions from the info saved earlier by saveVersionInfo. Missing or
     * unparseable stored JSON gives version 0. All five values go through one editor and are
     * applied together.
     */
    public static void saveAgreeData(boolean isAgreed) {
        long timeStamp = System.currentTimeMillis();
        SharedPreferences.Editor editor =
                PreferenceUtil.getPreferences("Search_Preference").edit();

        String keyAgreementVersionInfo = "agreeVersionInfo";
        String agreementVersionInfoString =
                PreferenceUtil.get("Search_Preference", keyAgreementVersionInfo, "");
        VersionInfo agreementVersionInfo = null;
        if (!TextUtils.isEmpty(agreementVersionInfoString)) {
            Logger.debug(TAG, "agreementVersionString is not empty", new Object[0]);
            try {
                agreementVersionInfo = JsonUtil.fromJson(agreementVersionInfoString, VersionInfo.class);
            } catch (JSONException e) {
                Logger.d(TAG, "agreementVersionInfo parse VersionInfo object error.");
            }
        }

        String keyPrivacyVersionInfo = "privacyVersionInfo";
        String privacyVersionInfoString =
                PreferenceUtil.get("Search_Preference", keyPrivacyVersionInfo, "");
        VersionInfo privacyVersionInfo = null;
        if (!TextUtils.isEmpty(privacyVersionInfoString)) {
            Logger.debug(TAG, "privacyVersionString is not empty", new Object[0]);
            try {
                privacyVersionInfo = JsonUtil.fromJson(privacyVersionInfoString, VersionInfo.class);
            } catch (JSONException e) {
                Logger.d(TAG, "privacyVersionString parse VersionInfo object error.");
            }
        }
        editor.putBoolean("AGREED_ICSL_VERSION", isAgreed);
        editor.putLong("privacy_agreed_time_ICSL", timeStamp);
        editor.putLong("agreement_agreed_time_ICSL", timeStamp);
        long privacyAgreedVersion = privacyVersionInfo != null ?
                privacyVersionInfo.getMatchedVersion() : 0L;
        long agreementAgreedVersion = agreementVersionInfo != null ?
                agreementVersionInfo.getMatchedVersion() : 0L;
        editor.putLong("privacy_agreed_version_ICSL", privacyAgreedVersion);
        editor.putLong("agreement_agreed_version_ICSL", agreementAgreedVersion);
        editor.apply();
    }

    /**
     * Stores consent from server sign data: each agreement's own sign time and version, with
     * agreed true only if both entries are agreed. Both arguments must be non-null, since their
     * getters are called directly.
     */
    public static void saveUserAgreeDataByQueryInf(SignatureStatus userAgreementSignInfo,
                                                   SignatureStatus privacySignInfo) {
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null) {
            Logger.d(TAG, "saveUserAgreeDataByQueryInf, context is null");
            return;
        }
        SharedPreferences.Editor editor =
                PreferenceUtil.getPreferences("Search_Preference").edit();

        long privacyAgreedTime = privacySignInfo.getSignTime();
        long agreementAgreedTime = userAgreementSignInfo.getSignTime();

        // When called from parseQuerySignInfoRsp, both entries are already agreed, so this is true
        // there.
        boolean isUserAgreed = privacySignInfo.isAgree() && userAgreementSignInfo.isAgree();
        editor.putBoolean("AGREED_ICSL_VERSION", isUserAgreed);
        editor.putLong("privacy_agreed_time_ICSL", privacyAgreedTime);
        editor.putLong("agreement_agreed_time_ICSL", agreementAgreedTime);

        long privacyAgreedVersion = privacySignInfo.getVersion();
        long agreementAgreedVersion = userAgreementSignInfo.getVersion();
        editor.putLong("privacy_agreed_version_ICSL", privacyAgreedVersion);
        editor.putLong("agreement_agreed_version_ICSL", agreementAgreedVersion);
        editor.apply();
    }

    /**
     * Keeps, for each agreement type, the entry with the highest newest version, and stores it as
     * JSON under agreeVersionInfo or privacyVersionInfo, where saveAgreeData reads it back. The
     * list is sorted in place, so the caller's list order changes.
     */
    public static void saveVersionInfo(List<VersionInfo> versionInfos) {

        if (CollectionUtil.isNullOrEmpty(versionInfos)) {
            Logger.infoWithFlag(TAG, "versionInfo list is empty.", true, new Object[0]);
            return;
        }
        // sort versionInfos by newest version, descending
        versionInfos.sort((info1, info2) -> {

            if (info1.getNewestVersion() - info2.getNewestVersion() > 0) {
                return -1;
            } else if (info1.getNewestVersion() - info2.getNewestVersion() == 0) {
                return 0;
            } else {
                return 1;
            }
        });

        Logger.infoWithFlag(TAG, "versionInfo list is not empty. save version info list",
                true, new Object[0]);
        VersionInfo userAgreementVersionInfo = null;
        VersionInfo privacyVersionInfo = null;

        // select UserAgreement and PrivacyAgreement.
        for (VersionInfo versionInfo : versionInfos) {
            // Stops early once both types are found.
            if (userAgreementVersionInfo != null && privacyVersionInfo != null) {
                break;
            }
            int agrType = versionInfo.getAgrType();
            if (agrType == 416
                    && userAgreementVersionInfo == null) {
                userAgreementVersionInfo = versionInfo;
            } else if (agrType == 10091
                    && privacyVersionInfo == null) {
                privacyVersionInfo = versionInfo;
            }
        }

        // A type absent from the list leaves its stored JSON untouched.
        if (userAgreementVersionInfo != null) {
            PreferenceUtil.put("Search_Preference",
                    "agreeVersionInfo", JsonUtil.toJson(userAgreementVersionInfo));
        }
        if (privacyVersionInfo != null) {
            PreferenceUtil.put("Search_Preference",
                    "privacyVersionInfo", JsonUtil.toJson(privacyVersionInfo));
        }
    }

    /**
     * Uploads consent for the logged-in user. The timestamp is recorded before the request, so
     * even a failed upload suppresses queries for 24 hours. The failure is marked with the
     * upload-failed flag, which makes the next getUserLatestSignInfo call retry the upload.
     */
    public static void uploadAgreeResult(boolean isAgreed) {
        if (!LoginStatusUtil.isLoggedIn()) {
            Logger.infoWithFlag(TAG, "Visitor mode.No need to request tms", true, new Object[0]);
            return;
        }
        Logger.infoWithFlag(TAG, "Login Status.Request tms upload service", true, new Object[0]);
        String accessToken = HuaweiAccount.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            Logger.d(TAG, "user accessToken is empty");
            return;
        }
        String openId = HuaweiAccount.getUserId();
        if (TextUtils.isEmpty(openId)) {
            Logger.d(TAG, "user openId is empty");
            return;
        }
        // record timestamp
        recordUserQueryInfTimestamp(openId, System.currentTimeMillis());
        UserAgreementReq reqBean = UserAgreementReq.createSignRequest(accessToken, isAgreed);

        final String openIdTemp = openId;
        // The request body is built outside the emitter from the access token and the consent
        // value.
        final String requestBody = reqBean.toTmsRequestBody();
        // construct rx java
        Observable.create((ObservableOnSubscribe<SignResultRsp>) emitter -> {
            // request tms interface
            long startTime = System.currentTimeMillis();
            // Each failure inside the emitter (exception, null response, unparseable or null body)
            // sets the upload-failed flag before returning. The stream then times out, and onError
            // sets the flag again.
            Response<String> resp = null;
            try {
                resp = TmsCloudServer.getInstance().getTmsServerRequest()
                        .requestUserAgreementService("", requestBody).execute();
            } catch (Exception e) {
                Logger.infoWithFlag(TAG,
                        "request tms sign inf error. record upload failed", true, new Object[0]);
                // record upload failed
                recordUserHasUploadFailed(openId, true);
                return;
            }
            if (resp == null) {
                Logger.infoWithFlag(TAG,
                        "tms response is null, record upload failed", true, new Object[0]);
                // record upload failed
                recordUserHasUploadFailed(openId, true);
                return;
            }
            long endTime = System.currentTimeMillis();
            long interval = endTime - startTime;
            Logger.infoWithFlag(TAG, "tms sign request interval: " + interval
                    + ", response code: " + resp.getCode(), true, new Object[0]);
            String response = resp.getBody();
            SignResultRsp signResultRsp;
            try {
                signResultRsp = JsonUtil.fromJson(response, SignResultRsp.class);
            } catch (JSONException e) {
                Logger.d(TAG, "parse SignResultRsp object error. record upload failed");
                // record upload failed
                recordUserHasUploadFailed(openId, true);
                return;
            }
            if (signResultRsp == null) {
                Logger.d(TAG, "signResultRsp is null. record upload failed");
                // record upload failed
                recordUserHasUploadFailed(openId, true);
                return;
            }
            emitter.onNext(signResultRsp);
            emitter.onComplete();
        }).timeout(QUERY_TIMEOUT, TimeUnit.MILLISECONDS)
                .compose(RxUtil.calculateToMain())
                .subscribe(new Observer<SignResultRsp>() {

                    // Runs after onNext even when the code was not success, so the timestamp is
                    // refreshed in both cases.
                    @Override
                    public void onComplete() {
                        // sign up finish.
                        Logger.infoWithFlag(TAG, "TmsManagerHelper onComplete,"
                                + " sign up finish, record request timestamp", true, new Object[0]);
                        // record timestamp
                        recordUserQueryInfTimestamp(openIdTemp, System.currentTimeMillis());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // record upload failed
                        Logger.d(TAG,
                                "TmsManagerHelper onError."
                                        + " record upload failed. Save agree record");
                        // Covers errors from the stream itself, including a timeout when the
                        // response takes longer than 1000 ms.
                        recordUserHasUploadFailed(openId, true);
                    }

                    @Override
                    public void onNext(SignResultRsp signResultRsp) {
                        Logger.infoWithFlag(TAG, "TmsManagerHelper onNext, SignResultRsp process",
                                true, new Object[0]);
                        // A parsed response with a non-success code also counts as a failed
                        // upload.
                        int code = signResultRsp.getErrorCode();
                        Logger.infoWithFlag(TAG, "sign inf return code:" + code, true, new Object[0]);
                        // Process return data
                        if (code != SUCCESS_CODE) {
                            // sign inf error record upload failed
                            recordUserHasUploadFailed(openIdTemp, true);
                            return;
                        }
                        // clear the upload failed record and set the first upload flag
                        recordUserHasUploadFailed(openIdTemp, false);
                        // This key is not tied to an openId, so after one success every logged-in
                        // user skips the first-upload path in getUserLatestSignInfo.
                        PreferenceUtil.put("Search_Preference",
                                FIRST_UPDATE_TMS, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
