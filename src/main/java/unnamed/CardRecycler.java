package unnamed;

/**
 * Frees what a card kept for one binding when the binding ends, found by its showing id.
 */
public final class CardRecycler {
    private static final CardRecycler INSTANCE = new CardRecycler();

    private CardRecycler() {
    }

    public static CardRecycler getInstance() {
        return INSTANCE;
    }

    /** Ends a binding; -1 is no binding. Cards here keep nothing under a showing id, so nothing is freed. */
    public void recycle(int showingId) {
    }
}
