/*
 * Data-binding class for a layout with a RelativeLayout root and a RecyclerView. It binds no
 * variables: executeBindings only clears the dirty flag, and setVariable accepts anything. The
 * constructor maps two view slots: slot 0 holds the root and slot 1 the view with
 * R.id.relativeLayoutView. It then tags the root and schedules a first rebind.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ViewAdsFeedbackBinding extends ViewBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    public final RelativeLayout rootLayout;

    /**
     * Nonzero means a rebind is pending. invalidateAll sets 1, executeBindings clears to 0, and
     * every access locks on this.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with this id into binding slot 1, which the constructor passes on as a
        // RecyclerView.
        sViewsWithIds.put(R.id.relativeLayoutView, 1);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public ViewAdsFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of binding slots that mapBindings fills.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ViewAdsFeedbackBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The mapped root's tag is cleared before setRootTag attaches this binding to root, and
        // invalidateAll then requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
