package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the explore card's extra image view (held by ExploreCardBinding17 as a contained
 * binding).
 */
public abstract class ExtraViewExtraViewImageBinding extends ViewDataBinding {
    public ExtraViewExtraViewImageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
