/*
 * Abstract data-binding class for one explore card item, keeping the views passed to the
 * constructor as final fields; exploreCard, cardViewModel and position are left for callers to
 * set.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * ExploreCardItemBinding
 */
public abstract class ExploreCardItemBinding extends ViewDataBinding {
    public final LinearLayout cardContainer;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout footerLayout;

    public ExploreCard exploreCard;

    public final HwTextView titleView;
    public final HwTextView subtitleView;
    public NewsBoxViewModel cardViewModel;
    public int position;

    /**
     * Each view argument is stored as given in the field of the same role with no null check,
     * while root and localFieldCount go only to ViewDataBinding.
     */
    public ExploreCardItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout cardContainer, ConstraintLayout contentLayout, RelativeLayout footerLayout, HwTextView titleView, HwTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.cardContainer = cardContainer;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
