package unnamed;

/**
 * Told when a named broadcast (a feed channel's playback, for one) starts and stops.
 */
public interface BroadcastListener {
    void dispatchStart();

    void dispatchStop();
}
