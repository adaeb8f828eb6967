/*
 * Data-binding class for a single text row. The text comes from BadContentReporter.getTitle at the
 * bound position, and clicks on the text call toggleSelection with that position and the clicked
 * view. Setters mark dirty bits and request a rebind; executeBindings takes and clears the bits
 * under the lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ItemUnlikeBinding extends ItemUnlikeBindingBase  implements ClickHandler.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener mCallback5;
    /**
     * Dirty bits are 1 for position, 2 for the view model and 4 for full invalidation; the
     * constructor's invalidateAll replaces the initial -1 with 4.
     */
    public long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemUnlikeBinding(DataBindingComponent dataBindingComponent, View view) {
        // With no includes and no id map, mapBindings has a single slot, the HwTextView at index
        // 0.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    public ItemUnlikeBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view, 0, (HwTextView) bindings[0]);
        textView.setTag(null);
        setRootTag(view);
        mCallback5 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onCallbackClick(final int sourceId, final View view) {
        final int position = this.position;
        final BadContentReporter badContentReporter = viewModel;
        final boolean isNotNull = badContentReporter != null;
        if (isNotNull) {
            badContentReporter.toggleSelection(position, view);
        }
    }

    @Override
    public void setViewModel(final BadContentReporter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        if (2 == variableId) {
            setPosition((int) value);
        } else {
            if (14 != variableId) {
                return false;
            }
            setViewModel((BadContentReporter) value);
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String text = null;
        int position = this.position;
        BadContentReporter badContentReporter = this.viewModel;
        // 0x7 covers bits 1, 2 and 4, so any setter or an invalidation sets the text again; with a
        // null view model the text is set to null.
        final boolean changed = (mDirtyFlags & 0x7L) != 0x0L;
        if (changed && badContentReporter != null) {
            text = badContentReporter.getTitle(position);
        }
        if (changed) {
            TextViewBindingAdapter.setText(textView, text);
        }
        // The listener is attached only on full invalidation (bit 4), which the constructor
        // triggers.
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.textView.setOnClickListener(this.mCallback5);
        }
    }

    @Override
    public void setPosition(final int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
