/*
 * Builds the error view's binding by collecting the layout's tagged children and handing three of
 * them to the base binding, which keeps the two side layouts and the title text.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/** Binding of view_video_error (ErrorView): two side layouts and the clickable title text. */
public class ViewVideoErrorBinding extends ViewVideoErrorBindingBase {
    public ViewVideoErrorBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, null));
    }

    private ViewVideoErrorBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Zero local fields means no observables are tracked; null fills the two image-view slots
        // and the two unused text slots.
        super(component, root, 0, null, null, (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[2], null, (HwTextView) bindings[3], null);
        setRootTag(root);
    }
}
