/*
 * Call abstraction over Retrofit responses and OkHttp requests, with synchronous execute, callback
 * enqueue, cloning and cancellation.
 */
package unnamed;

import retrofit2.Response;
import java.io.IOException;

import okhttp3.Request;

public interface HttpCall<T> extends Cloneable {
    Response<T> execute() throws IOException;

    void enqueue(RequestCallback<T> requestCallback);

    Request request();

    HttpCall<T> clone();

    void cancel();

    boolean isCanceled();
}
