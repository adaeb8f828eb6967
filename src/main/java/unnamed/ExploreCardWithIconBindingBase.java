package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Base of a news card with a picture, a title and the source bar with the source icon (which runs
 * with this binding). The text column and top line views are only laid out, not kept.
 */
public abstract class ExploreCardWithIconBindingBase extends ViewDataBinding {
    public final HwTextView titleView;
    public final LinearLayout leftContainer;
    public final ActionBarBinding actionBarBinding;
    public final ImageView iconView;
    public ExploreCard card;
    public NewsBoxViewModel viewModel;
    public int position;

    public ExploreCardWithIconBindingBase(Object bindingComponent, View root, int localFieldCount,
        HwTextView titleView, LinearLayout leftContainer, LinearLayout textColumn, ActionBarBinding actionBarBinding,
        LinearLayout topLine, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.leftContainer = leftContainer;
        this.actionBarBinding = actionBarBinding;
        this.iconView = iconView;
        setContainedBinding(actionBarBinding);
    }
}
