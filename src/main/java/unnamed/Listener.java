package unnamed;

/**
 * Told when the app is entered and left.
 */
public interface Listener {
    void onEnter();

    void onExit();
}
