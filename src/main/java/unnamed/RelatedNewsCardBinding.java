package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Base of a news card with a title, its source bar (header), its related searches (content) and
 * its options bar (footer); the three included bindings run with this one.
 */
public abstract class RelatedNewsCardBinding extends ViewDataBinding {
    public final ActionBarBinding header;
    public final CardBodyBinding footer;
    public final ResultItemBinding content;
    public final HwTextView titleText;
    public ExploreCard exploreCard;
    public NewsBoxViewModel viewModel;
    public int position;

    public RelatedNewsCardBinding(Object bindingComponent, View root, int localFieldCount, ActionBarBinding header,
        CardBodyBinding footer, ResultItemBinding content, HwTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.footer = footer;
        this.content = content;
        this.titleText = titleText;
        setContainedBinding(header);
        setContainedBinding(footer);
        setContainedBinding(content);
    }
}
