package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class ViewDataBindingFactory {
    /**
     * Builds a binding for a layout with a single root view.
     */
    public abstract ViewDataBinding createBinding(DataBindingComponent bindingComponent, View root,
                                                  int layoutResId);

    /**
     * Builds a binding for a layout with several root views.
     */
    public abstract ViewDataBinding createBinding(DataBindingComponent bindingComponent, View[] roots,
                                                  int layoutId);

    /**
     * By default lists no other factories. Subclasses can override this to add more.
     */
    public List<ViewDataBindingFactory> getDependencies() {
        return Collections.emptyList();
    }
}
