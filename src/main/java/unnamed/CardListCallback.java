package unnamed;

/**
 * Told by a feed adapter when one of its cards has been removed.
 */
public interface CardListCallback {
    void onCardRemoved(int position);
}
