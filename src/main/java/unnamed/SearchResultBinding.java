/*
 * Data binding for an ad card: 11 binding slots are filled from static include and view-id tables
 * and handed to CardLayoutBinding. mDirtyFlags records changes as bits: 0x1 action bar, 0x2
 * visibility state, 0x4 view model, 0x8 full invalidation. executeBindings acts only on 0x8, where
 * it sets the click listener on actionContainer, and then runs the included action bar binding. A
 * click arrives in onClick, which passes the current visibilityState to the view model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 声明一个 binding 类，继承自 CardLayoutBinding
 * 并实现了 ClickListener.ClickCallback 接口
 */
public class SearchResultBinding extends CardLayoutBinding implements ClickListener.ClickCallback{

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes 4 to 10; the second constructor casts each slot to its view
     * type by these same indexes.
     */
    public static final SparseIntArray sViewsWithIds;

    // Views
    public final CardView cardView;


    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x8.
     */
    public long mDirtyFlags = -1L;

    /**
     * One listener, with source id 1, that sends actionContainer clicks back to onClick.
     */
    public final android.view.View.OnClickListener clickListener;

    static {
        // 11 slots: 0 is the card root, 1 the native ad view, 2 the action container, 3 the
        // included action bar, and 4 to 10 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);

        // the view at index 1 includes view_ads_action_bar as binding index 3
        String[] includeResource = new String[]{"view_ads_action_bar"};
        int[] includeId = new int[]{3};
        sIncludes.setIncludes(1, includeResource, includeId, new int[]{R.layout.view_ads_action_bar});

        // view ids mapped to their binding index
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361903, 4);
        sViewsWithIds.put(2131362070, 5);
        sViewsWithIds.put(2131361871, 6);
        sViewsWithIds.put(2131361879, 7);
        sViewsWithIds.put(2131361881, 8);
        sViewsWithIds.put(2131361880, 9);
        sViewsWithIds.put(2131362692, 10);
    }

    public SearchResultBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the 11-slot array that the next constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public SearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; field 0, the action bar, is handled in
        // onFieldChange.
        super(bindingComponent, root, 1, (ConstraintLayout)bindings[6], (RoundedImageView)bindings[7], (RoundedImageView)bindings[9], (RoundedImageView)bindings[8], (HwTextView) bindings[4], (ConstraintLayout)bindings[5], (ImageView)bindings[10], (LinearLayout)bindings[2], (PPSNativeView)bindings[1], (AppDownloadCardBinding)bindings[3]);

        this.actionContainer.setTag((Object)null);
        cardView = (CardView)bindings[0];
        this.cardView.setTag((Object)null);
        this.nativeAdView.setTag((Object)null);
        this.setRootTag(root);

        // The source id given here comes back as sourceId in onClick.
        this.clickListener = new ClickListener(this, 1);
        // Schedules the first binding pass, which sets the click listener because invalidateAll
        // leaves bit 0x8 set.
        invalidateAll();
    }

    /**
     * sourceId and view are ignored; with no view model set a click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        NewsBoxViewModel newsBoxViewModel = this.viewModel;
        int currentVisibilityState = this.visibilityState;
        boolean viewModelNotNull = newsBoxViewModel != null;
        if (viewModelNotNull) {
            newsBoxViewModel.onAdDescriptionClick(currentVisibilityState);
        }

    }

    /**
     * Marks bit 0x4 and notifies id 7. executeBindings does not read this bit; the view model is
     * read when a click happens.
     */
    @Override
    public void setViewModel(NewsBoxViewModel p) {
        this.viewModel = p;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Id 16 sets visibilityState and id 7 sets the view model; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (16 == variableId) {
            this.setVisibilityState((Integer) value);

        } else {
            if (7 != variableId) {
                variableSet = false;
            } else {
                this.setViewModel((NewsBoxViewModel) value);

            }
        }

        return variableSet;
    }

    /**
     * Only a whole-object change, field id 0, marks bit 0x1 and returns true.
     */
    public final boolean onChangeActionBar(AppDownloadCardBinding actionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and cleared under the lock, so a change made during binding stays set for
     * the next pass. Example: 0xC contains 0x8, so the listener is set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x8L) != 0L) {
            this.actionContainer.setOnClickListener(this.clickListener);
        }

        // The included action bar binding runs on every pass, whatever the flags are.
        ViewDataBinding.executeBindingsOn(this.innerBinding);
    }

    @Override
    public void setVisibilityState(int visibilityState) {
        // visibilityState holds the value, not the bits in mDirtyFlags, and onClick
        // passes it on.
        this.visibilityState = visibilityState;
        synchronized(this) {
            this.mDirtyFlags |= 0x2L;
        }

        // 16 is the same id that setVariable routes to this method.
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Only local field 0, the action bar, is observed; any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeActionBar((AppDownloadCardBinding)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Pending work here, or in the included action bar binding, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.innerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Sets the flags to exactly 0x8, dropping any other bits, and also invalidates the
        // included binding.
        synchronized(this) {
            this.mDirtyFlags = 0x8L;
        }

        this.innerBinding.invalidateAll();
        requestRebind();
    }
}
