/*
 * Wraps the app's server requests as RxJava streams or blocking calls, and reports and logs each
 * outcome. Most methods fetch a shared SearchServerRequest from the SearchHubNetHandler singleton
 * and give up early when it is null. They then run a call and turn its Response into a body, an
 * empty stream, an empty result or an error. Several requests carry HMAC-SHA256 auth codes
 * computed over a string built from the timestamp, a path and the JSON body. startNetDataRequest
 * starts the startup data loads in a fixed order once its gate checks pass.
 */
package com.huawei.search.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.flatbuffers.appsugg.AppSuggResponseFb;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.ObpNetHandler;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.server.Ad360;
import com.huawei.search.model.server.AssWordsReqBean;
import com.huawei.search.model.server.FixedNewsPageReq;
import com.huawei.search.model.server.FixedNewsPageRsp;
import com.huawei.search.model.server.GuessSearchReq;
import com.huawei.search.model.server.GuessSearchResp;
import com.huawei.search.model.server.NewsFeedbackRequestV2Data;
import com.huawei.search.model.server.NewsFeedbackRequestV2Params;
import com.huawei.search.model.server.NewsRequestV3Data;
import com.huawei.search.model.server.NewsRequestV3Params;
import com.huawei.search.model.server.ObpBaseReqBean;
import com.huawei.search.model.server.ObpRspBean;
import com.huawei.search.model.server.RedEnvelopeRainBean;
import com.huawei.search.model.server.ReqAd360;
import com.huawei.search.model.server.RspAd360;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.server.TopicCard;
import com.huawei.search.model.server.TypeSwitch;
import com.huawei.search.model.server.docword.DocWordRequest;
import com.huawei.search.model.server.docword.DocWordResult;
import com.huawei.search.model.server.file.FileDataEntity;
import com.huawei.search.model.server.file.FileReqBean;
import com.huawei.search.model.server.newsugg.AppSugg;
import com.huawei.search.net.bean.ApiResult;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.net.func.AntiTheftUrlApiHandler;
import com.huawei.search.net.func.HandleErrTransformer;
import com.huawei.search.net.func.HandleFuc;
import com.huawei.search.net.func.NewsCardListApiHandler;
import com.huawei.search.net.func.NewsFeedbackApiHandler;
import com.huawei.search.net.func.RetryExceptionFunc;
import com.huawei.search.net.grs.grsclients.clients.SearchCloudGrsClient;
import com.huawei.search.net.http.Headers;
import com.huawei.search.net.util.HttpLog;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.shortvideo.model.PublicResponse;
import com.huawei.search.shortvideo.model.AntiTheftRequestData;
import com.huawei.search.shortvideo.model.AntiTheftResponse;
import com.huawei.search.shortvideo.model.RequestAntiTheftParams;
import com.huawei.weblibrary.bean.CheckRequest;
import com.huawei.weblibrary.bean.CheckResponse;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.RenderPresetResourceHelper;
import unnamed.CollectionUtils2;
import unnamed.JsonUtil;
import unnamed.MaintainReporterManager;
import unnamed.ThreadPoolManager;
import unnamed.CommonConfigManager;
import unnamed.StringUtils;
import unnamed.PredictSuggestionManager;
import unnamed.DeviceUtil3;
import unnamed.GuessSearchUtils;
import unnamed.HotWordsHandler;
import unnamed.HexCodec2;
import unnamed.ParamMap;
import unnamed.StartupSyncTask;
import unnamed.HotAppManager;
import unnamed.HotRequestUtil;
import unnamed.HotAppLocalCache;
import unnamed.PackageUtil;
import unnamed.SecretUtil;
import unnamed.HmsAccountLogic;
import unnamed.Utilities;
import unnamed.AppConfig4;
import unnamed.HiSearchLog;
import unnamed.RecommendInfoProvider;
import unnamed.NetStartupHelper;
import io.reactivex.rxjava3.core.Observable;

public class HttpHelper {
    /**
     * Read as seconds by the timeout in getFixedNewsPerPageFromServer.
     */
    public static final int TIME_OUT = 10;

    public static final String TAG = "HttpHelper";

    public static final String TIME_STAMP_KEY = "timestamp";

    public static final String AUTH_CODE_KEY = "AuthCode";

    public static final String VERSION_CODE = "versionCode";

    public static final String HMAC_SHA_256 = "HmacSHA256";

    /**
     * Middle part of the getAppSugg string to sign. It starts with "&" so it sits straight after
     * the timestamp value, and it ends with "body=" so the JSON body can follow.
     */
    public static final String QUERY_APP_SUGG_SIGN_URL = "&url=/search/rest/v1/queryAppSugg&body=";

