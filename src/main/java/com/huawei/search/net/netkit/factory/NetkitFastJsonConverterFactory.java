/*
 * Plugs fastjson into the REST client. Request bodies are serialized to JSON bytes under a UTF-8
 * JSON media type. Response bodies are read to text and parsed into the declared return type. Each
 * factory method call returns a new converter, and the response converter carries the target Type
 * it must produce.
 */
package com.huawei.search.net.netkit.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONReader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.restclient.Converter;
import com.huawei.hms.network.restclient.RestClient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import unnamed.HiSearchLog;

public class NetkitFastJsonConverterFactory extends Converter.Factory {
    public static final String TAG = "NetkitFastJsonConverterFactory";

    public static NetkitFastJsonConverterFactory create() {
        return new NetkitFastJsonConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] annotations,
            Annotation[] methodAnnotations,
            RestClient retrofit) {
        // There is no type check, so whatever object the API method passes as its body is
        // serialized by fastjson.
        return new NetKitFastJsonRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, RestClient retrofit) {
        return new HwFastJsonResponseBodyConverter<>(type);
    }

    public static class NetKitFastJsonRequestBodyConverter<T>
            extends Converter<T, RequestBody> {
        public static final String MEDIA_TYPE = "application/json; charset=UTF-8";

        private NetKitFastJsonRequestBodyConverter() {}

        @Override
        public RequestBody convert(T value) throws IOException, JSONException {
            return RequestBodyProviders.create(MEDIA_TYPE, JSON.toJSONBytes(value));
        }
    }

    public static class HwFastJsonResponseBodyConverter<T> extends Converter<ResponseBody, T> {
        public static final String TAG = "HwFastJsonResponseBodyConverter";

        public final Type mType;

        public HwFastJsonResponseBodyConverter(Type type) {
            this.mType = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // A missing body converts to null rather than throwing.
            if (value == null) {
                return null;
            }

            // t stays null unless reading and parsing both succeed.
            T t = null;
            JSONReader jsonReader = null;
            try {
                jsonReader = new JSONReader(value.charStream());
                // The whole body goes through JSONReader to a string, which is then parsed into
                // mType; fastjson cannot fill Gson's JsonObject (the render manifest), Gson parses that.
                String text = jsonReader.readString();
                // This is an identity check, so only the exact JsonObject class goes to Gson.
                // Every other type, including other Gson element types, is parsed by fastjson.
                t = mType == JsonObject.class ? (T) JsonParser.parseString(text) : JSON.parseObject(text, mType);
            } catch (Exception e) {
                // Any read or parse failure is logged and swallowed, so the caller gets null, just
                // as for a missing body.
                HiSearchLog.logErrorMessage(TAG, "HwFastJsonResponseBodyConverter Exception");
            } finally {
                if (jsonReader != null) {
                    jsonReader.close();
                }
            }

            return t;
        }
    }
}
