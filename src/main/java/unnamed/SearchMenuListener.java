package unnamed;

/**
 * Told by the search bar's menu when it closes, so the input method can be hidden.
 */
public interface SearchMenuListener {
    void hideInputMethod();
}
