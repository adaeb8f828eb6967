package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the ad content layout included in an app card (AppCardBinding.viewData).
 */
public abstract class AppCardContentBinding extends ViewDataBinding {
    public AppCardContentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
