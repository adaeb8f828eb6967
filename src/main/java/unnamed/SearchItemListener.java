package unnamed;

import android.view.View;

/**
 * Click listener of the search result item views: told which item of which source was clicked
 * at which position, and whether it was the "more" entry.
 */
public interface SearchItemListener extends SuggestionClickListener {
    void onItemClick(View view, Object item, String source, int position, boolean isMore);
}
