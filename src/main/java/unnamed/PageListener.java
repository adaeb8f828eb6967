package unnamed;

/**
 * @ClassName PageListener
 * What the result pages and the workspace ask of the drop-down search view.
 */
public interface PageListener {
    void updatePageView(boolean isEdit);

    void setCurrentPageView(int entryId);

    void onHomeRequested();

    void onExit();

    void hideInputMethod();

    void doSearchMore(int categoryId, String query, int pageNo, int pageSize, int searchType);
}
