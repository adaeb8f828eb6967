package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the layout item_unlike (one reason of the bad-content feedback list);
 * ItemUnlikeBinding binds it.
 */
public abstract class ItemUnlikeBindingBase extends ViewDataBinding {
    public final HwTextView textView;
    public int position;
    public BadContentReporter viewModel;

    public ItemUnlikeBindingBase(Object bindingComponent, View root, int localFieldCount, HwTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setViewModel(BadContentReporter viewModel);

    public abstract void setPosition(int position);
}
