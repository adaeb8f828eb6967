package unnamed;

/**
 * Paging events of a one-item-per-page list: first child attached, page left, page settled.
 */
public interface PageScrollListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isLast);
}
