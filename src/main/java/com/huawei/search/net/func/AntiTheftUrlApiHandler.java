/*
 * RxJava function that turns anti-theft request parameters into one refreshed video data item.
 * apply builds the videoUrlRefresh endpoint URL from the GRS base address or a default. On
 * subscription it runs the request synchronously, reports the outcome under type 17, and emits the
 * body's data only when the server answers with success. Every error, including a 10 second
 * timeout, becomes an ApiException through HandleErrTransformer.
 */
package com.huawei.search.net.func;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.exception.ServerException;
import com.huawei.search.net.grs.grsclients.clients.HiBoardGrsClient;
import com.huawei.search.shortvideo.model.AntiTheftResponse;
import com.huawei.search.shortvideo.model.RequestAntiTheftParams;

import java.io.IOException;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfig4;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.PackageUtil;
import unnamed.StringUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * 防盗链接口请求模块
 *
 * @description: 防盗链接口请求模块
 */
public class AntiTheftUrlApiHandler implements Function<RequestAntiTheftParams, ObservableSource<AntiTheftResponse.RealData>>
{
    public static final String TAG = "AntiTheftUrlApiHandler";

    @Override
    public ObservableSource<AntiTheftResponse.RealData> apply(RequestAntiTheftParams params) throws Throwable
    {
        // When GRS gives no URL, the default server address from AppConfig4 is used, so the
        // request path is always appended to some base.
        String antiTheftUrl = HiBoardGrsClient.getInstance().getGrsUrl();
        if (TextUtils.isEmpty(antiTheftUrl))
        {
            HiSearchLog.logErrorMessage(TAG, "getAntiTheftUrlRsp GrsUrl is null");
            antiTheftUrl = AppConfig4.getDefaultServerUrl();
        }
        antiTheftUrl = antiTheftUrl
                + "/hiboard/channel/news/videoUrlRefresh.do?nsp_svc=huawei.hiboard.channel.v2.news.videoUrlRefresh"
                + String.format(Locale.ROOT, "&ver=%s", PackageUtil.getAppVersion());

        SearchServerRequest request = SearchHubNetHandler.getInstance().getSearchServerRequest();
        // Without a request object the stream completes with no item and no error, so subscribers
        // get neither data nor an error callback.
        if (request == null)
        {
            return Observable.empty();
        }
        // Captured when apply runs, not when the stream is subscribed, and passed to the report
        // later.
        final long startTime = System.currentTimeMillis();
        String finalAntiTheftUrl = antiTheftUrl;
        // Because the URL is emitted through just and the call runs in map, the network request
        // happens on subscription, on whatever scheduler the caller picks, not during apply.
        return Observable.just(finalAntiTheftUrl)
                .map(url -> {
                    Response<AntiTheftResponse> response;
                    try
                    {
                        // execute blocks. Optional.ofNullable lets a null response travel on as an
                        // empty Optional, since an RxJava map function may not return null.
                        response = request.queryVideoAntiTheftUrl(url, params).execute();
                    }
                    catch (IOException exception)
                    {
                        HiSearchLog.logErrorMessage(TAG, "reportCloudRequest error");
                        throw exception;
                    }
                    // An IOException is logged and passed on as the stream error.
                    return Optional.ofNullable(response);
                })
                .flatMap(responseOptional -> {
                    // An empty Optional, a null response or a null body all end in
                    // RESPONSE_BODY_EMPTY, which is code 1011 after mapping.
                    if (responseOptional.isPresent())
                    {
                        Response<AntiTheftResponse> response = responseOptional.get();
                        if (response != null && response.getBody() != null)
                        {
                            AntiTheftResponse body = response.getBody();
                            AntiTheftResponse.RealData realData = body.getData();
                            // 上报埋点
                            try
                            {
                                // Reporting comes before the success check, so failed answers are
                                // recorded too. The body code string is parsed with
                                // Integer.parseInt for the report.
                                MaintainReporterManager.getInstance()
                                        .reportCloudRequest(
                                                "17",
                                                MaintainReporterManager.generateTraceId(),
                                                startTime,
                                                Integer.parseInt(body.getCode()),
                                                body.getDesc(),
                                                response.getCode(),
                                                false, null);
                            }
                            catch (NumberFormatException e)
                            {
                                // A non-numeric body code only skips the report.
                                HiSearchLog.logError(TAG, "reportCloudRequest", "NumberFormatException");
                            }
                            // A failure code, or an answer without data, ends the stream with the
                            // server's code and description.
                            if (!body.isSuccess() || realData == null)
                            {
                                // This error is built with StringUtil.parseInt rather than
                                // Integer.parseInt, so it is still raised when the code is not
                                // numeric.
                                return Observable.error(new ServerException(
                                        StringUtil.parseInt(body.getCode()), body.getDesc()));
                            }
                            return Observable.just(realData);
                        }
                    }
                    // Reached when there is no response or no body. The timeout that follows
                    // limits the wait for the item to 10 seconds, and its TimeoutException becomes
                    // code 1005 with "timeout" through HandleErrTransformer.
                    return Observable.error(ApiException.RESPONSE_BODY_EMPTY);
                }).timeout(10, TimeUnit.SECONDS).compose(new HandleErrTransformer<>());
    }
}
