package unnamed;

/**
 * Told which card of the top list was removed after the user's feedback on it.
 */
public interface FeedbackCallback {
    void onCardRemoved(int index);
}
