package unnamed;

/**
 * Told when feed items are shown again or hidden, with the count left on the other side.
 */
public interface ContentCallback {
    void onItemVisible(int hiddenCount);

    void onItemHidden(int visibleCount);
}
