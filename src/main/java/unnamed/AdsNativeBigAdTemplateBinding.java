/*
 * Maps the views of one ad layout onto the fields of ImageAdBinding, including the nested binding
 * of the shared action bar layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/** Binding of ads_native_big_ad_template: native ad view holding the title and the big image, with the ad action bar. */
public class AdsNativeBigAdTemplateBinding extends ImageAdBinding {
    /**
     * Sized 6 to match the binding slots 0 to 5 that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);

    static {
        // The view in slot 0 includes view_ads_action_bar, whose own binding lands in slot 5.
        INCLUDES.setIncludes(0, new String[]{"view_ads_action_bar"}, new int[]{5}, new int[]{R.layout.view_ads_action_bar});
    }

    public AdsNativeBigAdTemplateBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, INCLUDES, null));
    }

    private AdsNativeBigAdTemplateBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order is 1 native view, 2 linear layout, 3 title text, 4 image and 5 action bar.
        // The casts must match the layout, or construction throws ClassCastException.
        super(component, root, 0, (ImageView) bindings[4], (PPSNativeView) bindings[1], (HwTextView) bindings[3], (AppDownloadCardBinding) bindings[5], (LinearLayout) bindings[2]);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
        // Only the inherited adLayout is bound here.
        executeBindingsOn(adLayout);
    }
}
