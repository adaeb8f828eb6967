/*
 * Bundles a list of SearchCardInfo cards with an optional SmallCard and a position; position
 * starts at 0, and smallCard stays null when the one-argument constructor is used.
 */
package unnamed;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.server.SmallCard;

import java.util.List;

/**
 * SearchCardData is card data in the formation of SearchCardInfo and SmallCard.
 *
 */

public class SearchCardData {
    public int position;
    public List<SearchCardInfo> cards;
    public SmallCard smallCard;

    public SearchCardData(List<SearchCardInfo> cards) {
        this.cards = cards;
    }

    public SearchCardData(List<SearchCardInfo> cards, SmallCard smallCard) {
        this.cards = cards;
        // Goes through the final setter, so no subclass override can run during construction.
        this.setSmallCard(smallCard);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public final void setSmallCard(SmallCard smallCard) {
        this.smallCard = smallCard;
    }

    public List<SearchCardInfo> getCards() {
        return cards;
    }

    public SmallCard getSmallCard() {
        return smallCard;
    }
}
