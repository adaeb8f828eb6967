package unnamed;

/**
 * State of a nested web page that the nest-scrollable web view and container ask before scrolling.
 */
public interface WebStatusCallback {
    boolean isLoading();

    boolean isNativeScroll();

    boolean isBusy();

    boolean isFootPullEnabled();

    int getFoldingRatio();
}
