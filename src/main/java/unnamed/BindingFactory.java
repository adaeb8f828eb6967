/*
 * Subclasses turn a generated data binding, its layout id, layout info and adapter into a card
 * binder.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

/**
 * 根据ViewDataBinding创建CardBinder的工厂
 */
public abstract class BindingFactory {

    public abstract BaseCardBinder createBinding(ViewDataBinding binding, int layoutId,
                                                 LayoutInfo layoutInfo, FeedAdapter adapter);
}
