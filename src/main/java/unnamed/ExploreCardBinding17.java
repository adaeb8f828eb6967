package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Data binding for an explore card. Besides its own views, it holds the image, action-bar and
 * related-search bindings.
 */
public abstract class ExploreCardBinding17 extends ViewDataBinding {
    public final HwTextView abstractView;
    public final HwTextView sourceView;
    public final ImageView likeView;
    public final LinearLayout layoutExplore;
    public final ExtraViewExtraViewImageBinding extraViewImg;
    public final ActionBarBinding actionBar;
    public final ResultItemBinding relatedSearch;

    public ExploreCardBinding17(Object bindingComponent, View root, int localFieldCount, HwTextView abs,
        HwTextView src, ImageView imv, ImageView iconView, LinearLayout layout, LinearLayout extraLayout,
        ExtraViewExtraViewImageBinding imageBinding, ActionBarBinding actionBarBinding,
        ResultItemBinding relatedSearchBinding) {
        super(bindingComponent, root, localFieldCount);
        this.abstractView = abs;
        this.sourceView = src;
        this.likeView = imv;
        this.layoutExplore = layout;
        this.extraViewImg = imageBinding;
        // Each nested binding is registered as contained, so it is rebound along with this one.
        // Keep one call per nested binding added.
        setContainedBinding(this.extraViewImg);
        this.actionBar = actionBarBinding;
        setContainedBinding(this.actionBar);
        this.relatedSearch = relatedSearchBinding;
        setContainedBinding(this.relatedSearch);
    }

    public ExploreCard card;

    public NewsBoxViewModel viewModel;

    public int position;
}
