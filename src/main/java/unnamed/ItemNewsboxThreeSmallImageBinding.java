package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of its layout's root only (see DataBinderMapperImpl). */
public class ItemNewsboxThreeSmallImageBinding extends PlainLayoutBinding {
    public ItemNewsboxThreeSmallImageBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
