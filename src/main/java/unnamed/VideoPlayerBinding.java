/*
 * Data-binding class for a video player layout. mapBindings places the root FrameLayout in slot 0
 * and the views listed in sViewsWithIds in slots 1 to 9. The second constructor passes slots 1 to
 * 9 to VideoFeedBinding as typed views. No expressions are bound: executeBindings only clears the
 * dirty flags, and the setters reached through setVariable have empty bodies, so accepted
 * variables change nothing. The dirty flags are read and written under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.video.view.ErrorView;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

public class VideoPlayerBinding
        extends VideoFeedBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. The slots run from 1 to 9 because slot
     * 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as dirty until executeBindings() clears it.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout rootLayout2;

    static {
        sIncludes = null;
        SparseIntArray localSparseIntArray = new SparseIntArray();
        sViewsWithIds = localSparseIntArray;
        localSparseIntArray.put(2131363599, 1);
        sViewsWithIds.put(2131364005, 2);
        sViewsWithIds.put(2131362697, 3);
        sViewsWithIds.put(2131362699, 4);
        sViewsWithIds.put(2131362696, 5);
        sViewsWithIds.put(2131361982, 6);
        sViewsWithIds.put(2131361983, 7);
        sViewsWithIds.put(2131363160, 8);
        sViewsWithIds.put(2131362303, 9);
    }

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // The count 10 sizes the bindings array for the root plus the nine mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HwProgressBar) bindings[6], (SeekBar) bindings[7], (ErrorView) bindings[9], (ImageView) bindings[5], (ImageView) bindings[3], (ImageView) bindings[4], (ConstraintLayout) bindings[8], (ImageView) bindings[1], (VideoView) bindings[2]);
        this.rootLayout2 = ((FrameLayout) bindings[0]);
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the binding starts dirty with a rebind
        // requested.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for ids 7 and 2 and false for any other id. For id 2 the value is unboxed,
        // so null throws NullPointerException, and a value of the wrong type throws
        // ClassCastException for either id.
        if (7 == variableId) {
            setViewState((NewsBoxViewModel) variable);
        } else if (2 == variableId) {
            onStateIndexChanged(((Integer) variable).intValue());
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings sets the flags to zero, and
            // becomes true again after each invalidateAll.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with the single bit 4 rather than adding to them, then calls requestRebind().
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public void onStateIndexChanged(int index) {
    }

    public void setViewState(NewsBoxViewModel viewModel) {
    }
}
