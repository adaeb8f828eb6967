/*
 * Concrete binding for a layout with a linear container and one relative layout found by view ID.
 * It accepts view-model and position variables, but its setters and executeBindings apply nothing
 * to views, so mDirtyFlags only records whether a rebind is pending.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class LayoutMoreDataBinding extends AbstractRelativeLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout container;
    public long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The one view with an ID lands in slot 1 of the two-slot array built by mapBindings, and
        // the second constructor casts that slot to RelativeLayout.
        sViewsWithIds.put(2131363409, 1);
    }

    public LayoutMoreDataBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public LayoutMoreDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1]);
        mDirtyFlags = -1;
        container = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(NewsBoxViewModel viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable 7 sets the view model and 2 sets the position, whose Integer is unboxed, so a
        // null there throws; other ids return false.
        if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
            return true;
        } else if (2 != variableId) {
            return false;
        } else {
            setPosition(((Integer) variable).intValue());
            return true;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public void setPosition(int position) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 4 makes hasPendingBindings true until executeBindings clears it, and
            // requestRebind is called outside the lock.
            mDirtyFlags = 4;
        }
        requestRebind();
    }
}
