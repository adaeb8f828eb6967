/*
 * Abstract data-binding class that exposes a layout's views as final fields. It also registers the
 * nested TitleIconActionBarBinding as a contained binding, so that binding's pending updates run
 * through this one.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.view.LoadRecyclerView;
import com.huawei.search.feed.view.MoreLoadRecyclerView;
import com.huawei.search.ui.views.InterceptionClickEventTextView;

public abstract class FeedViewBinding extends ViewDataBinding {
    public final InterceptionClickEventTextView textView;
    public final LinearLayout container;
    public final LoadRecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final MoreLoadRecyclerView moreRecyclerView;
    public final TitleIconActionBarBinding viewState;

    /**
     * The views are stored exactly as passed. localFieldCount goes to ViewDataBinding as the
     * number of observable fields it tracks.
     */
    public FeedViewBinding(Object bindingComponent, View root, int localFieldCount, InterceptionClickEventTextView textView, LinearLayout container, LoadRecyclerView recyclerView, RelativeLayout rootLayout, MoreLoadRecyclerView moreRecyclerView, TitleIconActionBarBinding viewState) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.moreRecyclerView = moreRecyclerView;
        this.viewState = viewState;
        // After this call, executePendingBindings on the nested binding defers to this binding.
        // ViewDataBinding ignores a null viewState here.
        setContainedBinding(this.viewState);
    }
}
