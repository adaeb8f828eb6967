package framework.search.utils.scroll;

/** Told when a scroll moved the content. */
public interface ScrollListener {
    void onScroll();
}
