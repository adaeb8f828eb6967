/*
 * Callback interface for ad results, messages, closing, refreshing and state changes; only onEvent
 * has a default, which does nothing.
 */
package unnamed;

public interface AdActionListener {
    void onResult(String action, String resultCode, int result, int times);

    void onMessage(String message);

    void onClose();

    void onRefresh();

    void onStateChanged(String url, int conversionState, int width, int height, int size);

    default void onEvent(String url, int conversionState, int user, String label) {
    }

    String getTag();
}
