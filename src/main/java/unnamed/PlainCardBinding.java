package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of a feed card with title and source only. Its card action bar (innerBinding) runs with it.
 */
public abstract class PlainCardBinding extends ViewDataBinding {
    public final CardActionBinding innerBinding;

    public PlainCardBinding(Object bindingComponent, View root, int localFieldCount, CardActionBinding innerBinding) {
        super(bindingComponent, root, localFieldCount);
        this.innerBinding = innerBinding;
        setContainedBinding(innerBinding);
    }

    public abstract void setPosition(Integer position);

    public abstract void setViewModel(NewsBoxViewModel viewModel);
}
