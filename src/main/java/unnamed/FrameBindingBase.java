/*
 * Data-binding base whose only view field is the FrameLayout passed to its constructor, on top of
 * the usual ViewDataBinding setup.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public FrameBindingBase(Object dataBindingComponent, View view, int localFieldCount,
        FrameLayout frameLayout) {
        super(dataBindingComponent, view, localFieldCount);
        this.frameLayout = frameLayout;
    }
}
