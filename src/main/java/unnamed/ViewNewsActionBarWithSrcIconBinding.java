package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of view_news_action_bar_with_src_icon, included by the src-icon news cards as their ActionBarBinding (root only). */
public class ViewNewsActionBarWithSrcIconBinding extends ActionBarBinding {
    public ViewNewsActionBarWithSrcIconBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }
}
