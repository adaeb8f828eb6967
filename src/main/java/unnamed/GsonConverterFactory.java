/*
 * Supplies Gson-based converters for request and response bodies. For each type it asks the shared
 * Gson for a TypeAdapter and wraps it in GsonRequestBodyConverter or GsonResponseBodyConverter.
 * stringConverter is not overridden, so it returns null. fromGson rejects a null Gson, so
 * factories made through create or fromGson always hold one.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Gson 序列化工厂类
 *
 */
public final class GsonConverterFactory extends Converter3.ConverterFactory {
    /**
     * 创建 Gson 的 factory
     */
    public static GsonConverterFactory create() {
        return fromGson(new Gson());
    }

    /**
     * 密封 Gson 到factory
     */
    public static GsonConverterFactory fromGson(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter3<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The annotations and the Retrofit instance are ignored; only the type chooses the
        // adapter, which is used raw.
        TypeAdapter typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, typeAdapter);
    }

    @Override
    public Converter3<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, typeAdapter);
    }
}
