/*
 * Abstract data-binding class for an explore card header that holds the header's views as final
 * fields, while the card, its view model and its position are mutable fields the constructor
 * leaves unset.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ExploreCardHeaderBinding
 */
public abstract class ExploreCardHeaderBinding extends ViewDataBinding {
    public NewsBoxViewModel cardViewModel;

    public int position;

    public ExploreCard exploreCard;

    public final HwTextView titleView;
    public final LinearLayout contentLayout;
    public final BaseExploreCardBinding tabLayout;
    public final ImageView arrowView;

    public ExploreCardHeaderBinding(Object bindingComponent, View root, int localFieldCount, HwTextView titleView, LinearLayout linearLayout, LinearLayout contentLayout, BaseExploreCardBinding tabLayout, LinearLayout linearLayout3, ImageView arrowView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        // Registers tabLayout as a nested binding of this one so ViewDataBinding links the
        // included layout's binding to this parent; it comes after the assignment because it reads
        // this.tabLayout, which would be null before it.
        setContainedBinding(this.tabLayout);

        this.arrowView = arrowView;
    }
}
