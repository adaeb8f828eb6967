/*
 * Callback for work that reports progress and success with T and errors as a LifecycleOwner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface ResultListener2<T> {
    void onSuccess(T successInfo);

    void onError(LifecycleOwner errorInfo);

    void onProgress(T t);
}
