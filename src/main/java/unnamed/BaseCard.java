package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * One kind of card of a card list: makes the card's view and binds a data item to it.
 *
 * @param <T> the data the card shows
 */
public abstract class BaseCard<T extends BaseCardData> {
    public abstract View createView(CardContext context, ViewGroup parent);

    public abstract void bindData(CardContext context, CardHolder holder, T data);
}
