/*
 * Data-binding base for an explore card, holding its title, a nested header binding, a content
 * layout and a cover image, plus slots for the bound card, the view model and the dirty flags.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardBinding8 extends ViewDataBinding {
    public final HwTextView titleText;
    public  final BaseExploreCardBinding headerBinding;
    public  final LinearLayout contentLayout;
    public final ImageView coverImage;
    public int dirtyFlags;
    public ExploreCard card;
    public NewsBoxViewModel viewModel;

    /**
     * The header binding arrives as actionBarViewModel and is kept as headerBinding, while the
     * other views are stored as given.
     */
    public ExploreCardBinding8(Object bindingComponent, View root, int localFieldCount, HwTextView textView,
                                  BaseExploreCardBinding actionBarViewModel, LinearLayout linearLayout, ImageView imageView ) {
        super( bindingComponent, root, localFieldCount );
        this.titleText = textView;
        this.headerBinding = actionBarViewModel;
        // setContainedBinding accepts a ViewDataBinding, so BaseExploreCardBinding must be one. This
        // links it as a child of this binding.
        setContainedBinding( this.headerBinding );
        this.contentLayout = linearLayout;
        this.coverImage = imageView;
    }

}
