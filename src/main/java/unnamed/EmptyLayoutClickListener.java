package unnamed;

/**
 * Told when the retry button of an EmptyLayout is tapped.
 */
public interface EmptyLayoutClickListener {
    void onRetryClick();
}
