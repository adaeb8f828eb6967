package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of its layout's root only (see DataBinderMapperImpl). */
public class ItemNewsboxHdBigImageWithSrcIconBinding extends PlainLayoutBinding {
    public ItemNewsboxHdBigImageWithSrcIconBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
