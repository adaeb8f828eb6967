package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Converts a value of type F to type T. The factory below returns null by default, so a subclass
 * overrides only the conversions it supports.
 */
public interface Converter3<F, T> {

    /**
     * 将F类型 转换为 T 类型的数据
     *
     * @throws IOException 抛出 IO 异常
     */
    T convert(F value) throws IOException;

    /**
     * 定义 构造 converter 的 工厂类  ConverterFactory
     */
    abstract class ConverterFactory {
        /**
         * 根据请求的参数类型构造  Converter
         */
        public Converter3<?, RequestBody> requestBodyConverter(
                Type type,
                Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations,
                Retrofit retrofit) {
            // Null is the default answer: this factory offers no converter for the type.
            return null;
        }

        /**
         * 根据响应结果的类型构造 Converter
         */
        public Converter3<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        /**
         * 根据类型构造 String Converter
         */
        public Converter3<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        /**
         * 从 类型ParameterizedType 类型中获取 index 的类型的类
         *
         * @param index 位置
         * @param type  被查找类
         * @return 找到的类
         */
        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            // Both helpers only forward to TypeUtils, so subclasses can call them without
            // importing it.
            return TypeUtils.getParameterUpperBound(index, type);
        }

        /**
         * 获取 类型 Type 的 Class
         *
         * @return 找到的Class
         */
        public static Class<?> getRawType(Type type) {
            return TypeUtils.getRawType(type);
        }
    }

}
