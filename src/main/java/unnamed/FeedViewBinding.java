package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.view.LoadRecyclerView;
import com.huawei.search.feed.view.MoreLoadRecyclerView;
import com.huawei.search.ui.views.InterceptionClickEventTextView;

/**
 * Holds references to the views inside root; field values are fixed at construction.
 */
public abstract class FeedViewBinding extends ViewDataBinding {
    public final InterceptionClickEventTextView clickView;
    public final LinearLayout controlsLayout;
    public final LoadRecyclerView mathTypeMessageRecyclerView;
    public final RelativeLayout mathTypeMessageRl;
    public final MoreLoadRecyclerView mathTypeMore;
    public final TitleIconActionBarBinding viewStateLayout;

    public FeedViewBinding(Object bindingComponent, View root, int localFieldCount, InterceptionClickEventTextView clickView, LinearLayout controlsLayout, LoadRecyclerView mathTypeMessageRecyclerView, RelativeLayout mathTypeMessageRl, MoreLoadRecyclerView mathTypeMore, TitleIconActionBarBinding viewStateLayout) {
        super(bindingComponent, root, localFieldCount);
        this.clickView = clickView;
        this.controlsLayout = controlsLayout;
        this.mathTypeMessageRecyclerView = mathTypeMessageRecyclerView;
        this.mathTypeMessageRl = mathTypeMessageRl;
        this.mathTypeMore = mathTypeMore;
        this.viewStateLayout = viewStateLayout;
        // Registers the nested binding as contained in this one, so pending bindings here also run
        // the nested layout's bindings; without it the title bar views would not refresh alongside
        // this binding.
        setContainedBinding(this.viewStateLayout);
    }
}
