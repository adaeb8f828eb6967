/*
 * Base for the binding of the feedback-reason list, holding the RecyclerView that the subclass
 * passes in. inflate builds it from view_ads_feedback with the default binding component and no
 * parent, without attaching it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the layout view_ads_feedback (a list of feedback reasons); ViewAdsFeedbackBinding
 * binds it.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public ViewBindingBase(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static ViewBindingBase inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.view_ads_feedback, null, false, DataBindingUtil.getDefaultComponent());
    }
}
