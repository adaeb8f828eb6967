/*
 * Logs each HTTP exchange: the decoded request URL, request and response headers as JSON, status,
 * elapsed time and, for text-like content types, the whole response body. Reading the body
 * consumes its stream, so the text is wrapped in a new ResponseBody and the rebuilt response is
 * returned in place of the original. Non-text bodies are not read, and the original response
 * passes through. A failing request is logged and its exception is rethrown unchanged.
 */
package com.huawei.search.net.netkit.interceptor;

import com.alibaba.fastjson.JSON;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.ResponseBodyProviders;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.search.net.util.HttpLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.CollectionUtils2;
import unnamed.IoUtils;

public class NetkitHttpLoggerInterceptor extends Interceptor {
    public static final String TAG = "NetkitHttpLoggerInterceptor";

    // Content is logged in chunks of at most this many characters
    public static final int LOG_MAX_LENGTH = 4000;

    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_TYPE_LOWER = "content-type";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The URL is decoded as UTF-8 only for logging and for the comparison below; the request
        // is sent as it was.
        String sourceUrl = URLDecoder.decode(request.getUrl(), StandardCharsets.UTF_8.name());
        HttpLog.i(TAG, "HTTP REQUEST START -->%s", sourceUrl);

        // Timing starts here, but costMillis is computed only after the request headers are
        // logged, so the cost includes that serialization.
        long t1 = System.nanoTime();
        final Response originResponse;
        try {
            originResponse = chain.proceed(request);
        } catch (Exception e) {
            // Request failed, no proceeding.
            HttpLog.i(TAG, "HTTP REQUEST FAILED, url:%s, msg: %s", sourceUrl, e.getMessage());
            throw e;
        }

        // ------------------------------------------------
        // log request headers begin
        Map<String, List<String>> requestHeaders = request.getHeaders();
        HttpLog.i(TAG, "----------- HTTP REQUEST HEADER ----------->>>");
        HttpLog.i(TAG, JSON.toJSONString(requestHeaders));
        HttpLog.i(TAG, "----------- HTTP REQUEST HEADER -----------<<<");
        // log request headers end
        // ------------------------------------------------

        long costMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t1);

        // The builder is kept because the replacement body is later set on it. The response built
        // now is only read for headers, URL, status and body.
        Response.Builder responseInterceptorBuilder = originResponse.createBuilder();
        Response responseInterceptor = responseInterceptorBuilder.build();
        // Responses whose body is not a ResponseBody are returned as they are, with no header or
        // body logging.
        if (!(responseInterceptor.getBody() instanceof ResponseBody)) {
            return originResponse;
        }

        // ------------------------------------------------
        // log response headers begin
        Map<String, List<String>> respHeaders = responseInterceptor.getHeaders();
        HttpLog.i(TAG, "----------- HTTP RESPONSE HEADER ----------->>>");
        HttpLog.i(TAG, JSON.toJSONString(respHeaders));
        HttpLog.i(TAG, "----------- HTTP RESPONSE HEADER -----------<<<");
        // log response headers end
        // ------------------------------------------------

        List<String> list = respHeaders.get(HEADER_CONTENT_TYPE);
        // Header keys are matched exactly, so the capitalized name is tried first and the
        // lowercase one as a fallback. Only the first value is used.
        if (CollectionUtils2.isEmpty2(list)) {
            list = respHeaders.get(HEADER_CONTENT_TYPE_LOWER);
        }

        String contentType = "";
        if (!CollectionUtils2.isEmpty2(list)) {
            contentType = list.get(0);
        }
        String bodyStr = "";
        Response resultResponse = originResponse;
        ResponseBody body = (ResponseBody) responseInterceptor.getBody();
        if (body != null) {
            // Text-like bodies are read fully into memory here, whatever their size.
            if (isPlaintext(MediaType.parse(contentType))) {
                InputStream in = null;
                BufferedReader reader = null;
                try {
                    in = body.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    StringBuffer buffer = new StringBuffer(16);
                    // Lines are joined with the platform line separator and get no trailing
                    // separator. So "a\r\nb\n" is forwarded as "a", separator, "b", and the body's
                    // line endings can differ from what the server sent.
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
                // Reusing the builder keeps status, headers and URL and replaces only the body.
                // The new body takes the old body's own content type, not the header value read
                // above.
                resultResponse = responseInterceptorBuilder.body(serve).build();
            } else {
                bodyStr = "body: maybe [file part] , too large too print , ignored!";
            }
        }

        String realRequestUrl = responseInterceptor.getUrl();
        // The URLs differ when the response reports a URL other than the decoded source, for
        // example when the source held percent-encoded characters; both are then logged.
        boolean isReal = !sourceUrl.equals(realRequestUrl);
        realRequestUrl = isReal ? "sourceUrl:" + sourceUrl + " ,realRequestUrl:" + realRequestUrl :
                "realRequestUrl:" + realRequestUrl;

        HttpLog.i(TAG, "HTTP REQUEST END, %s, \ncode:%s, " + "message:%s, cost:%s",
                realRequestUrl, responseInterceptor.getCode(), responseInterceptor.getMessage(), costMillis);

        // ------------------------------------------------
        // log return content begin
        HttpLog.i(TAG, "----------- HTTP Content ----------->>>");
        // Long bodies are split into chunks: a 9000-character body logs as 4000, 4000, then 1000
        // characters, and an empty body logs one empty line.
        while (bodyStr.length() > LOG_MAX_LENGTH) {
            HttpLog.i(TAG, bodyStr.substring(0, LOG_MAX_LENGTH));
            bodyStr = bodyStr.substring(LOG_MAX_LENGTH);
        }
        HttpLog.i(TAG, bodyStr);

        HttpLog.i(TAG, "----------- HTTP Content -----------<<<");
        // log return content end
        // ------------------------------------------------

        return resultResponse;
    }

    public static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) return false;
        if (mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype().toLowerCase(Locale.getDefault());
        // "application/xhtml+xml"
        return subtype.contains("x-www-form-urlencoded")
                || subtype.contains("json")
                || subtype.contains("xml")
                || subtype.contains("html");
    }
}
