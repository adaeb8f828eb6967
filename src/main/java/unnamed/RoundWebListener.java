package unnamed;

/**
 * Told by a RoundWebView when a touch on it ends.
 */
public interface RoundWebListener {
    /**
     * @param moved true when the finger moved vertically between press and release
     */
    void onTouchEnd(boolean moved);
}
