package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout explore_keyword_item_view (one keyword row of an explore card, see
 * StringListAdapter).
 */
public abstract class ExploreKeywordItemBinding extends ViewDataBinding {
    public ExploreKeywordItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setCount(int count);

    public abstract void setPosition(int position);

    public abstract void setFeedback(ExploreFeedback feedback);
}
