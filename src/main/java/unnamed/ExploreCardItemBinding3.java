/*
 * Abstract data-binding base for an explore card item. The generated subclass passes in the bound
 * title and image views, which stay fixed. The card, its position, its expanded flag and its
 * footer model are plain fields that are set before binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardItemBinding3 extends ViewDataBinding {
    public int cardPosition;
    public boolean expanded;
    public ExploreCard exploreCard;
    public NewsBoxViewModel footerInfo;
    public final ImageView imageView;
    public final HwTextView titleView;

    public ExploreCardItemBinding3(Object bindingComponent, View root, int localFieldCount, HwTextView titleView, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.imageView = imageView;
    }
}
