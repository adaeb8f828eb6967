/*
 * Binds the native video ad template. mapBindings walks the root view and fills six binding slots,
 * one of them holding the included action-bar binding, and the private constructor passes the
 * typed slots on to NativeAdBinding. The view model and position are stored here and also passed
 * on to the included action-bar binding. executeBindings only runs the pending bindings of that
 * included binding.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/** Binding of ads_native_video_template: native ad view holding the title and the video, with the ad action bar. */
public class AdsNativeVideoTemplateBinding extends NativeAdBinding {
    /**
     * The size 6 matches the slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);

    static {
        // View 0 includes view_ads_action_bar at slot 5, so mapBindings inflates that layout and
        // puts its binding into bindings[5].
        INCLUDES.setIncludes(0, new String[]{"view_ads_action_bar"}, new int[]{5}, new int[]{R.layout.view_ads_action_bar});
    }

    public AdsNativeVideoTemplateBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, INCLUDES, null));
    }

    private AdsNativeVideoTemplateBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 1 is the PPS native view, 2 the linear layout, 3 the title text and 4 the video
        // view. The two nulls fill parent parameters for views this template does not have.
        super(component, root, 0, (HwTextView) bindings[3], (NativeVideoView) bindings[4], null, null, (LinearLayout) bindings[2], (PPSNativeView) bindings[1], (AppDownloadCardBinding) bindings[5]);
        // Tags the root so this binding can later be looked up from the view.
        setRootTag(root);
    }

    @Override
    public void setViewModel(NewsBoxViewModel vm) {
        viewModel = vm;
        // Forwarded so the action bar binds the same item as the template.
        adLayout.setViewModel(vm);
    }

    @Override
    public void setPosition(Integer p) {
        position = p;
        adLayout.setPosition(p);
    }

    @Override
    protected void executeBindings() {
        // Nothing else is bound at this level.
        executeBindingsOn(adLayout);
    }
}
