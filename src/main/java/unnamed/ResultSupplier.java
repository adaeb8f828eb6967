package unnamed;

public interface ResultSupplier<R> extends Invokable<R> {
    /**
     * Takes no arguments and returns a result of type R.
     */
    R invoke();
}
