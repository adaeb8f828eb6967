/*
 * Data binding base for a video news card, holding the title view, the video view and the bindings
 * of three included layouts. The constructor stores each part, and registers each included binding
 * as a contained binding of this one. The card, position and view model fields are the binding's
 * variables and are the only members that can change after construction.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.feed.video.view.NewsVideoView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Base of a video news card: title, video view and the action bar, options and related-search
 * layouts included and bound along with this one.
 */
public abstract class NewsCardBaseBinding extends ViewDataBinding {
    public final HwTextView titleView;
    public final BaseExploreCardBinding actionBarBinding;
    public final CardBodyBinding optionsBarBinding;
    public final NewsVideoView videoView;
    public final ResultItemBinding relatedSearchBinding;
    public ExploreCard card;
    public int position;
    public NewsBoxViewModel viewModel;

    public NewsCardBaseBinding(Object bindingComponent, View root, int localFieldCount, HwTextView titleView,
            BaseExploreCardBinding actionBarBinding, CardBodyBinding optionsBarBinding, NewsVideoView videoView,
            ResultItemBinding relatedSearchBinding) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.actionBarBinding = actionBarBinding;
        // Registers each included layout's binding as a child of this one, so the data binding
        // library runs it when this binding executes. The video view is a plain view, not a
        // binding, so it is not registered.
        setContainedBinding(actionBarBinding);
        this.optionsBarBinding = optionsBarBinding;
        setContainedBinding(optionsBarBinding);
        this.videoView = videoView;
        this.relatedSearchBinding = relatedSearchBinding;
        setContainedBinding(relatedSearchBinding);
    }
}
