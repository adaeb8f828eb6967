/*
 * RxJava function that fetches a recommended news card list for the given request parameters.
 * apply builds the queryCardListv3 URL from the GRS base address or a default and adds the app
 * version and package name. On subscription it runs the call synchronously, reports it under type
 * 11, and hands the raw Result to NewsCardListHandler, which checks the code and parses the cards.
 * Any error, including the 10 second timeout, leaves the stream as an ApiException.
 */
package com.huawei.search.net.func;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.server.NewsRequestV3Params;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.bean.Result;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.grs.grsclients.clients.HiBoardGrsClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfig4;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.PackageUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * 推荐feed处理类，发起`/hiboard/channel/news/queryCardListv3.do`请求
 */
public class NewsCardListApiHandler implements Function<NewsRequestV3Params, ObservableSource<List<NewsModel>>>
{
    public static final String TAG = "NewsCardListApiHandler";

    @Override
    public ObservableSource<List<NewsModel>> apply(NewsRequestV3Params params) throws Throwable
    {
        String recommendUrl = HiBoardGrsClient.getInstance().getGrsUrl();
        if (TextUtils.isEmpty(recommendUrl))
        {
            HiSearchLog.logErrorMessage(TAG, "getRecommendNewsRsp GrsUrl is null");
            recommendUrl = AppConfig4.getDefaultServerUrl();
        }

        // Query parameters are appended in a fixed order: nsp_svc, then ver with the app version,
        // then a fixed appPackage value.
        recommendUrl = recommendUrl
                + "/hiboard/channel/news/queryCardListv3.do?nsp_svc=huawei.hiboard.channel.news.v3.getCardList"
                + String.format(Locale.ROOT, "&ver=%s", PackageUtil.getAppVersion())
                + String.format(Locale.ROOT, "&appPackage=%s", "com.huawei.search");

        SearchServerRequest request = SearchHubNetHandler.getInstance().getSearchServerRequest();
        // A missing request object gives an empty stream, which completes without a list and
        // without an error.
        if (request == null)
        {
            return Observable.empty();
        }
        final long startTime = System.currentTimeMillis();
        String finalRecommendUrl = recommendUrl;
        // The request object is emitted through just, so the blocking execute call runs only when
        // the stream is subscribed.
        return Observable.just(request)
                .map(newsService -> {
                    Response<Result<Object>> response;
                    try
                    {
                        response = newsService.queryCardListV3(finalRecommendUrl, params).execute();
                    }
                    catch (IOException exception)
                    {
                        HiSearchLog.logErrorMessage(TAG, "getRecommendNewsRsp queryCardListV3 error");
                        throw exception;
                    }
                    // An IOException is logged and passed on as the stream error.
                    return Optional.ofNullable(response);
                })
                .flatMap(responseOptional -> {
                    // Unlike the anti-theft handler, the report here uses the int code of Result
                    // directly and runs for every body. A failing code is not rejected at this
                    // step but later, by NewsCardListHandler.
                    if (responseOptional.isPresent())
                    {
                        Response<Result<Object>> response = responseOptional.get();
                        if (response != null && response.getBody() != null)
                        {
                            Result<Object> body = response.getBody();
                            // 上报埋点
                            MaintainReporterManager.getInstance()
                                    .reportCloudRequest(
                                            "11",
                                            MaintainReporterManager.generateTraceId(),
                                            startTime,
                                            body.getCode(),
                                            body.getDesc(),
                                            response.getCode(),
                                            false, null);
                            // The timeout below sits before the parsing map, so it limits only the
                            // wait for this Result. Parsing errors from NewsCardListHandler still
                            // pass through HandleErrTransformer.
                            return Observable.just(response.getBody());
                        }
                    }
                    // Covers an empty Optional as well as a response without a body; it maps later
                    // to code 1011.
                    return Observable.error(ApiException.RESPONSE_BODY_EMPTY);
                })
                .timeout(10, TimeUnit.SECONDS)
                .map(new NewsCardListHandler(params))
                .compose(new HandleErrTransformer<>());
    }
}
