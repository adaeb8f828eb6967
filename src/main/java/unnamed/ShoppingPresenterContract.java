package unnamed;

/**
 * Product-page requests of the shopping presenter.
 */
public interface ShoppingPresenterContract {
    /** Loads the first page of a tab's products when the page is created. */
    void loadFirstPage(String tabId, String adZone, int page);

    /** Loads one page of a tab's products: page 1 replaces the list, later pages append. */
    void loadPage(String tabId, String adZone, int page);
}
