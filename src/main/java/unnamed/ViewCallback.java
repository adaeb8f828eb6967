package unnamed;

/**
 * Lifecycle hooks for a view, plus onEvent for MessageEvent messages.
 */
public interface ViewCallback {

    void onCreate();

    void refresh();

    void setVisible(boolean animationAnchor);

    void onDestroy();

    void onEvent(MessageEvent<?> eventMessage);
}
