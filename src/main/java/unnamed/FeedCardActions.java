package unnamed;

/**
 * Callbacks around the actions taken on feed cards.
 */
public interface FeedCardActions {
    /**
     * Told how a feedback on a card ended.
     */
    interface FeedStatusListener {
        void onFeedbackStatus(int status, boolean isFeedback, int resultType);
    }
}
