package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of a feed card's action bar (source, time, like and feedback), told the card it sits on.
 */
public abstract class CardActionBinding extends ViewDataBinding {
    public CardActionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(NewsBoxViewModel viewModel);

    public abstract void setCardHolder(CardHolder cardHolder);
}
