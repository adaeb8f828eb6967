package unnamed;

/**
 * Events of a playing item of the video list, on top of the card taps.
 */
public interface VideoItemListener extends ItemActionListener {
    /** True while the page is stopped, so nothing should start playing. */
    boolean isStopped();

    void onVideoAction(int position, String action);

    /** The video ended; true when the event was handled. */
    boolean onVideoComplete();
}
