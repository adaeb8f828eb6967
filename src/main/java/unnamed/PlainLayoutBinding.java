package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a data-binding layout whose code reads nothing but the root view: it binds the root
 * (tag "layout/<name>_0") and has no variables, so executeBindings has nothing to set.
 */
public class PlainLayoutBinding extends ViewDataBinding {
    public PlainLayoutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }
}
