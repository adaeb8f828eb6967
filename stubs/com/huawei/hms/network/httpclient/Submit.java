// Stand-in for the HMS network kit's Submit: one call, run through the interceptors and OkHttp, at once
// (execute) or on OkHttp's dispatcher threads (enqueue).
package com.huawei.hms.network.httpclient;

import com.huawei.hms.network.restclient.Converter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class Submit<T> {
    private final HttpClient client;
    private final Request request;
    private final Converter<ResponseBody, T> converter;
    private volatile okhttp3.Call call;
    private volatile boolean canceled;

    /** {@code converter} null: the body is the raw ResponseBody, also for error answers. */
    public Submit(HttpClient client, Request request, Converter<ResponseBody, T> converter) {
        this.client = client;
        this.request = request;
        this.converter = converter;
    }

    public Request request() {
        return request;
    }

    @SuppressWarnings("unchecked")
    public Response<T> execute() throws IOException {
        Response<ResponseBody> raw = new RealChain(0, request).proceed(request);
        if (converter == null) {
            return (Response<T>) raw;
        }
        Response.Builder<T> b = new Response.Builder<T>().code(raw.getCode()).message(raw.getMessage())
            .url(raw.getUrl()).headers(raw.getHeaders());
        if (raw.isSuccessful()) {
            b.body(converter.convert(raw.getBody()));
        } else {
            b.errorBody(raw.getErrorBody() != null ? raw.getErrorBody() : raw.getBody());
        }
        return b.build();
    }

    public void enqueue(Callback<T> callback) {
        client.okHttpClient.dispatcher().executorService().execute(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (IOException | RuntimeException e) {
                callback.onFailure(this, e);
                return;
            }
            try {
                callback.onResponse(this, response);
            } catch (IOException e) {
                callback.onFailure(this, e);
            }
        });
    }

    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    private final class RealChain extends Interceptor.Chain {
        private final int index;
        private final Request current;

        RealChain(int index, Request current) {
            this.index = index;
            this.current = current;
        }

        @Override
        public Request request() {
            return current;
        }

        @Override
        public Response<ResponseBody> proceed(Request next) throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            List<Interceptor> interceptors = client.interceptors;
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(index + 1, next));
            }
            return send(next);
        }
    }

    private Response<ResponseBody> send(Request req) throws IOException {
        okhttp3.Request.Builder ok = new okhttp3.Request.Builder().url(req.getUrl());
        for (Map.Entry<String, List<String>> e : req.getHeaders().entrySet()) {
            for (String value : e.getValue()) {
                ok.addHeader(e.getKey(), value);
            }
        }
        okhttp3.RequestBody body = null;
        RequestBody given = req.getBody();
        if (given != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            given.writeTo(out);
            String type = given.contentType();
            body = okhttp3.RequestBody.create(type == null ? null : okhttp3.MediaType.parse(type), out.toByteArray());
        } else if (okhttp3.internal.http.HttpMethod.requiresRequestBody(req.getMethod())) {
            body = okhttp3.RequestBody.create(null, new byte[0]);
        }
        ok.method(req.getMethod(), body);
        call = client.okHttpClient.newCall(ok.build());
        try (okhttp3.Response res = call.execute()) {
            okhttp3.ResponseBody resBody = res.body();
            String type = resBody == null || resBody.contentType() == null ? null : resBody.contentType().toString();
            ResponseBody content = new ResponseBody(type, resBody == null ? new byte[0] : resBody.bytes());
            Headers headers = res.headers();
            Response.Builder<ResponseBody> b = new Response.Builder<ResponseBody>().code(res.code())
                .message(res.message()).url(res.request().url().toString()).headers(headers.toMultimap()).body(content);
            if (!res.isSuccessful()) {
                b.errorBody(content);
            }
            return b.build();
        }
    }
}
