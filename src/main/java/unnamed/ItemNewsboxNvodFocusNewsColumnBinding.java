package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of its layout's root only (see DataBinderMapperImpl). */
public class ItemNewsboxNvodFocusNewsColumnBinding extends PlainLayoutBinding {
    public ItemNewsboxNvodFocusNewsColumnBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
