package unnamed;

/**
 * Turns a downstream observer into one that accepts upstream values.
 */
@FunctionalInterface
public interface Operator<Downstream, Upstream> {

    /**
     * @return A wrapped observer
     */
    Observer2<? super Upstream> apply(Observer2<? super Downstream> observer) throws Throwable;
}
