/*
 * Abstract data binding for an explore card: it keeps the title, subtitle, icon and content layout
 * views, the three nested bindings, and the card, view model and position variables that
 * subclasses bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Data binding for an explore card. Besides its own views, it holds the action-bar, options and
 * related-search bindings.
 */
public abstract class ExploreCardBinding17 extends ViewDataBinding {
    public final HwTextView title;
    public final HwTextView subTitle;
    public final ImageView icon;
    public final LinearLayout contentLayout;
    public final ActionBarBinding actionBarBinding;
    public final CardBodyBinding cardBodyBinding;
    public final ResultItemBinding resultItemBinding;

    /**
     * Each nested binding is stored and then passed to setContainedBinding, which registers this
     * binding as its container.
     */
    public ExploreCardBinding17(Object bindingComponent, View root, int localFieldCount, HwTextView abs,
        HwTextView src, ImageView imv, ImageView iconView, LinearLayout layout, LinearLayout extraLayout,
        ActionBarBinding actionBarBinding, CardBodyBinding cardBodyBinding,
        ResultItemBinding relatedSearchBinding) {
        super(bindingComponent, root, localFieldCount);
        this.title = abs;
        this.subTitle = src;
        this.icon = imv;
        this.contentLayout = layout;
        this.actionBarBinding = actionBarBinding;
        setContainedBinding(this.actionBarBinding);
        this.cardBodyBinding = cardBodyBinding;
        setContainedBinding(this.cardBodyBinding);
        this.resultItemBinding = relatedSearchBinding;
        setContainedBinding(this.resultItemBinding);
    }

    /**
     * Binding variables: no setter for them appears here, so they stay null, or 0 for position,
     * until set.
     */
    public ExploreCard exploreCard;

    public NewsBoxViewModel viewModel;

    public int position;
}
