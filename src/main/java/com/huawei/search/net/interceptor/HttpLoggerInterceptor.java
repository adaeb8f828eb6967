/*
 * Logs each call's start, its duration in milliseconds and the response code, message and, for
 * text-like bodies, the body text. The request URL is decoded before the call so it can be
 * compared with the final response's URL to tell whether the call was redirected. Reading a body
 * consumes it, so a text body that was logged is wrapped in a new body on a rebuilt response, and
 * that response goes back up the chain. isPlaintext decides which bodies are read.
 */
package com.huawei.search.net.interceptor;

import com.huawei.search.net.util.HttpLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

public class HttpLoggerInterceptor implements Interceptor {
    public static final String TAG = "HttpLoggerInterceptor";

    public static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }

        if (mediaType.type().equals("text")) {
            return true;
        }

        String subtype = mediaType.subtype().toLowerCase(Locale.getDefault());
        return subtype.contains("x-www-form-urlencoded")
                || subtype.contains("json")
                || subtype.contains("xml")
                || subtype.contains("html");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String sourceUrl;
        try {
            // If decoding fails, the error is logged and rethrown as UnsupportedEncodingException,
            // so the request is never sent.
            sourceUrl = URLDecoder.decode(request.url().url().toString(), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            HttpLog.i(TAG, "HTTP REQUEST FAILED, msg: %s", e.getMessage());
            throw new UnsupportedEncodingException();
        }

        HttpLog.i(TAG, "HTTP REQUEST START -->%s");
        long startNs = System.nanoTime();

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            HttpLog.i(TAG, "HTTP REQUEST FAILED, url:, msg: %s", e.getMessage());
            throw e;
        }
        // The cost covers only proceed, so it includes later interceptors and the network, not the
        // decoding above.
        long cost = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        String content = "";
        // The rebuilt response refers to the same body as the original, so reading it below uses
        // up the original's stream.
        Response replacedRsp = response.newBuilder().build();
        ResponseBody body = replacedRsp.body();
        if (!HttpHeaders.hasBody(replacedRsp) || body == null) {
            content = "";
        } else if (isPlaintext(body.contentType())) {
            // the body can only be read once, so it is rebuilt for the caller
            content = body.string();
            // The content was already read as a string, so the new body serves those characters
            // again with the same content type.
            ResponseBody newBody = ResponseBody.create(body.contentType(), content);
            response = response.newBuilder().body(newBody).build();
        } else {
            // Non-text bodies are not read, so the caller still gets the original, unconsumed
            // stream.
            content = "body: maybe [file part] , too large too print , ignored!";
        }

        String actualUrlString = replacedRsp.request().url().toString();
        // replacedRsp.request() is the request that produced the final response. Both URLs are
        // compared in decoded form, so a difference in percent-encoding alone does not count as a
        // redirect.
        boolean isRedirect = !sourceUrl.equals(URLDecoder.decode(actualUrlString, StandardCharsets.UTF_8.name()));
        String urlInfo = isRedirect ? "sourceUrl: ,realRequestUrl:" : ("realRequestUrl:" + actualUrlString);

        HttpLog.i(TAG, "HTTP REQUEST END, %s, \ncontent:%s, \ncode:%s, message:%s, cost:%s",
                urlInfo, content, replacedRsp.code(), replacedRsp.message(), cost);

        return response;
    }
}
