package unnamed;

import android.view.View;

import java.util.Map;

/**
 * Told when a card or one of its views is clicked, with the kind of click. The other click
 * methods are the same event under the names the card views use.
 */
public interface CardEventListener extends SearchItemListener {
    void onCardEvent(View view, ClickType clickType);

    /** A click on an item view bound with this listener: a sub-item click, or "more". */
    @Override
    default void onItemClick(View view, Object item, String source, int position, boolean isMore) {
        onCardEvent(view, isMore ? ClickType.TYPE_MORE_STRING : ClickType.TYPE_CLICK_SUB_ITEM);
    }

    default void onEvent(View view, ClickType clickType) {
        onCardEvent(view, clickType);
    }

    default void onItemClick(View view, ClickType clickType) {
        onCardEvent(view, clickType);
    }

    default void onSubViewClick(View view, ClickType clickType) {
        onCardEvent(view, clickType);
    }

    default void onClickEvent(View view, ClickType clickType) {
        onCardEvent(view, clickType);
    }

    /** A click on an item of a topic card, with the item's name, jump type and index. */
    default void onCardClick(View view, ClickType clickType, String itemName, String jumpType, int itemIndex) {
        onCardEvent(view, clickType);
    }

    /** A click to report with extra parameters. */
    default void onReportEvent(View view, ClickType clickType, Map<String, String> params) {
        onCardEvent(view, clickType);
    }

    /** A quick card's result code and data after it rendered or acted. */
    default void onCardEvent(View cardView, Object data, int retCode) {
    }
}
