package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * The three included bindings are registered with setContainedBinding so they are bound together
 * with this binding. titleView is a plain view and is not registered.
 */
public abstract class ExploreCardBinding11 extends ViewDataBinding {
    public final CardBodyBinding bodyView;
    public final ResultItemBinding footerView;
    public final BaseExploreCardBinding headerView;
    public final HwTextView titleView;
    public NewsBoxViewModel cardModel;
    public int cardPosition;
    public ExploreCard card;

    public ExploreCardBinding11(Object obj, View view, int i,
            BaseExploreCardBinding actionBarViewModel, CardBodyBinding cardBodyBinding, ResultItemBinding resultItemBinding,
            HwTextView hwTextView) {
        super(obj, view, i);
        this.headerView = actionBarViewModel;
        setContainedBinding(this.headerView);
        this.bodyView = cardBodyBinding;
        setContainedBinding(this.bodyView);
        this.footerView = resultItemBinding;
        setContainedBinding(this.footerView);
        this.titleView = hwTextView;
    }
}
