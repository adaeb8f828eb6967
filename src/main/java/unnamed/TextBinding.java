/*
 * Abstract data-binding base for a layout with one HwTextView, holding an int state and a
 * BadContentReporter view model that subclasses bind through the two abstract setters.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class TextBinding extends ViewDataBinding {
    public int state;
    public BadContentReporter viewModel;
    public final HwTextView textView;

    public abstract void setState(int state);

    public abstract void setViewModel(BadContentReporter badContentReporter);

    public TextBinding(Object bindingComponent, View view, int localFieldCount, HwTextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.textView = textView;
    }
}
