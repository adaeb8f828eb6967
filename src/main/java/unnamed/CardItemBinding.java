/*
 * Data-binding base for a feed card row. It keeps final references to the row's title, rounded
 * image, left and right containers and three included bindings. It also keeps a mutable card, view
 * model and position that binding code fills in, while concrete subclasses supply the binding
 * logic itself.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.ui.views.roundedimageview.RoundedImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class CardItemBinding extends ViewDataBinding {
    public final ActionBarBinding actionBarBinding;
    public final CardBodyBinding bodyBinding;
    public final ResultItemBinding resultBinding;
    public final HwTextView titleView;
    public final RoundedImageView imageView;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    /**
     * These three fields are plain variables, not final, so they change as the row is rebound.
     */
    public ExploreCard card;
    public NewsBoxViewModel viewModel;
    public int position;


    public CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              HwTextView titleView,
                              RoundedImageView imageView,
                              LinearLayout leftContainer,
                              LinearLayout rightContainer,
                              ActionBarBinding actionBarBinding, CardBodyBinding bodyBinding,
                              ResultItemBinding resultBinding) {
        super(_bindingComponent, _root, _localFieldCount);

        this.titleView = titleView;
        this.imageView = imageView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.actionBarBinding = actionBarBinding;
        // Each included binding is registered as contained by this one right after its field is
        // assigned, because the call is passed the field.
        setContainedBinding(this.actionBarBinding);
        this.bodyBinding = bodyBinding;
        setContainedBinding(this.bodyBinding);
        this.resultBinding = resultBinding;
        setContainedBinding(this.resultBinding);

    }

}
