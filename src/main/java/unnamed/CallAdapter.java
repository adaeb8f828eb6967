package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

/**
 * Adapts an HttpCall with response type R into the type T a service method returns.
 */
public interface CallAdapter<R, T> {
    /**
     * The type the converter turns the response body into, e.g. Foo for CompletableFuture<Foo>.
     */
    Type responseType();

    T adapt(HttpCall<R> call);

    /**
     * Makes adapters for the return types it handles and null for the others.
     */
    abstract class Factory {
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        public static Type getParameterUpperBound(int index, ParameterizedType type) {
            return TypeUtils.getParameterUpperBound(index, type);
        }

        public static Class<?> getRawType(Type type) {
            return TypeUtils.getRawType(type);
        }
    }
}
