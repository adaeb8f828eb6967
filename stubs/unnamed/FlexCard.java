package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the app store card SDK's card type: makes a card's view, then binds the card's data to it. */
public abstract class FlexCard<T> {
    public abstract View createView(CardContext cardContext, ViewGroup parent);

    public abstract void bindView(CardContext cardContext, CardData cardData, T bean);
}
