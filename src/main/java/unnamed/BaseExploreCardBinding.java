/*
 * Abstract data binding that holds the views of a feed card's action bar and the variables a
 * subclass binds to them. The constructor only stores the view references it is given. The
 * variable fields stay null until set. Storing and binding setSourceName is left to the subclass.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the layout view_news_action_bar (source, time and repost button of a feed card);
 * ViewNewsActionBarBinding binds it.
 */
public abstract class BaseExploreCardBinding extends ViewDataBinding {
    public final ImageView like;
    public final ImageView repostImage;
    public final FrameLayout repostLayout;
    public final ConstraintLayout sourceLayout;
    public final HwTextView sourceDesSimple;
    public final HwTextView subTitle;
    public NewsBoxViewModel mPresenter;
    public CardHolder mItem;
    public FragmentActivity mActivity;
    public FeedbackCallback mDelegate;
    public String mSourceName;

    public BaseExploreCardBinding(Object bindingComponent, View root, int localFieldCount, ImageView like,
            ImageView repostImage, FrameLayout repostLayout, ConstraintLayout sourceLayout,
            HwTextView sourceDesSimple, HwTextView subTitle) {
        // localFieldCount tells the ViewDataBinding base how many observable local fields the
        // layout watches.
        super(bindingComponent, root, localFieldCount);
        this.like = like;
        this.repostImage = repostImage;
        this.repostLayout = repostLayout;
        this.sourceLayout = sourceLayout;
        this.sourceDesSimple = sourceDesSimple;
        this.subTitle = subTitle;
    }

    public abstract void setSourceName(String sourceName);
}
