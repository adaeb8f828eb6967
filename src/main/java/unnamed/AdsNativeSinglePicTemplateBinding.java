/*
 * Maps the views of one single-picture ad layout onto the fields of TextImageAdBinding, with the
 * action bar as a nested binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/** Binding of ads_native_single_pic_template: native ad view holding the title and one picture, with the ad action bar. */
public class AdsNativeSinglePicTemplateBinding extends TextImageAdBinding {
    /**
     * Sized 5 for the binding slots 0 to 4 that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);

    static {
        // Slot 0 includes view_ads_action_bar, whose binding is placed in slot 4.
        INCLUDES.setIncludes(0, new String[]{"view_ads_action_bar"}, new int[]{4}, new int[]{R.layout.view_ads_action_bar});
    }

    public AdsNativeSinglePicTemplateBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, INCLUDES, null));
    }

    private AdsNativeSinglePicTemplateBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order is 1 native view, 2 title text, 3 image and 4 action bar, and each cast must
        // fit the layout.
        super(component, root, 0, (ImageView) bindings[3], (PPSNativeView) bindings[1], (HwTextView) bindings[2], (AppDownloadCardBinding) bindings[4]);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
        // Binding runs only on the inherited adLayout.
        executeBindingsOn(adLayout);
    }
}
