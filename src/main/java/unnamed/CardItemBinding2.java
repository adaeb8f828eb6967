/*
 * Data-binding class for a card with one clickable image: clicks on mboundView1 go through
 * mCallback2 to onCallbackClick, which asks the view model to refresh the item at the bound
 * position. Setters for the view model and position record dirty bits and request a rebind, and
 * executeBindings takes and clears those bits under the same lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;

public class CardItemBinding2 extends PPSNativeBinding implements ClickHandler.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds;

    public final CardView mboundView0;
    public final ImageView mboundView1;

    public final View.OnClickListener mCallback2;
    /**
     * Dirty bits are 1 for the view model, 2 for the position and 4 for full invalidation; the
     * constructor's invalidateAll replaces the starting -1 with 4.
     */
    public long mDirtyFlags = -1;

    static
    {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.AppInstallButtonLayout, 2);
        sViewsWithIds.put(R.id.msg_box_normal_close_img_1, 3);
    }

    public CardItemBinding2(DataBindingComponent dataBindingComponent, View root)
    {
        // mapBindings fills four slots: 0 is the CardView, 1 is the image, and 2 and 3 come from
        // the ids in sViewsWithIds.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CardItemBinding2(DataBindingComponent dataBindingComponent, View root, Object[] bindings){
        super(dataBindingComponent, root, 0, (ImageView)bindings[3], (PPSNativeView)bindings[2]);
        mboundView0 = (CardView)bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (ImageView)bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        mCallback2 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public final void onCallbackClick(int viewId, View view) {
        NewsBoxViewModel viewModel = this.mViewModel;
        int position = this.mPosition;
        boolean isNotNull = viewModel != null;
        if (isNotNull) {
            viewModel.onRefreshRequest(position);
        }
    }

    @Override
    public void setViewModel(NewsBoxViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        boolean handled = true;
        if (7 == variableId) {
            this.setViewModel((NewsBoxViewModel)obj);
        } else if (16 == variableId) {
            this.setPosition((Integer)obj);
        } else {
            handled = false;
        }
        return handled;
    }


    @Override
    public void executeBindings() {
        long flags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs meanwhile leaves its
        // bit for the next pass.
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 4 triggers work here, so the listener is attached after invalidateAll and not
        // on view model or position changes.
        if ((flags & 4) != 0) {
            mboundView1.setOnClickListener(mCallback2);
        }
    }

    @Override
    public void setPosition( int position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
        }
        this.requestRebind();
    }
}
