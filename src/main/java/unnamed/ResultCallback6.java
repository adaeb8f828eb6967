/*
 * Single-method callback receiving one result of type T.
 */
package unnamed;

public interface ResultCallback6<T> {
    void onResult(T result);
}
