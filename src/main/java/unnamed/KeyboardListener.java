package unnamed;

/**
 * Told when the soft keyboard is shown or hidden over the page.
 */
public interface KeyboardListener {
    void setVisible(boolean isVisible);
}
