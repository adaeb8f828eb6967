/*
 * Turns a "no data" answer from the news card list endpoint into a success. The check applies only
 * when the decoded request URL exactly equals the URL built by hiBoardContentUrl and the status is
 * 500 or 200. The response text is then buffered and parsed as JSON, and if its "code" equals
 * HIBOARD_NODATA_CODE the status is set to 200. The buffered text is re-wrapped as a new body so
 * the caller can still read it. The endpoint URL is rebuilt on every request from
 * HiBoardGrsClient, or from the config default, plus a fixed path and the app version.
 */
package com.huawei.search.net.interceptor;

import android.text.TextUtils;

import com.huawei.search.net.grs.grsclients.clients.HiBoardGrsClient;
import com.huawei.search.net.util.HttpLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.IllegalFormatException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig4;
import unnamed.HiSearchLog;
import unnamed.PackageUtil;

public class ResposeHandlerInterceptor implements Interceptor {

    public static final String TAG = "HiBordContentInterceptor";

    public static final String HIBOARD_CODE = "code";

    public static final String HIBOARD_NODATA_CODE = "0200100006";

    public static final int SUCCESS_CODE = 200;

    public static final String TEXT = "text";

    public static final String FORM_URLENCODED = "x-www-form-urlencoded";

    public static final String JSON = "json";

    public static final String XML = "xml";

    public static final String HTML = "html";

    /**
     * This is exact string equality. Any extra or reordered query parameter, or a different
     * version string, means no match and the response passes unchanged.
     */
    private boolean isHiBoardContentUrl(String url) {
        return hiBoardContentUrl().equals(url);
    }

    private Response createHiBoardNewResponse(Response response) throws IOException {
        Response replacedRsp = response.newBuilder().build();
        ResponseBody body = replacedRsp.body();
        // Responses without a body are returned as they are.
        if (!HttpHeaders.hasBody(replacedRsp)  || body == null) {
            return response;
        } else if (isPlaintext(body.contentType())) {
            String content = body.string();
            ResponseBody newBody = ResponseBody.create(body.contentType(), content);
            Response.Builder builder;
            if (parmErrorContent(content)) {
                // a "no data" answer is reported as a success
                HiSearchLog.info(TAG, "createNewResponse intercept code = " + HIBOARD_NODATA_CODE);
                // Only the status changes; the body keeps the original text. For a 200 input this
                // leaves the status as it was, so in effect only a 500 is changed.
                builder = response.newBuilder().body(newBody).code(SUCCESS_CODE);
            } else {
                builder = response.newBuilder().body(newBody);
            }

            return builder.build();
        }
        // Non-text bodies are not read, so a 500 with such a body keeps its status.
        return response;
    }

    /**
     * True only when the content is a JSON object whose "code", read as a string, equals the
     * no-data code. getString turns a numeric code into its decimal text, so a number loses the
     * leading zero and never matches. Text that is not JSON, such as an HTML error page, is logged
     * and gives false.
     */
    private boolean parmErrorContent(String content) {
        try {
            JSONObject jsonErrorContent = new JSONObject(content);
            if (jsonErrorContent.has(HIBOARD_CODE)) {
                return HIBOARD_NODATA_CODE.equals(jsonErrorContent.getString(HIBOARD_CODE));
            }
        } catch (JSONException e) {
            HiSearchLog.info(TAG, "parmErrorContent error");
        }

        return false;
    }

    private String hiBoardContentUrl() {
        String queryRecommendHiBoardNewsUrl = HiBoardGrsClient.getInstance().getGrsUrl();
        if (TextUtils.isEmpty(queryRecommendHiBoardNewsUrl)) {
            HiSearchLog.warn(TAG, "getRecommendNewsRsp GrsUrl is null");
            queryRecommendHiBoardNewsUrl = AppConfig4.getDefaultHiBoardUrl();
        }
        try {
            // If formatting throws, the += never runs, and only the base URL is returned. That
            // base alone will not equal a full request URL.
            queryRecommendHiBoardNewsUrl += String.format(Locale.ROOT, "/hiboard/channel/news/queryCardListv3.do"
                    + "?nsp_svc=huawei.hiboard.channel.news.v3.getCardList&ver=%s", PackageUtil.getVersionName());
        } catch (IllegalFormatException e) {
            HiSearchLog.info(TAG, "hiBoardContentUrl format exception");
        }
        return queryRecommendHiBoardNewsUrl;
    }

    /**
     * Same rules as the logger's check, except that an empty subtype returns false before any
     * matching.
     */
    public static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }

        if (TEXT.equals(mediaType.type())) {
            return true;
        }

        String subtype = mediaType.subtype();
        if (TextUtils.isEmpty(subtype)) {
            return false;
        }

        subtype = subtype.toLowerCase(Locale.getDefault());
        return subtype.contains(FORM_URLENCODED)
                || subtype.contains(JSON)
                || subtype.contains(XML)
                || subtype.contains(HTML);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String sourceUrl;
        try {
            sourceUrl = URLDecoder.decode(request.url().url().toString(), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            HttpLog.i(TAG, "HTTP REQUEST FAILED, msg: %s", e.getMessage());
            throw new UnsupportedEncodingException();
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged without the URL and the same exception is rethrown.
            HttpLog.i(TAG, "HTTP REQUEST FAILED, url:%s");
            throw e;
        }
        // Other statuses, such as 404, skip the body check entirely.
        if (isHiBoardContentUrl(sourceUrl) && (response.code() == 500 || response.code() == 200)) {
            response = createHiBoardNewResponse(response);
        }

        return response;
    }
}
