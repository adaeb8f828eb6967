/*
 * Adapts a downstream observer into an observer that accepts upstream items; the adaptation may
 * throw.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;

@FunctionalInterface
public interface Operator<Downstream, Upstream> {

    /**
     * @return A wrapped observer
     */
    Observer<? super Upstream> apply(Observer<? super Downstream> observer) throws Throwable;
}
