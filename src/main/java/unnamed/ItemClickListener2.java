package unnamed;

import android.view.View;

/**
 * Click listener of the suggestion list: told of clicks on items, suggestions, words and the
 * "more" entry, each with the kind of click. Subclasses override what they handle.
 */
public abstract class ItemClickListener2 implements SuggestionClickListener {
    /** Runs before onItemClick when an item is clicked. */
    public void beforeClick() {
    }

    public void onItemClick(View view, ClickType2 clickType) {
    }

    /** A click on a card counts as a click on its item. */
    public void onCardClick(View view, ClickType2 clickType) {
        onItemClick(view, clickType);
    }

    public void onSuggestionClick(TextSuggestion suggestion, View view, ClickType2 clickType) {
    }

    public void onWordClick(String word, View view, ClickType2 clickType) {
    }

    /** A click on the text of a suggestion is a click on that word. */
    public void onTextClick(String text, View view, ClickType2 clickType) {
        onWordClick(text, view, clickType);
    }

    public void onMoreClick() {
    }
}
