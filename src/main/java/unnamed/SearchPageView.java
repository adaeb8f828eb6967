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
    boolean isInSearchHistory(String key);

    /**
     * save in search history
     *
     * @param key String
     */
    void saveInSearchHistory(String key);

    /**
     * finish page
     */
    void finish();

    /**
     * hint ui
     *
     * @param suggestionList String
     */
    void hintUi(String suggestionList);

    /**
     * on jump work
     *
     * @param url String
     */
    void onJumpWork(String url);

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
    void searchIntent(String keyword, int clickIndex);
}
