package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout view_news_action_bar_with_src_icon (source and time bar of a feed card),
 * included by the feed card bindings.
 */
public abstract class ActionBarBinding extends ViewDataBinding {
    public ActionBarBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
