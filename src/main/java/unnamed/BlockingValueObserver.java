/*
 * Stores each item as the value; an error clears it, records the error and calls countDown.
 */
package unnamed;

public final class BlockingValueObserver<T> extends BlockingObserver<T> {


    @Override
    public void onNext(T item) {
        value = item;
    }

    @Override
    public void onError(Throwable ex) {
        value = null;
        error = ex;
        countDown();
    }
}
