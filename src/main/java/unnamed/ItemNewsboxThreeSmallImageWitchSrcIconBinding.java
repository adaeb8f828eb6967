package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of its layout's root only (see DataBinderMapperImpl). */
public class ItemNewsboxThreeSmallImageWitchSrcIconBinding extends PlainLayoutBinding {
    public ItemNewsboxThreeSmallImageWitchSrcIconBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
