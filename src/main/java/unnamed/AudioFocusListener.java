package unnamed;

/**
 * Told when the player gains or loses audio focus.
 */
public interface AudioFocusListener {
    void onFocusGain();

    void onFocusLoss();
}
