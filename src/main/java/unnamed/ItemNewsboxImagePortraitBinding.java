package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of its layout's root only (see DataBinderMapperImpl). */
public class ItemNewsboxImagePortraitBinding extends PlainLayoutBinding {
    public ItemNewsboxImagePortraitBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
