/*
 * Sends three kinds of requests to a news service: the news feed, user feedback on a card, and ad
 * slots. Each request resolves the base URL through getNewsUrlPrefix and stops when it is empty.
 * It then builds a fresh service through createNetService inside Observable.fromCallable and
 * delivers results on the main scheduler. Each request kind shares two static values across calls:
 * a Disposable, stored from onSubscribe and disposed on completion or error, and an ApiAnalytics
 * tracker. The tracker is created lazily, marked loaded before the call, and finished and reported
 * afterwards. Feed and feedback calls dispose any live predecessor before starting; an ad slot
 * call is skipped while one is still live.
 */
package unnamed;

import com.huawei.search.net.netkit.BaseNetManager;
import com.huawei.search.net.netkit.RestClientWrapper;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.model.request.ExploreAdsInfoBody;
import com.huawei.search.feed.model.request.ExploreFeedbackBody;
import com.huawei.search.feed.model.request.FeedbackData;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.model.response.ExploreData;
import com.huawei.search.feed.model.response.ExploreNews;
import com.huawei.search.net.grs.grsclients.clients.NewsFeedGrsClient;
import com.huawei.secure.android.common.util.SafeString;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

public class ExploreNetworkManager extends Callbacks {
    /**
     * Each holds the subscription of the latest request of its kind; it is set in onSubscribe and
     * checked by the next request of that kind.
     */
    public static Disposable newsFeedDisposable;
    public static Disposable feedbackDisposable;
    public static Disposable adSlotsDisposable;
    /**
     * Created on the first request of each kind and reused afterwards, so the same tracker is
     * marked, given a status and reported for every call of that kind.
     */
    public static ApiAnalytics newsFeedTracker;
    public static ApiAnalytics feedbackTracker;
    public static ApiAnalytics adSlotsTracker;

    /**
     * Interceptors are added in this order. First comes an hmacToken header computed from the
     * request body with the given key name. Next is a userToken header from getUserToken, only
     * when addToken is true. Then come a JSON content type and an authorization header whose value
     * is fetched once, when the service is built. The base URL is the given prefix.
     */
    public static NewsFeedNetService createNetService(String hmacTokenKey, boolean addToken, String url) {
        RestClientWrapper newsBoxRetrofit = BaseNetManager.restBuilder(true);
        newsBoxRetrofit.baseUrl(url);
        newsBoxRetrofit.addInterceptor(new BodyHeaderInterceptor("hmacToken",
                body -> HmacTokenGenerator.generate(body, hmacTokenKey)));
        if (addToken) {
            newsBoxRetrofit.addInterceptor(new HeaderInterceptor("userToken", ExploreNetworkManager::getUserToken));
        }
        newsBoxRetrofit.addInterceptor(ContentTypeInterceptor.createJson());
        newsBoxRetrofit.addInterceptor(
                new AuthorizationInterceptor(AuthorizationProvider.getInstance().getAuthorization()));
        return newsBoxRetrofit.create(NewsFeedNetService.class);
    }

