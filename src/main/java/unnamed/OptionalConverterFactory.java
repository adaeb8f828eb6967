/*
 * Lets Retrofit service methods declare Optional<T> bodies. The factory claims only Optional types
 * and asks Retrofit for the converter of T. It wraps that converter, so each converted body comes
 * back as an Optional that is empty when the delegate yields null.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 对象转换工厂,适配retrofit
 */
public final class OptionalConverterFactory extends Converter.Factory {
    /**
     * Shared instance; the factory holds no state.
     */
    public static final Converter.Factory INSTANCE = new OptionalConverterFactory();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                             Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory for types other than Optional.
        if (getRawType(type) != Optional.class) {
            return null;
        }
        // 获取Optional<？>中？的实际类型
        Type innerType = Converter.Factory.getParameterUpperBound(0, (ParameterizedType) type);
        // 由实际类型对应的转换器完成解析
        Converter<ResponseBody, Object> delegate = retrofit.responseBodyConverter(innerType, annotations);
        return new OptionalConverter<>(delegate);
    }

    /**
     * 类型转换器, 当要解析数据类型为Optional类型的数据时,转换为
     * Optional对象返回给调用者
     */
    public static final class OptionalConverter<T> implements Converter<ResponseBody, Optional<T>> {

        public final Converter<ResponseBody, T> delegate;

        public OptionalConverter(Converter<ResponseBody, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional<T> convert(ResponseBody value) throws IOException {
            // Exceptions from the delegate propagate unchanged.
            T result = delegate.convert(value);
            return Optional.ofNullable(result);
        }
    }
}
