package unnamed;

/**
 * Told the position of the newly selected indicator when the banner moves.
 */
public interface BannerChangeListener {
    void onBannerChanged(int position);
}