    /**
     * Retry count and delay, passed as a pair to RetryExceptionFunc only by httpReport; other
     * retrying methods use its no-argument form or their own numbers.
     */
    public static final int COUNT_RETRY = 3;
    public static final int DELAY_TIME_RETRY = 1000;
    /**
     * Fixed path placed inside the doc2query signature string, not the request URL.
     */
    public static final String DOC_QUERY_PATH = "/v1/doc2query";
    /**
     * Header names for doc2query (TIMESTAMP, AUTHCODE) and checkUrl (API_KEY, AUTH_CODE). They
     * differ in case from TIME_STAMP_KEY and AUTH_CODE_KEY used by getAppSugg, so each endpoint
     * must keep its own pair.
     */
    public static final String TIMESTAMP = "Timestamp";
    public static final String AUTHCODE = "Authcode";
    public static final String API_KEY = "apiKey";
    public static final String AUTH_CODE = "authCode";

    /**
     * Chains a raw ApiResult stream through HandleFuc, then HandleErrTransformer, then
     * RetryExceptionFunc. The map comes first so that failures raised while unwrapping pass
     * through the error transformer. retryWhen then resubscribes the whole upstream when the retry
     * handler allows it.
     */
    public static <T> Observable<T> apiCall(Observable<ApiResult<T>> observable) {
        return observable
                .map(new HandleFuc<T>())
                .compose(new HandleErrTransformer<T>())
                .retryWhen(new RetryExceptionFunc());
    }

    /**
     * Builds the request bean lazily: a single AssWordsReqBean is made from the arguments only
     * when the stream is subscribed.
     */
    public static Observable<AssWordsReqBean> constructReqBean(String keyword, String aspFrom, String lang,
                                                                Object object, String srSessionId) {
        return Observable.create(emitter -> emitter.onNext(new AssWordsReqBean(keyword, aspFrom, srSessionId,
                lang, object)));
    }

