/*
 * Binds an ads action bar layout to a NewsBoxViewModel and an item position. A long of dirty bits
 * records which inputs changed: bit 1 the view model, bit 2 the position, bit 4 a full
 * invalidation. executeBindings consumes these bits and only acts on bit 4, attaching one click
 * listener to the icon. A click on the icon calls the view model's onItemClick with the bound
 * position.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ViewAdsActionBarBinding extends AppDownloadCardBinding implements ClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 2 to 6; slots 0 and 1 are the container and icon, which are
     * found through their tags.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Guarded by this object in every access shown here, since setters and binding runs may come
     * from different threads.
     */
    public long mDirtyFlags;
    public final View.OnClickListener mCallback3;

    static {
        sViewIds.put(R.id.ivCountDownIcon, 2);
        sViewIds.put(R.id.viewShadowBg, 3);
        sViewIds.put(R.id.ad_download_btn, 4);
        sViewIds.put(R.id.tvAppTag, 5);
        sViewIds.put(R.id.btn_download_button, 6);
    }

    public ViewAdsActionBarBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots, indexes 0 through 6, matching the casts in the other constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewIds));
    }

    public ViewAdsActionBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order fixes each view: 0 container, 1 icon, 3 the shadow view, 6 the download
        // button, and 2, 4 and 5 the text views.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (AppDownloadButton) bindings[6], (HwTextView) bindings[4], (HwTextView) bindings[2], (HwTextView) bindings[5], (View) bindings[3], (ConstraintLayout) bindings[0]);
        // Overwritten with 4 by invalidateAll at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.icon.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        this.mCallback3 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot and clears it under the lock, so changes made during the binding
            // run are kept for the next run.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only a full invalidation attaches the listener; position and view model changes need
        // nothing here because onClick reads them at click time.
        if ((4 & dirtyFlags) != 0) {
            this.icon.setOnClickListener(this.mCallback3);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        NewsBoxViewModel viewModel = this.viewModel;
        Integer position = this.position;
        if ((viewModel != null ? 1 : 0) != 0) {
            viewModel.onItemClick(position.intValue());
        }
    }

    @Override
    public void setPosition(Integer value) {
        this.position = value;
        synchronized (this) {
            // Bit 2 marks the position; 16 is the same id that setVariable accepts for it.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NewsBoxViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            // Bit 1 marks the view model; 7 is the same id that setVariable accepts for it.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 7 (view model) and 16 (position) are accepted; any other id returns false and
        // changes nothing.
        if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        } else {
            if (16 != variableId) {
                return false;
            }
            setPosition((Integer) variable);
        }
        return true;
    }
}
