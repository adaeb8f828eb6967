/*
 * Abstract data-binding base for a card layout: it holds three nested bindings and a text view as
 * final fields, plus view-model, position and card variables, and its constructor registers each
 * nested binding with its parent.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardBinding15 extends ViewDataBinding {
    public final ActionBarBinding header;
    public final CardBodyBinding footer;
    public final ResultItemBinding content;
    public final HwTextView titleText;
    
    public NewsBoxViewModel viewModel;
    public int position;
    public ExploreCard exploreCard;


    public ExploreCardBinding15(Object bindingComponent, View root, int localFieldCount, ActionBarBinding header, CardBodyBinding footer, ResultItemBinding content, HwTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        // setContainedBinding makes this binding the parent of the nested one, so rebind requests
        // from the nested binding go through this one.
        setContainedBinding(this.header);
        this.footer = footer;
        setContainedBinding(this.footer);
        this.content = content;
        setContainedBinding(this.content);
        this.titleText = titleText;
    }
}
