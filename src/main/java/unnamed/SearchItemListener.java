package unnamed;

/**
 * Click listener of the search result item views.
 */
public interface SearchItemListener extends SuggestionClickListener {
}
