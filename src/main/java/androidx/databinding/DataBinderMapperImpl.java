package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewDataBindingFactory;

/**
 * The build's merged binding mapper (data binding generates it per app): asks the app's mapper and the mappers
 * it depends on, in turn, for the binding of a layout.
 */
public class DataBinderMapperImpl extends ViewDataBindingFactory {
    private final List<ViewDataBindingFactory> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        add(new com.huawei.search.DataBinderMapperImpl());
    }

    private void add(ViewDataBindingFactory mapper) {
        mappers.add(mapper);
        for (ViewDataBindingFactory dependency : mapper.getDependencies()) {
            add(dependency);
        }
    }

    @Override
    public ViewDataBinding createBinding(DataBindingComponent component, View root, int layoutId) {
        for (ViewDataBindingFactory mapper : mappers) {
            ViewDataBinding binding = mapper.createBinding(component, root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding createBinding(DataBindingComponent component, View[] roots, int layoutId) {
        for (ViewDataBindingFactory mapper : mappers) {
            ViewDataBinding binding = mapper.createBinding(component, roots, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
