/*
 * Rewrites responses from one endpoint, the card-list URL built by hiBoardContentUrl. When such a
 * request returns status 500 or 200 with a text-like body, the body is read and rewrapped. If its
 * JSON code field equals HIBOARD_NODATA_CODE, the status is forced to 200. Other URLs, other
 * statuses and non-text bodies pass through unchanged, and request IOExceptions are logged and
 * rethrown.
 */
package com.huawei.search.net.netkit.interceptor;

import android.text.TextUtils;

import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.ResponseBodyProviders;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.search.net.grs.grsclients.clients.HiBoardGrsClient;
import com.huawei.search.net.util.HttpLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils2;
import unnamed.PackageUtil;
import unnamed.AppConfig4;
import unnamed.HiSearchLog;
import unnamed.IoUtils;

public class NetkitResposeHandlerInterceptor extends Interceptor {
    public static final String TAG = "NetkitResposeHandlerInterceptor";
    public static final String TEXT = "text";
    public static final String XML = "xml";
    public static final String HTML = "html";
    public static final String JSON = "json";
    public static final String FORM_URLENCODED = "x-www-form-urlencoded";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final int SUCCESS_CODE = 200;
    public static final String HIBOARD_CODE = "code";
    public static final String HIBOARD_NODATA_CODE = "0200100006";

    private String hiBoardContentUrl() {
        String hiBoardByIdUrl;

        // The base comes from the GRS client, falling back to AppConfig4's default when empty, and
        // then the path and version query are appended. The URL is rebuilt on every intercepted
        // request.
        hiBoardByIdUrl = HiBoardGrsClient.getInstance().getGrsUrl();
        if (TextUtils.isEmpty(hiBoardByIdUrl)) {
            HiSearchLog.logErrorMessage(TAG, "getRecommendNewsRsp GrsUrl is null");
            hiBoardByIdUrl = AppConfig4.getDefaultGrsUrl();
        }

        try {
            hiBoardByIdUrl = hiBoardByIdUrl
                    + "/hiboard/channel/news/queryCardListv3.do?nsp_svc=huawei.hiboard.channel.news.v3.getCardList"
                    + String.format(Locale.ROOT, "&ver=%s", PackageUtil.getVersionName());
        } catch (IllegalFormatException e) {
            // If formatting throws, only the base URL is returned, so only a request to that bare
            // base would match.
            HiSearchLog.logVerbose(TAG, "hiBoardContentUrl format exception");
        }

        return hiBoardByIdUrl;
    }

    private boolean isHiBoardContentUrl(String sourceUrl) {
        // This is an exact match against the decoded request URL, so any extra or reordered query
        // parameter makes it fail.
        return hiBoardContentUrl().equals(sourceUrl);
    }

    private Response<ResponseBody> createHiBoardNewResponse(Response originResponse) throws IOException {
        String bodyStr = "";
        Response responseInterceptorNew;

        if (!(originResponse.getBody() instanceof ResponseBody)) {
            return originResponse;
        }

        Map<String, List<String>> respHeaders = originResponse.getHeaders();
        // Only the exact "Content-Type" key is looked up, with no lowercase fallback; without a
        // match, contentType stays empty.
        List<String> list = respHeaders.get(HEADER_CONTENT_TYPE);
        String contentType = "";
        if (!CollectionUtils2.isEmpty2(list)) {
            contentType = list.get(0);
        }
        Response.Builder responseInterceptorBuilder = originResponse.createBuilder();
        ResponseBody body = (ResponseBody) originResponse.getBody();
        if (body != null) {
            if (isPlaintext(MediaType.parse(contentType))) {
                InputStream in = null;
                BufferedReader reader = null;
                try {
                    in = body.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    StringBuffer buffer = new StringBuffer(16);
                    // Lines are joined with the platform separator and get no trailing one, so the
                    // rewrapped body's line endings can differ from the server's.
                    String temp = reader.readLine();
                    if (temp != null) {
                        buffer.append(temp);
                    }
                    while ((temp = reader.readLine()) != null) {
                        buffer.append(System.lineSeparator());
                        buffer.append(temp);
                    }
                    bodyStr = buffer.toString();
                } finally {
                    IoUtils.closeQuietly(reader);
                    IoUtils.closeQuietly(in);
                }
                // repack the inputStream as responseBody
                ResponseBody serve = ResponseBodyProviders.create(
                        MediaType.parse(body.getContentType()), bodyStr);
                // A 500 whose JSON body has a code equal to HIBOARD_NODATA_CODE comes out as 200.
                // With any other body the original status is kept, so a 500 stays 500.
                if (parmErrorContent(bodyStr)) {
                    HiSearchLog.logVerbose(TAG, "createNewResponse intercept code = " + HIBOARD_NODATA_CODE);
                    // transfer 500 code to 200
                    responseInterceptorNew = responseInterceptorBuilder.code(SUCCESS_CODE)
                            .body(serve).build();
                } else {
                    // The body is still replaced when the status is kept, because reading it
                    // consumed the original stream.
                    responseInterceptorNew = responseInterceptorBuilder
                            .body(serve).build();
                }
            } else {
                responseInterceptorNew = originResponse;
            }
        } else {
            responseInterceptorNew = originResponse;
        }

        return responseInterceptorNew;
    }

    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        Response<ResponseBody> originResponse;
        Request request = chain.request();
        String sourceUrl = URLDecoder.decode(request.getUrl(), StandardCharsets.UTF_8.name());
        try {
            originResponse = chain.proceed(request);
        } catch (IOException e) {
            HttpLog.i(TAG, "HTTP REQUEST FAILED, url:%s", sourceUrl);
            throw e;
        }

        // Both conditions must hold: a 500 from another URL, or a 404 from this one, is returned
        // as received.
        if (isHiBoardContentUrl(sourceUrl) && (originResponse.getCode() == 500
                || originResponse.getCode() == SUCCESS_CODE)) {
            originResponse = createHiBoardNewResponse(originResponse);
        }

        return originResponse;
    }

    /**
     * True only when the text parses as a JSON object whose code, read as a string, equals
     * HIBOARD_NODATA_CODE. Invalid JSON, a JSON array or a missing code gives false.
     */
    private boolean parmErrorContent(String data) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has(HIBOARD_CODE)) {
                String cord = jsonObject.getString(HIBOARD_CODE);
                if (HIBOARD_NODATA_CODE.equals(cord)) {
                    result = true;
                }
            }
        } catch (JSONException e) {
            HiSearchLog.logVerbose(TAG, "parmErrorContent error");
        }
        return result;
    }

    public static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if (mediaType.type().equals(TEXT)) {
            return true;
        }
        String subtype = mediaType.subtype().toLowerCase(Locale.getDefault());
        // "application/xhtml+xml"
        return subtype.contains(FORM_URLENCODED)
                || subtype.contains(JSON)
                || subtype.contains(XML)
                || subtype.contains(HTML);
    }
}