    /**
     * 获取联想网络数据.
     *
     * @param keyword      input key words
     * @param aspFrom      trigger entrance
     * @param lang         transliteration
     * @param pos          disPlayedParam
     * @param srSessionId  source transid
     */
    public static Observable<List<SugInfo>> getAssWordsSuggestions(String keyword, String aspFrom, String lang,
                                                                    String srSessionId, Object pos) {
        // With no request service, the caller gets a stream that completes at once with no
        // suggestions, not an error.
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            HttpLog.i(TAG, "getAssWordsSuggestions, SearchServerRequest is null");
            return Observable.empty();
        }
        // This trace id goes with the request itself; the report calls further down each generate
        // a fresh id of their own.
        String traceId = MaintainReporterManager.generateTraceId();
        // Sized for its single entry, which carries the entrance value aspFrom under a client
        // header key.
        HashMap<String, String> clientParams = new HashMap<String, String>(1);
        clientParams.put("client_header_request_params_key", aspFrom);
        // Captured when the method is called, not at subscription; both report branches receive
        // this same value.
        long now = System.currentTimeMillis();
        return constructReqBean(keyword, aspFrom, srSessionId, pos, lang)
                .map(bean -> {
                    Response<ApiResult<List<SugInfo>>> response = null;
                    try {
                        response = searchServerRequest.getAssWordsSuggestions(traceId, bean, clientParams).execute();
                    } catch (Exception e) {
                        HiSearchLog.error(TAG, "getAssWordsSuggestions error " + e.getMessage());
                    }
                    return Optional.ofNullable(response);
                })
                .flatMap(res -> {
                    ApiResult<List<SugInfo>> realRes = null;
                    if (!res.isPresent()) {
                        MaintainReporterManager.getInstance().reportCloudRequest("5",
                                MaintainReporterManager.generateTraceId(), now,
                                -1, "error", -1, false, null);
                        realRes = new ApiResult<>();
                        List<SugInfo> sugInfoList = new ArrayList<>();
                        realRes.setSugList(sugInfoList);
                    } else {
                        Response<ApiResult<List<SugInfo>>> tempRes = res.get();
                        MaintainReporterManager.getInstance().reportCloudResponse("5",
                                MaintainReporterManager.generateTraceId(), now,
                                tempRes, false, null);
                        if (tempRes != null && tempRes.getBody() != null) {
                            realRes = tempRes.getBody();
                        } else {
                            HiSearchLog.info(TAG, "response is null");
                            realRes = new ApiResult<>();
                            List<SugInfo> sugInfoList = new ArrayList<>();
                            realRes.setSugList(sugInfoList);
                        }
                    }
                    return apiCall(Observable.just(realRes));
                });
    }

    /**
     * 生成doc2query请求签名
     *
     * @param timestamp 时间戳
     * @param url 请求体
     *
     * @return 签名
     */
    public static String generateDocQuerySignature(long timestamp, String url) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("timestamp=").append(timestamp).append("&url=")
                .append(DOC_QUERY_PATH).append("&body=").append(url);
        String appKey = SecretUtil
                .decryptWorkKey(AppConfig4.getConfigValue("DOC_WORD_KEY_ENCRYPT"));
        return StringUtils.toLowerCase(SecretUtil
                .encodeByHmacSha256(urlBuilder.toString(), appKey));

    }

    /**
     * 获取热文件列表的数据.
     *
     * @param filekey 热文件的key
     * @param filename 热文件的名字
     */
    public static Observable<FileDataEntity> getFileData(String filekey, String filename) {
        long now = System.currentTimeMillis();
        // The service is looked up inside the map, at emission time. When it is null the response
        // stays null and the flatMap below reports a failure.
        return getFileReq(filekey, filename).map(fileReqBean -> {
            SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
            Response<FileDataEntity> response = null;
            if (searchServerRequest == null) {
                HttpLog.i(TAG, "getFileData request is null");
            } else {
                response = searchServerRequest.getFuncFileData(fileReqBean).execute();
            }
            return Optional.ofNullable(response);
        }).flatMap(response -> {
            if (!response.isPresent()) {
                MaintainReporterManager.getInstance().reportCloudRequest("8",
                        MaintainReporterManager.generateTraceId(), now,
                        -1, "error", -1, false, null);
                return Observable.empty();
            }
            Response<FileDataEntity> responseData = response.get();
            MaintainReporterManager.getInstance().reportCloudResponse("8",
                    MaintainReporterManager.generateTraceId(), now,
                    responseData, false, null);
            if (null != responseData && null != responseData.getBody()) {
                return Observable.just(responseData.getBody());
            }
            return Observable.empty();
        });
    }

    /**
     * 构建网络请求数据.
     *
     * @param filekey 热文件的key
     * @param filename 热文件的名字
     */
    public static Observable<FileReqBean> getFileReq(String filekey, String filename) {
        // An empty key means nothing to fetch, so the stream completes without emitting.
        if (TextUtils.isEmpty(filekey)) {
            return Observable.empty();
        }
        // Emits one bean when subscribed, with RxUtil.ioThread() applied to the stream.
        return Observable.<FileReqBean>create(emitter -> emitter.onNext(new FileReqBean(filekey, filename)))
                .compose(RxUtil.ioThread());
    }

    /**
     * 获取fixed news内容
     * @param channelId 栏目ID
     * @param page page
     * @param pageSize 页大小
     * @return 页内容
     */
    public static Observable<List<TopicCard>> getFixedNewsPerPageFromServer(String channelId, int page, int pageSize) {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            HiSearchLog.error(TAG, "getHotWordsPerPage, SearchServerRequest is null");
            return Observable.empty();
        }

        FixedNewsPageReq fixedNewsPageReq = new FixedNewsPageReq(channelId, page, pageSize);
        return Observable.<Response<FixedNewsPageRsp>>create(emitter -> {
            Response<FixedNewsPageRsp> response = null;
            try {
                response = searchServerRequest.getFixedNewsPerPageFromServer(fixedNewsPageReq).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "getFixedNewsPerPageFromServer error");
            }
            // A swallowed exception leaves response null; turning that into onError keeps the
            // subscriber from waiting until the timeout fires.
            if (response == null) {
                emitter.onError(new Exception("getFixedNewsPerPageFromServer error"));
                return;
            }

            emitter.onNext(response);
            emitter.onComplete();
        })
            .compose(RxUtil.ioThread())
            .timeout(TIME_OUT, TimeUnit.SECONDS)
            .flatMap(response -> {
                if (response != null && response.isSuccessful() && response.getBody() != null) {
                    return Observable.just(response.getBody().getTopicCards());
                } else {
                    HiSearchLog.error(TAG, "getHotWordsPerPage fail");
                    return Observable.error(new Throwable());
                }
            });
    }

    /**
     * 获取猜你想搜数据.
     *
     * @return object
     */
    public static Optional<GuessSearchResp> guessSearchWords() {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            return Optional.empty();
        }

        List<TypeSwitch> typeSwitchList = new ArrayList<>();
        TypeSwitch switchBean = GuessSearchUtils.buildTypeSwitch();
        if (switchBean != null) {
            HiSearchLog.info(TAG, "getTypeSwitchList add guessTypeSwitch");
            typeSwitchList.add(switchBean);
        }

        GuessSearchReq req = new GuessSearchReq();
        req.setTypeSwitch(typeSwitchList);

        Response<GuessSearchResp> ret = null;
        try {
            ret = searchServerRequest.getGuessSerachWords(req).execute();
        } catch (IOException e) {
            HiSearchLog.error(TAG, "guessSearchWords Exception");
        }

        if (ret != null && ret.getBody() != null) {
            return Optional.of(ret.getBody());
        }
        return Optional.empty();
    }

    /**
     * OBS上文件转换为字符串.
     *
     * @param url .
     *
     * @return object
     */
    public static Observable<String> getObsFileData(String url) {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            return Observable.empty();
        }
        long now = System.currentTimeMillis();
        return Observable.<Response<ResponseBody>>create(emitter -> {
            Response<ResponseBody> response = null;
            try {
                response = searchServerRequest.requestFile(url).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "getObsFileData error");
            }
            // A null response becomes onError, so the retryWhen below can resubscribe and
            // re-execute the request.
            if (response == null) {
                emitter.onError(new Exception("getObsFileData error"));
                return;
            }

            emitter.onNext(response);
            emitter.onComplete();
        }).compose(RxUtil.ioThread())
                .retryWhen(new RetryExceptionFunc())
                .flatMap(response -> {
                    if (response == null || response.getBody() == null) {
                        return Observable.empty();
                    }
                    // Reported as a request record with report code "12" and the HTTP status;
                    // failures that end in onError after retrying are not reported here.
                    MaintainReporterManager.getInstance().reportCloudRequest("12",
                            MaintainReporterManager.generateTraceId(), now,
                            0, null, response.getCode(), false, null);
                    StringBuilder builder = new StringBuilder();
                    String line;
                    // try-with-resources closes the reader and with it the body's stream. A read
                    // failure completes empty and drops any partial text.
                    try (BufferedReader bufferedReader = new BufferedReader(response.getBody().charStream())) {
                        while ((line = bufferedReader.readLine()) != null) {
                            builder.append(line).append(System.lineSeparator());
                        }
                        return Observable.just(builder.toString());
                    } catch (Exception e) {
                        return Observable.empty();
                    }
                });
    }

    /**
     * OBS上文件转换为字符串.
     *
     * @param url url
     *
     * @return object
     */
    public static Observable<String> getObsFileStr(String url) {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            return Observable.empty();
        }
        long now = System.currentTimeMillis();
        return Observable.<Response<ResponseBody>>create(emitter -> {
            Response<ResponseBody> response = null;
            try {
                response = searchServerRequest.requestFile(url).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "getObsFileStr error");
            }
            if (response == null) {
                emitter.onError(new Exception("getObsFileStr error"));
                return;
            }
            emitter.onNext(response);
            emitter.onComplete();
        }).compose(RxUtil.ioThread())
                .retryWhen(new RetryExceptionFunc())
                .flatMap(response -> {
                    if (response == null || response.getBody() == null) {
                        return Observable.empty();
                    }
                    MaintainReporterManager.getInstance().reportCloudRequest("12",
                            MaintainReporterManager.generateTraceId(), now,
                            0, null, response.getCode(), false, null);
                    StringBuilder builder = new StringBuilder();
                    String line;
                    try (BufferedReader bufferedReader = new BufferedReader(response.getBody().charStream())) {
                        while ((line = bufferedReader.readLine()) != null) {
                            builder.append(line);
                        }
                        return Observable.just(builder.toString());
                    } catch (Exception e) {
                        return Observable.empty();
                    }
                });
    }

    /**
     * 获取doc2query结果
     *
     * @return DocWordResult响应
     */
    public static Observable<Response<DocWordResult>> getDocWordResult(DocWordRequest docWordBean) {
        return Observable.<Map<String, String>>create(emitter -> {
            long timestamp = System.currentTimeMillis();
            ParamMap<String, String> headers = new ParamMap<String, String>(2);
            headers.put(TIMESTAMP, String.valueOf(timestamp));
            // The signature covers the JsonUtil serialisation of the bean, so it stays valid only
            // while that matches the body the service sends.
            String signature = generateDocQuerySignature(timestamp, JsonUtil.toJson(docWordBean));
            headers.put(AUTHCODE, signature);
            emitter.onNext(headers);
        }).flatMap(headers -> {
            // The service is looked up once the headers exist; the inner create runs the request
            // and turns a null response into onError.
            SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
            return Observable.<Response<DocWordResult>>create(emitter -> {
                Response<DocWordResult> response = null;
                try {
                    response = searchServerRequest.getDocWord(docWordBean, headers).execute();
                } catch (Exception e) {
                    HiSearchLog.error(TAG, "getDocWordResult error");
                }
                if (response == null) {
                    emitter.onError(new Exception("getDocWordResult error"));
                    return;
                }
                emitter.onNext(response);
                emitter.onComplete();
            });
        });
    }


    /**
     * 下载图片.
     *
     * @param url .
     *
     * @return object
     */
    public static Observable<ResponseBody> downLoadImg(String url) {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            return Observable.empty();
        }
        long now = System.currentTimeMillis();
        return Observable.<Response<ResponseBody>>create(emitter -> {
            Response<ResponseBody> response = null;
            try {
                response = searchServerRequest.requestFile(url).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "downLoadImg error");
            }
            if (response == null) {
                emitter.onError(new Exception("downLoadImg error"));
                return;
            }

            emitter.onNext(response);
            emitter.onComplete();
        }).compose(RxUtil.ioThread())
                .retryWhen(new RetryExceptionFunc())
                .flatMap(response -> {
                    if (response == null || response.getBody() == null) {
                        return Observable.empty();
                    }
                    MaintainReporterManager.getInstance().reportCloudRequest("15",
                            MaintainReporterManager.generateTraceId(), now,
                            0, null, response.getCode(), false, null);
                    return Observable.just(response.getBody());
                });
    }

    /**
     * 下载文件到某个文件.
     *
     * @param url .
     * @param path .
     *
     * @return object
     */
    public static Observable<Boolean> downloadFile(String url, String path) {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            return Observable.just(false);
        }
        return Observable.<Response<ResponseBody>>create(emitter -> {
            Response<ResponseBody> response = null;
            try {
                response = searchServerRequest.requestFile(url).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "downloadFile error");
            }
            if (response == null) {
                emitter.onError(new Exception("downloadFile error"));
                return;
            }

            emitter.onNext(response);
            emitter.onComplete();
        }).compose(RxUtil.ioThread())
                .flatMap(response -> {
                    if (response == null) {
                        return Observable.just(false);
                    }
                    try {
                        // body.bytes() loads the full body into memory before writing.
                        // FileOutputStream replaces any existing file at path. A null body throws
                        // inside the block and ends as false. Both resources are closed in reverse
                        // order.
                        try (ResponseBody body = response.getBody();
                             FileOutputStream out = new FileOutputStream(path)) {
                            out.write(body.bytes());
                        }
                        return Observable.just(true);
                    } catch (Exception e) {
                        HiSearchLog.error(TAG, "downloadFile Exception");
                        return Observable.just(false);
                    }
                });
    }

    /**
     * 上报反馈信息.
     *
     * @param list .
     *
     * @return object
     */
    public static Observable<PublicResponse> feedbackNewsInfo(List<NewsFeedbackRequestV2Data.Action> list) {
        return Observable.<NewsFeedbackRequestV2Params>create(emitter -> emitter.onNext(NewsFeedbackRequestV2Params.create(list)))
                .compose(RxUtil.ioThread())
                .flatMap(new NewsFeedbackApiHandler());
    }

    /**
     * Runs the request synchronously when the method is called, not on subscription; the returned
     * stream only replays the result. It signs
     * "timestamp=<ts>&url=/search/rest/v1/queryAppSugg&body=<json>" with HMAC-SHA256. The key is
     * decrypted from a string resource, and the timestamp value is shared by the signature and the
     * timestamp header. The response bytes are read as a FlatBuffers AppSuggResponseFb.
     */
    public static Observable<Optional<AppSuggResponseFb>> getAppSugg(AppSugg appSugg) {
        SearchServerRequest serverRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (serverRequest == null) {
            HiSearchLog.error(TAG, "queryAppSugg, SearchServerRequest is null");
            return Observable.empty();
        }

        try {
            String body = JSON.toJSONString(appSugg);
            String timestamp = String.valueOf(System.currentTimeMillis());
            StringBuilder stringToSign = new StringBuilder();
            stringToSign.append(TIME_STAMP_KEY).append("=")
                    .append(timestamp).append(HttpHelper.QUERY_APP_SUGG_SIGN_URL).append(body);

            Mac sha256_HMAC = Mac.getInstance(HttpHelper.HMAC_SHA_256);
            String appSuggKey = SecretUtil.decryptWorkKey(HwSearchApp.getInstance()
                    .getString(R.string.app_sugg_key_encrypt));
            // Mac.init rejects an unusable key with InvalidKeyException, which leads to the error
            // stream at the end instead of a request.
            sha256_HMAC.init(new SecretKeySpec(appSuggKey.getBytes(StandardCharsets.UTF_8), HttpHelper.HMAC_SHA_256));
            byte[] encodedBytes = sha256_HMAC.doFinal(stringToSign.toString().getBytes(StandardCharsets.UTF_8));
            String authCode = HexCodec2.encodeHexString(encodedBytes, false);

            // A LinkedHashMap keeps the headers in insertion order: AuthCode, timestamp,
            // versionCode.
            Map<String, String> header = new LinkedHashMap<>();
            header.put(HttpHelper.AUTH_CODE_KEY, authCode);
            header.put(HttpHelper.TIME_STAMP_KEY, timestamp);
            header.put(HttpHelper.VERSION_CODE, String.valueOf(PackageUtil.getVersionCode()));

            AppSuggResponseFb appSuggRes = null;
            // Any failure here, such as an I/O error or a null body, is logged and leaves
            // appSuggRes null. The stream then emits Optional.empty() as a normal value rather
            // than failing.
            try {
                Response<ResponseBody> response = serverRequest.queryAppSugg(header, appSugg).execute();
                // getRootAsAppSuggResponseFb reads the buffer in place, so the whole body is
                // loaded first.
                ByteBuffer buf = ByteBuffer.wrap(response.getBody().bytes());
                appSuggRes = AppSuggResponseFb.getRootAsAppSuggResponseFb(buf);
            } catch (Exception e) {
                HiSearchLog.error(TAG, "queryAppSugg parse flat buffers onError = " + e.getLocalizedMessage());
            }

            return Observable.just(Optional.ofNullable(appSuggRes));
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            HiSearchLog.error(TAG, "getAppSugg error InvalidKeyException | NoSuchAlgorithmException");
            HiSearchLog.recordEvent(TAG, "getAppSugg", "InvalidKeyException | NoSuchAlgorithmException");
        }

        return Observable.error(new Throwable());
    }

    /**
     * 上报walink.
     *
     * @param walink .
     *
     * @return object
     */
    public static Observable<String> httpReport(String walink) {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            HiSearchLog.recordEvent(TAG, "httpReport", "request is null");
            return Observable.empty();
        }
        return Observable.create(emitter -> {
            Response<ResponseBody> response = null;
            try {
                response = searchServerRequest.clickReport(walink).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "reportPushToken error");
            }
            // Only a missing response counts as failure; any HTTP status with a response is
            // treated as done.
            if (response == null) {
                emitter.onError(new Exception("httpReport error"));
                return;
            }
            if (response.getBody() != null) {
                try {
                    response.getBody().close();
                } catch (IOException e) {
                    HiSearchLog.error(TAG, "httpReport close error");
                }
            }

            emitter.onNext(response);
            emitter.onComplete();
        }).compose(RxUtil.ioThread())
                .retryWhen(new RetryExceptionFunc(COUNT_RETRY, DELAY_TIME_RETRY))
                .flatMap(response -> {
                    return Observable.just("");
                });
    }

    /**
     * 上报push token.
     *
     * @param walink .
     * @param headers .
     * @param builder .
     *
     * @return object
     */
    public static Observable<String> reportPushToken(String walink,
                                                      Headers headers, RequestBody builder) {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            HiSearchLog.error(TAG, "reportPushToken, SearchServerRequest is null");
            return Observable.empty();
        }

        long now = System.currentTimeMillis();
        return Observable.<Response<ResponseBody>>create(emitter -> {
            Response<ResponseBody> response = null;
            try {
                // headers.getHeaders() is read inside the emitter, so the headers in effect at
                // subscription, and on each retry, are the ones sent.
                response = searchServerRequest.requestPushToken(walink, builder,
                        headers.getHeaders()).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "reportPushToken error");
            }
            if (response == null) {
                emitter.onError(new Exception("reportPushToken error"));
                return;
            }

            emitter.onNext(response);
            emitter.onComplete();
        }).compose(RxUtil.ioThread())
                .retryWhen(new RetryExceptionFunc())
                .flatMap(response -> {
                    if (response == null || response.getBody() == null) {
                        HiSearchLog.error(TAG, "reportPushToken response or response.getBody() is null, cache report");
                        return Observable.empty();
                    }
                    MaintainReporterManager.getInstance().reportCloudRequest("16",
                            MaintainReporterManager.generateTraceId(), now,
                            0, null, response.getCode(), false, null);
                    StringBuilder builderT = new StringBuilder();
                    String line;
                    try (BufferedReader bufferedReader = new BufferedReader(response.getBody().charStream())) {
                        while ((line = bufferedReader.readLine()) != null) {
                            builderT.append(line);
                        }
                        return Observable.just(builderT.toString());
                    } catch (Exception e) {
                        return Observable.empty();
                    }
                });
    }

    /**
     * 获取防盗链Url.
     *
     * @param reqBean 请求参数.
     *
     * @return object
     */
    public static Observable<AntiTheftResponse.RealData> queryAntiTheftUrl(AntiTheftRequestData reqBean) {
        return Observable.<RequestAntiTheftParams>create(emitter -> emitter.onNext(RequestAntiTheftParams.create(reqBean)))
                .flatMap(new AntiTheftUrlApiHandler());
    }

    /**
     * 获取资讯卡片列表.
     *
     * @param recommendIds .
     * @param style .
     * @param relateCard .
     *
     * @return object
     */
    public static Observable<List<NewsModel>> queryCardListV3(String recommendIds,
                                                               NewsRequestV3Data.Style style,
                                                               NewsRequestV3Data.RelateCard relateCard) {
        return Observable.<NewsRequestV3Params>create(emitter -> emitter.onNext(NewsRequestV3Params
                .create(recommendIds, style, relateCard))).compose(RxUtil.ioThread())
                .flatMap(new NewsCardListApiHandler());
    }

    /**
     * 获取360广告列表.
     *
     *
     * @return object
     */
    public static List<Ad360> reqAd360() {
        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest == null) {
            HiSearchLog.recordEvent(TAG, "reqAd360", "reqAd360 SearchServerRequest is null");
            return null;
        }
        long ct = System.currentTimeMillis();
        Response<RspAd360> ad360ResponseResponse = null;
        String exceptionStr = "";
        try {
            ReqAd360 reqAd360 = new ReqAd360();
            // The query value is set only when DeviceUtil3.isDisplayed() is true; otherwise the
            // request goes out without it.
            if (DeviceUtil3.isDisplayed()) {
                reqAd360.setQuery360("23364");
            }
            ad360ResponseResponse = searchServerRequest.getAd360(reqAd360).execute();
        } catch (Exception e) {
            // Failures collect into one string: if both steps fail it reads "reqAd360 Exception
            // pkgList toJSONString Exception". An empty string means neither failed.
            exceptionStr += "reqAd360 Exception";
        }
        long costTime = System.currentTimeMillis() - ct;
        int rspCode = ad360ResponseResponse == null ? -1 : ad360ResponseResponse.getCode();
        List<String> pkgList = new ArrayList<String>();
        List<Ad360> retList = null;
        if (ad360ResponseResponse != null && ad360ResponseResponse.getBody() != null && !CollectionUtils2.isEmpty2(ad360ResponseResponse.getBody().getData())) {
            retList = ad360ResponseResponse.getBody().getData();
            for (Ad360 ad360 : retList) {
                // A null ad adds "" so pkgList stays the same length and order as retList.
                pkgList.add(ad360 == null ? "" : ad360.getApp_pkg_name());
            }
        }
        int size = retList == null ? 0 : retList.size();
        Map<String, String> paramMap = new ParamMap<String, String>();
        paramMap.put("rspCode", String.valueOf(rspCode));
        paramMap.put("costTime", String.valueOf(costTime));
        paramMap.put("size", String.valueOf(size));
        try {
            paramMap.put("pkgList", JSON.toJSONString(pkgList));
        } catch (Exception e) {
            exceptionStr += " pkgList toJSONString Exception";
        }
        paramMap.put("exceptionStr", exceptionStr);
        HiSearchLog.recordParams(TAG, "reqAd360", paramMap);


        return retList;
    }

    /**
     * 红包雨请求
     *
     * @return .
     */
    public static Observable<ObpRspBean<RedEnvelopeRainBean>> requestRedEnvelopeRain(ObpBaseReqBean reqBean) {
        ObpServerRequest obpServerRequest = ObpNetHandler.getInstance().getApiRequestService();
        if (obpServerRequest == null) {
            return Observable.empty();
        }
        Observable<ObpRspBean<RedEnvelopeRainBean>> responseObservable = obpServerRequest.getRedEnvelopeRain(reqBean);
        if (responseObservable == null) {
            return Observable.empty();
        }
        return responseObservable.compose(RxUtil.ioThread()).retryWhen(new RetryExceptionFunc(1, 200));
    }

    /**
     * 360广告上报点击
     *
     * @param ddUrl .
     */
    public static void ad360ReportClick(String ddUrl, long dd, long ud, long st) {
        if (TextUtils.isEmpty(ddUrl)) {
            HiSearchLog.recordEvent(TAG, "ad360ReportClick", "ad360ReportClick url is null");
            return;
        }

        ThreadPoolManager.getInstance().executeCalc(() -> {
            SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
            if (searchServerRequest == null) {
                HiSearchLog.recordEvent(TAG, "ad360ReportClick", "ad360ReportClick request is null");
                return;
            }

            Response<ResponseBody> ret = null;
            try {
                String url = ddUrl + "&dd=" + dd + "&ud=" + ud + "&st=" + st;
                ret = searchServerRequest.ad360ReportClick(url).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "ad360ReportClick Exception");
            }

            // -1 stands for "no response" in the logged parameters, since any real HTTP status is
            // positive.
            int rspCode = ret == null ? -1 : ret.getCode();
            Map<String, String> paramMap = new ParamMap<String, String>();
            paramMap.put("rspCode", String.valueOf(rspCode));
            paramMap.put("dd", String.valueOf(dd));
            paramMap.put("ud", String.valueOf(ud));
            paramMap.put("st", String.valueOf(st));
            HiSearchLog.recordParams(TAG, "ad360ReportClick", paramMap);
        });
    }

    /**
     * 360广告上报曝光
     *
     * @param exposeUrl .
     */
    public static void ad360ReportExpose(String exposeUrl) {
        if (TextUtils.isEmpty(exposeUrl)) {
            HiSearchLog.recordEvent(TAG, "ad360ReportExpose", "ad360ReportExpose url is null");
            return;
        }

        ThreadPoolManager.getInstance().executeCalc(() -> {
            SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
            if (searchServerRequest == null) {
                HiSearchLog.recordEvent(TAG, "ad360ReportExpose", "ad360ReportExpose request is null");
                return;
            }

            Response<ResponseBody> ret = null;
            try {
                ret = searchServerRequest.ad360ReportExpose(exposeUrl).execute();
            } catch (Exception e) {
                HiSearchLog.error(TAG, "ad360ReportExpose Exception");
            }

            int rspCode = ret == null ? -1 : ret.getCode();
            Map<String, String> paramMap = new ParamMap<String, String>();
            paramMap.put("rspCode", String.valueOf(rspCode));
            HiSearchLog.recordParams(TAG, "ad360ReportExpose", paramMap);
        });
    }

    /**
     * 检查URL
     *
     * @param urlStr .
     */
    public static Response<CheckResponse> checkUrl(String urlStr) throws IOException {
        if (TextUtils.isEmpty(urlStr)) {
            HiSearchLog.error(TAG, "checkUrl url is null");
            return null;
        }

        SearchServerRequest searchServerRequest = SearchHubNetHandler.getInstance().getSearchServerRequest();
        String url;
        try {
            url = urlStr.replaceAll("^https?://", "");
        } catch (PatternSyntaxException exception) {
            HiSearchLog.error(TAG, "checkUrl replaceAll error");
            return null;
        }

        String byteStr = SecretUtil.encodeSafeBase64(url);
        CheckRequest checkRequest = new CheckRequest(byteStr);

        if (null == searchServerRequest) {
            return null;
        }
        Headers headers = new Headers();
        Map<String, String> headMap = headers.getHeaders();
        String apiKey = SecretUtil.decryptWorkKey(AppConfig4.getConfigValue("CHECK_URL_API_KEY_ENCRYPT"));
        headMap.put(API_KEY, apiKey);
        // The auth code is computed over the JsonUtil form of the same CheckRequest that is sent
        // as the body.
        String authCode = getAuthCode(JsonUtil.toJson(checkRequest));
        headMap.put(AUTH_CODE, authCode);
        String baseUrl = AppConfig4.getBaseUrl();
        return searchServerRequest.checkUrl(baseUrl, checkRequest, headMap).execute();
    }

    /**
     * Signs DEFAULT_AUTH_PATH alone when bodyInfo is null or blank, or DEFAULT_AUTH_PATH + "&" +
     * bodyInfo otherwise. For a body {"x":"y"} that is search/api/mod/sec-url-detector&{"x":"y"}.
     * The key is decrypted from CHECK_URL_KEY_ENCRYPT. Unlike the doc2query signature, the HMAC
     * result is not lower-cased here.
     */
    public static String getAuthCode(String bodyInfo) {
        StringBuilder urlBuilder = new StringBuilder();

        if (StringUtils.isNullOrBlankText(bodyInfo)) {
            urlBuilder.append(DEFAULT_AUTH_PATH);
        } else {
            urlBuilder.append(DEFAULT_AUTH_PATH)
                    .append("&")
                    .append(bodyInfo);
        }
        String appKey = SecretUtil.decryptWorkKey(AppConfig4.getConfigValue("CHECK_URL_KEY_ENCRYPT"));

        return SecretUtil.encodeByHmacSha256(urlBuilder.toString(), appKey);
    }

    /**
     * Declared after getAuthCode but a compile-time constant, so its use above already sees the
     * value.
     */
    public static final String DEFAULT_AUTH_PATH =  "search/api/mod/sec-url-detector";

    /**
     * Starts the startup data loads in a fixed order. Nothing loads while HmsAccountLogic reports
     * child usage time. NetStartupHelper.prepare runs before the URL check, so it happens even
     * when that check stops the rest.
     */
    public static void startNetDataRequest(Context context) {
        boolean isCount = HmsAccountLogic.isChildUsingTime();
        if (isCount) {
            HiSearchLog.info(TAG, "startNetDataRequest failed for child count");
            return ;
        }

        NetStartupHelper.prepare();

        // An empty service URL blocks loading only when Utilities.isOverseas() is false; overseas
        // builds go on without it.
        if (TextUtils.isEmpty(SearchCloudGrsClient.getInstance().getGrsUrl())
                && !Utilities.isOverseas()) {
            HiSearchLog.info(TAG, "startNetDataRequest failed for empty baseUrl in china version");
            return ;
        }

        // The new hot-app interface uses the rule-based request. The older path loads
        // asynchronously and also turns off HotAppLocalCache.
        if (HotAppManager.isNewHotAppInterface()) {
            HotRequestUtil.requestHotDataWithNewRule();
        } else {
            HotRequestUtil.requestHotDataAsync();
            HotAppLocalCache.setCacheEnabled(false);
        }

        HotWordsHandler.start();

        HotRequestUtil.reqAgAdAppHotList();

        HotRequestUtil.requestOpAgWithRules(true);

        RecommendInfoProvider.load();

        CommonConfigManager.requestCommonConfigAsync();

        StartupSyncTask.startSync();

        RenderPresetResourceHelper.initDynamicPresetResource();

        // Requests two suggestion dictionaries, "appSuggHotDict" and "appSuggSynDict", from one
        // PredictSuggestionManager.
        if (Utilities.isOverseas()) {
            // 仅海外版本拉取联想词典
            PredictSuggestionManager mgr = new PredictSuggestionManager();
            mgr.requestSuggestedData("appSuggHotDict");
            mgr.requestSuggestedData("appSuggSynDict");
        }


    }
}
