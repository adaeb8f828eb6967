/*
 * Holds the views for a card built from a header, a body and a footer sub-binding plus a title
 * text view, along with the card data, its model and its list position.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardBinding11 extends ViewDataBinding {
    public final CardBodyBinding bodyView;
    public final ResultItemBinding footerView;
    public final BaseExploreCardBinding headerView;
    public final HwTextView titleView;
    public NewsBoxViewModel cardModel;
    public int cardPosition;
    public ExploreCard card;

    public ExploreCardBinding11(Object bindingComponent, View root, int localFieldCount,
            BaseExploreCardBinding headerView, CardBodyBinding bodyView, ResultItemBinding footerView,
            HwTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        // Each sub-binding is registered with setContainedBinding right after its field is set, so
        // the parent binding tracks it as a child. The title view is a plain view and is only
        // stored.
        setContainedBinding(this.headerView);
        this.bodyView = bodyView;
        setContainedBinding(this.bodyView);
        this.footerView = footerView;
        setContainedBinding(this.footerView);
        this.titleView = titleView;
    }
}
