/*
 * Binds a single text view, the layout root itself, to a reporter title chosen by state. Each
 * setter stores its value and requests a rebind, and executeBindings then sets the text from the
 * view model's title for that state.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/** Binding of view_bad_content_choose: the root text shows the reporter's title at index state. */
public class ViewBadContentChooseBinding extends TextBinding {
    public ViewBadContentChooseBinding(DataBindingComponent component, View root) {
        super(component, root, 0, (HwTextView) root);
        setRootTag(root);
    }

    @Override
    public void setState(int state) {
        this.state = state;
        requestRebind();
    }

    @Override
    public void setViewModel(BadContentReporter badContentReporter) {
        this.viewModel = badContentReporter;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // With no view model set, the text stays as it was, even after the state changes.
        if (viewModel != null) {
            textView.setText(viewModel.getTitle(state));
        }
    }
}
