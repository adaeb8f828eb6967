/*
 * Abstract data binding for a news item layout that stores only the container view; generated
 * subclasses implement setViewModel and setLayoutState.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * DataBinding base of card element.
 *
 */
public abstract class NewsItemBinding extends ViewDataBinding {

    public NewsBoxViewModel viewModel;

    public int layoutState;

    public final LinearLayout container;

    /**
     * action_bar is accepted but not stored.
     */
    public NewsItemBinding(Object bindingComponent, View root, int localFieldCount,
                           RelativeLayout action_bar, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    /**
     * Uses the default binding component from DataBindingUtil.
     */
    public static NewsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewsItemBinding inflate(LayoutInflater inflater,
                                          Object bindingComponent) {
        // Inflates the fixed layout resource with no parent and without attaching it.
        return ViewDataBinding.<NewsItemBinding>inflateInternal(inflater, 2131558837, null,
                                                  false, bindingComponent);
    }

    public abstract void setViewModel(NewsBoxViewModel viewModel);

    public abstract void setLayoutState(int layoutState);

}
