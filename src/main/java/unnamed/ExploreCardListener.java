package unnamed;

import com.huawei.search.feed.model.response.ExploreCard;

/**
 * Clicks on explore cards: the card as a whole, or an item inside it (each does nothing
 * unless overridden).
 */
public interface ExploreCardListener {
    default void onCardClick(int position, ExploreCard card, int categoryPosition, int cardIndex) {
    }

    default void onItemClick(int position, ExploreCard card, int categoryPosition, int cardIndex) {
    }
}
