/*
 * Inflates a layout and turns the resulting views into a ViewDataBinding through one shared static
 * DataBinderMapper. When inflation attaches to a non-null parent, the parent's child count is read
 * before and after inflating, so only the newly added children are bound. Otherwise the single
 * inflated view is bound. Every bind path ends in the mapper's getDataBinder, and the result is
 * cast unchecked to the caller's binding type.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

public class DataBindingUtil {
    public static DataBindingComponent defaultComponent = null;
    public static DataBinderMapper binderMapper = new DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, DataBindingUtil.defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent component) {
        int startChildren = 0;
        boolean useChildren = attachToParent && (parent != null);
        if (useChildren) {
            // The child count before inflation marks where the new views begin; with 3 existing
            // children, the new ones start at index 3.
            startChildren = parent.getChildCount();
        }
        // When attached, LayoutInflater returns the parent rather than the inflated root, which is
        // why the attached case binds from the counted children instead of from view.
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return DataBindingUtil.bind(component, parent, startChildren, layoutId);
        } else {
            return DataBindingUtil.bind(component, view, layoutId);
        }
    }

    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        return (T) DataBindingUtil.binderMapper.getDataBinder(component, root, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, ViewGroup parent, int start, int layoutId) {
        final int endChildren = parent.getChildCount();
        final int childrenAdded = endChildren - start;
        // With start 3 and end 4, one child was added and is bound as a single root. Two or more
        // added children are copied into an array. Zero added children yields an empty array
        // passed to the mapper.
        if (childrenAdded == 1) {
            final View child = parent.getChildAt(endChildren - 1);
            return DataBindingUtil.bind(component, child, layoutId);
        } else {
            final View[] children = new View[childrenAdded];
            for (int i = 0; i < childrenAdded; i++) {
                children[i] = parent.getChildAt(i + start);
            }
            return DataBindingUtil.bind(component, children, layoutId);
        }
    }

    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View[] roots, int layoutId) {
        return (T) DataBindingUtil.binderMapper.getDataBinder(component, roots, layoutId);
    }

    public static DataBindingComponent getDefaultComponent() {
        return DataBindingUtil.defaultComponent;
    }
}
