package unnamed;

/**
 * Page lifecycle callbacks, from open through show, hide, refresh and scroll to close.
 */
public interface PageActionListener {
    void onPageOpen();
    void onPageShow();
    void onPageHide();
    void onPageRefresh();
    void onPageScroll();
    void onPageClose();
}
