package unnamed;

/**
 * State of the video list shared between pages: set when the small-video page removes an item.
 */
public final class VideoConfig {
    private static volatile boolean listChanged;

    private VideoConfig() {
    }

    public static void setListChanged(boolean changed) {
        listChanged = changed;
    }
}
