/*
 * Binds a view model and a layout state to a feedback row with two clickable areas.
 * executeBindings attaches both click listeners only after a full invalidation. The view model and
 * state are read when a click arrives, so changing them needs no view refresh. Container clicks
 * call onRefreshRequest and right-layout clicks call onPreloadRequest, each with the current
 * layout state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class LayoutNewsAdFeedbackBinding extends NewsItemBinding implements ClickListener.ClickCallback {

    /**
     * No included layouts; there are four binding slots, with the view that has only an id in slot
     * 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mCallback76;
    public final View.OnClickListener mCallback77;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    /**
     * Bits: 0x1 is the layout state, 0x2 the view model and 0x4 full invalidation. Starts as all
     * ones until invalidateAll in the constructor sets it to 0x4.
     */
    public long mDirtyFlags = -1; 

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_text_action_bar, 3);
    }

    public LayoutNewsAdFeedbackBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    public LayoutNewsAdFeedbackBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 0 means no observed local fields, which is why onFieldChange always returns false.
        super(component, root, 0, (RelativeLayout) bindings[3], (LinearLayout) bindings[1]);

        leftLayout = (LinearLayout) bindings[0];
        leftLayout.setTag(null);
        rightLayout = (LinearLayout) bindings[2];
        rightLayout.setTag(null);
        container.setTag(null);

        setRootTag(root);
        // Ids 1 and 2 select the first or second action in onClick.
        mCallback76 = new ClickListener(this, 1);
        mCallback77 = new ClickListener(this, 2);

        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        int selectS;
        // Source ids other than 1 or 2 are ignored, and a null view model turns either click into
        // a no-op.
        boolean temp = false;
        switch (sourceId) {
            case 1: {
                selectS = layoutState;
                temp = viewModel != null;
                if (temp) {
                    viewModel.onRefreshRequest(selectS);
                }
                break;
            }
            case 2: {
                selectS = layoutState;
                temp = viewModel != null;
                if (temp) {
                    viewModel.onPreloadRequest(selectS);
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(NewsBoxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0X2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setLayoutState((Integer) variable);
        } else if (14 == variableId) {
            this.setViewModel((NewsBoxViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and clearing it under the lock makes bits set during binding wait
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only 0x4 attaches the listeners; setting the state (0x1) or the view model (0x2) changes
        // no views here.
        if ((dirtyFlags & 0X4L) != 0) {
            rightLayout.setOnClickListener(mCallback77);
            container.setOnClickListener(mCallback76);
        }
    }

    @Override
    public void setLayoutState(int layoutState) {
        this.layoutState = layoutState;
        synchronized (this) {
            mDirtyFlags |= 0X1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included bindings to check, so only this binding's own flags count.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4, so the next pass reattaches both listeners.
            mDirtyFlags = 0X4L;
        }
        requestRebind();
    }
}
