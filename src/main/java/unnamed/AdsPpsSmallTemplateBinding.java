/*
 * Binds the small PPS template without includes. There are three slots: slot 1 is the native view
 * and slot 2 the image. The setters only store their values and forward nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.huawei.openalliance.ad.views.PPSNativeView;

/** Binding of ads_pps_small_template: a native ad view holding one image. */
public class AdsPpsSmallTemplateBinding extends PPSNativeBinding {
    public AdsPpsSmallTemplateBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private AdsPpsSmallTemplateBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[2], (PPSNativeView) bindings[1]);
        setRootTag(root);
    }

    @Override
    public void setViewModel(NewsBoxViewModel viewModel) {
        // Stored only; no binding runs from this value here.
        mViewModel = viewModel;
    }

    @Override
    public void setPosition(int position) {
        mPosition = position;
    }
}
