/*
 * RxJava function that sends a news feedback request and emits the server's PublicResponse. apply
 * builds the feedbackV3 URL from the GRS base address or a default, plus the app version. On
 * subscription it runs the call synchronously and reports each answer that has a body under type
 * 10 before emitting it. Errors become ApiException through HandleErrTransformer.
 */
package com.huawei.search.net.func;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.server.NewsFeedbackRequestV2Params;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.net.grs.grsclients.clients.HiBoardGrsClient;
import com.huawei.search.shortvideo.model.PublicResponse;

import java.util.Locale;

import unnamed.AppConfig4;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.NumberUtils;
import unnamed.PackageUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * 推荐feed处理类，发起`/hiboard/channel/news/feedbackV3.do`请求
 */
public class NewsFeedbackApiHandler implements Function<NewsFeedbackRequestV2Params, ObservableSource<PublicResponse>>
{
    public static final String TAG = "NewsFeedbackApiHandler";

    /**
     * Skips the report when NumberUtils.isNumeric rejects the body code, so Integer.parseInt below
     * is only reached for codes that passed that check.
     */
    private void report(long startTime, Response<PublicResponse> response, PublicResponse body)
    {
        if (!NumberUtils.isNumeric(body.getCode()))
        {
            HiSearchLog.logErrorMessage(TAG, "report error, response code not numerical");
            return;
        }
        MaintainReporterManager.getInstance()
                .reportCloudRequest("10",
                        MaintainReporterManager.generateTraceId(),
                        startTime,
                        Integer.parseInt(body.getCode()),
                        body.getDesc(),
                        response.getCode(),
                        false, null);
    }

    @Override
    public ObservableSource<PublicResponse> apply(NewsFeedbackRequestV2Params params) throws Throwable
    {
        String recommendFeedbackUrl = HiBoardGrsClient.getInstance().getGrsUrl();
        if (TextUtils.isEmpty(recommendFeedbackUrl))
        {
            HiSearchLog.logErrorMessage(TAG, "getRecommendNewsRsp GrsUrl is null");
            recommendFeedbackUrl = AppConfig4.getDefaultServerUrl();
        }

        recommendFeedbackUrl = recommendFeedbackUrl
                + "/hiboard/channel/news/feedbackV3.do?nsp_svc=huawei.hiboard.channel.news.v3.feedback"
                + String.format(Locale.ROOT, "&ver=%s", PackageUtil.getAppVersion());
        SearchServerRequest request = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (request == null)
        {
            // With no request object nothing is sent and the stream completes empty.
            return Observable.empty();
        }

        final long startTime = System.currentTimeMillis();
        String finalRecommendFeedbackUrl = recommendFeedbackUrl;
        // execute runs inside map on subscription, and an IOException from it becomes the stream
        // error. A plain IOException has no branch of its own in handleException, so it maps to
        // code 1000; subclasses such as ConnectException or UnknownHostException get their
        // specific codes.
        return Observable.just(request)
                .map(newsService -> newsService.sendNewsFeedBack(finalRecommendFeedbackUrl, params).execute())
                .flatMap(response -> {
                    // A response without a body raises no error; the stream just completes without
                    // an item. A body is emitted whatever its code, since no success check is made
                    // here.
                    if (response != null && response.getBody() != null)
                    {
                        report(startTime, response, response.getBody());
                        return Observable.just(response.getBody());
                    }
                    return Observable.empty();
                })
                .compose(new HandleErrTransformer<>());
    }
}
