/*
 * Data-binding base for a news card with a title, one image and a container layout. It takes three
 * included bindings and registers each as a contained binding of this one. The card, position and
 * view-model fields are left unset by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Base of a news card with a title, one picture and the action bar, related-search and options
 * layouts included; the included bindings are bound along with this one.
 */
public abstract class ExploreCardBindingBase extends ViewDataBinding {
    public final HwTextView titleView;
    public final RoundedImageView imageView;
    public final LinearLayout containerLayout;
    public final BaseExploreCardBinding actionBarViewModel;
    public final CardBodyBinding cardBodyBinding;
    public final ResultItemBinding resultItemBinding;
    public ExploreCard card;
    public int position;
    public NewsBoxViewModel viewModel;

    public ExploreCardBindingBase(Object bindingComponent, View root, int localFieldCount, HwTextView titleView,
            RoundedImageView imageView, LinearLayout containerLayout, BaseExploreCardBinding actionBarViewModel,
            CardBodyBinding cardBodyBinding, ResultItemBinding resultItemBinding) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.actionBarViewModel = actionBarViewModel;
        // Registering an included binding makes it run its pending bindings together with this
        // binding. Each of the three included bindings is registered right after it is stored.
        setContainedBinding(actionBarViewModel);
        this.cardBodyBinding = cardBodyBinding;
        setContainedBinding(cardBodyBinding);
        this.resultItemBinding = resultItemBinding;
        setContainedBinding(resultItemBinding);
    }
}
