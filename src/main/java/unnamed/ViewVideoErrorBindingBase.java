/*
 * Data-binding base for a video error view. The constructor receives several image and text views
 * but keeps only the two constraint layouts and the title text view as public fields, and passes
 * the binding component, root and local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ViewVideoErrorBindingBase extends ViewDataBinding {
    public final ConstraintLayout leftLayout;
    public final ConstraintLayout rightLayout;
    public final HwTextView titleText;

    public ViewVideoErrorBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView, ImageView imageView2, ConstraintLayout leftLayout, ConstraintLayout rightLayout, HwTextView hwTextView, HwTextView titleText, HwTextView hwTextView3) {
        super(bindingComponent, root, localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
    }
}
