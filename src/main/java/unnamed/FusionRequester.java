/*
 * Extends RxJava's `SimpleQueue` with `requestFusion`, which takes an int and returns an int.
 */
package unnamed;

import io.reactivex.rxjava3.operators.SimpleQueue;

public interface FusionRequester<T> extends SimpleQueue<T> {
    int requestFusion(int pageNo);
}
