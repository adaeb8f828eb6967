package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of view_news_action_bar_ad, the AppCardBinding's viewData (root only). */
public class ViewNewsActionBarAdBinding extends AppCardContentBinding {
    public ViewNewsActionBarAdBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }
}
