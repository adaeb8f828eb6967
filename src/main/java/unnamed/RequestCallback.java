package unnamed;

import retrofit2.Response;

/**
 * Callback for an HttpCall: onSuccess receives the Response and onFailure receives the error.
 */
public interface RequestCallback<T> {
    void onSuccess(HttpCall<T> call, Response<T> response);
    void onFailure(HttpCall<T> call, Throwable t);
}
