/*
 * Adapts HTTP calls so service methods can return a CompletableFuture. get inspects the declared
 * return type and picks one of two adapters: one completes with the whole Response, the other with
 * the body alone. Each adapter wraps the call in a CallFuture, then enqueues it with a callback.
 * That callback completes the future when the call succeeds or fails, and cancelling the future
 * can cancel the call.
 */
package unnamed;

import retrofit2.Response;
import retrofit2.Retrofit;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

/**
 * Creates Futures for use with Retrofit calls.
 */
public final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {

    public static final CallAdapter.Factory FACTORY = new CompletableFutureCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != CompletableFuture.class) {
            return null;
        }
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "CompletableFuture return type must be parameterized"
                            + " as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        }
        // Taking the upper bound lets CompletableFuture<? extends Foo> resolve to Foo.
        Type innerType = getParameterUpperBound(0, (ParameterizedType) type);
        // Without the Response wrapper, the future yields the body alone.
        if (getRawType(innerType) != Response.class) {
            return new BodyAdapter<>(innerType);
        }
        if (!(innerType instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "Response must be parameterized"
                            + " as Response<Foo> or Response<? extends Foo>");
        }
        // For Response<Foo>, Foo is the body type the converter must produce.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) innerType);
        return new ResponseAdapter<>(responseType);
    }

    /**
     * Keeps the originating call so that cancelling the future can also stop the request.
     */
    public static final class CallFuture<T> extends CompletableFuture<T> {

        public final HttpCall<?> call;

        public CallFuture(HttpCall<?> call) {
            this.call = call;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            if (mayInterruptIfRunning) {
                call.cancel();
            }
            return super.cancel(mayInterruptIfRunning);
        }
    }

    /**
     * Its future completes with the full Response whatever the status code. Only failures reported
     * through onFailure complete it exceptionally.
     */
    public static final class ResponseAdapter<R>
            implements CallAdapter<R, CompletableFuture<Response<R>>> {

        public final Type responseType;

        public ResponseAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public CompletableFuture<Response<R>> adapt(final HttpCall<R> call) {
            // The future exists before enqueue, so the callback always has a target, even if the
            // call finishes quickly.
            CallFuture<Response<R>> future = new CallFuture<>(call);
            call.enqueue(new ResponseCallback(future));
            return future;
        }

        public class ResponseCallback implements RequestCallback<R> {

            public final CompletableFuture<Response<R>> future;

            public ResponseCallback(CompletableFuture<Response<R>> future) {
                this.future = future;
            }

            @Override
            public void onSuccess(HttpCall<R> call, Response<R> response) {
                future.complete(response);
            }

            @Override
            public void onFailure(HttpCall<R> call, Throwable t) {
                future.completeExceptionally(t);
            }
        }
    }

    /**
     * Its future yields only the body. A response that is not successful fails the future with an
     * HttpException2 that carries the response.
     */
    public static final class BodyAdapter<R> implements CallAdapter<R, CompletableFuture<R>> {

        public final Type responseType;

        public BodyAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public CompletableFuture<R> adapt(final HttpCall<R> call) {
            CallFuture<R> future = new CallFuture<>(call);
            call.enqueue(new BodyCallback(future));
            return future;
        }

        public class BodyCallback implements RequestCallback<R> {

            public final CompletableFuture<R> future;

            public BodyCallback(CompletableFuture<R> future) {
                this.future = future;
            }

            @Override
            public void onSuccess(HttpCall<R> call, Response<R> response) {
                // Whatever body() returns, null included, is passed through on success.
                // Non-successful statuses never reach the caller as a value.
                if (response.isSuccessful()) {
                    future.complete(response.body());
                } else {
                    future.completeExceptionally(new HttpException2(response));
                }
            }

            @Override
            public void onFailure(HttpCall<R> call, Throwable t) {
                future.completeExceptionally(t);
            }
        }
    }
}
