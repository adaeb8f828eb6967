/*
 * Data binding for the news action bar ad card. It maps views from the layout into slots and
 * passes most of them to the superclass. Changes to the view model, the position or the included
 * ad layout are recorded as bits in dirtyFlags2: 1 for the included layout, 2 for the position, 4
 * for the view model and 8 for invalidateAll. executeBindings consumes these bits under the same
 * lock. A tap on the native view goes through clickListener to onClick, which reports the current
 * position to the view model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;
import androidx.databinding.DataBindingComponent;

public class NewsActionBarAdBinding extends AppCardBinding implements ClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    public long dirtyFlags2;
    public final LinearLayout rootLayout;

    static {
        // Root slot 0 includes view_news_action_bar_ad, whose binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"view_news_action_bar_ad"}, new int[]{2}, new int[]{R.layout.view_news_action_bar_ad});
        // Maps view ids to slots in the array built by mapBindings; slots 3 to 9 are passed to the
        // superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.native_ad_abt_bar_app_download_layout2, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.native_ad_title2, 6);
        sViewsWithIds.put(R.id.tv_source, 7);
        sViewsWithIds.put(R.id.native_ad_app_info_layout2, 8);
        sViewsWithIds.put(R.id.btn_download, 9);
    }

    public NewsActionBarAdBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the total number of binding slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public NewsActionBarAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed local fields; field 0 is the included
        // binding from slot 2, dispatched by onFieldChange.
        super(bindingComponent, root, 1, (AppDownloadButton) bindings[9], (CardView) bindings[4], (ImageView) bindings[5], (HwTextView) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[3], (LinearLayout) bindings[6], (PPSNativeView) bindings[1], (AppCardContentBinding) bindings[2]);
        this.dirtyFlags2 = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nativeView.setTag(null);
        setRootTag(root);
        // Callback id 1 routes clicks back to onClick of this binding.
        this.clickListener = new ClickListener(this, 1);
        // invalidateAll replaces the initial -1 with bit 8, so the first executeBindings attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void setViewModel(NewsBoxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // executeBindings only tests bit 8, so bit 4 mainly keeps hasPendingBindings true
            // until the next pass.
            this.dirtyFlags2 |= 4;
        }
        // 7 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        // onClick reads the position back as the index to report.
        this.position = position;
        synchronized (this) {
            this.dirtyFlags2 |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags2 != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (this.viewData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags2 = 8;
        }
        this.viewData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included ad view binding, is observed.
        switch (localFieldId) {
            case 0:
                return onChangeAdView((AppCardContentBinding) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeAdView(AppCardContentBinding adView, int fieldId) {
        // Only fieldId 0, a whole-object change, is recorded; any other field id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags2 |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (16 == variableId) {
            setPosition(((Integer) variable).intValue());
        } else if (7 == variableId) {
            setViewModel((NewsBoxViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so bits set during this pass are kept for
            // the next one.
            dirtyFlags = this.dirtyFlags2;
            this.dirtyFlags2 = 0;
        }
        // Bit 8 is set only by invalidateAll, so the listener is attached on full rebinds only.
        if ((dirtyFlags & 8) != 0) {
            this.nativeView.setOnClickListener(this.clickListener);
        }
        // The included layout is bound on every pass, whatever the flags.
        ViewDataBinding.executeBindingsOn(this.viewData);
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // val is 0 exactly when vm is null, so both tests amount to one null check.
        int val = 1;
        NewsBoxViewModel vm = this.viewModel;
        int pos = this.position;
        if (vm == null) {
            val = 0;
        }
        if (vm != null && val != 0) {
            // Example: with position 3, a tap calls onItemClick(3).
            vm.onItemClick(Integer.valueOf(pos));
        }
    }
}