    public static ExploreFeedbackBody buildFeedbackBody(FeedbackData data, String channelId) {
        ExploreFeedbackBody feedbackBody = new ExploreFeedbackBody();
        // The transaction id is a random UUID with its dashes removed, leaving 32 hex characters.
        feedbackBody.setTransId(UUID.randomUUID().toString().replace("-", ""));
        feedbackBody.setVersion(PackageUtil.getVersionName());
        feedbackBody.setDeviceId(NewsUtil.getDeviceId().getId());
        feedbackBody.setUserId(HuaweiAccount.getUserId());
        feedbackBody.setServiceToken("");
        // Builds a lower-case language-country tag, for example en-us for an English United States
        // default locale.
        feedbackBody.setLang(Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH)
                + "-"
                + Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH));
        feedbackBody.setPhoneModel(Build.MODEL.toUpperCase(Locale.ROOT));
        feedbackBody.setLocale(DeviceUtil5.getLocale().toLowerCase(Locale.ENGLISH));
        // Network type is the fixed value 1, and the timestamp below is the current time in
        // milliseconds as a string.
        feedbackBody.setNet("1");
        feedbackBody.setSysVer(OsInfo.version);
        feedbackBody.setTs(String.valueOf(System.currentTimeMillis()));
        feedbackBody.setUdid(Utilities.getUdidInner());
        feedbackBody.setFrom("News_Hisearch");
        feedbackBody.setChannelId(channelId);
        // Action 9 always sends noPersonal true and action 10 always false. Any other action sends
        // the current state of the config switch, so with the switch on it becomes true.
        if ("9".equals(data.getAction())) {
            feedbackBody.setNoPersonal("true");
        } else {
            feedbackBody.setNoPersonal(
                    "10".equals(data.getAction()) ? "false" : String.valueOf(ConfigManager.getInstance().isSwitchOn()));
        }
        feedbackBody.setData(data);
        return feedbackBody;
    }

    public static Disposable getNewsFeedDisposable() {
        return newsFeedDisposable;
    }

    public static Disposable setNewsFeedDisposable(Disposable disposable) {
        newsFeedDisposable = disposable;
        return disposable;
    }

    /**
     * Delegates to reportError, which records the failure on the news feed tracker and returns the
     * error code handed to the feed callback.
     */
    public static String reportNewsFeedError(Throwable cause) {
        return reportError(cause);
    }

    /**
     * With no URL prefix the listener gets no callback at all. A call starts only when no earlier
     * ad slot subscription is live, so a request made while one is in flight is dropped rather
     * than restarted.
     */
    public static void getAdSlots(final ExploreListener exploreInf) {
        String newsUrlPrefix = getNewsUrlPrefix();
        if (TextUtils.isEmpty(newsUrlPrefix)) {
            HiSearchLog.logErrorMessage("ExploreNetworkManager", "[NewsBox] getAdSlots getNewsUrlPrefix is null");
            return;
        }
        Disposable subscription = adSlotsDisposable;
        if (subscription == null || subscription.isDisposed()) {
            if (adSlotsTracker == null) {
                adSlotsTracker = new ApiAnalytics("dfx_interface_call");
                adSlotsTracker.setFeatureName("hiSearch_newsbox");
                adSlotsTracker.setInterfaceName("newsfeed/api/getAdSlots/v1");
            }
            adSlotsTracker.markLoaded();
            // The body is built on the calling thread before subscribing, so its timestamp and
            // transaction id belong to this request.
            String body = buildAdsInfoBody().toJsonString();
            Observable.fromCallable(() -> createNetService("sparkle_discovery_hmactoken", true, newsUrlPrefix))
                    .flatMap(service -> service.getAdSlots(body))
                    .doOnNext(exploreResponse -> {
                        // A null response or any code other than the success code string becomes a
                        // response error, which reaches onError instead of onNext.
                        if (exploreResponse == null || !"0000000000".equals(exploreResponse.getCode())) {
                            throw new ErrorCodeException(ErrorCodes.ErrorType.RESPONSE_ERROR, null);
                        }
                    })
                    .observeOn(HandlerSchedulers.getMainScheduler())
                    .subscribe(new Observer<ExploreResponse>() {
                        @Override
                        public void onNext(ExploreResponse exploreResponse) {
                            // The tracker reports success before the ad slots and channels of the
                            // same response are handed to the listener.
                            ExploreNetworkManager.getAdSlotsTracker().markFinished();
                            ExploreNetworkManager.getAdSlotsTracker().setStatusCode("success");
                            ExploreNetworkManager.getAdSlotsTracker().report();
                            exploreInf.onResult(exploreResponse.getAdSlots(), exploreResponse.getChannels());
                        }

                        @Override
                        public void onComplete() {
                            // Disposing here marks the stored subscription as finished, which lets
                            // the next getAdSlots call start a new request.
                            if (ExploreNetworkManager.getAdSlotsDisposable() != null
                                    && !ExploreNetworkManager.getAdSlotsDisposable().isDisposed()) {
                                ExploreNetworkManager.getAdSlotsDisposable().dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable cause) {
                            HiSearchLog.logErrorMessage("ExploreNetworkManager",
                                    "getAdSlots onError msg = " + cause.getMessage());
                            // The listener receives only the failure message; the tracker then
                            // records the status as exception: followed by the described error.
                            exploreInf.onError(cause.getMessage());
                            if (ExploreNetworkManager.getAdSlotsDisposable() != null
                                    && !ExploreNetworkManager.getAdSlotsDisposable().isDisposed()) {
                                ExploreNetworkManager.getAdSlotsDisposable().dispose();
                            }
                            ExploreNetworkManager.getAdSlotsTracker().markFinished();
                            ExploreNetworkManager.getAdSlotsTracker()
                                    .setStatusCode("exception:" + NetworkErrorUtils.describeError(cause));
                            ExploreNetworkManager.getAdSlotsTracker().report();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            ExploreNetworkManager.setAdSlotsDisposable(disposable);
                        }
                    });
        }
    }

    /**
     * As in getAdSlots, an empty URL prefix ends the call without a callback. Here, though, a live
     * feedback request is disposed first, so only the latest feedback is in flight. The body is
     * serialized before subscribing.
     */
    public static void feedbackNews(Context context, FeedbackData feedbackData, String tabId,
                                    final Callbacks.ValueCallback2<ExploreNews> callback2) {
        String prefix = getNewsUrlPrefix();
        if (TextUtils.isEmpty(prefix)) {
            HiSearchLog.logErrorMessage("ExploreNetworkManager", "[NewsBox] feedbackNews getNewsUrlPrefix is null");
            return;
        }
        Disposable subscription = feedbackDisposable;
        if (subscription != null && !subscription.isDisposed()) {
            feedbackDisposable.dispose();
        }
        if (feedbackTracker == null) {
            feedbackTracker = new ApiAnalytics("dfx_interface_call");
            feedbackTracker.setFeatureName("hiSearch_newsbox");
            feedbackTracker.setInterfaceName("newsfeed/feedback/v1");
        }
        feedbackTracker.markLoaded();
        final String param = buildFeedbackBody(feedbackData, tabId).toJsonString();
        Observable.fromCallable(() -> createNetService("sparkle_feedback_hmactoken", true, prefix))
                .flatMap(service -> service.feedback(param))
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<ExploreNews>() {
                    @Override
                    public void onNext(ExploreNews exploreNews) {
                        HiSearchLog.logInfo("ExploreNetworkManager", "feedbackNews code" + exploreNews.getCode(),
                                new Object[0]);
                        ExploreNetworkManager.getFeedbackTracker().markFinished();
                        ApiAnalytics tracker;
                        String statusCode;
                        // The status is success only for the success code string; otherwise it is
                        // the returned code followed by server_return_fail, such as 123 :
                        // server_return_fail. In both cases the response is then passed to the
                        // callback.
                        if ("0000000000".equals(exploreNews.getCode())) {
                            tracker = ExploreNetworkManager.getFeedbackTracker();
                            statusCode = "success";
                        } else {
                            tracker = ExploreNetworkManager.getFeedbackTracker();
                            statusCode = exploreNews.getCode() + " : server_return_fail";
                        }
                        tracker.setStatusCode(statusCode);
                        ExploreNetworkManager.getFeedbackTracker().report();
                        callback2.onValue(exploreNews);
                    }

                    @Override
                    public void onComplete() {
                        if (ExploreNetworkManager.getFeedbackDisposable() != null
                                && !ExploreNetworkManager.getFeedbackDisposable().isDisposed()) {
                            ExploreNetworkManager.getFeedbackDisposable().dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable cause) {
                        // On failure the callback is not called; only the log and the tracker
                        // record the error.
                        HiSearchLog.logErrorMessage("ExploreNetworkManager",
                                "feedbackNews onError msg = " + cause.getMessage());
                        if (ExploreNetworkManager.getFeedbackDisposable() != null
                                && !ExploreNetworkManager.getFeedbackDisposable().isDisposed()) {
                            ExploreNetworkManager.getFeedbackDisposable().dispose();
                        }
                        ExploreNetworkManager.getFeedbackTracker().markFinished();
                        ExploreNetworkManager.getFeedbackTracker()
                                .setStatusCode("exception:" + NetworkErrorUtils.describeError(cause));
                        ExploreNetworkManager.getFeedbackTracker().report();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        ExploreNetworkManager.setFeedbackDisposable(disposable);
                    }
                });
    }

    /**
     * Without a card, only the message and action are sent. With one, its id, provider id, title,
     * URL, source, publish time and pictures are copied into the feedback. The outcome is only
     * logged.
     */
    public static void sendFeedback(ExploreCard exploreCard, String tabId, String action, String msg) {
        final FeedbackData data = new FeedbackData();
        if (exploreCard != null) {
            data.setCardId(exploreCard.getNewsId());
            data.setCpId(exploreCard.getCpId());
            data.setNewsTitle(exploreCard.getNewsTitle());
            data.setNewsUrl(exploreCard.getNewsUrl());
            data.setSource(exploreCard.getSource());
            data.setPublishTimeStamp(exploreCard.getPublishTimeStamp());
            data.setPics(exploreCard.getPics());
        }
        data.setInfo(msg);
        data.setAction(action);
        // Runs the request with the application context and a callback whose only effect is a
        // success or failure log line naming the action.
        feedbackNews(HwSearchApp.getInstance().getApplicationContext(), data, tabId,
                new Callbacks.ValueCallback2<ExploreNews>() {
                    @Override
                    public void onValue(ExploreNews exploreNews) {
                        if (exploreNews == null || !"0000000000".equals(exploreNews.getCode())) {
                            HiSearchLog.logInfo("ExploreNetworkManager", "feedbackNews failed, action=" + action,
                                    new Object[0]);
                        } else {
                            HiSearchLog.logInfo("ExploreNetworkManager", "feedbackNews success, action=" + action,
                                    new Object[0]);
                        }
                    }
                });
    }

    /**
     * The url argument is the request path passed to getNewsFeed, while the base comes from
     * getNewsUrlPrefix. A live feed request is disposed before the new one starts, and addToken
     * decides whether the userToken header is attached.
     */
    public static void requestNewsFeed(String url, boolean addToken, final NewsConverter converter,
                                       final Callbacks.BooleanStringCallback booleanStringCallback) {
        HiSearchLog.logInfo("ExploreNetworkManager", "[NewsBox] newsFeed start", new Object[0]);
        String newsUrlPrefix = getNewsUrlPrefix();
        if (TextUtils.isEmpty(newsUrlPrefix)) {
            HiSearchLog.logErrorMessage("ExploreNetworkManager", "[NewsBox] newsFeed getNewsUrlPrefix is null");
            return;
        }
        Disposable subscription = newsFeedDisposable;
        if (subscription != null && !subscription.isDisposed()) {
            newsFeedDisposable.dispose();
        }
        if (newsFeedTracker == null) {
            newsFeedTracker = new ApiAnalytics("dfx_interface_call");
            newsFeedTracker.setFeatureName("hiSearch_newsbox");
            newsFeedTracker.setInterfaceName("getNewList/v1");
        }
        newsFeedTracker.markLoaded();
        // Because of subscribeOn, building the service, the request and the mapping below run on
        // the IO executor; only the observer runs on the main scheduler.
        Observable.fromCallable(() -> createNetService("sparkle_discovery_hmactoken", addToken, newsUrlPrefix))
                .flatMap(service -> service.getNewsFeed(url))
                .map(new Function<ExploreNews, List<ExploreCard>>() {
                    @Override
                    public List<ExploreCard> apply(ExploreNews exploreNews) throws Exception {
                        if (exploreNews == null) {
                            HiSearchLog.logErrorMessage("ExploreNetworkManager",
                                    "[NewsBox] NewsBoxException: ResponseError exploreNews is null");
                            throw new ErrorCodeException(ErrorCodes.ErrorType.RESPONSE_ERROR, null);
                        } else if (exploreNews.getCode() == null || !exploreNews.getCode().equals(
                                "0000000000")) {
                            HiSearchLog.logErrorMessage("ExploreNetworkManager",
                                    "[NewsBox] NewsBoxException: getCode ResponseError ");
                            throw new ErrorCodeException(ErrorCodes.ErrorType.RESPONSE_ERROR,
                                    exploreNews.getCode());
                        } else if (!ExploreNetworkManager.hasNoData(exploreNews.getData())) {
                            ExploreNetworkManager.getNewsFeedTracker().markFinished();
                            ApiAnalytics tracker = ExploreNetworkManager.getNewsFeedTracker();
                            tracker.setStatusCode("success");
                            ExploreNetworkManager.getNewsFeedTracker().report();
                            return converter.convert(exploreNews);
                        } else {
                            HiSearchLog.logErrorMessage("ExploreNetworkManager",
                                    "[NewsBox] NewsBoxException: No Data");
                            throw new ErrorCodeException(ErrorCodes.ErrorType.NO_DATA, null);
                        }
                    }
                })
                .subscribeOn(Dispatchers.getIoExecutor())
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(new Observer<List<ExploreCard>>() {
                    @Override
                    public void onNext(List<ExploreCard> newsList) {
                        HiSearchLog.logInfo("ExploreNetworkManager", "[NewsBox] newsFeed interface success",
                                new Object[0]);
                        converter.onNewsLoaded(newsList);
                        booleanStringCallback.onResult(false, null);
                    }

                    @Override
                    public void onComplete() {
                        if (ExploreNetworkManager.getNewsFeedDisposable() != null
                                && !ExploreNetworkManager.getNewsFeedDisposable().isDisposed()) {
                            ExploreNetworkManager.getNewsFeedDisposable().dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable cause) {
                        HiSearchLog.logErrorMessage("ExploreNetworkManager",
                                "[NewsBox] newsFeed get data onError msg = " + cause.getMessage());
                        if (ExploreNetworkManager.getNewsFeedDisposable() != null
                                && !ExploreNetworkManager.getNewsFeedDisposable().isDisposed()) {
                            ExploreNetworkManager.getNewsFeedDisposable().dispose();
                        }
                        String reportError = ExploreNetworkManager.reportNewsFeedError(cause);
                        booleanStringCallback.onResult(true, reportError);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        ExploreNetworkManager.setNewsFeedDisposable(disposable);
                    }
                });
    }

    /**
     * True when the data or its card list is null; an empty card list still counts as data.
     */
    public static boolean hasNoData(ExploreData exploreData) {
        return isDataEmpty(exploreData);
    }

    public static Disposable setFeedbackDisposable(Disposable disposable) {
        feedbackDisposable = disposable;
        return disposable;
    }

    public static ApiAnalytics getNewsFeedTracker() {
        return newsFeedTracker;
    }

    /**
     * Without a tracker nothing is recorded and the result is empty. For an ErrorCodeException the
     * status is newbox_ret_err when it holds no code, otherwise the code, a colon and the message,
     * such as 123 : msg, and that code is returned. A country-not-supported failure returns
     * service_not_suppport and sets no status. Any other failure sets the described error and
     * returns empty.
     */
    public static String reportError(Throwable cause) {
        if (newsFeedTracker == null) {
            return "";
        }
        boolean countryNotSupported = NetworkErrorUtils.isCountryNotSupportedError(cause);
        newsFeedTracker.markFinished();
        String errorCode = "";
        if (cause instanceof ErrorCodeException) {
            errorCode = ((ErrorCodeException) cause).errorCode;
            ApiAnalytics tracker = newsFeedTracker;
            String statusCode = TextUtils.isEmpty(errorCode)
                    ? "newbox_ret_err" : ((ErrorCodeException) cause).errorCode + " : " + cause.getMessage();
            tracker.setStatusCode(statusCode);
        } else if (countryNotSupported) {
            errorCode = "service_not_suppport";
        } else {
            ApiAnalytics tracker2 = newsFeedTracker;
            tracker2.setStatusCode(NetworkErrorUtils.describeError(cause));
        }
        newsFeedTracker.report();
        return errorCode;
    }

    public static boolean isDataEmpty(ExploreData exploreData) {
        return exploreData == null || exploreData.getCards() == null;
    }

    public static Disposable getFeedbackDisposable() {
        return feedbackDisposable;
    }

    public static Disposable setAdSlotsDisposable(Disposable disposable) {
        adSlotsDisposable = disposable;
        return disposable;
    }

    public static ApiAnalytics getFeedbackTracker() {
        return feedbackTracker;
    }

    public static Disposable getAdSlotsDisposable() {
        return adSlotsDisposable;
    }

    public static ApiAnalytics getAdSlotsTracker() {
        return adSlotsTracker;
    }

    /**
     * Unlike the feedback body, the ad body carries an app id and the SIM country as service
     * region. It also sends an empty user id and takes the device id from a different helper.
     */
    public static ExploreAdsInfoBody buildAdsInfoBody() {
        ExploreAdsInfoBody adsInfoBody = new ExploreAdsInfoBody();
        adsInfoBody.setTransId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        adsInfoBody.setAppId(AppInfoUtils.getAppId());
        adsInfoBody.setFrom("News_Hisearch");
        adsInfoBody.setVersion(PackageUtil.getVersionName());
        adsInfoBody.setDeviceId(DeviceUtil3.getDeviceId());
        adsInfoBody.setUserId("");
        adsInfoBody.setUdid(Utilities.getUdidInner());
        adsInfoBody.setLang(Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH)
                + "-" + Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH));
        adsInfoBody.setPhoneModel(Build.MODEL.toUpperCase(Locale.ROOT));
        adsInfoBody.setLocale(DeviceUtil5.getLocale().toLowerCase(Locale.ENGLISH));
        adsInfoBody.setSregion(getServiceRegion());
        adsInfoBody.setNet("1");
        adsInfoBody.setTs(String.valueOf(System.currentTimeMillis()));
        return adsInfoBody;
    }

    public static int getStatusCode() {
        TextUtils.isEmpty(HuaweiAccount.getAccountName());
        return -1;
    }

    /**
     * Country code of the SIM, sent as sregion in the ad slot body.
     */
    public static String getServiceRegion() {
        return SimCardHelper.getInstance().getSimCountryCode();
    }

    /**
     * A built-in server takes precedence and uses the news URL from the app resources. Otherwise
     * the URL comes from NewsFeedGrsClient, and null is returned when that is empty, which each
     * request method treats as a reason to stop.
     */
    public static String getNewsUrlPrefix() {
        if (DeviceUtil3.isBuiltInServer() || !TextUtils.isEmpty(NewsFeedGrsClient.getInstance().getGrsUrl())) {
            return DeviceUtil3.isBuiltInServer()
                    ? HwSearchApp.getInstance().getResources().getString(R.string.hisearch_cloud_hispace_news_zh)
                    : NewsFeedGrsClient.getInstance().getGrsUrl();
        }
        return null;
    }

    /**
     * Supplies the userToken header. It is empty when the config switch is off, when there is no
     * user id, or when the account name equals anonymous in any case. A missing name counts too,
     * because it is replaced by anonymous first. Otherwise it is the account's access token.
     */
    public static String getUserToken() {
        String userToken = HuaweiAccount.getAccountName();
        if (TextUtils.isEmpty(userToken)) {
            userToken = "anonymous";
        }
        if (!ConfigManager.getInstance().isSwitchOn()) {
            return "";
        }
        if (TextUtils.isEmpty(HuaweiAccount.getUserId()) || TextUtils.isEmpty(userToken)
                || "Anonymous".equalsIgnoreCase(userToken.toLowerCase(Locale.ENGLISH))) {
            return "";
        }
        return HuaweiAccount.getAccessToken();
    }

    /** The age range flag of the saved account (1 and 2 are under age), "" when signed out. */
    public static String getAgeGroup() {
        return HmsAccountLogic.loadSavedUser().map(user -> String.valueOf(user.getAgeRangeFlag())).orElse("");
    }
}
