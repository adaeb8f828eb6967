package unnamed;

import android.view.View;

/**
 * Clicks on a medal card: a click on one of its items, and the report of a medal click made by
 * the card. Implementers override the one they handle.
 */
public interface MedalClickListener extends SearchItemListener {
    /** Medal cards report through onClickEvent; the generic item click is not used. */
    @Override
    default void onItemClick(View view, Object item, String source, int position, boolean isMore) {
    }

    default void onClickEvent(View view, ClickType clickType, String subItemId, String subItemText) {
    }

    default void reportClickEvent(String cardId, String itemCardId, String matched, String subContent,
            String itemCardScene, String itemCardPosition) {
    }
}
