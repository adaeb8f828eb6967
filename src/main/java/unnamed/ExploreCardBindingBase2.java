/*
 * Data-binding base for a news card whose body sits in a CardView, with title, image, reference
 * wrapper and root layout views. It keeps three included bindings and registers each as a
 * contained binding, so they run their pending bindings together with this one. mCard, mPosition
 * and mViewModel are not set by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Base of a news card whose picture body sits in a card view, with the action bar (with source
 * icon), related-search and options layouts included and bound along with this one.
 */
public abstract class ExploreCardBindingBase2 extends ViewDataBinding {
    public final CardView cardView;
    public final ConstraintLayout bodyContainer;
    public final HwTextView titleView;
    public final LinearLayout referenceWrapper;
    public final ImageView imageView;
    public final LinearLayout rootLayout;
    public final ActionBarBinding actionBarBinding;
    public final CardBodyBinding optionsBarBinding;
    public final ResultItemBinding relatedSearchBinding;
    public ExploreCard mCard;
    public int mPosition;
    public NewsBoxViewModel mViewModel;

    /**
     * The view arguments are stored unchanged, in the order given. Only the three binding
     * arguments get extra handling.
     */
    public ExploreCardBindingBase2(Object bindingComponent, View root, int localFieldCount, CardView cardView,
            ConstraintLayout bodyContainer, HwTextView titleView, LinearLayout referenceWrapper, ImageView imageView,
            LinearLayout rootLayout, ActionBarBinding actionBarBinding, CardBodyBinding optionsBarBinding,
            ResultItemBinding relatedSearchBinding) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.bodyContainer = bodyContainer;
        this.titleView = titleView;
        this.referenceWrapper = referenceWrapper;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.actionBarBinding = actionBarBinding;
        // Registered right after it is stored, as are the other two included bindings, so that all
        // three run their pending bindings along with this one.
        setContainedBinding(actionBarBinding);
        this.optionsBarBinding = optionsBarBinding;
        setContainedBinding(optionsBarBinding);
        this.relatedSearchBinding = relatedSearchBinding;
        setContainedBinding(relatedSearchBinding);
    }
}
