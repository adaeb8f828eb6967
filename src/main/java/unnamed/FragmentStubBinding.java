package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

/** Binding of the frame layout fragment_stub: its root is the frame that hosts a page (see DataBinderMapperImpl). */
public class FragmentStubBinding extends FrameBindingBase {
    public FragmentStubBinding(DataBindingComponent component, View root) {
        super(component, root, 0, (FrameLayout) root);
        setRootTag(root);
    }
}
