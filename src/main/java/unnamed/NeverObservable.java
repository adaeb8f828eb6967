package unnamed;

public final class NeverObservable extends Observable3<Object> {

    /**
     * Holds no state, so one shared instance serves every subscriber.
     */
    public static final Observable3<Object> INSTANCE = new NeverObservable();

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // Only onSubscribe is called; no item, error or completion ever follows.
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
