package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /**
     * Builds a binding for a layout with a single root view.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root,
                                                  int layoutResId);

    /**
     * Builds a binding for a layout with several root views.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] roots,
                                                  int layoutId);

    /**
     * By default lists no other mappers. Subclasses can override this to add more.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
