/*
 * Abstract handler that takes one value plus a Kotlin continuation and returns Object.
 */
package unnamed;

public abstract class Handler2<T> {
    public abstract Object handle(T value, kotlin.coroutines.Continuation<? super kotlin.Unit> cont);
}
