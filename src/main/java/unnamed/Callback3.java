/*
 * Declares a one-method callback that takes a typed result on success.
 */
package unnamed;

public interface Callback3<T> {
    void onSuccess(T result);
}
