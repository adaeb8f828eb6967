package unnamed;

import androidx.databinding.ViewDataBinding;

/** The feed's binding factory: every card type is held by an ExploreCardBinder. */
public class DefaultBindingFactory extends BindingFactory {
    @Override
    public BaseCardBinder createBinding(ViewDataBinding binding, int layoutId, LayoutInfo layoutInfo,
                                        FeedAdapter adapter) {
        return new ExploreCardBinder(binding, layoutId, layoutInfo);
    }
}
