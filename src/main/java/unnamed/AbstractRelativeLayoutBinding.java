/*
 * Declares an abstract data binding base class whose constructor forwards the binding component,
 * root view and local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRelativeLayoutBinding extends ViewDataBinding {
    public AbstractRelativeLayoutBinding(Object optionalComponent, View rootView, int localFieldCount,
                                            RelativeLayout relativeLayout) {
        super(optionalComponent, rootView, localFieldCount);
    }
}
