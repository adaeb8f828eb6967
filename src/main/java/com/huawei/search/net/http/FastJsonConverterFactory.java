/*
 * Plugs fastjson into Retrofit: request bodies are serialized to UTF-8 JSON and response bodies
 * are read whole as UTF-8 text and parsed into the type Retrofit asks for. Parse failures are
 * logged and turned into a null result instead of an exception.
 */
package com.huawei.search.net.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;
import retrofit2.Retrofit;

import unnamed.HiSearchLog;

/**
 * Retrofit的Json数据转换器Factory
 *
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The declared type is ignored; serialization follows the runtime class of the value.
        return new FastJsonRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new FastJsonResponseBodyConverter<>(type);
    }

    /**
     * Json数据转对象数据的响应转换类
     */
    public static class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public static final String TAG = "FastJsonResponseBodyConverter";

        public final Type mType;

        public FastJsonResponseBodyConverter(Type type) {
            this.mType = type;
        }

        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            // A missing body or source yields null, the same result a parse failure gives.
            if (responseBody == null || responseBody.source() == null) {
                return null;
            }
            BufferedSource bufferedSource = null;
            T resultBody = null;
            try {
                bufferedSource = Okio.buffer(responseBody.source());
                // The cast is unchecked: fastjson builds an object of mType and any mismatch shows
                // up at the caller.
                resultBody = (T) JSON.parseObject(bufferedSource.readUtf8(), mType);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "Exception");
            } finally {
                // The source is closed whether parsing succeeded or threw.
                if (bufferedSource != null) {
                    bufferedSource.close();
                }
            }

            return resultBody;
        }
    }

    /**
     * 对象转换Json数据的请求转换类
     */
    public static class FastJsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

        /**
         * Private, so only the enclosing factory creates request converters.
         */
        private FastJsonRequestBodyConverter() {}

        @Override
        public RequestBody convert(T value) throws IOException, JSONException {
            return RequestBody.create(MEDIA_TYPE, JSON.toJSONBytes(value));
        }
    }
}
