package unnamed;

/**
 * Tells PagerController whether the pager may scroll on to the next page.
 */
public interface PagerScrollState {
    boolean canScrollNext();
}
