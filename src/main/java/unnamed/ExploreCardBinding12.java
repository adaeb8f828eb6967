/*
 * Abstract binding for an explore card layout. It holds the title text view, a nested action bar
 * binding, a container and an image view, plus variables for the card, its list position and a
 * view model.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ExploreCardBinding12 extends ViewDataBinding {
    public final HwTextView titleView;

    public final ActionBarBinding actionView;

    public final LinearLayout container;

    public final ImageView imageView;

    public ExploreCard exploreCard;

    public int position;

    public NewsBoxViewModel viewModel;

    public ExploreCardBinding12(Object _bindingComponent, View _root, int _localFieldCount, HwTextView titleView,
                                ActionBarBinding actionView, LinearLayout container, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.actionView = actionView;
        // Links the nested action bar binding to this binding as its containing binding.
        setContainedBinding(this.actionView);
        this.container = container;
        this.imageView = imageView;
    }
}
