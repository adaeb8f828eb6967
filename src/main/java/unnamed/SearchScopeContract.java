package unnamed;

/**
 * What the search scope page asks of its presenter.
 */
public interface SearchScopeContract {
    void onSwitchChanged(String key, boolean enable);

    void setWebSearchHidden(boolean localeHidden);

    void setDefaultScopeEnabled(boolean on);

    void updateSearchSwitches();

    void updateGlobalSwitch();
}
