/*
 * Wraps another explore-card listener and passes card and item clicks on to it, dropping any click
 * that Utilities.isFastClick() flags and any click made while no listener is set.
 */
package unnamed;

import com.huawei.search.feed.model.response.ExploreCard;

public class ExploreCardForwarder implements ExploreCardListener {

    /**
     * Public and reassignable, so the delegate can be swapped, or set to null to silence both
     * callbacks, after construction.
     */
    public ExploreCardListener listener;

    public ExploreCardForwarder(ExploreCardListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCardClick(int pos, ExploreCard card, int catPos, int cardIndex) {
        // Clicks flagged by Utilities.isFastClick() are dropped, and with a null listener every
        // click is ignored.
        if (Utilities.isFastClick()) {
            return;
        }
        if (listener != null) {
            listener.onCardClick(pos, card, catPos, cardIndex);
        }
    }

    /**
     * Same filtering as onCardClick in one condition; isFastClick() is still called first, even
     * when the listener is null.
     */
    @Override
    public void onItemClick(int pos, ExploreCard card, int catPos, int cardIndex) {
        if (!Utilities.isFastClick() && listener != null) {
            listener.onItemClick(pos, card, catPos, cardIndex);
        }
    }
}
