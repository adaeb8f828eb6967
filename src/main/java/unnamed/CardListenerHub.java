package unnamed;

/**
 * The one place card views look up who is told of their render and bind results.
 */
public final class CardListenerHub {
    private static final CardListenerHub INSTANCE = new CardListenerHub();

    private volatile CardEventListener listener;

    private CardListenerHub() {
    }

    public static CardListenerHub getInstance() {
        return INSTANCE;
    }

    /** The listener told of card events, or null when none is set. */
    public CardEventListener getListener() {
        return listener;
    }
}
