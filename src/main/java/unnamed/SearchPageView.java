package unnamed;

/**
 * search page view
 *
 */
public interface SearchPageView extends BaseView {
    /**
     * search box enable or nor
     *
     * @param isEnable boolean
     */
    void setSearchBoxEnabled(boolean isEnable);

    /**
     * refresh page
     */
    void refreshPage();

    /**
     * is in search history
     *
     * @param key String
     * @return boolean
     */
    boolean isInHistory(String key);

    /**
     * save in search history
     *
     * @param key String
     */
    void saveHistory(String key);

    /**
     * finish page
     */
    void finish();

    /**
     * hint ui
     *
     * @param suggestionList String
     */
    void showHint(String suggestionList);

    /**
     * on jump work
     *
     * @param url String
     */
    void navigateTo(String url);

    /**
     * hide keyboard
     */
    void hideKeyboard();

    /**
     * search intent
     *
     * @param keyword    String
     * @param clickIndex int
     */
    void showSuggestion(String keyword, int clickIndex);
}
