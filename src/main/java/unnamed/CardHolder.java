package unnamed;

import com.huawei.search.feed.model.response.ExploreAdCard;
import com.huawei.search.feed.model.response.ExploreCard;

/**
 * A feed card as bound in the list: the card, its position, and for a card inside the top group
 * its index there (subPosition, -1 for other cards).
 */
public class CardHolder {
    private ExploreCard card;
    private int position;
    private int subPosition = -1;
    private boolean expanded;

    public ExploreCard getCard() {
        return card;
    }

    public ExploreCard getExploreCard() {
        return card;
    }

    public void setCard(ExploreCard card) {
        this.card = card;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubPosition(int subPosition) {
        this.subPosition = subPosition;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isAd() {
        return card instanceof ExploreAdCard;
    }

    /** Position of an ad card in the list. */
    public int getAdPosition() {
        return position;
    }

    /** Position the layout shows the card at. */
    public int getLayoutState() {
        return position;
    }

    public boolean isTopCard() {
        return subPosition >= 0;
    }

    public int getTopIndex() {
        return subPosition;
    }
}
