/*
 * Binds the big-picture PPS ad template. mapBindings fills seven slots, one of them holding the
 * included action-bar binding, and the private constructor passes the typed slots on to
 * AdCardBinding. The view model and index are stored here and also forwarded to the included
 * binding. executeBindings only runs the pending bindings of that include.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/** Binding of ads_pps_big_ad_template: native ad view holding icon, title and close button, with the ad action bar. */
public class AdsPpsBigAdTemplateBinding extends AdCardBinding {
    /**
     * The size 7 matches the slot count given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);

    static {
        // View 0 includes view_ads_action_bar at slot 6, so its binding arrives in bindings[6].
        INCLUDES.setIncludes(0, new String[]{"view_ads_action_bar"}, new int[]{6}, new int[]{R.layout.view_ads_action_bar});
    }

    public AdsPpsBigAdTemplateBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, INCLUDES, null));
    }

    private AdsPpsBigAdTemplateBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 1 is the native view, 2 the linear layout, 3 the icon image, 4 the title and 5 the
        // close image. The null fills a parent parameter this template does not use.
        super(component, root, 0, null, (ImageView) bindings[3], (HwTextView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[2], (PPSNativeView) bindings[1], (AppDownloadCardBinding) bindings[6]);
        setRootTag(root);
    }

    @Override
    public void setViewModel(NewsBoxViewModel wrapper) {
        viewModel = wrapper;
        adBinding.setViewModel(wrapper);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        // The included binding takes the card index as its position.
        adBinding.setPosition(index);
    }

    @Override
    protected void executeBindings() {
        // Only the included binding has anything to bind.
        executeBindingsOn(adBinding);
    }
}
