package unnamed;

/**
 * Component that registers and adapts {@link Continuation}s.
 *
 */
public interface ObserverRegistry2 extends ComponentLocator.Component2 {
    /**
     * The key of this component.
     */
    public static final Creator DEFAULT = Creator.INSTANCE;

    /**
     * Register the passed continuation.
     *
     * @param observer the continuation to register
     */
    void register(Continuation<?> observer);

    /**
     * Adapt the passed continuation.
     *
     * @param observer  a continuation
     * @param <OH>  the type of the handle
     *
     * @return the adapted continuation
     */
    <OH> Continuation<OH> adapt(Continuation<? super OH> observer);

    /**
     * The key of the <code>ObserverRegistry2</code> component.
     */
    public static final class Creator
            implements ComponentLocator.ComponentKey<ObserverRegistry2> {
        /**
         * Single shared key instance. DEFAULT in the interface refers to this same object.
         */
        public static final Creator INSTANCE = new Creator();
    }
}
